/*
 * Runs the main screen: a WebView showing the club home page, a side menu that slides in and out
 * by shifting the content panel's left margin, buttons that open pages in WebviewActivity or in an
 * outside app, and a share popup. The content's leftMargin holds the menu state: minus the menu
 * width means closed, and the open state sets it to zero. menuOpen is kept in step with it so Back
 * can close the menu. The menu buttons share one click handler that dispatches by view id and then
 * toggles the menu, while popupClosed and popupWindow carry the share popup's state from one tap
 * to the next.
 */
package com.weltatec.usap.officiel;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.weltatec.usap.officiel.photocabin.PhotoCabin;

import module.blu.ActivityBase;
import module.blu.Session;

public class Home extends ActivityBase implements OnClickListener {

	View view;

	/**
	 * True while no share popup is showing; showPopup flips it, and each popup button sets it back
	 * to true after dismissing.
	 */
	boolean popupClosed = true;

	/**
	 * Kept after showPopup returns so that the next Share tap, or a popup button, can dismiss the
	 * same window.
	 */
	PopupWindow popupWindow;
	View popupView;

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.activity_main);

		isOnline();
		mWebview = (WebView) findViewById(R.id.mWebView);

		// Needs mWebview from the line above; loads the home page with a fresh client that shows a
		// progress dialog during loading.
		startWebView(ServerHelper.HOME);

		session = Session.getInstance();

		menu = (LinearLayout) findViewById(R.id.menu);
		// One Animation instance is attached to four buttons below (photo cabin, shop, ticketing,
		// live match), so they share its timing.
		animBounce1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_scale);

		content = (LinearLayout) findViewById(R.id.content);
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		// Full display width in pixels, so the content keeps the whole screen width while the menu
		// is hidden.
		contentParams.width = getWindowManager().getDefaultDisplay().getWidth();
		// Starts in the closed state. onClick compares leftMargin against this value: with a 250
		// px menu the margin is -250, and that equality is what marks the menu as closed.
		contentParams.leftMargin = -menu.getLayoutParams().width;
		content.setLayoutParams(contentParams);
		// Any exception from the registration id lookup is only logged, so screen setup goes on.
		try {
			prefs.getGCMRegistrationId();
		} catch (Exception e) {
			AppLog.logString(String.valueOf(e));
		}
		menu_button = (ImageButton) findViewById(R.id.menu_button);
		menu_button.setOnClickListener(this);
		mHomePototCabin = (ImageButton) findViewById(R.id.mHomePototCabin);
		mHomePototCabin.setAnimation(animBounce1);
		mHomePototCabin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Home.this, PhotoCabin.class);
				// The toast is queued first and then the photo cabin activity is started on top of
				// this screen.
				Toast.makeText(Home.this, "On Progress.....", Toast.LENGTH_SHORT).show();
				startActivity(i);
			}
		});
		Reload = (ImageButton) findViewById(R.id.Reload);
		Reload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isOnline();
				// Each reload installs a new WebViewClient, so the progress dialog can show again
				// for this load.
				startWebView(ServerHelper.HOME);

			}
		});

		Share = (ImageButton) findViewById(R.id.Share);
		Share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Share is both the anchor under which the popup drops down and the toggle that
				// closes it on a second tap.
				showPopup(Share);

			}
		});

		p0 = (Button) findViewById(R.id.p0);
		// The p0 to p10 buttons and the five social buttons all use this activity's onClick, which
		// dispatches by id and then toggles the side menu.
		p0.setOnClickListener(this);

		p1 = (Button) findViewById(R.id.p1);
		p1.setOnClickListener(this);

		p2 = (Button) findViewById(R.id.p2);
		p2.setOnClickListener(this);

		p3 = (Button) findViewById(R.id.p3);
		p3.setOnClickListener(this);

		p4 = (Button) findViewById(R.id.p4);
		p4.setOnClickListener(this);

		p5 = (Button) findViewById(R.id.p5);
		p5.setOnClickListener(this);

		p6 = (Button) findViewById(R.id.p6);
		p6.setOnClickListener(this);

		p7 = (Button) findViewById(R.id.p7);
		p7.setOnClickListener(this);

		p8 = (Button) findViewById(R.id.p8);
		p8.setOnClickListener(this);

		p9 = (Button) findViewById(R.id.p9);
		p9.setOnClickListener(this);

		p10 = (Button) findViewById(R.id.p10);
		p10.setOnClickListener(this);

		tw = (Button) findViewById(R.id.tw);
		tw.setOnClickListener(this);

		fb = (Button) findViewById(R.id.fb);
		fb.setOnClickListener(this);

		vine = (Button) findViewById(R.id.vine);
		vine.setOnClickListener(this);

		instagram = (Button) findViewById(R.id.instagram);
		instagram.setOnClickListener(this);

		gplus = (Button) findViewById(R.id.gplus);
		gplus.setOnClickListener(this);

		mShop = (Button) findViewById(R.id.mShop);
		// The shop, ticketing and live match buttons open the same links as p8, p9 and p10, but
		// through their own listeners, so they do not toggle the menu.
		mShop.setAnimation(animBounce1);
		mShop.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(ServerHelper.SHOP));
				startActivity(mainIntent);
			}
		});
		mTicketing = (Button) findViewById(R.id.mTicketing);
		mTicketing.setAnimation(animBounce1);
		mTicketing.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(ServerHelper.TICKETING));
				startActivity(mainIntent);
			}
		});
		mLiveMatch = (Button) findViewById(R.id.mLiveMatch);
		mLiveMatch.setAnimation(animBounce1);
		mLiveMatch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(ServerHelper.MATCHE));
				startActivity(mainIntent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Stays true when Back closes the menu, which consumes the key so the activity is not
		// left.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// back closes the side menu when it is open
			if (this.menuOpen) {
				// Animates from 0 to minus the menu width, then sets that width as a negative
				// margin: with 250 px, the content slides 250 px left over 300 ms and ends at
				// margin -250, the closed state.
				slideMenuIn(0,
						-this.menu.getLayoutParams().width, -this.menu
								.getLayoutParams().width);
				menuOpen = false;
				break;
			}
		// When the menu is closed, back falls through to here, so the default back handling runs.
		default:
			result = super.onKeyDown(keyCode, keyEvent);
			break;
		}
		return result;
	}

	public void onClick(View v) {

		// Every click routed here falls through to the menu toggle after the switch, including
		// menu_button, whose id has no case of its own.
		switch (v.getId()) {
		case R.id.p0:
			AppLog.logString("first click");
			// Only shows a toast, because this screen is already home; the toggle below still
			// runs.
			Toast.makeText(this, "Home Srceen", Toast.LENGTH_SHORT).show();
			break;
		case R.id.p1:
			AppLog.logString("first click");
			Intent mainIntent1 = new Intent(this, WebviewActivity.class);
			// Passes the page address under "URL" and a label under "mText" to WebviewActivity.
			mainIntent1.putExtra("URL", ServerHelper.ACTUS);
			mainIntent1.putExtra("mText", "LES ACTUS");
			startActivity(mainIntent1);
			// Called right after startActivity so the slide animations replace the default
			// activity transition.
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p2:
			AppLog.logString("second");
			Intent mainIntent2 = new Intent(this, WebviewActivity.class);
			mainIntent2.putExtra("URL", ServerHelper.TV);
			mainIntent2.putExtra("mText", "CLUB TV");
			startActivity(mainIntent2);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p3:
			AppLog.logString("third");
			Intent mainIntent3 = new Intent(this, WebviewActivity.class);
			mainIntent3.putExtra("URL", ServerHelper.FM);
			mainIntent3.putExtra("mText", "CLUB FM");
			startActivity(mainIntent3);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p4:
			AppLog.logString("four");
			Intent mainIntent4 = new Intent(this, WebviewActivity.class);
			mainIntent4.putExtra("URL", ServerHelper.PRO);
			mainIntent4.putExtra("mText", "EQUIPE PRO");
			startActivity(mainIntent4);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p5:
			AppLog.logString("five");
			Intent mainIntent5 = new Intent(this, WebviewActivity.class);
			mainIntent5.putExtra("URL", ServerHelper.PARTNERS);
			mainIntent5.putExtra("mText", "PARTENAIRES");
			startActivity(mainIntent5);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p6:
			AppLog.logString("six");
			Toast.makeText(this, "On Progress.....", Toast.LENGTH_SHORT).show();
			Intent mainIntent6 = new Intent(this, PhotoCabin.class);
			startActivity(mainIntent6);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p7:
			showNotificationDialog();
			break;
		case R.id.p8:
			AppLog.logString("Shop");
			// ACTION_VIEW with a web Uri hands the link to whatever app the system picks, outside
			// this activity.
			Intent mainIntent8 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.SHOP));
			startActivity(mainIntent8);
			break;
		case R.id.p9:
			AppLog.logString("nine");
			Intent mainIntent9 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.TICKETING));
			startActivity(mainIntent9);
			break;
		case R.id.p10:
			AppLog.logString("Live Match");
			Intent mainIntent10 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.MATCHE));
			startActivity(mainIntent10);
			break;
		case R.id.tw:
			AppLog.logString("twitter");
			Intent mainIntent11 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.TWITTER));
			startActivity(mainIntent11);
			break;
		case R.id.fb:
			AppLog.logString("fb");
			Intent mainIntent12 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.FACEBOOK));
			startActivity(mainIntent12);
			break;
		case R.id.vine:
			AppLog.logString("vine");
			Intent mainIntent13 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.VINE));
			startActivity(mainIntent13);
			break;
		case R.id.instagram:
			AppLog.logString("instagram");
			Intent mainIntent14 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.INSTAGRAM));
			startActivity(mainIntent14);
			break;
		case R.id.gplus:
			AppLog.logString("g+");
			Intent mainIntent15 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.GPLUS));
			startActivity(mainIntent15);
			break;
		default:
			break;
		}
		// toggle the side menu after every click
		if (contentParams.leftMargin == -menu.getLayoutParams().width) {
			animateFromX = 0;
			animateToX = menu.getLayoutParams().width;
			marginX = 0;
			menuOpen = true;
		} else {
			animateFromX = 0;
			animateToX = -menu.getLayoutParams().width;
			marginX = -menu.getLayoutParams().width;
			menuOpen = false;
		}
		slideMenuIn(animateFromX, animateToX, marginX);
	}

	/**
	 * TranslateAnimation moves only where the content is drawn; its layout position changes when
	 * onAnimationEnd applies marginX. The from and to values are offsets from the current
	 * position, which is why both callers start at 0.
	 */
	public void slideMenuIn(int animateFromX, int animateToX, final int marginX) {
		slide = new TranslateAnimation(animateFromX, animateToX, 0, 0);
		slide.setDuration(300);
		slide.setFillEnabled(true);
		// Fill-after keeps the content drawn at its end position until the listener moves the real
		// margin, so it does not jump back for a frame.
		slide.setFillAfter(true);
		slide.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// setMargins also resets top, right and bottom margins to 0.
				contentParams.setMargins(marginX, 0, 0, 0);
				// The animation is cleared before the new margin is applied; otherwise the
				// leftover translation would add to the new margin and shift the content twice.
				content.clearAnimation();
				content.setLayoutParams(contentParams);
			}
		});
		content.startAnimation(slide);
	}

	/**
	 * Each call installs a new client. proDialog belongs to that client and is never reset, so the
	 * dialog is created only on the first resource load the client sees; later navigations through
	 * the same client show no dialog.
	 */
	private void startWebView(String url) {
		mWebview.setWebViewClient(new WebViewClient() {

			ProgressDialog proDialog;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				return true;
			}

			public void onLoadResource(WebView view, String url) {
				if (proDialog == null) {
					proDialog = new ProgressDialog(Home.this);
					proDialog.show();
					// The custom layout is set after show(), since the dialog builds its default
					// content when first shown and would replace a layout set earlier.
					proDialog.setContentView(R.layout.progress);
					// Not cancelable, so Back cannot close the dialog while the page is loading.
					proDialog.setCancelable(false);
				}
			}

			public void onPageFinished(WebView view, String url) {
				// The catch also covers a page that finishes before any resource load has created
				// the dialog, when proDialog is still null.
				try {
					if (proDialog.isShowing()) {
						proDialog.dismiss();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});

		// JavaScript is turned on for every page this WebView loads, including links followed
		// inside it.
		mWebview.getSettings().setJavaScriptEnabled(true);

		mWebview.loadUrl(url);

	}

	/**
	 * While popupClosed is true, a call builds and shows a new popup; otherwise it dismisses the
	 * current one. A popup button that closes the popup sets it back too.
	 */
	public void showPopup(View v) {

		if (popupClosed) {
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root's XML layout size is not used; the popup
			// size comes from w and h below.
			popupView = layoutInflater.inflate(R.layout.popup, null);
			imageTwitter = (ImageButton) popupView
					.findViewById(R.id.imageTwitter);
			imageFacebook = (ImageButton) popupView
					.findViewById(R.id.imageFacebook);

			imageGplush = (ImageButton) popupView
					.findViewById(R.id.imageGplush);

			imageTwitter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each popup button dismisses the popup and resets popupClosed before opening
					// its link, so the next Share tap builds a new popup.
					popupWindow.dismiss();
					popupClosed = true;
					Intent mainIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(ServerHelper.TWITTER));
					startActivity(mainIntent);
				}
			});

			imageFacebook.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					popupClosed = true;
					Intent mainIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(ServerHelper.FACEBOOK));
					startActivity(mainIntent);
				}
			});

			imageGplush.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					popupClosed = true;
					Intent mainIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(ServerHelper.GPLUS));
					startActivity(mainIntent);
				}
			});

			// getDimension returns pixels, which PopupWindow takes as they are. Example: 200dp at
			// density 2 gives 400 px.
			int h = (int) getResources().getDimension(R.dimen.popup_height);
			int w = (int) getResources().getDimension(R.dimen.popup_width);
			popupWindow = new PopupWindow(popupView, w, h);
			// Drops down directly under the anchor view, with no x or y offset.
			popupWindow.showAsDropDown(v, 0, 0);
			// From here on, the next showPopup call takes the else branch and dismisses this
			// popup.
			popupClosed = false;
		} else {

			popupWindow.dismiss();

			popupClosed = true;

		}
	}
}
