/*
 * Lets the user pick a photo with the camera or the system image picker, then passes the file path
 * to ImageConform together with the "screen" value this activity was started with. The camera
 * route stores its target Uri in mUri before launching and reads it back in onActivityResult. The
 * gallery route turns the returned content Uri into a file path through a MediaStore query. The
 * same screen has a slide-out menu: onCreate shifts the content left by the menu width, and each
 * click routed through onClick opens or closes it by animating the content and then setting its
 * new left margin.
 */
package com.weltatec.usap.officiel.photocabin;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weltatec.usap.officiel.AppLog;
import com.weltatec.usap.officiel.Home;
import com.weltatec.usap.officiel.R;
import com.weltatec.usap.officiel.ServerHelper;
import com.weltatec.usap.officiel.WebviewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import module.blu.ActivityBase;

public class ImageSelection extends ActivityBase implements
View.OnClickListener{

	Button buttonTakeImage,buttonTakeImageCam;
	/**
	 * Set to "Take Photo" or "Gallery" by the two buttons; captureImageUpload does nothing unless
	 * it equals "Take Photo", so it must be set before that call.
	 */
	public  String sel ="";
	 /**
	  * Request codes are matched against requestCode in onActivityResult; the picker result is
	  * handled in the switch there, and the camera result in the branch above it.
	  */
	 private static final int PICK_FROM_FILE = 3;
	private static final int PICK_CAMERA_IMAGE = 1;
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE_HOMEGROWN = 102;
	/**
	 * Assigned only in captureImageUpload just before the camera starts and read back when its
	 * result arrives; if it is still null then, getPath throws and the catch shows a toast.
	 */
	Uri mUri;
	
	/**
	 * Only MEDIA_TYPE_IMAGE yields a file, named from the second-level timestamp, e.g.
	 * "IMG_20240101_120000.jpg" in Pictures/CLUB; any other type, or a failed mkdirs, returns
	 * null. Two calls within the same second give the same name.
	 */
	private static File getOutputMediaFile(int type){ 
		File mediaStorageDir = new File( 
				Environment.getExternalStoragePublicDirectory( 
						Environment.DIRECTORY_PICTURES), "CLUB");
		AppLog.logString("pathhhhhh:::::: "+Environment.getExternalStoragePublicDirectory( 
				Environment.DIRECTORY_PICTURES));
		// This location works best if you want the created images to be shared 
		// between applications and persist after your app has been uninstalled.
		// Create the storage directory if it does not exist
		
		if (! mediaStorageDir.exists()){
			// mkdirs runs only when the folder is missing, so an existing folder is reused without
			// checks.
			if (! mediaStorageDir.mkdirs()){
				Log.d("CLUB", "Oops! Failed create "
						+ "CLUB" + " directory");
				return null; 
			} 
		} 
		// Create a media file name
		String timeStamp  = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
		
        if (type == MEDIA_TYPE_IMAGE){
        	 mediaFile = new File(mediaStorageDir.getPath() + File.separator +
        			
        			 "IMG_"+timeStamp + ".jpg");
        			 finalCaptureUrl=mediaStorageDir.getPath() + File.separator +
        				 "IMG_"+timeStamp + ".jpg";
        		AppLog.logString("final capture URL OF IMG:::>>>>  "+finalCaptureUrl +" media .."+mediaFile.toString()); 
        			}
         else {
            return null;
        }
        return mediaFile;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_selection);

		menu = (LinearLayout) findViewById(R.id.menu);
		content = (LinearLayout) findViewById(R.id.content);

		// Content is forced to the full display width and pulled left by the menu width, so the
		// menu starts hidden; with a 240 px menu, leftMargin becomes -240.
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		contentParams.width = getWindowManager().getDefaultDisplay().getWidth();
		contentParams.leftMargin = -menu.getLayoutParams().width;
		content.setLayoutParams(contentParams);
		
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// Without extras, screen keeps whatever value it already had, and that value is what gets
		// forwarded to ImageConform.
		if(bundle != null){
			screen = bundle.getString("screen");
		}
		mBack = (ImageButton) findViewById(R.id.mBack);
		
		// Opens PhotoCabin with the reverse slide but does not finish this activity, so it stays
		// on the back stack.
		mBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent mainIntent = new Intent(ImageSelection.this, PhotoCabin.class);
				ImageSelection.this.startActivity(mainIntent);
				ImageSelection.this.overridePendingTransition(R.anim.back_slide_in,R.anim.back_slide_out);
			}
		});

		mCamera = (Button) findViewById(R.id.mCamera);
		mCamera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				sel ="Take Photo";
				// The toast below appears after the capture attempt whether or not storage was
				// mounted; when it was not, captureImageUpload shows its own toast too.
				captureImageUpload();

					Toast.makeText(ImageSelection.this, "On Progress.....", Toast.LENGTH_SHORT).show();
			}
		});

		mGallary = (Button) findViewById(R.id.mGallary);
		mGallary.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				sel ="Gallery";
				// When external storage is not mounted, the tap does nothing and gives no message.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					final Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					// The chooser wraps ACTION_PICK, and the picked item's content Uri comes back
					// in data under PICK_FROM_FILE.
					startActivityForResult(Intent.createChooser(intent,
							"Select Picture:"), PICK_FROM_FILE);
				}
			}
		});

		menu_button = (ImageButton) findViewById(R.id.menu_button);
		// The menu button and every menu entry share this class's onClick, which both runs the
		// entry's action and toggles the menu.
		menu_button.setOnClickListener(this);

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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu, using the same values as the close branch of onClick,
		// and consumes the key; only with the menu closed does it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && menuOpen) {
			slideMenuIn(0, -menu.getLayoutParams().width, -menu.getLayoutParams().width);
			menuOpen = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * After the switch, every click, including an entry that has just started another activity,
	 * flips the menu between open and closed.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p0:
			AppLog.logString("first click");
			
			
			Intent mainIntent = new Intent(ImageSelection.this, Home.class);
			ImageSelection.this.startActivity(mainIntent);
			// Only this entry finishes the current activity after starting the next one; the
			// others leave it on the stack.
			ImageSelection.this.finish();
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		case R.id.p1:
			AppLog.logString("first click");

			
			mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.ACTUS);
			mainIntent.putExtra("mText", "LES ACTUS");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
			
		case R.id.p2:
			AppLog.logString("second");
			
			mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.TV);
			mainIntent.putExtra("mText", "CLUB TV");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			
			break;

		case R.id.p3:
			AppLog.logString("third");
			
			mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.FM);
			mainIntent.putExtra("mText", "CLUB FM");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;

		case R.id.p4:
			AppLog.logString("four");
		
			mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.PRO);
			mainIntent.putExtra("mText", "EQUIPE PRO");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;

		case R.id.p5:
			AppLog.logString("five");
			
			mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("URL", ServerHelper.PARTNERS);
			mainIntent.putExtra("mText", "PARTENAIRES");
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;

		case R.id.p6:
			AppLog.logString("six");
			// Shows the progress toast, then opens PhotoCabin like the other entries.
			Toast.makeText(this, "On Progress.....", Toast.LENGTH_SHORT).show();
			mainIntent = new Intent(this, PhotoCabin.class);
			startActivity(mainIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			break;

		case R.id.p7:
			showNotificationDialog();
			break;

		case R.id.p8:
			AppLog.logString("Shop");
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.clubshop.example/"));
			startActivity(i);
			break;

		case R.id.p9:
			AppLog.logString("nine");
			
			i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://tickets.club.example/dsp/WEB/Site/index.htm?wId=USAP&rId=Ticketing"));
			startActivity(i);
			break;

		case R.id.p10:
			AppLog.logString("Live Match");
			i = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ServerHelper.MATCHE));
			startActivity(i);
			break;

		case R.id.tw:
			AppLog.logString("twitter");
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerHelper.TWITTER));
			startActivity(i);
			break;

		case R.id.fb:
			AppLog.logString("fb");
			i = new Intent(Intent.ACTION_VIEW,Uri.parse(ServerHelper.FACEBOOK));
			startActivity(i);
			break;

		case R.id.vine:
			AppLog.logString("vine");
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vine.co/sample_club"));
			startActivity(i);
			break;

		case R.id.instagram:
			AppLog.logString("instagram");
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/sampleclub/"));
			startActivity(i);
			break;

		case R.id.gplus:
			AppLog.logString("g+");
			i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://plus.google.com/100000000000000000000/"));
			startActivity(i);
			break;
		}
		// The menu is treated as closed only when the margin is exactly minus the menu width; with
		// a 240 px menu, -240 animates 0 to 240 and commits margin 0, while any other value
		// closes, animating 0 to -240 and committing -240.
		if (contentParams.leftMargin == -menu.getLayoutParams().width) { // Open menu
			animateFromX = 0;
			animateToX = menu.getLayoutParams().width;
			marginX = 0;
			menuOpen = true;
		}
		else { // Close menu
			animateFromX = 0;
			animateToX = -menu.getLayoutParams().width;
			marginX = -menu.getLayoutParams().width;
			menuOpen = false;
		}
		slideMenuIn(animateFromX, animateToX, marginX);
	}
	
	/**
	 * Moves content by animateToX minus animateFromX over 300 ms; the layout margin changes only
	 * when the animation ends, so until then the visible position comes from the translation
	 * alone.
	 */
	public void slideMenuIn(int animateFromX, int animateToX, final int marginX) {
		slide = new TranslateAnimation(animateFromX, animateToX, 0, 0);
		slide.setDuration(300);
		slide.setFillEnabled(true);
		slide.setFillAfter(true);
		slide.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// Applies the final margin, then clears the fill-after translation before setting
				// the layout params, so the offset is not applied twice, once by the margin and
				// once by the kept translation.
				contentParams.setMargins(marginX, 0, 0, 0);
				content.clearAnimation();
				content.setLayoutParams(contentParams);
			}
		});
		content.startAnimation(slide);
	}
	

	/**
	 * Asks a camera app to write a full-size JPEG to a file URI in the root of external storage;
	 * the result returns under PICK_CAMERA_IMAGE.
	 */
	public void captureImageUpload() {	
		if(sel.equals("Take Photo")){
			Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isSDPresent == true) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The name is "imgnm_" followed by the current milliseconds, so each capture
				// targets a new file.
				mUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
						"imgnm_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
				
				intent.putExtra("android.intent.extra.screenOrientation", Configuration.ORIENTATION_PORTRAIT);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);	
				// Both extras are passed to the camera app; the result handler reads only mUri,
				// not the returned Intent.
				intent.putExtra("return-data", true);
				startActivityForResult(intent, PICK_CAMERA_IMAGE);   
			} else {
				sdcard_not_available("Please insert sdcard");
			}
		}
	}	

	public void sdcard_not_available(String str) {
		Toast.makeText(this, "SD Card not available....!",Toast.LENGTH_LONG).show();

	}
	

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data){
		
		// Cancelled or failed results are ignored for both request codes, so nothing is opened.
		if(resultCode==RESULT_OK){
		if(requestCode == PICK_CAMERA_IMAGE && resultCode==RESULT_OK){
			try {
				// For a file Uri, getPath gives the absolute path of the file the camera was asked
				// to write; an empty path opens nothing.
				String path = mUri.getPath();

				if (path.length()>0) { 
					Intent i = new Intent(this, ImageConform.class)
					.putExtra("imagepath", path)
					.putExtra("screen", screen);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);				
				}
			}
			catch(Exception e){
				Toast.makeText(this, "Capture Image",Toast.LENGTH_SHORT).show();
			}
		}

		
		// The camera result was already handled above; this switch acts only on the gallery code,
		// and other codes fall to default.
		switch (requestCode) {
		case PICK_FROM_FILE:
			Cursor cursor = null;
			try {
				Uri selectedImageUri = data.getData();

				String[] filePathColumn = {MediaStore.Images.Media.DATA};

				cursor = getContentResolver()
						.query(selectedImageUri, filePathColumn, null, null, null);
				// Both cursor and data come back from other components; a null cursor, an empty
				// result or a missing path column makes the lookup below throw, and the catch tells
				// the user instead of opening ImageConform.
				cursor.moveToFirst();

				// DATA holds the file system path of the picked image; ImageConform receives that
				// path, not the content Uri.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Intent i = new Intent(this, ImageConform.class)
				.putExtra("imagepath", picturePath)
				.putExtra("screen", screen);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
			catch(Exception e){
				Toast.makeText(this, "Select Image",Toast.LENGTH_SHORT).show();
			}
			finally {
				// Runs after success and after failure alike; the null check covers a throw before
				// query returned.
				if (cursor != null) cursor.close();
			}
			break;
		default:
			break;
		}
		}
	}


}
