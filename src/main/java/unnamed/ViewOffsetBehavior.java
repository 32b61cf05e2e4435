/*
 * CoordinatorLayout behavior that lays out its child normally and then applies offsets through a
 * ViewOffsetHelper created on the first layout pass. A top offset requested before the helper
 * exists is stored as pending. It is applied at the end of the next onLayoutChild pass, after the
 * helper has recorded the new layout.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper offsetHelper;
    public int pendingTopOffset = 0;
    public int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if(this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }

        // Runs after layoutChild(), so the helper records the position the parent has just
        // assigned before any offset is applied.
        this.offsetHelper.recordLayout();
        this.offsetHelper.applyOffsets();
        // A pending value of 0 counts as none, so requesting offset 0 before the first layout has
        // no effect. Each pending value is applied once and then cleared.
        if(this.pendingTopOffset != 0) {
            this.offsetHelper.setTopOffset(this.pendingTopOffset);
            this.pendingTopOffset = 0;
        }

        if(this.pendingLeftOffset != 0) {
            this.offsetHelper.setLeftOffset(this.pendingLeftOffset);
            this.pendingLeftOffset = 0;
        }

        // Returning true tells CoordinatorLayout that this behavior has laid out the child itself.
        return true;
    }

    /**
     * Overridable hook. By default the parent lays the child out as usual.
     */
    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public boolean setTopOffset(int offset) {
        if (this.offsetHelper != null) {
            return this.offsetHelper.setTopOffset(offset);
        }
        // no helper yet: apply on the next layout pass
        this.pendingTopOffset = offset;
        // Returns false when the offset was only queued.
        return false;
    }

    public int getTopOffset() {
        // Reports 0 before the first layout, even when a top offset is pending.
        return this.offsetHelper != null?this.offsetHelper.getTopOffset():0;
    }
}
