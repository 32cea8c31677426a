/*
 * Builds the app's launch screen, which has six menu buttons, six promo image buttons, an ad
 * banner and a dialog that offers gallery or camera as the photo source. Each menu or dialog
 * button click stores an action code in pendingAction and plays the shared button animation. The
 * animation's end listener then acts on that code, so nothing runs until the press animation
 * finishes. Codes 1 to 3 first go through PermissionHelper and record selectedAction, so
 * onRequestPermissionsResult can resume the same action after a prompt. A gallery pick or camera
 * shot comes back through onActivityResult, which finds the image location and starts CollageClass
 * with it and a source code.
 */
package com.velradex.live.waterfalls.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.live.waterfalls.AppConstants;
import com.velradex.live.waterfalls.CollageClass;
import com.velradex.live.waterfalls.CreationDisplay;
import com.velradex.live.waterfalls.CroppedImagesActivity;
import com.velradex.live.waterfalls.GridViewExampleActivity;
import com.velradex.live.waterfalls.R;
import com.velradex.live.waterfalls.SettingsActivity;
import com.velradex.live.waterfalls.permission.PermissionHelper;
import com.velradex.live.waterfalls.views.ButtonRectangle;
import com.velradex.live.waterfalls.views.ButtonRectangle1;
import com.velradex.live.waterfalls.views.ButtonRectangle2;
import com.velradex.live.waterfalls.views.ButtonRectangle3;
import com.velradex.live.waterfalls.views.ButtonRectangle4;

import java.io.File;

public class LaunchMenuFragment extends Fragment {
    /**
     * The source-picker dialog is built once in onCreate and reused. Action 1 shows it, and it is
     * dismissed in onPause and again when a gallery result arrives.
     */
    private Dialog optionsDialog;
    /**
     * All eight buttons share this one animation and its single end listener. The listener reads
     * pendingAction only when the animation ends, so a second tap before then replaces the code
     * that will run.
     */
    private Animation buttonAnimation;
    /**
     * Both flags are false until onCreateView reads them from PackageManager, and case 8 of the
     * end listener reads them.
     */
    boolean hasFrontCamera, hasCamera;
    /**
     * getImagePath writes these two fields on the background thread, and openCollage reads them on
     * the main thread after onPostExecute.
     */
    private Uri selectedImageUri;
    private String selectedImagePath;
    /**
     * Holds the request code of the pick that produced the image, 1 for gallery and 2 for camera.
     * It is forwarded to CollageClass as the isfrom extra.
     */
    private int pickSource;
    /**
     * A new progress dialog is created in onPreExecute for each gallery result and dismissed in
     * openCollage.
     */
    private Dialog progressDialog;
    /**
     * Click listeners set this before starting the animation. Values 1 to 8 pick a branch in
     * onAnimationEnd, and any other value does nothing.
     */
    private int pendingAction;
    /**
     * Set only for the permission-gated actions 1 to 3 and read by onRequestPermissionsResult. A
     * later tap that changes pendingAction therefore does not change which action is resumed. It
     * stays 0 until one of those actions runs.
     */
    private int selectedAction;
    /**
     * Public and static, so it belongs to the class rather than to one fragment instance. When it
     * is true at view creation, the options dialog is shown and the flag is reset. onCreate resets
     * it first, so a value set before this fragment is created is dropped.
     */
    public static boolean pendingDialogOnResume = false;

    
    @Override
    public void onCreate( Bundle savedInstanceState )  {
        super.onCreate(savedInstanceState);
        // Clearing the flag here means only a value set between onCreate and onCreateView can
        // reopen the dialog.
        pendingDialogOnResume = false;
        // The dialog is built here rather than in onCreateView, so it outlives view recreation.
        // The style supplies its top-down slide animation.
        optionsDialog = new Dialog(getActivity(), R.style.DialogSlideAnimationTopDown);
        // A window feature must be requested before setContentView, so the no-title request comes
        // first.
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li_image = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi_image = li_image.inflate(R.layout.image_custom_dialog, null);
        optionsDialog.setContentView(vi_image);
        if(optionsDialog.getWindow() != null){
            // Full width, a transparent background and vertical centring let the inflated layout
            // draw its own card across the screen.
            optionsDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            optionsDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A back press or an outside touch closes the dialog without choosing a source.
        // pendingAction keeps its last value until another tap.
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        final Button gallery = vi_image.findViewById(R.id.gallery);
        final Button camera = vi_image.findViewById(R.id.camera);
        // Codes 7 and 8 are the gallery and camera choices inside the options dialog. Codes 1 to 6
        // come from the menu buttons wired when the view is built.
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingAction = 7;
                // The gallery pick starts in onAnimationEnd, not here, so the press animation
                // plays in full first.
                gallery.startAnimation(buttonAnimation);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingAction = 8;
                camera.startAnimation(buttonAnimation);
            }
        });
        // The animation is loaded after the two listeners above are set. That works because they
        // read the field only when clicked, and by then it holds this animation.
        buttonAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Each finished animation runs at most one case, chosen by the code stored by the
                // last button tapped.
                switch (pendingAction){
                    case 1:
                        // Recorded before the check so that a grant reported later through
                        // onRequestPermissionsResult reopens the same dialog.
                        selectedAction = 1;
                        PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.OnGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                if(optionsDialog != null){
                                    optionsDialog.show();
                                }
                            }
                        });
                        break;
                    case 2:
                        selectedAction = 2;
                        PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.OnGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                // This is one of two routes into openCroppedImages; the other is
                                // onRequestPermissionsResult with selectedAction 2.
                                openCroppedImages();
                            }
                        });
                        break;
                    case 3:
                        selectedAction = 3;
                        PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.OnGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                openCreations();
                            }
                        });
                        break;
                    case 4:
                        // The intent is built with the application context, but the fragment's own
                        // startActivity launches it through the host activity.
                        Intent intent = new Intent(getActivity().getApplicationContext(), SettingsActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        // The link comes from a string resource. ACTION_VIEW lets the system pick
                        // the app that opens it, and startActivity throws if no app can handle it.
                        Uri uri = Uri.parse(getString(R.string.app_url));
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        break;
                    case 6:
                        Intent intent2 = new Intent(getActivity().getApplicationContext(), GridViewExampleActivity.class);
                        startActivity(intent2);
                        break;
                    case 7:
                        // Request code 1 routes the picked image to the gallery branch of
                        // onActivityResult.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType("image/*");
                        startActivityForResult(galleryIntent, 1);
                        break;
                    case 8:
                        // The condition is true exactly when either camera flag is set. With
                        // neither flag set, tapping the camera button does nothing.
                        if (hasFrontCamera || hasCamera || (hasFrontCamera && hasCamera)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // The camera app is asked to write the photo to temp.jpg in a
                                // folder named after AppConstants.appName on external storage.
                                // mkdirs creates the folder if it is missing, and its boolean
                                // result is ignored. onActivityResult case 2 searches this same
                                // folder.
                                File cacheFile = new File(Environment.getExternalStorageDirectory().toString()+"/"+ AppConstants.appName+"/");
                                cacheFile.mkdirs();
                                Uri outputUri = Uri.fromFile(new File(cacheFile, "temp.jpg"));
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Request code 2 routes the result to the camera branch of
                            // onActivityResult.
                            startActivityForResult(cameraIntent, 2);
                            break;
                        }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * openCreations and openCroppedImages are reached only from a granted permission callback,
     * either inline in onAnimationEnd or from onRequestPermissionsResult.
     */
    private void openCreations(){
        Intent intent1 = new Intent(getActivity().getApplicationContext(), CreationDisplay.class);
        startActivity(intent1);
    }

    private void openCroppedImages(){
        Intent intent1 = new Intent(getActivity().getApplicationContext(), CroppedImagesActivity.class);
        startActivity(intent1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is inflated without attaching to the parent, because the fragment manager adds
        // the returned view itself.
        View v = inflater.inflate(R.layout.launch_main, parent, false);
        // The flag is consumed on view creation, so one setting reopens the dialog at most once.
        if(pendingDialogOnResume){
            if(optionsDialog != null){
                optionsDialog.show();
            }
            pendingDialogOnResume = false;
        }
        AdView mAdView = v.findViewById(R.id.adView);
        // The banner request is built with a device id read from a string resource and starts
        // loading as soon as the view is built.
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        final PackageManager packageManager = getActivity().getPackageManager();
        // The camera flags are read before any click listener is wired, so case 8 always sees this
        // device's values.
        hasFrontCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        final ImageButton promo = v.findViewById(R.id.promo1);
        final ImageButton promo2 = v.findViewById(R.id.promo2);
        final ImageButton promo3 = v.findViewById(R.id.promo3);
        final ImageButton promo4 = v.findViewById(R.id.promo4);
        final ImageButton promo5 = v.findViewById(R.id.promo5);
        final ImageButton promo6 = v.findViewById(R.id.promo6);
        final ButtonRectangle eraser = v.findViewById(R.id.n_erase);
        final ButtonRectangle1 settings = v.findViewById(R.id.n_settings);

        final ButtonRectangle2 cropedImg = v.findViewById(R.id.n_croped_img);

        final ButtonRectangle3 creations = v.findViewById(R.id.n_creations);

        final ButtonRectangle4 rateUs = v.findViewById(R.id.n_rate_us);

        final ButtonRectangle moreApps = v.findViewById(R.id.n_more_apps);



        // A touch listener is used here in place of a click listener. DOWN darkens the image with
        // a translucent black SRC_ATOP filter, UP opens the store page and then falls into CANCEL
        // to clear the filter, and CANCEL only clears it. Returning true claims the whole gesture,
        // so UP arrives here even if the finger slides off the button, and the link still opens.
        promo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.aquarium.live.wallpaper.free");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        promo.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo.getDrawable().clearColorFilter();
                        promo.invalidate();
                        break;
                }
                return true;
            }
        });

        // This uses the same press-and-release pattern as promo, with its own store link.
        promo2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo2.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.boat.scenery3d");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                        promo2.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo2.getDrawable().clearColorFilter();
                        promo2.invalidate();
                        break;
                }
                return true;
            }
        });

        // This uses the same pattern again. Only the URL differs, and the filter colour and
        // fall-through must stay in step with the others.
        promo3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo3.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse( "https://play.google.com/store/apps/details?id=com.example.photo.frame.effects");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        promo3.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo3.getDrawable().clearColorFilter();
                        promo3.invalidate();
                        break;
                }
                return true;
            }
        });

        // This uses the same pattern, and the filter set on DOWN is always removed by either UP or
        // CANCEL.
        promo4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo4.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.birds.water.ripple");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        promo4.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo4.getDrawable().clearColorFilter();
                        promo4.invalidate();
                        break;
                }
                return true;
            }
        });

        // This uses the same pattern. A gesture that ends in neither UP nor CANCEL would leave the
        // image darkened.
        promo5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo5.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.birthday.photo.frames");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        promo5.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo5.getDrawable().clearColorFilter();
                        promo5.invalidate();
                        break;
                }
                return true;
            }
        });

        // This uses the same pattern. This link also carries a language parameter in its query
        // string.
        promo6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        promo6.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pipcameraforphotos&hl=en");
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.setData(uri);
                        startActivity(intent1);
                        promo6.invalidate();
                        // falls through to clear the pressed highlight
                    case MotionEvent.ACTION_CANCEL:
                        promo6.getDrawable().clearColorFilter();
                        promo6.invalidate();
                        break;
                }
                return true;
            }
        });

        // The menu buttons map to codes as follows: eraser 1, cropedImg 2, creations 3, settings
        // 4, rateUs 5 and moreApps 6. Each one only stores its code and starts the shared
        // animation.
        eraser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            		pendingAction = 1;
                    eraser.startAnimation(buttonAnimation);
            }
        });

        // Code 3 goes through the permission check before openCreations runs.
        creations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pendingAction = 3;
                    creations.startAnimation(buttonAnimation);
            }
        });

        // Code 4 opens SettingsActivity directly, without a permission check.
        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    pendingAction = 4;
                    settings.startAnimation(buttonAnimation);
            }
        });

       // Code 2 goes through the permission check before openCroppedImages runs.
       cropedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pendingAction = 2;
                    cropedImg.startAnimation(buttonAnimation);
            }
        });

        // Code 5 opens the app_url string resource in a viewer.
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pendingAction = 5;
                    rateUs.startAnimation(buttonAnimation);
            }
        });

        // Code 6 opens GridViewExampleActivity directly.
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pendingAction = 6;
                    moreApps.startAnimation(buttonAnimation);
            }
        });
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment forwards the result to PermissionHelper, and on a grant it repeats the
        // action held in selectedAction. Codes 4 to 8 never set selectedAction, so they cannot be
        // resumed from here.
        PermissionHelper.handlePermissionsResult(getActivity(), requestCode, permissions, grantResults, new PermissionHelper.PermissionResultListener() {
            @Override
            public void onGranted() {
                // Here 1 reopens the source dialog, 2 opens cropped images and 3 opens creations.
                // Any other value, including the initial 0, does nothing.
                if(selectedAction == 1){
                    if(optionsDialog != null){
                        optionsDialog.show();
                    }
                }else if(selectedAction == 2){
                    openCroppedImages();
                }else if(selectedAction == 3){
                    openCreations();
                }
            }
            @Override
            public void onDenied() {
                //do nothing
            }
        });
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // A cancelled pick or shot returns a code other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 1:
                    // Launching the picker already paused the fragment, and onPause dismissed the
                    // dialog. Calling dismiss again on a closed dialog has no effect.
                    if(optionsDialog != null){
                        optionsDialog.dismiss();
                    }
                    pickSource = 1;
                    // The media-store lookup runs on a background thread while the progress dialog
                    // covers the screen. The empty String array passed to execute is not read.
                    // getImagePath reads the captured data intent, and its result reaches
                    // openCollage through selectedImagePath rather than through the return value.
                    new AsyncTask(){
                        @Override
                        protected Object doInBackground(Object[] params) {
                            return getImagePath((String[])params);
                        }

                        @Override
                        protected void onPostExecute(Object obj) {
                            openCollage((String)obj);
                        }

                        @Override
                        protected void onPreExecute() {
                            // The progress dialog is titleless, full-screen, transparent and not
                            // cancelable, so the user cannot dismiss it while the query runs.
                            progressDialog = new Dialog(getActivity());
                            LayoutInflater li_image = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View vi_image = li_image.inflate(R.layout.custom_progressbar, null);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setContentView(vi_image);
                            if(progressDialog.getWindow() != null){
                                progressDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                                progressDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                                progressDialog.getWindow().setGravity(Gravity.CENTER);
                                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            // The label can be looked up only after setContentView has installed
                            // the layout in the dialog.
                            TextView text = progressDialog.findViewById(R.id.textView1);
                            text.setTypeface(null, Typeface.BOLD);
                            progressDialog.show();
                        }

                        protected String getImagePath(String...params){
                            // The query asks for the DATA column alone, which holds a file path
                            // for media-store images.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            selectedImageUri = data.getData();
                            // ContentResolver.query may return null, and the check below handles
                            // that case.
                            Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                            // With no row for the image, CollageClass opens with no photo.
                            selectedImagePath = null;
                            if (cursor != null) {
                                // Only the first row is read, and its DATA value becomes the path
                                // sent to CollageClass.
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    selectedImagePath = cursor.getString(columnIndex);
                                }
                                cursor.close();
                            }
                            return null;
                        }
                        protected void openCollage(String obj){
                            // The gallery branch sends the path under the key path, while the
                            // camera branch uses imagePath. The key therefore differs by source,
                            // and isfrom tells which one is set.
                            Intent i = new Intent(getActivity(), CollageClass.class);
                            i.putExtra("path", selectedImagePath);
                            i.putExtra("isfrom", pickSource);
                            startActivity(i);
                            // The progress dialog is dismissed after the next activity has been
                            // started.
                            progressDialog.dismiss();
                        }
                    }.execute(new String[0]);
                    break;

                case 2:
                    pickSource = 2;
                    // This rebuilds the folder path used when the camera intent was sent and
                    // searches its listing for temp.jpg.
                    File cacheFile = new File(Environment.getExternalStorageDirectory().toString()+"/"+ AppConstants.appName+"/");
                    File[] fileArray = cacheFile.listFiles();
                    File imageFile = cacheFile;
                    // For a folder holding a.jpg and temp.jpg, the loop stops at temp.jpg and
                    // imageFile becomes that file.
                    for(File file : fileArray){
                        if(file.getName().equals("temp.jpg")){
                            imageFile = file;
                            break;
                        }
                    }
                    Intent i = new Intent(getActivity(), CollageClass.class);
                    // The absolute path of the chosen file goes to CollageClass under imagePath,
                    // with isfrom set to 2.
                    i.putExtra("imagePath", imageFile.getAbsolutePath());
                    i.putExtra("isfrom", pickSource);
                    startActivity(i);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the dialog here keeps it from staying on screen when another activity comes
        // to the front, such as the gallery or camera app started from it.
        if(optionsDialog != null){
            optionsDialog.dismiss();
        }
    }
    
    
}
