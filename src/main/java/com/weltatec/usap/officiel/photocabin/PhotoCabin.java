/*
 * Drives a screen with a side menu and a list of picture entries. onCreate pushes the content
 * panel left by the menu's width so the menu starts hidden, wires the back, menu, item and social
 * buttons, and fills the list from the images array. Every button goes through onClick, which
 * first opens the matching screen, web page or dialog and then toggles the menu by sliding the
 * content panel. slideMenuIn plays the slide and, once it ends, commits the new left margin; the
 * next onClick reads that margin to pick a direction, and menuOpen mirrors it for the back key.
 */
package com.weltatec.usap.officiel.photocabin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weltatec.usap.officiel.AppLog;
import com.weltatec.usap.officiel.Home;
import com.weltatec.usap.officiel.R;
import com.weltatec.usap.officiel.ServerHelper;
import com.weltatec.usap.officiel.WebviewActivity;

import module.blu.ActivityBase;

public class PhotoCabin extends ActivityBase implements View.OnClickListener {

	/**
	 * Handed to CustomListAdapter in onCreate as the list's data; a tapped row position is turned
	 * into an ImageSelection screen number one higher.
	 */
	public static final Integer[] images = { R.drawable.mfirst, R.drawable.msecond };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run first: the base onCreate loads prefs, session and fonts that
		// showNotificationDialog() and other handlers read.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photocabin);


		// Both panels must exist in the layout; the menu's layout width is the slide distance used
		// by every open and close below.
		menu = (LinearLayout) findViewById(R.id.menu);
		content = (LinearLayout) findViewById(R.id.content);
		//this is the content view's LayoutParams. 
		//we need it when we need to re-layout or re-position the content view
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		// set the content view's width to screen width
		contentParams.width=getWindowManager().getDefaultDisplay().getWidth();
		//set the left margin to negative <menu view's width>. so the menu view will be 'hidden'. 
		contentParams.leftMargin=-menu.getLayoutParams().width;
		// Example: with a 200 px wide menu the content starts at leftMargin -200, which is exactly
		// the value onClick tests to decide that the menu is closed.
		content.setLayoutParams(contentParams);

		mBack = (ImageButton) findViewById(R.id.mBack);
		menu_button = (ImageButton) findViewById(R.id.menu_button);

		menu_button.setOnClickListener(this);
		// Returns to Home and finishes this screen so it is not left on the back stack; the
		// transition call comes straight after startActivity and finish so it applies to this
		// switch.
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent mainIntent = new Intent(PhotoCabin.this, Home.class);
				startActivity(mainIntent);
				finish();
				overridePendingTransition(R.anim.back_slide_in , R.anim.back_slide_out);

			}
		});

		p0 = (Button) findViewById(R.id.p0);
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

		mList = (ListView) findViewById(R.id.mList);
		CustomListAdapter listAdapter = new CustomListAdapter(PhotoCabin.this,
				images);
		mList.setAdapter(listAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The extra is one-based while the log shows the zero-based position: row 0 opens
				// ImageSelection with screen "1", row 1 with "2".
				Intent i = new Intent(PhotoCabin.this, ImageSelection.class);
				i.putExtra("screen", String.valueOf(position+1));
				AppLog.logString(String.valueOf(position));
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

	}
/////////////// menu section 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status=true;

		// back closes the open menu, otherwise default handling
		if (keyCode == KeyEvent.KEYCODE_BACK && menuOpen) {
			// Uses the same values as the closing branch of onClick: shift from 0 to -width, then
			// fix the margin at -width; status stays true so the key is consumed and the activity
			// stays open.
			slideMenuIn(0, -menu.getLayoutParams().width, -menu.getLayoutParams().width);
			menuOpen=false;
		} else {
			status=super.onKeyDown(keyCode, event);
		}

		return status;
	}

/////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// The switch only picks the action; the slide toggle after it runs for every click,
		// including the item and social buttons, so choosing an entry also moves the menu.
		switch (v.getId()) {
		case R.id.p0:

			AppLog.logString("first click");

			// p0 leaves for Home like the back button but plays the forward slide.
			Intent mainIntent = new Intent(PhotoCabin.this, Home.class);
			startActivity(mainIntent);
			finish();
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);

			break;

		case R.id.p1:
			AppLog.logString("first click");
			// p1 to p5 open WebviewActivity with a ServerHelper address and a heading passed as
			// mText; this screen stays on the back stack behind it.
			mainIntent = new Intent(PhotoCabin.this,WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.ACTUS);
			mainIntent.putExtra("mText", "LES ACTUS");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);	
			break;

		case R.id.p2:

			AppLog.logString("second");
			mainIntent = new Intent(PhotoCabin.this,WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.TV);
			mainIntent.putExtra("mText", "CLUB TV");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);	
			break;

		case R.id.p3:

			AppLog.logString("third");
			mainIntent = new Intent(PhotoCabin.this,WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.FM);
			mainIntent.putExtra("mText", "CLUB FM");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);	

			break;

		case R.id.p4:

			AppLog.logString("four");
			mainIntent = new Intent(PhotoCabin.this,WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.PRO);
			mainIntent.putExtra("mText", "EQUIPE PRO");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);	

			break;

		case R.id.p5:

			AppLog.logString("five");
			mainIntent = new Intent(PhotoCabin.this,WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.PARTNERS);
			mainIntent.putExtra("mText", "PARTENAIRES");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in , R.anim.slide_out);	

			break;

		case R.id.p6:
			// p6 only shows a toast; no screen opens.
			Toast.makeText(PhotoCabin.this, "On Progress.....", Toast.LENGTH_SHORT).show();
			AppLog.logString("six");
			break;

		case R.id.p7:
			// Dialog built in ActivityBase; it reads prefs, which the base onCreate has already
			// loaded.
			showNotificationDialog();
			break;

		case R.id.p8:

			AppLog.logString("Shop");
			// From p8 on, each button hands a web address to whatever app handles ACTION_VIEW; the
			// address comes either from ServerHelper or from a literal here.
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.clubshop.example/"));
			startActivity(mainIntent);

			break;

		case R.id.p9:

			AppLog.logString("nine");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tickets.example/dsp/WEB/Site/index.htm?wId=CLUB&rId=Ticketing"));
			startActivity(mainIntent);
			break;

		case R.id.p10:

			AppLog.logString("Live Match");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerHelper.MATCHE));
			startActivity(mainIntent);
			break;

		case R.id.tw:

			AppLog.logString("twitter");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerHelper.TWITTER));
			startActivity(mainIntent);
			break;

		case R.id.fb:

			AppLog.logString("fb");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerHelper.FACEBOOK));
			startActivity(mainIntent);

			break;

		case R.id.vine:

			AppLog.logString("vine");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vine.co/club_officiel"));
			startActivity(mainIntent);
			break;

		case R.id.instagram:

			AppLog.logString("instagram");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/clubofficiel/"));
			startActivity(mainIntent);
			break;

		case R.id.gplus:

			AppLog.logString("g+");
			mainIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerHelper.GPLUS));
			startActivity(mainIntent);
			break;

		default:
			break;
		}

		// The direction is read from the margin, not from menuOpen: a margin of -width means
		// closed, so open by shifting +width and setting margin 0; any other margin closes by
		// shifting -width and setting margin -width. With width 200: closed at -200 slides 0 to
		// 200 and ends at margin 0; open at 0 slides 0 to -200 and ends at -200.
		if(contentParams.leftMargin==-menu.getLayoutParams().width){
			animateFromX=0;
			animateToX=menu.getLayoutParams().width;
			marginX=0;
			menuOpen=true;
		}else{
			animateFromX=0;
			animateToX=-menu.getLayoutParams().width;
			marginX=-menu.getLayoutParams().width;
			menuOpen=false;
		}
		slideMenuIn(animateFromX, animateToX, marginX);	


	}

	/**
	 * A TranslateAnimation only moves the drawn content relative to its laid-out position, so from
	 * and to are offsets from the current margin, which is why both callers start at 0; the real
	 * layout change is applied through marginX when the slide ends.
	 */
	public void slideMenuIn(int animateFromX, int animateToX , final int marginX){

		//create the slide animation
		slide = new TranslateAnimation(animateFromX, animateToX , 0, 0);
		slide.setDuration(300);
		slide.setFillEnabled(true);
		// Keeps the shifted drawing after the 300 ms run until onAnimationEnd applies the margin,
		// so the content does not snap back for a frame.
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

				//set the left margin so the content view won't jump back to its original position
				contentParams.setMargins(marginX, 0, 0, 0);
				// The animation is cleared as the margin is applied; otherwise the kept
				// translation would add on top of the new margin and move the content twice.
				content.clearAnimation();
				content.setLayoutParams(contentParams);
			}
		});

		//start the animation
		content.startAnimation(slide);
	}



}
