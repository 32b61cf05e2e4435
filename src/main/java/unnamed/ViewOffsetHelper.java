package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a view offset from where its last layout put it; true from a setter means the offset
 * changed.
 */
public class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call after every layout, or applyOffsets measures from a stale position.
     */
    public void recordLayout() {
        this.layoutTop = view.getTop();
        this.layoutLeft = view.getLeft();
    }

    /**
     * Example: layoutTop 100, top now 110, offsetTop 25 moves the view by 15, to 125.
     */
    public void applyOffsets() {
        // Moves the view by the difference between the wanted offset and the current one.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    public boolean setTopOffset(int offset) {
        // An unchanged offset moves nothing and returns false.
        if (this.offsetTop == offset) {
            return false;
        }
        this.offsetTop = offset;
        applyOffsets();
        return true;
    }

    public boolean setLeftOffset(int offset) {
        if (this.offsetLeft == offset) {
            return false;
        }
        this.offsetLeft = offset;
        applyOffsets();
        return true;
    }

    public int getTopOffset() {
        return offsetTop;
    }
}
