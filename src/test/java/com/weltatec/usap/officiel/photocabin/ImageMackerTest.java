/*
 * Checks the framing step end to end. A solid green JPEG goes through ImageConform's save button
 * into ImageMacker. Both the bitmap it shows and the single JPEG left in app storage must keep the
 * photo's size. Each must carry the first frame's colour at the border and the photo's colour at
 * the centre.
 */
package com.weltatec.usap.officiel.photocabin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMackerTest {

	private static final int FRAME = 0xFFD32F2F; // the border of mfirst
	private static final int PHOTO = 0xFF00C000;

	/**
	 * Channels are compared with a tolerance under 24, as JPEG saving and frame scaling shift
	 * colours a little; 0xD32F2F against 0xCC3333 differs by 7, 4 and 4 and passes.
	 */
	private static void assertNear(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	private static void assertFramed(Bitmap picture) {
		assertEquals(128, picture.getWidth());
		assertEquals(96, picture.getHeight());
		// (4,4) and (123,60) lie where the frame's border is expected; (64,48) is the centre,
		// where the photo must show through.
		assertNear(FRAME, picture.getPixel(4, 4));
		assertNear(FRAME, picture.getPixel(123, 60));
		assertNear(PHOTO, picture.getPixel(64, 48));
	}

	@Test
	public void savedPhotoGetsTheChosenFrameAndIsStored() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String path = PhotoCabinTest.photo(128, 96, PHOTO, ExifInterface.ORIENTATION_NORMAL);
		// ImageMacker takes images[screen - 1], so "1" picks the first frame.
		Intent start = new Intent(context, ImageConform.class).putExtra("imagepath", path).putExtra("screen", "1");
		ImageConform conform = Robolectric.buildActivity(ImageConform.class, start).setup().get();
		conform.mSave.performClick();

		Intent made = shadowOf(conform).getNextStartedActivity();
		ImageMacker macker = Robolectric.buildActivity(ImageMacker.class, made).setup().get();
		assertFramed(((BitmapDrawable) macker.mTackImage.getDrawable()).getBitmap());

		// Only names with the created-image extension count, so exactly one proves a single save.
		String[] saved = Arrays.stream(context.fileList())
				.filter(name -> name.endsWith(ImageMacker.CREATED_IMAGE_FILE_EXT_JPG)).toArray(String[]::new);
		assertEquals(1, saved.length);
		assertFramed(macker.getImageBitmap(context, saved[0]));
		// A name never written must give null.
		assertNull(macker.getImageBitmap(context, "never-saved.jpg"));
	}
}
