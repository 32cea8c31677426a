package com.velradex.live.waterfalls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The wallpaper host's part, which Robolectric lacks: an engine's surface whose canvas draws
 * into a bitmap. Used as a shadow of WallpaperService.Engine.
 */
@Implements(WallpaperService.Engine.class)
public class WallpaperHost {

    static Bitmap surface;

    static final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            return new Canvas(surface);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    };

    @Implementation
    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /** Creates the service and its engine as the host does, and makes the wallpaper visible. */
    static WallpaperService.Engine start(int width, int height) {
        surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = Robolectric.setupService(LeafFallingService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        return engine;
    }
}
