package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test classpath only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which SDK 35's android-all lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
    /**
     * An empty SparseArray, meaning no crop hints.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
