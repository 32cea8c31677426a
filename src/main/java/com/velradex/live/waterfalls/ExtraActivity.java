package com.velradex.live.waterfalls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import java.io.File;

/**
 * Opens one saved image in an external viewer and closes itself when the viewer returns.
 */
public class ExtraActivity extends Activity {

	// 1 shows cropped images, 0 shows creations
	static int mode=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The tapped grid position. It indexes the static array chosen by mode, so that array must
		// be unchanged since the tap.
		int id = bundle.getInt("id");
		if(mode==1){
			new MediaScanConnection(this, CroppedImagesActivity.imageFiles[id]);
		}
		else{
			new MediaScanConnection(this, CreationDisplay.imageFiles[id]);
		}
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to CollageClass rather than the previous screen.
			startActivity(new Intent(ExtraActivity.this, CollageClass.class));
			finish();

		}

		return super.onKeyDown(keyCode, event);
	}



    /**
     * Scans the file so the media store has a content URI for it, then opens that URI with
     * ACTION_VIEW.
     */
    public class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {

		private File file;

		private MediaScannerConnection connection;

		public MediaScanConnection(Context context, File file) {

			this.file = file;

			connection = new MediaScannerConnection(context, this);

			connection.connect();

		}

		@Override

		public void onMediaScannerConnected() {

			// A null MIME type lets the scanner infer it from the file extension.
			connection.scanFile(file.getAbsolutePath(), null);

		}

		@Override

		public void onScanCompleted(String path, Uri uri) {

			Intent intent = new Intent(Intent.ACTION_VIEW);

			intent.setData(uri);

			// Request code 2 is the one onActivityResult checks before finishing.
			startActivityForResult(intent, 2);

			connection.disconnect();

		}

	}

	/**
	 * Called when an activity you launched exits, giving you the requestCode
	 * you started it with, the resultCode it returned, and any additional data
	 * from it. The <var>resultCode</var> will be {@link #RESULT_CANCELED} if
	 * the activity explicitly returned that, didn't return any result, or
	 * crashed during its operation.
	 * <p/>
	 * <p/>
	 * You will receive this call immediately before onResume() when your
	 * activity is re-starting.
	 * <p/>
	 *
	 * @param requestCode The integer request code originally supplied to
	 *                    startActivityForResult(), allowing you to identify who this
	 *                    result came from.
	 * @param resultCode  The integer result code returned by the child activity
	 *                    through its setResult().
	 * @param data        An Intent, which can return result data to the caller
	 *                    (various data can be attached to Intent "extras").
	 * @see #startActivityForResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 2) {

			finish();

		}

	}

   
 
}
