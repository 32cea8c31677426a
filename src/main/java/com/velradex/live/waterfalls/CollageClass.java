package com.velradex.live.waterfalls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a picked photo into the wallpaper's picture: the photo goes to CroppingActivity, the
 * cut-out is kept in the crop folder and shown, and Save writes the canvas as a creation whose
 * path LeafFallingService reads from bgImagePref.
 */
public class CollageClass extends AppCompatActivity {

	/** The photo scaled to the screen, read by CroppingActivity. */
	public static Bitmap cropBitmap;
	/** The screen's size; SomeView keeps its magnifier inside it. */
	public static int viewWidth, viewHeight;

	private BaseCanvasView canvasView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		viewWidth = displayMetrics.widthPixels;
		viewHeight = displayMetrics.heightPixels;

		// BaseCanvasView has only a Context constructor, so it is added in code.
		canvasView = new BaseCanvasView(this);
		((FrameLayout) findViewById(R.id.collage_canvas)).addView(canvasView);

		findViewById(R.id.collage_crops).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(CollageClass.this, SDactivity.class), 2);
			}
		});
		findViewById(R.id.collage_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCreation();
			}
		});

		// The gallery hands the photo as "path", the camera as "imagePath"; Back from ExtraActivity
		// hands none, and then there is nothing to crop.
		String photoPath = getIntent().getStringExtra("path");
		if (photoPath == null) {
			photoPath = getIntent().getStringExtra("imagePath");
		}
		if (photoPath != null) {
			Bitmap photo = BitmapFactory.decodeFile(photoPath);
			if (photo != null) {
				float scale = Math.min((float) viewWidth / photo.getWidth(), (float) viewHeight / photo.getHeight());
				cropBitmap = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)),
						Math.max(1, Math.round(photo.getHeight() * scale)), true);
				startActivityForResult(new Intent(this, CroppingActivity.class), 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1 && CroppingActivity.resultBitmap != null) {
			savePng(CroppingActivity.resultBitmap, "/crop/");
			showImage(CroppingActivity.resultBitmap);
		} else if (requestCode == 2 && AppConstants.imagePath != null) {
			Bitmap saved = BitmapFactory.decodeFile(AppConstants.imagePath);
			if (saved != null) {
				showImage(saved);
			}
		}
	}

	private void showImage(Bitmap bitmap) {
		canvasView.setMyImage(bitmap);
		canvasView.invalidate();
	}

	/**
	 * The canvas as it shows, the picture centred and clear around it, becomes a creation and
	 * the wallpaper's picture.
	 */
	private void saveCreation() {
		Bitmap creation = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
		canvasView.draw(new Canvas(creation));
		File file = savePng(creation, "/");
		if (file != null) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("bgImagePref", file.getAbsolutePath()).apply();
		}
	}

	/**
	 * Writes the bitmap as a PNG named by the time into the app's folder under external storage,
	 * or the given subfolder of it. Returns the file, or null when it could not be written.
	 */
	private File savePng(Bitmap bitmap, String folder) {
		File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.appName + folder);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
