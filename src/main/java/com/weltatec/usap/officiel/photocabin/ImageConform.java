/*
 * Previews a photo picked on the previous screen, decoded at reduced size and passed through
 * rotateByExif. From here the user can go back to ImageSelection or go on to ImageMacker, with the
 * "screen" value and the image path carried in Intent extras. The same slide-out menu as on the
 * web screen is available: each button opens a section, another activity or an external link, and
 * the menu is then toggled by slideMenuIn. Because this screen has no WebView, the section buttons
 * start a WebviewActivity with the address and title as extras. contentParams and menuOpen are
 * shared by onClick, onKeyDown and the animation's end callback.
 */
package com.weltatec.usap.officiel.photocabin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weltatec.usap.officiel.AppLog;
import com.weltatec.usap.officiel.Home;
import com.weltatec.usap.officiel.R;
import com.weltatec.usap.officiel.ServerHelper;
import com.weltatec.usap.officiel.WebviewActivity;

import module.blu.ActivityBase;

public class ImageConform extends ActivityBase implements View.OnClickListener{

	private float _newAngle, _oldAngle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_conform);
		
		menu=(LinearLayout)findViewById(R.id.menu);
		content=(LinearLayout)findViewById(R.id.content);
		// Starts with the menu closed: the panel takes the full display width with a left margin
		// of minus the menu width. This is the value onClick compares against to decide whether
		// the menu is open or closed.
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		contentParams.width = getWindowManager().getDefaultDisplay().getWidth();
		contentParams.leftMargin=-menu.getLayoutParams().width;
		content.setLayoutParams(contentParams);

		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Both values are read only when extras exist. The decode below uses imagepath, and every
		// forward or back navigation passes screen along unchanged.
		if(bundle!=null){
			imagepath=bundle.getString("imagepath");
			screen=bundle.getString("screen");
		}
		
		mBack=(ImageButton)findViewById(R.id.mBack);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back and Cancel do the same thing. Each starts ImageSelection with the same
				// screen value without finishing this activity, so this preview stays on the back
				// stack.
				Intent mainIntent=new Intent(ImageConform.this,ImageSelection.class);
				mainIntent.putExtra("screen", screen);
				startActivity(mainIntent);
				overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
			}
		});
		
		menu_button=(ImageButton)findViewById(R.id.menu_button);
		menu_button.setOnClickListener(this);
		
		BitmapFactory.Options options = new BitmapFactory.Options();

		// decode the image at a reduced size
		options.inSampleSize = 8;
		// An inSampleSize of 8 keeps one pixel in eight along each side. A 4000x3000 photo
		// therefore decodes to about 500x375, a sixty-fourth of the pixels, and the rotation step
		// then works on this small bitmap only.
		Bitmap myBitmap = BitmapFactory.decodeFile(imagepath, options);
		myBitmap = rotateByExif(imagepath, myBitmap);
		
		mTackImage=(ImageView) findViewById(R.id.mSelectImgView);
		mTackImage.setImageBitmap(myBitmap);
		
		mCancel=(Button)findViewById(R.id.mCancel);
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mainIntent=new Intent(ImageConform.this,ImageSelection.class);
				mainIntent.putExtra("screen", screen);
				startActivity(mainIntent);
				overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
			}
		});
		
		mSave=(Button)findViewById(R.id.mSave);
		mSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save passes the file path on, not the reduced preview bitmap, together with
				// screen.
				Intent mainIntent=new Intent(ImageConform.this,ImageMacker.class);
				mainIntent.putExtra("screen", screen);
				mainIntent.putExtra("imagepath", imagepath);
				startActivity(mainIntent);
				overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);				
			}
		});
		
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
        // Back closes an open menu and consumes the key. Otherwise the default handling applies,
        // with no redirect to ImageSelection.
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
		// Only the p0 case finishes this screen. The section, photo and link cases start their
		// target on top of it, so Back returns to this preview. The menu toggle after the switch
		// runs for every click.
		switch (view.getId()) {
		case R.id.p0:
			AppLog.logString("first click");
			intent=new Intent(ImageConform.this,Home.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p1:
			AppLog.logString("first click");
			// Sections open a new WebviewActivity, which reads the address from the "URL" extra
			// and the title from "mText". Those keys must match what WebviewActivity reads in
			// onCreate.
			intent=new Intent(ImageConform.this,WebviewActivity.class);
			intent.putExtra("URL", ServerHelper.ACTUS);
			intent.putExtra("mText", "LES ACTUS");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p2:
			AppLog.logString("second");
			intent=new Intent(ImageConform.this,WebviewActivity.class);
			intent.putExtra("URL", ServerHelper.TV);
			intent.putExtra("mText", "CLUB TV");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p3:
			AppLog.logString("third");
			intent=new Intent(ImageConform.this,WebviewActivity.class);
			intent.putExtra("URL", ServerHelper.FM);
			intent.putExtra("mText", "CLUB FM");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p4:
			AppLog.logString("four");
			intent=new Intent(ImageConform.this,WebviewActivity.class);
			intent.putExtra("URL", ServerHelper.PRO);
			intent.putExtra("mText", "EQUIPE PRO");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p5:
			AppLog.logString("five");
			intent=new Intent(ImageConform.this,WebviewActivity.class);
			intent.putExtra("URL", ServerHelper.PARTNERS);
			intent.putExtra("mText", "PARTENAIRES");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p6:
			AppLog.logString("six");
			Toast.makeText(ImageConform.this, "On Progress.....", Toast.LENGTH_SHORT).show();
			// Unlike on the web screen, this activity is not finished when the photo screen opens.
			intent=new Intent(ImageConform.this,PhotoCabin.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p7:
			showNotificationDialog();
			break;
		case R.id.p8:
			AppLog.logString("Shop");
			// Links go to whichever app handles ACTION_VIEW, and this screen stays underneath.
			intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.clubshop.example/"));			
			startActivity(intent);
			break;
		case R.id.p9:
			AppLog.logString("TICKETING");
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
			// Closed means a margin of exactly minus the menu width. In that case the panel slides
			// right and settles at margin 0; otherwise it slides back to minus the width. With a
			// 240px menu, -240 becomes 0 and 0 becomes -240.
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
	 * Same slide as on the web screen: 300ms from animateFromX to animateToX, held by fillAfter,
	 * after which marginX is written into contentParams. clearAnimation runs before
	 * setLayoutParams so the finished translation is not applied on top of the new margin.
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
			
}
