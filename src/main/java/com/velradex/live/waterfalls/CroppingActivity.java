/*
 * Lets the user cut a shape out of CollageClass.cropBitmap, which is shown in a SomeView. Two
 * sliders set the static xOffset and yOffset, and the OK button builds resultBitmap and finishes
 * with RESULT_OK. The crop outline comes from the static SomeView.points list; with no points, the
 * transparent border is trimmed and the whole remaining image is kept. sourceBitmap and
 * resultBitmap are static, so they stay readable after the activity finishes. onCreate finds every
 * view before installing listeners, and the slider panel hides itself 3000 ms after opening.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.live.waterfalls.activity.MainActivity;

public class CroppingActivity extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	ImageButton okButton;
	private ImageButton toggleButton;
	public static Button resetButton;
	/**
	 * Replaced by trimTransparentBorders, so after an OK with no points it holds the trimmed copy
	 * instead of the collage bitmap.
	 */
	static Bitmap sourceBitmap;
	static Bitmap resultBitmap;

	private boolean seekVisible = true;
	private LinearLayout seekLayout;
	private Animation showAnimation, hideAnimation;

	private SeekBar seekBarX, seekBarY;
	/**
	 * The starting xOffset of 100 is overwritten in onCreate from the X slider's progress before
	 * the view is reset.
	 */
	protected static float xOffset = 100, yOffset = 0;
	private SomeView customView;
	private RelativeLayout mainLayout;
	Handler handler = new Handler();
	/**
	 * Set in onCreate from the screen size; the default of 40 only holds before that.
	 */
	int gridSize = 40;

	/**
	 * Offset units added per slider step away from the middle value 50.
	 */
	private float scale = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set View
		this.setContentView(R.layout.croped_activity);
		AdView mAdView = this.findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().addTestDevice(this.getString(R.string.test_device)).build());

		if((!MainActivity.adFlag && MainActivity.adCount==0) || ((MainActivity.adFlag && MainActivity.adCount>0))){
			if(MainActivity.interstitialAd!=null) {
				if (MainActivity.interstitialAd.isLoaded()) {
					MainActivity.interstitialAd.show();
				}
			}
		}


		customView = this.findViewById(R.id.customview);

		// Set Image Bitmap
		sourceBitmap = CollageClass.cropBitmap;
		customView.setImageBitmap(sourceBitmap);
		System.gc();

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// One twelfth of the larger screen side: on a 1080 by 1920 screen, max(90, 160) gives 160.
		gridSize = (Math.max(screenWidth / 12, screenHeight / 12));

		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);


		seekLayout = this.findViewById(R.id.crop_seek);
		seekBarX = this.findViewById(R.id.seekBar3);
		seekBarY = this.findViewById(R.id.seekBar4);
		mainLayout = this.findViewById(R.id.main_crop_path);
		okButton = this.findViewById(R.id.crop_ok);
		resetButton = this.findViewById(R.id.crop_reset);

		toggleButton = this.findViewById(R.id.show_seekbar);
		// Installs the sliders' touch listeners.
		onSharedPreferenceChanged(null, null);

		showAnimation = AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.slide_left_in);
		hideAnimation = AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.slide_right_out);

		try {
			// The panel is opened and scheduled to hide only when there is a bitmap to crop.
			// Exceptions here are printed and creation continues.
			if (sourceBitmap != null) {
				seekVisible = true;
				seekLayout.setVisibility(View.VISIBLE);
				dimResetAndScheduleHide();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// set listener
		resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetButton.setBackgroundColor(getResources().getColor(R.color.options_selected_bg));
				if (customView != null) {
					customView.reset();
				}
				resetButton.setBackgroundColor(getResources().getColor(R.color.Transparent));
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customView.invalidate();
				// Cropping runs inside try, and RESULT_OK is set even when it throws. If the throw
				// comes before the new bitmap is assigned, resultBitmap keeps its earlier value.
				try {
					resultBitmap = createCroppedBitmap();
				} catch (Exception e) {
					e.printStackTrace();
				}
				setResult(RESULT_OK);
				finish();

			}
		});

		seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress to offset as (progress - 50) * scale: progress 75 gives 100, 50
				// gives 0 and 20 gives -120.
				if (progress < 50) {
					xOffset = -((50 - progress) * scale);
				} else if (progress > 50) {
					xOffset = ((progress - 50) * scale);
				} else {
					xOffset = 0;
				}
				if (customView != null) {
					// Only the static field changes here; invalidate makes the view draw again.
					customView.invalidate();
				}
			}
		});

		seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (progress < 50) {
					yOffset = -((50 - progress) * scale);
				} else if (progress > 50) {
					yOffset = ((progress - 50) * scale);
				} else {
					yOffset = 0;
				}
				if (customView != null) {
					customView.invalidate();
				}
			}
		});

		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reverse seek visibility
				seekVisible = !seekVisible;

				// seekVisible was flipped first, so its new value tells which way to animate.
				if (seekVisible) {
					toggleButton.setImageResource(R.mipmap.seekbar);
					// post queues the change on the layout's message queue, so it runs on the UI
					// thread after the current click is handled.
					mainLayout.post(new Runnable() {
						@Override
						public void run() {
							// Made visible before the slide-in starts, so the animation can be
							// seen.
							seekLayout.setVisibility(View.VISIBLE);
							seekLayout.startAnimation(showAnimation);
						}
					});

				} else {
					toggleButton.setImageResource(R.mipmap.seekbar_left);
					mainLayout.post(new Runnable() {
						@Override
						public void run() {
							
							seekLayout.startAnimation(hideAnimation);
							seekLayout.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});

		// Same mapping as the slider callbacks, applied once to the starting progress, since
		// setting a listener does not fire onProgressChanged.
		int value = seekBarX.getProgress();
		if (value < 50) {
			CroppingActivity.xOffset = -((50 - value) * scale);
		} else if (value > 50) {
			CroppingActivity.xOffset = ((value - 50) * scale);
		} else {
			CroppingActivity.xOffset = 0;
		}

		value = seekBarY.getProgress();
		if (value < 50) {
			CroppingActivity.yOffset = -((50 - value) * scale);
		} else if (value > 50) {
			CroppingActivity.yOffset = ((value - 50) * scale);
		} else {
			CroppingActivity.yOffset = 0;
		}
		
		// Reset only after both offsets hold their slider values.
		if(customView!=null){
			customView.reset();
		}
}

	/**
	 * Builds a bitmap the size of sourceBitmap that keeps only the pixels inside a closed path and
	 * leaves the rest transparent.
	 */
	protected Bitmap createCroppedBitmap() {
		 // Set trimmed source bitmap

        if(SomeView.points.size()==0){
            trimTransparentBorders();
        }



		// Created after any trim, so its size and config match the bitmap that is actually drawn.
		resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
				sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Canvas c = new Canvas(resultBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The 1-pixel normal blur softens the edge of the mask that the path leaves.
		paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
		final Path path = new Path();
        if(SomeView.points.size()>0) {
            // The first point starts the path, and each later point adds a straight edge; close()
            // joins the last point back to the first. Three points give a triangle.
            for (int i = 0; i < SomeView.points.size(); i++) {
                if (i == 0) {
                    path.moveTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
                } else {
                    path.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
                }
            }
            path.close();
        }
        else{
            path.moveTo(0,0);
            path.lineTo(c.getWidth(), 0);
            path.lineTo(c.getWidth(), c.getHeight());
            path.lineTo(0, c.getHeight());
            path.close();
        }
		c.drawPath(path, paint);
		// SRC_IN keeps the source only where the path was painted, using the path's alpha as the
		// mask. Outside it the result stays transparent.
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		c.drawBitmap(sourceBitmap, 0, 0, paint);

		return resultBitmap;
	}

	private void trimTransparentBorders() {

		int leftBorder, topBorder, rightBorder, bottomBorder;
		leftBorder = 0;
		topBorder = 0;
		rightBorder = sourceBitmap.getWidth();
		bottomBorder = sourceBitmap.getHeight();

		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		int alpha;
		boolean leftFlag = false, topFlag = false;
		int x, y;

		// rightBorder is the first transparent pixel after the opaque run, or the width when the
		// run reaches the edge. With width 100 and opaque pixels from x=10 on, this gives left 10,
		// right 100 and a trimmed width of 90.
		for (x = leftBorder; x < width; ++x) {
			// Only row 0 is read. If it has no opaque pixel, leftBorder stays 0 and rightBorder
			// stays the full width.
			alpha = Color.alpha(sourceBitmap.getPixel(x, 0));
			if (!leftFlag && alpha != 0) { // you've found the left border
				leftBorder = x;
				leftFlag = true;
			} else if (leftFlag && alpha == 0) { // you've found the right
													// border
				rightBorder = x;
				break;
			} else if (leftFlag && x == width - 1) { // edge case - no right
														// border
				rightBorder = width;
				break;
			}
		}

		// Only the column at leftBorder, found from row 0, is scanned. With height 50 and that
		// column opaque from y = 5 to y = 39, top is 5, bottom is 40 and the trimmed height is 35.
		for (y = topBorder; y < height; ++y) {
			alpha = Color.alpha(sourceBitmap.getPixel(leftBorder, y));
			if (!topFlag && alpha != 0) { // you've found the top border
				topBorder = y;
				topFlag = true;
			} else if (topFlag && alpha == 0) { // you've found the bottom
												// border
				bottomBorder = y;
				break;
			} else if (topFlag && y == height - 1) { // edge case - no bottom
														// border
				bottomBorder = height;
				break;
			}
		}

		// Guards the size passed to createBitmap, which needs a positive width and height.
		if (rightBorder > leftBorder && bottomBorder > topBorder) {

			Bitmap trimmed = Bitmap.createBitmap(rightBorder - leftBorder,
					bottomBorder - topBorder, Bitmap.Config.ARGB_8888);
			Canvas cc = new Canvas(trimmed);

			Matrix matrix = new Matrix();
			// Shifting by the left and top borders puts that corner at the origin of the smaller
			// canvas; pixels beyond the new size are cut off.
			matrix.setTranslate(-leftBorder, -topBorder);
			cc.drawBitmap(sourceBitmap, matrix, null);
			// A mutable copy replaces the static source, so the drawing in createCroppedBitmap
			// uses the trimmed image.
			sourceBitmap = trimmed.copy(Bitmap.Config.ARGB_8888, true);
		}

	}
	

	
	/**
	 * Reset starts dimmed and unclickable. The X slider's touch listener, or a started path,
	 * turns it back on. The panel hides after 3000 ms, unless the activity is destroyed first.
	 */
	private void dimResetAndScheduleHide() {
		resetButton.setAlpha(.5f);
		resetButton.setClickable(false);
		handler.postDelayed(hideRunnable, 3000);
		toggleButton.setImageResource(R.mipmap.seekbar);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending hide keeps it from touching the panel after the activity is
		// destroyed.
		handler.removeCallbacks(hideRunnable);
		super.onDestroy();
	}

	/**
	 * Sets seekVisible to false so that the next toggle click slides the panel back in instead of
	 * out.
	 */
	Runnable hideRunnable = new Runnable() {
		
		@Override
		public void run() {
			seekLayout.startAnimation(hideAnimation);
			seekLayout.setVisibility(View.INVISIBLE);
			seekVisible = false;
			toggleButton.setImageResource(R.mipmap.seekbar_left);
		}
	};

	/**
	 * Installs the slider touch listeners. onCreate calls it first; each shared-preference change
	 * replaces the previous listeners.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {


		seekBarX.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
					// Each action only swaps the thumb drawable, except that a press on the X
					// slider also turns Reset back on.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						try {
							seekBarX.setThumb(getResources().getDrawable(
									R.drawable.oval_clicked));
							resetButton.setAlpha(1.0f);
							resetButton.setClickable(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case MotionEvent.ACTION_UP:
						try {
							seekBarX.setThumb(getResources().getDrawable(
									R.drawable.oval_shape));

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case MotionEvent.ACTION_MOVE: {
						try {
							seekBarX.setThumb(getResources().getDrawable(
									R.drawable.oval_clicked));

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

						break;
					}
				
				// Returning false lets the SeekBar still handle the touch and move its thumb.
				return false;
			}
		});

		seekBarY.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Unlike the X slider, a press here leaves the Reset button as it is.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					try {
						seekBarY.setThumb(getResources().getDrawable(
								R.drawable.oval_clicked));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case MotionEvent.ACTION_UP:
					try {
						seekBarY.setThumb(getResources().getDrawable(
								R.drawable.oval_shape));

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MotionEvent.ACTION_MOVE: {
					try {
						
						seekBarY.setThumb(getResources().getDrawable(
								R.drawable.oval_clicked));

					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

					break;
				}
				return false;
			}
		});
	}


}
