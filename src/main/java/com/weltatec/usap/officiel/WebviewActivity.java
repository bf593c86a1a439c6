/*
 * Shows one web page in a WebView with a title above it, plus a slide-out side menu whose buttons
 * reload that WebView with another section, start another activity, or hand a link to an external
 * viewer. onCreate reads the start address and title from the launching Intent's extras, sizes the
 * content panel and routes every menu button to onClick. onClick acts on the tapped button and
 * then toggles the menu through slideMenuIn. mURL and mText track what is on screen, so the reload
 * button follows the section picked last. contentParams and menuOpen are shared by onClick,
 * onKeyDown and the animation's end callback.
 */
package com.weltatec.usap.officiel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltatec.usap.officiel.photocabin.PhotoCabin;

import module.blu.ActivityBase;

@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends ActivityBase implements View.OnClickListener{

	/**
	 * Current page address and title. They are seeded from the "URL" and "mText" extras and
	 * replaced when onClick switches section. If the Intent carries no extras, both stay null.
	 */
	String mURL,mText;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		isOnline();
		
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			mURL=bundle.getString("URL");
			mText=bundle.getString("mText");
		}
		
		menu=(LinearLayout)findViewById(R.id.menu);
		animBounce1=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
		content=(LinearLayout)findViewById(R.id.content);
		// The content panel takes the full display width and is shifted left by the menu's width.
		// This is the closed position that onClick tests for: with a 240px menu, leftMargin
		// becomes -240.
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		contentParams.width = getWindowManager().getDefaultDisplay().getWidth();
		contentParams.leftMargin=-menu.getLayoutParams().width;
		content.setLayoutParams(contentParams);
		
		mLogoText=(TextView) findViewById(R.id.mLogoText);
		mLogoText.setText(mText);
		mLogoText.setTypeface(mFontLight);
		
		mWebview = (WebView) findViewById(R.id.mWebView);
		mWebview.setVerticalScrollBarEnabled(false);
		// Each call to startWebView installs a fresh client, so every load, including a reload,
		// gets its own progress dialog.
		startWebView(mURL);
		
		Reload = (ImageButton) findViewById(R.id.Reload);
		Reload.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				// Reload uses mURL, which onClick keeps current, so it reloads the section shown
				// now rather than the one this activity was started with.
				isOnline();
				startWebView(mURL);
			}
		});
		
		menu_button=(ImageButton)findViewById(R.id.menu_button);
		menu_button.setOnClickListener(this);
		
		p0=(Button)findViewById(R.id.p0);
		p0.setOnClickListener(this);
		
		p1=(Button)findViewById(R.id.p1);
		p1.setOnClickListener(this);
		
		p2=(Button)findViewById(R.id.p2);
		p2.setOnClickListener(this);
		
		p3=(Button)findViewById(R.id.p3);
		p3.setOnClickListener(this);
		
		p4=(Button)findViewById(R.id.p4);
		p4.setOnClickListener(this);
		
		p5=(Button)findViewById(R.id.p5);
		p5.setOnClickListener(this);
		
		p6=(Button)findViewById(R.id.p6);
		p6.setOnClickListener(this);
		
		p7=(Button)findViewById(R.id.p7);
		p7.setOnClickListener(this);
		
		p8=(Button)findViewById(R.id.p8);
		p8.setOnClickListener(this);
		
		p9=(Button)findViewById(R.id.p9);
		p9.setOnClickListener(this);
		
		p10=(Button)findViewById(R.id.p10);
		p10.setOnClickListener(this);
		
		tw=(Button)findViewById(R.id.tw);
		tw.setOnClickListener(this);
		
		fb=(Button)findViewById(R.id.fb);
		fb.setOnClickListener(this);
		
		vine=(Button)findViewById(R.id.vine);
		vine.setOnClickListener(this);
		
		instagram=(Button)findViewById(R.id.instagram);
		instagram.setOnClickListener(this);
		
		gplus=(Button)findViewById(R.id.gplus);
		gplus.setOnClickListener(this);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open menu and consumes the key instead of leaving the activity. The
        // target margin is the same closed value that the toggle test in onClick checks. With the
        // menu closed, the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(menuOpen==true)) {			
			slideMenuIn(0,-menu.getLayoutParams().width,-menu.getLayoutParams().width);
			menuOpen=false;
			return true;
        }
        else{
        	return super.onKeyDown(keyCode, event);
        }
    }
	
	@Override
	public void onClick(View view) {
		Intent intent;
		// Each case acts on the tapped view. The menu toggle below then runs after every click,
		// including a tap on the menu button itself.
		switch (view.getId()) {
		case R.id.p0:
			AppLog.logString("Home click");
			// Home replaces this screen. finish removes it from the back stack, and the slide
			// animations are applied to the switch.
			intent=new Intent(WebviewActivity.this,Home.class);
			intent.putExtra("URL", ServerHelper.HOME);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		// Cases p1 to p5 reuse this WebView instead of starting an activity. mURL and mText are
		// updated so that Reload and the title follow the new section.
		case R.id.p1:
			AppLog.logString("first click");
			startWebView(ServerHelper.ACTUS);
			mURL=ServerHelper.ACTUS;
			mText="LES ACTUS";
			mLogoText.setText(mText);
			mLogoText.setTypeface(mFontLight);
			break;
		case R.id.p2:
			AppLog.logString("second");
			startWebView(ServerHelper.TV);
			mURL=ServerHelper.TV;
			mText="CLUB TV";
			mLogoText.setText(mText);
			mLogoText.setTypeface(mFontLight);
			break;
			
		case R.id.p3:
			AppLog.logString("third");
			startWebView(ServerHelper.FM);
			mURL=ServerHelper.FM;
			mText="CLUB FM";
			mLogoText.setText(mText);
			mLogoText.setTypeface(mFontLight);
			break;
			
		case R.id.p4:
			AppLog.logString("four");
			startWebView(ServerHelper.PRO);
			mURL=ServerHelper.PRO;
			mText="EQUIPE PRO";
			mLogoText.setText(mText);
			mLogoText.setTypeface(mFontLight);
			break;
			
		case R.id.p5:
			AppLog.logString("five");
			startWebView(ServerHelper.PARTNERS);
			mURL=ServerHelper.PARTNERS;
			mText="PARTENAIRES";
			mLogoText.setText(mText);
			mLogoText.setTypeface(mFontLight);
			break;
			
		case R.id.p6:
			AppLog.logString("six");
			Toast.makeText(WebviewActivity.this, "On Progress.....", Toast.LENGTH_SHORT).show();
			// The photo screen also finishes this activity, so Back from there does not return
			// here.
			intent=new Intent(WebviewActivity.this,PhotoCabin.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
			
		case R.id.p7:
			showNotificationDialog();
			break;
		case R.id.p8:
			AppLog.logString("Shop");
			// Links are passed to whichever app handles ACTION_VIEW, and this screen stays on the
			// back stack behind it.
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.clubshop.example/"));			
			startActivity(intent);
			break;
		case R.id.p9:
			AppLog.logString("nine");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.TICKETING));			
			startActivity(intent);
			break;
		case R.id.p10:
			AppLog.logString("Live Match");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.MATCHE));
				startActivity(intent);
			break;
		case R.id.tw:
			AppLog.logString("twitter");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.TWITTER));			
			startActivity(intent);
			break;
		case R.id.fb:
			AppLog.logString("fb");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.FACEBOOK));			
			startActivity(intent);
			break;
		case R.id.vine:
			AppLog.logString("vine");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://vine.co/club_officiel"));			
			startActivity(intent);
			break;
		case R.id.instagram:
			AppLog.logString("instagram");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://instagram.com/clubofficiel/"));			
			startActivity(intent);
			break;
		case R.id.gplus:
			AppLog.logString("g+");
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.GPLUS));			
			startActivity(intent);
			break;
		default:
			break;
		}
		
		// Simple animation for menu
		if(contentParams.leftMargin==-menu.getLayoutParams().width){
			// A margin equal to minus the menu width means closed: the panel slides right by that
			// width and settles at margin 0. Any other margin counts as open and slides back. With
			// a 240px menu, -240 opens to 0, and 0 closes to -240.
			animateFromX = 0;
			animateToX = menu.getLayoutParams().width;
			marginX=0;
			menuOpen=true;
		}
		else{
			animateFromX = 0;
			animateToX = -menu.getLayoutParams().width;
			marginX=-menu.getLayoutParams().width;
			menuOpen=false;
		}
		
		slideMenuIn(animateFromX, animateToX, marginX);
	}

	
	/**
	 * Plays a 300ms horizontal slide of the content panel from animateFromX to animateToX, then
	 * commits marginX as the panel's real left margin. fillAfter holds the panel at its end
	 * position until the callback runs. clearAnimation then drops the translation so it is not
	 * added on top of the new margin, which would move the panel twice the distance.
	 */
	public void slideMenuIn(int animateFromX,final int animateToX,final int marginX){
		slide = new TranslateAnimation(animateFromX, animateToX, 0, 0);
		slide.setDuration(300);
		slide.setFillEnabled(true);
		slide.setFillAfter(true);
		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				contentParams.setMargins(marginX, 0, 0, 0);
				content.clearAnimation();
				content.setLayoutParams(contentParams);
			}
		});		
		content.startAnimation(slide);
	}
	
	/**
	 * The new client's dialog field starts null, so each call shows at most one progress dialog.
	 * It is created on the first resource load and dismissed when the page finishes. Returning
	 * true after loading the address in shouldOverrideUrlLoading keeps link taps inside this
	 * WebView. JavaScript is enabled before the load starts.
	 */
	private void startWebView(String url) {
		mWebview.setWebViewClient(new WebViewClient() {
			ProgressDialog proDialog;
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				if (proDialog == null) {
					proDialog = new ProgressDialog(WebviewActivity.this);
					proDialog.show();
					proDialog.setContentView(R.layout.progress);
					proDialog.setCancelable(false);
				}
			}

			public void onPageFinished(WebView view, String url) {
				// If no resource was loaded, proDialog is still null. The resulting exception is
				// caught and printed here rather than leaving the callback.
				try {
					if (proDialog.isShowing()) {
						proDialog.dismiss();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.loadUrl(url);
	}

}
