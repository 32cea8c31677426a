/*
 * Runs a live wallpaper that loops a chosen set of drawable frames full-screen and draws an
 * optional user-picked image over them. The engine loads the frame set named by the stored
 * frame_pos preference and reloads it whenever that preference changes. It decodes the background
 * file path once, when the engine is created. A Handler message with what 0 drives the loop:
 * surface creation and becoming visible post it, each drawFrame reposts it after a delay, and
 * hiding, surface destruction or engine teardown removes it. The decoded background lives in
 * static AppConstants.image, which the service recycles when it is destroyed.
 */
package com.velradex.live.waterfalls;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class LeafFallingService extends WallpaperService{

	private FallingEngine engine;
/**
 * Surface size recorded by the engine; height is refreshed from every canvas drawFrame locks.
 */
int width,height;
	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public Engine onCreateEngine() {
		engine = new FallingEngine();
		return engine;
	}

	@Override
	public void onDestroy() {
		engine=null;
		// AppConstants.image is static and each engine writes it, so it is released once here for
		// the whole service; nulling it makes drawBackground skip it instead of drawing a recycled
		// bitmap.
		if (AppConstants.image!=null) {
			AppConstants.image.recycle();
			AppConstants.image=null;
		}

		super.onDestroy();
	}

	class FallingEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener,GestureDetector.OnGestureListener
	{

		/**
		 * Delay between frames in milliseconds: 50 ms gives at most 20 frames per second, before
		 * draw time is added.
		 */
		private int frameDelay = 50;
		private boolean visible = true;
        private Paint paint;

		private SharedPreferences prefs;
		ArrayList<Bitmap> frames = null;
		/**
		 * frameSrc covers the whole first frame bitmap, bgRect the whole background and frameDst
		 * the whole canvas, so both images are stretched to fill the screen.
		 */
		private Rect frameSrc,bgRect,frameDst;
		private int frameCount;

		/**
		 * Frame sets chosen by loadFrames for options 0 to 5 in the order frames2, frames3,
		 * frames11, frames4, frames5, frames6.
		 */
		int[] frames2 = {R.drawable.frame_2a,R.drawable.frame_2b,R.drawable.frame_2c,R.drawable.frame_2d,R.drawable.frame_2e};
		int[] frames3 = {R.drawable.frame_3a,R.drawable.frame_3b,R.drawable.frame_3c,R.drawable.frame_3d,R.drawable.frame_3e};
		int[] frames11= {R.drawable.frame_11a,R.drawable.frame_22b,R.drawable.frame_33c,R.drawable.frame_44d,R.drawable.frame_55e,R.drawable.frame_66f,R.drawable.frame_77g,R.drawable.frame_88h,R.drawable.frame_99i,R.drawable.frame_100j};
		int[] frames4= {R.drawable.frame_4a,R.drawable.frame_4b,R.drawable.frame_4c,R.drawable.frame_4d,R.drawable.frame_4e,R.drawable.frame_4f,R.drawable.frame_4g};
		int[] frames5= {R.drawable.frame_5a,R.drawable.frame_5b,R.drawable.frame_5c,R.drawable.frame_5d,R.drawable.frame_5e,R.drawable.frame_5f,R.drawable.frame_5g,R.drawable.frame_5h,R.drawable.frame_5i};
		int[] frames6= {R.drawable.frame_6a,R.drawable.frame_6b,R.drawable.frame_6c,R.drawable.frame_6d,R.drawable.frame_6e,R.drawable.frame_6f};


		private GestureDetector gestureDetector;

		/**
		 * Index of the next frame to draw; loading a new set does not reset it, drawCurrentFrame
		 * wraps it instead.
		 */
		public int frameIndex = 0;

		private String bgImagePath;


		FallingEngine(){
			super();
			setTouchEventsEnabled(true);

		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {

			super.onCreate(surfaceHolder);
			frames = new ArrayList<Bitmap>();
			frameSrc = new Rect();
			bgRect = new Rect();
			frameDst = new Rect();

			prefs = PreferenceManager.getDefaultSharedPreferences(LeafFallingService.this);
			// Registering here lets a frame choice made in the settings screen take effect in the
			// running wallpaper.
			prefs.registerOnSharedPreferenceChangeListener(this);

	
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			gestureDetector = new GestureDetector(this);

			bgImagePath = prefs.getString("bgImagePref", null);
			
			setTouchEventsEnabled(true);

			loadFrames(prefs.getInt(SecondActivity.framePrefKey, 0));
			bgImagePath = prefs.getString("bgImagePref", null);
			// The background is decoded only here, so a later change to bgImagePref shows only in
			// a newly created engine.
			if(bgImagePath != null)	{
				AppConstants.image = BitmapFactory.decodeFile(bgImagePath);
				// the saved file may no longer be decodable
				if (AppConstants.image != null)
					bgRect.set(0, 0, AppConstants.image.getWidth(), AppConstants.image.getHeight());
			}

		}

		@Override
		public void onVisibilityChanged( boolean visible) {

			super.onVisibilityChanged(visible);
			this.visible = visible;

			if (visible)
			{
				handler.sendEmptyMessage(0);

			}
			else
			{
				// Cancels the pending frame so nothing is drawn while the wallpaper is hidden.
				handler.removeMessages(0);

				System.gc();
			}

		}

		@Override
		public void onDestroy() {

			handler.removeMessages(0);
			PreferenceManager.getDefaultSharedPreferences(LeafFallingService.this).unregisterOnSharedPreferenceChangeListener(this);

			frames.clear();
			frames=null;

			System.gc();
			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
			super.onSurfaceChanged(holder, format, width, height);

			System.gc();
		}


		@Override
		public void onSurfaceCreated( SurfaceHolder holder) {

			super.onSurfaceCreated(holder);

			System.gc();
			
			

			// record the surface size and start the animation loop
			Canvas c = null;
			try
			{
				// The canvas is locked only to read the surface size, then posted unchanged before
				// the loop starts. If lockCanvas returns null, getWidth throws, the exception is
				// caught and the loop waits for onVisibilityChanged to start it.
				c = holder.lockCanvas();
				width = c.getWidth();
				height = c.getHeight();

			}
			catch (Exception e)
			{
				e.printStackTrace();

			}

			finally
			{
				if(c!= null)
				{
					try { 
						holder.unlockCanvasAndPost(c);
						handler.sendEmptyMessage(0);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {

			// The loop stops before the superclass releases the surface, so no frame is drawn onto
			// a destroyed surface.
			handler.removeMessages(0);
			super.onSurfaceDestroyed(holder);
			System.gc();
		}


		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {

			// Only the frame set is reloaded; other keys, including the background path, are
			// ignored here.
			if(key.equals(SecondActivity.framePrefKey)){

				loadFrames(sharedPreferences.getInt(SecondActivity.framePrefKey, 0));
			}
		}

		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what)
				{
				case 0:
					try{
						drawFrame();
					}catch(NullPointerException e){
						e.printStackTrace();
					}

					break;
				}
			}
		};

		void drawFrame()
		{
			// When hidden, returning without reposting ends the loop until visibility returns.
			if (!visible)
			{

				System.gc();
			}
			else
			{
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = null;
				try
				{
					c = holder.lockCanvas();
					if (c != null)
					{
						height = c.getHeight();
						c.drawColor(Color.BLACK);
						drawCurrentFrame(c);
						// The background is drawn after the frame into the same full-canvas
						// rectangle, so wherever it is opaque it covers the animation.
						drawBackground(c);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();

				}
				finally
				{
					if(c!= null)
					{
						try { 
							holder.unlockCanvasAndPost(c);				
							// Posting again after each frame, in place of any other pending message 0
							// (the surface and the visibility both start the loop), keeps exactly one,
							// so removeMessages(0) fully stops the loop.
							handler.removeMessages(0);
							handler.sendEmptyMessageDelayed(0, frameDelay);
							System.gc();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

		private void drawCurrentFrame(Canvas canvas) {

			// Wraps the index past the end of the set, including after a switch to a shorter set:
			// index 7 after switching from ten frames to five gives 7 >= 5, so frame 0 is drawn
			// next.
			if(frameIndex>=frameCount){			
				frameIndex=0;							
			}
			//draw the current frame	
			frameDst.set(0, 0, canvas.getWidth(), canvas.getHeight());

			// frameSrc comes from the first frame only, so every frame in a set is drawn as if it
			// had that size.
			canvas.drawBitmap(frames.get(frameIndex),frameSrc,frameDst,null);
			//increase the frame index
			frameIndex++;
		}

		/**
		 * Replaces the loaded frames with the set for option, decoding every bitmap up front;
		 * values outside 0 to 5 keep the frames2 default. For example option 2 loads the ten
		 * frames11 bitmaps and sets frameCount to 10.
		 */
		private void loadFrames(int option){
			if (frames!=null) {
				try {
					frames.clear();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			//list of frames
			int[] frameIds = frames2;
			if(option== 0)
				frameIds = frames2;
			else if(option == 1)
				frameIds = frames3;
			else if(option == 2)
				frameIds = frames11;
			else if(option == 3)
				frameIds = frames4;
			else if(option == 4)
				frameIds = frames5;
			else if(option == 5)
				frameIds = frames6;
			//get the count
			frameCount = frameIds.length;

			boolean reset = false;

			//load each frame
			for(int i=0;i<frameCount;i++){		
				Bitmap frame = BitmapFactory.decodeResource(getResources(),frameIds[i]);
				//the src size must be set only once
				if(!reset){
					frameSrc.set(0, 0, frame.getWidth(), frame.getHeight());
					reset = true;
				}
				this.frames.add(frame);	
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			gestureDetector.onTouchEvent(event);

		}
		@Override
		public boolean onDown(MotionEvent e) {

			// Returning true from onDown lets the detector keep following the gesture; the other
			// callbacks do nothing.
			return true;
		}
		@Override
		public void onShowPress(MotionEvent e) {

		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			return false;
		}
		@Override
		public void onLongPress(MotionEvent e) {

		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}		
		private void drawBackground(Canvas c)
		{
			// Skipped when no background was chosen or its file could not be decoded, leaving the
			// frame on black.
			if(AppConstants.image != null)
				c.drawBitmap(AppConstants.image, bgRect, frameDst, paint);
		}

	}
}
