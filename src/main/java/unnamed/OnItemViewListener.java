/*
 * Listener for a click on a list item, given its position and view.
 */
package unnamed;

import android.view.View;

public interface OnItemViewListener {
    void onItemClick(int i, View view);
}
