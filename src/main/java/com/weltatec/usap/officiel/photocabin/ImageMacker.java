package com.weltatec.usap.officiel.photocabin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.weltatec.usap.officiel.R;

import module.blu.ActivityBase;

/**
 * Lays the frame chosen in PhotoCabin over the confirmed photo, shows the framed picture and saves
 * it in private storage.
 */
public class ImageMacker extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_macker);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			imagepath = bundle.getString("imagepath");
			screen = bundle.getString("screen");
		}

		// The EXIF rotation is applied first, so the frame and the saved size follow the upright
		// photo.
		Bitmap photo = rotateByExif(imagepath, BitmapFactory.decodeFile(imagepath));

		// The frame is stretched over the whole photo, on a bitmap of the photo's size.
		Bitmap picture = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawBitmap(photo, 0, 0, null);
		// screen is one-based: "1" picks images[0]. A missing or non-numeric screen throws here.
		Drawable frame = getResources().getDrawable(
				PhotoCabin.images[Integer.parseInt(screen) - 1]);
		frame.setBounds(0, 0, picture.getWidth(), picture.getHeight());
		frame.draw(canvas);

		mTackImage = (ImageView) findViewById(R.id.mSelectImgView);
		mTackImage.setImageBitmap(picture);
		// The file name is the current time in milliseconds followed by
		// CREATED_IMAGE_FILE_EXT_JPG.
		saveImage(this, picture, System.currentTimeMillis() + CREATED_IMAGE_FILE_EXT_JPG);
	}

}
