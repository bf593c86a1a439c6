/*
 * Walks the photo cabin screens: PhotoCabin's frame list, ImageSelection's camera and gallery
 * sources, and ImageConform's preview. The 1-based screen extra is passed along at every step and
 * checked after each hop. The image path handed from selection to confirmation is checked the same
 * way. Photos come from photo(), and NamesOnlyProvider covers a pick from a provider that gives no
 * file path.
 */
package com.weltatec.usap.officiel.photocabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.weltatec.usap.officiel.Home;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoCabinTest {

	/** Writes a solid-colour JPEG photo with the given EXIF orientation and returns its path. */
	static String photo(int width, int height, int color, int orientation) throws Exception {
		// Every call writes the same cache file, so a later call replaces the earlier photo.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 keeps the solid colour close to its value after compression.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The orientation tag is written after compressing, into the file just saved.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file.getPath();
	}

	/**
	 * Asserts the class of the next started intent and returns the intent so its extras can be
	 * checked.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds ImageSelection with only the screen extra, as the frame list starts it.
	 */
	private static ImageSelection selection(String screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelection.class);
		return Robolectric.buildActivity(ImageSelection.class, intent.putExtra("screen", screen)).setup().get();
	}

	@Test
	public void frameRowOpensImageSelectionWithItsScreenAndBackReturnsHome() {
		PhotoCabin cabin = Robolectric.buildActivity(PhotoCabin.class).setup().get();
		assertEquals(PhotoCabin.images.length, cabin.mList.getAdapter().getCount());
		// Position 1 is the second frame, so the screen extra is the 1-based "2".
		shadowOf(cabin.mList).performItemClick(1);
		assertEquals("2", next(cabin, ImageSelection.class).getStringExtra("screen"));

		// Back must start Home and finish the cabin.
		cabin.mBack.performClick();
		next(cabin, Home.class);
		assertTrue(cabin.isFinishing());
	}

	@Test
	public void cameraPhotoGoesToImageConformWithItsPathAndScreen() {
		// The camera click checks the external storage state, so the state is set before the
		// click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageSelection selection = selection("2");
		selection.mCamera.performClick();
		assertTrue(ShadowToast.showedToast("On Progress....."));
		// Capture is started for a result, with a file URI as the output where the photo goes.
		ShadowActivity.IntentForResult capture = shadowOf(selection).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("file", output.getScheme());

		// Answering the capture intent with RESULT_OK plays the camera finishing; the screen must
		// pass the output's path on.
		shadowOf(selection).receiveResult(capture.intent, Activity.RESULT_OK, null);
		Intent conform = next(selection, ImageConform.class);
		assertEquals(output.getPath(), conform.getStringExtra("imagepath"));
		assertEquals("2", conform.getStringExtra("screen"));
	}

	@Test
	public void cameraWithoutStorageOnlyTellsTheUser() {
		// With storage unmounted, the click only shows a toast and starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ImageSelection selection = selection("1");
		selection.mCamera.performClick();
		assertTrue(ShadowToast.showedToast("SD Card not available....!"));
		assertNull(shadowOf(selection).getNextStartedActivity());
	}

	@Test
	public void galleryPickGoesToImageConformWithTheMediaStorePath() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageSelection selection = selection("1");
		selection.mGallary.performClick();
		// The gallery opens through a chooser whose EXTRA_INTENT is a PICK for any image type.
		ShadowActivity.IntentForResult chooser = shadowOf(selection).getNextStartedActivityForResult();
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A real MediaStore row is inserted so the picked URI resolves to a DATA path.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
		Uri picked = selection.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(selection).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent conform = next(selection, ImageConform.class);
		// The expected path is whatever MediaStore holds in DATA for that row, read back through
		// the same resolver.
		try (Cursor stored = selection.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			assertTrue(stored.moveToFirst());
			assertEquals(stored.getString(0), conform.getStringExtra("imagepath"));
		}
		assertEquals("1", conform.getStringExtra("screen"));
	}

	/** Another app's provider: it gives each picture's name but no file path column. */
	public static class NamesOnlyProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Answers any query with one row holding the URI's last segment as its name, whatever
		 * columns were asked for.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		/**
		 * Writes change nothing: insert gives null, and delete and update report 0 rows.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void galleryPickWithoutAFilePathTellsTheUserAndOpensNothing() {
		// Registers the provider under the authority of the picked URI, so the resolver reaches
		// it.
		Robolectric.setupContentProvider(NamesOnlyProvider.class, "pictures.example");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageSelection selection = selection("1");
		selection.mGallary.performClick();
		Intent chooser = shadowOf(selection).getNextStartedActivity();
		shadowOf(selection).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://pictures.example/picked.jpg")));
		// With no path to read, the pick ends in the toast and no ImageConform starts.
		assertTrue(ShadowToast.showedToast("Select Image"));
		assertNull(shadowOf(selection).getNextStartedActivity());
	}

	@Test
	public void selectionMenuReachesHomeAndPhotoCabin() {
		ImageSelection selection = selection("1");
		// The p6 menu entry shows the progress toast and opens PhotoCabin; p0 returns Home and
		// finishes.
		selection.p6.performClick();
		assertTrue(ShadowToast.showedToast("On Progress....."));
		next(selection, PhotoCabin.class);
		selection.p0.performClick();
		next(selection, Home.class);
		assertTrue(selection.isFinishing());
	}

	@Test
	public void conformShowsThePhotoUprightAndLeadsOn() throws Exception {
		// An 80 by 40 photo tagged ROTATE_90 must be shown upright, so taller than wide.
		String path = photo(80, 40, 0xFF00C000, ExifInterface.ORIENTATION_ROTATE_90);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageConform.class)
				.putExtra("imagepath", path).putExtra("screen", "2");
		ImageConform conform = Robolectric.buildActivity(ImageConform.class, start).setup().get();
		Bitmap shown = ((BitmapDrawable) conform.mTackImage.getDrawable()).getBitmap();
		assertTrue(shown.getHeight() > shown.getWidth());

		conform.mSave.performClick();
		Intent macker = next(conform, ImageMacker.class);
		assertEquals(path, macker.getStringExtra("imagepath"));
		assertEquals("2", macker.getStringExtra("screen"));
		// Cancel returns to ImageSelection with the same screen, so another photo can be chosen
		// for that frame.
		conform.mCancel.performClick();
		assertEquals("2", next(conform, ImageSelection.class).getStringExtra("screen"));
	}
}
