/*
 * Computes the rectangle a source image occupies when centre-cropped into a target area.
 */
package app.geometry;

import app.common.IndexedAction;

import android.graphics.Rect;

public abstract class GeometryUtils {
    public static final IndexedAction logger = new IndexedAction(23);

    public static int sCount = 0;

    // Scales the source to fill the target and centers it, cropping the overflowing dimension.
    public static Rect computeCenterCrop(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        Rect rect = new Rect();
        float targetW = targetWidth;
        float srcW = srcWidth;
        // A zero source dimension gives an infinite float scale rather than an exception.
        float scaleX = targetW / srcW;
        float targetH = targetHeight;
        float srcH = srcHeight;
        float scaleY = targetH / srcH;
        // The larger scale wins, so the other axis spills past the target. With a 100x50 source
        // and a 200x200 target, scaleX is 2 and scaleY is 4. The else branch gives top 0, bottom
        // 200, scaled width 400, left -100 and right 300.
        if (scaleX > scaleY) {
            rect.left = 0;
            rect.right = targetWidth;
            float scaledHeight = srcH * scaleX;
            // The int cast truncates toward zero, so odd overflows can shift the result by one
            // pixel.
            rect.top = (int) ((targetH - scaledHeight) / 2.0F);
            rect.bottom = (int) (rect.top + scaledHeight);
        } else {
            rect.top = 0;
            rect.bottom = targetHeight;
            float scaledWidth = srcW * scaleY;
            rect.left = (int) ((targetW - scaledWidth) / 2.0F);
            rect.right = (int) (rect.left + scaledWidth);
        }

        return rect;
    }
}
