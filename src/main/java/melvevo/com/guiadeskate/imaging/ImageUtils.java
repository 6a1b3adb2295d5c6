/*
 * Static image helpers: one derives a cache key for a scaled copy, and the other scales a bitmap
 * proportionally.
 */
package melvevo.com.guiadeskate.imaging;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * The key under which the scaled copy of the image at url is cached, apart from the full image.
     */
    public static String toThumbnailUrl(String url) {
        return url + "#thumbnail";
    }

    /**
     * Scales so that the longer side is size pixels, keeping the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) size / Math.max(width, height);
        // Each side is at least 1 pixel: a 1000x4 image at size 100 scales by 0.1 to 100x0.4,
        // which rounds to 0 and is clamped to 100x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
