/*
 * Feeds an AbsListView such as a grid with thumbnails decoded from image files. The mode given at
 * construction picks the source array: 1 reads CroppedImagesActivity.imageFiles, 2 reads
 * SDactivity.creations, and any other value reads CreationDisplay.imageFiles. getCount and getView
 * both read that static array at call time, so the adapter shows whatever it holds when asked.
 */
package com.velradex.live.waterfalls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageFileAdapter extends BaseAdapter {

	private Context context;
	private final int mode;

	public ImageFileAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return mode == 1 ? CroppedImagesActivity.imageFiles.length
				: mode == 2 ? SDactivity.creations.length
						: CreationDisplay.imageFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			imageView = new ImageView(context);
			// Recycled views keep these settings, so only newly created cells need them; each cell
			// is a 200x200 pixel square with the image cropped to fill it.
			imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(1, 1, 1, 1);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView
				.setImageBitmap(mode == 1 ? decodeFile(CroppedImagesActivity.imageFiles[position])
						: mode == 2 ? decodeFile(SDactivity.creations[position])
								: decodeFile(CreationDisplay.imageFiles[position]));
		return imageView;

	}

	/**
	 * Decodes in two passes: first only the dimensions, then the pixels with a power-of-two sample
	 * size chosen so both sides stay at least 70 px. For a 1000x600 image the scale goes 1, 2, 4,
	 * 8 (at 4, 600/4/2 = 75 still passes) and stops because 1000/8/2 = 62, giving about 125x75.
	 * Returns null if reading fails.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		int scale = 1;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			final int REQUIRED_SIZE = 70;

			while (o.outWidth / scale / 2 >= REQUIRED_SIZE
					&& o.outHeight / scale / 2 >= REQUIRED_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			opts.inJustDecodeBounds = false;
			// The stream is opened again because the bounds-only decode already consumed the first
			// one.
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, opts);
			fis.close();

		} catch (IOException e) {
		}
		return b;
	}

}
