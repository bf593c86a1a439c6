/*
 * Base activity for the app's screens. onCreate loads the ApplicationPrefs and Session singletons,
 * the device's ANDROID_ID, two animations and four Roboto fonts from assets, so a subclass must
 * call super.onCreate before using them. The public view fields are not set here; subclasses fill
 * them, for instance the slide-menu state that PhotoCabin reads and writes. The other methods are
 * separate helpers: a network check that shows its own alert, a notification on/off dialog backed
 * by ApplicationPrefs, EXIF rotation of bitmaps, and JPEG save and load in the app's private file
 * storage.
 */
package module.blu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.weltatec.usap.officiel.AppLog;
import com.weltatec.usap.officiel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ActivityBase extends Activity {

	public ApplicationPrefs prefs;
	public Session session;
	public Animation animBounce1;
	public Animation rotate;
	public Typeface mFontBlack, mFontLight, mFontMedium, mFontRegular;
	public ImageButton mBack;
	public ImageView mTackImage;
	public Button p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, mLiveMatch,
			mShop, mTicketing, tw, fb, vine, instagram, gplus;
	public TextView mLogoText;
	public ImageButton mHomePototCabin, mNotificationOnOff, menu_button;
	public ListView mList;

	public Button mFacebook;
	public Button mMessage, mSee, mShare, mShareR, mSave;
	public TextView mNotificationText;
	public Switch mSwitch;
	public LinearLayout mRelativeBottom0, mRelativeBottom1,
			mRelativeBottom2;

	public String screen;

	public WebView mWebview;
	public ImageButton imageFacebook, imageTwitter, imageGplush, Share,
			Reload;

	String mDeviceId;

	public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;
	public Uri fileUri; // file url to store image/video
	public static File mediaFile;

	public static final String CREATED_IMAGE_FILE_EXT_JPG = ".jpg";
	public static final String CREATED_IMAGE__FOLDER = "USAP";

	public final static String IMAGE_DIRECTORY_NAME = "USAP";

	public static int RESULT_LOAD_IMAGE = 1;

	public String imagepath;
	public Button mCamera, mGallary, mCancel;

	public static final String KEY = "facebook-credentials",
			EXPIRES = "expires_in", TOKEN = "access_token";
	public static final String[] PERMISSIONS = new String[] {
			"publish_stream" };

	public String[] file_exts = { ".jpg" };
	public int currentFormat = 0;
	public static String finalCaptureUrl = null;

	// slide menu state
	public LinearLayout menu;
	public LinearLayout content;
	/**
	 * Shared with PhotoCabin: its leftMargin is the open or closed state that onClick tests, and
	 * slideMenuIn updates it each time a slide finishes.
	 */
	public LinearLayout.LayoutParams contentParams;
	public TranslateAnimation slide;
	public int animateFromX;
	public int animateToX = 0;
	public int marginX;
	/**
	 * Set together with the margin in onClick and read by onKeyDown; starts false, matching the
	 * hidden position PhotoCabin sets in onCreate.
	 */
	public boolean menuOpen = false;

	/**
	 * Static, so any Context can use it: the dialog is shown first, then given its layout, message
	 * and non-cancelable flag. A BadTokenException from show is caught, so the caller still
	 * receives the configured dialog and must dismiss it itself.
	 */
	public static ProgressDialog createProgressDialog(Context mContext) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progress_dialog);
		dialog.setMessage("Message");
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both getters return process-wide singletons, so every activity shares one prefs and one
		// session; prefs keeps the Context of whichever activity asked first.
		prefs = ApplicationPrefs.getInstance(this);
		session = Session.getInstance();
		// Read once per activity and used only in showNotificationDialog()'s log output.
		mDeviceId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Runs on every onCreate, so each new activity instance loads both animations and reads
		// all four font files from assets again.
		animBounce1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_scale);
		rotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		mFontBlack = Typeface.createFromAsset(getAssets(), "ROBOTO-BLACK.TTF");
		mFontLight = Typeface.createFromAsset(getAssets(), "ROBOTO-LIGHT.TTF");
		mFontMedium = Typeface.createFromAsset(getAssets(),
				"ROBOTO-MEDIUM.TTF");
		mFontRegular = Typeface.createFromAsset(getAssets(),
				"ROBOTO-REGULAR.TTF");

	}

	/**
	 * Returns false when there is no active network, or it is not connected, or not available, and
	 * in that case also shows a non-cancelable alert that only its OK button closes. The return
	 * does not wait for that alert; the result is known before the user sees it.
	 */
	public boolean isOnline() {
		boolean result = true;
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {

			final Dialog dis = new Dialog(ActivityBase.this);
			dis.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dis.setContentView(R.layout.alert_save);
			dis.setCancelable(false);
			Button yes = (Button) dis.findViewById(R.id.alert_yes);
			TextView mText = (TextView) dis.findViewById(R.id.textView1);
			mText.setText("Pas de connexion Internet");
			yes.setText("OK");
			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dis.cancel();

				}
			});
			dis.show();
			result = false;
		}

		return result;
	}

	/**
	 * Builds a new dialog on each call. The switch is set from the stored flag before its listener
	 * is attached, so that first setChecked does not write the preference; after that each toggle
	 * stores the new state and closes the dialog.
	 */
	public void showNotificationDialog() {
		final Dialog dis = new Dialog(ActivityBase.this);
		dis.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dis.setContentView(R.layout.alert_dialog);

		mNotificationText = (TextView) dis
				.findViewById(R.id.mNotificationText);
		mNotificationText.setText("NOTIFICATION");

		mSwitch = (Switch) dis.findViewById(R.id.mSwitch);
		if (prefs.isNotificationOn()) {
			mSwitch.setChecked(true);
		} else {
			mSwitch.setChecked(false);
		}

		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both branches store isChecked, so the stored flag always ends up equal to the
				// switch's new position.
				if (isChecked) {
					prefs.setNotificationOn(isChecked);
					dis.cancel();

				} else {
					prefs.setNotificationOn(isChecked);
					dis.cancel();

				}

			}
		});

		// App and device details gathered here are only passed to AppLog.logString; the dialog
		// itself shows none of them.
		AppLog.logString("seven");
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String deviceversion = System.getProperty("os.version");

		String appVersion = pinfo.versionName;
		String appname = getResources().getString(R.string.app_name);

		AppLog.logString("App Version" + appVersion);
		AppLog.logString("App Name" + appname);
		AppLog.logString("deviceuid" + mDeviceId);
		AppLog.logString("devicename" + Build.MODEL);
		AppLog.logString("deviceversion" + deviceversion);

		dis.show();
	}

	/**
	 * Turns a bitmap decoded from imagepath upright by the file's EXIF orientation. The rotation
	 * only affects the bitmap; the file at imagepath is left untouched. On any failure the bitmap
	 * is returned as it came.
	 */
	public Bitmap rotateByExif(String imagepath, Bitmap myBitmap) {
		// rotate the image according to its EXIF orientation
		try {
			// Any orientation other than the three rotations, such as normal, undefined or a flip,
			// leaves the matrix as identity. Example: a 400x300 bitmap tagged ROTATE_90 comes back
			// 300x400.
			ExifInterface exif = new ExifInterface(imagepath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}
			// The filter flag smooths pixels while rotating; the input bitmap is not recycled
			// here, so the caller still owns it.
			myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(),
					myBitmap.getHeight(), matrix, true); // rotating bitmap
		} catch (Exception e) {

		}
		return myBitmap;
	}

	/**
	 * Writes into the app's private internal files as JPEG at quality 90, replacing any file with
	 * the same name; getImageBitmap reads it back by that name. Failures are only printed, so the
	 * caller gets no signal.
	 */
	public void saveImage(Context context, Bitmap b, String imageName) {
		FileOutputStream foStream;
		try {
			foStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
			b.compress(Bitmap.CompressFormat.JPEG, 90, foStream);
			foStream.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads from the store that saveImage writes to; returns null when the file is missing or
	 * reading fails, and decodeStream itself yields null for data it cannot decode.
	 */
	public Bitmap getImageBitmap(Context context, String imageName) {
		Bitmap bitmap = null;
		try {
			FileInputStream fiStream = context.openFileInput(imageName);
			bitmap = BitmapFactory.decodeStream(fiStream);
			fiStream.close();
		} catch (final Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Builds a path inside IMAGE_DIRECTORY_NAME on external storage, creating the folder when
	 * absent; the file name is the current time in milliseconds plus the extension at
	 * currentFormat, so with the defaults it ends in ".jpg".
	 */
	private String getFilename() {
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath, IMAGE_DIRECTORY_NAME);
		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath() + "/" + System.currentTimeMillis()
				+ file_exts[currentFormat];
	}

}
