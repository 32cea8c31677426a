/*
 * Static values shared across the app: name, preferences file name, and one image with its path.
 */
package com.velradex.live.waterfalls;

import android.graphics.Bitmap;

public class AppConstants {
    public static String appName = "Live WaterFall";

    public static String prefsName = "preference";
    public static Bitmap image;
    public static String imagePath;
}
