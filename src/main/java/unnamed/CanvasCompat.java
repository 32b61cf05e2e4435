package unnamed;

import android.graphics.Canvas;
import android.os.Build;

/**
 * Provides version-aware access to Canvas API methods
 */
public class CanvasCompat {


    /**
     * Call saveLayerAlpha in a version-aware way
     *
     * @param canvas the Canvas whose method to call
     * @param left the left edge of the bounding box for the clipping layer
     * @param top the top edge of the bounding box for the clipping layer
     * @param right the right edge of the bounding box for the clipping layer
     * @param bottom the bottom edge of the bounding box for the clipping layer
     * @param alpha the translucency of the layer
     * @return the value returned by saveLayerAlpha
     */
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right,
                                     float bottom, int alpha) {
        // Above API 21 the five-argument overload is used. At 21 and below the flags overload is
        // called with ALL_SAVE_FLAG, so the whole canvas state is saved.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }

}
