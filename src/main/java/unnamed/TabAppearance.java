package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * The colour of a tab's label: a plain grey, or the app's accent colour.
 */
public class TabAppearance {

    public final int textColor;

    public TabAppearance(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The unselected look: plain grey, needing no Context or resources.
     */
    public static TabAppearance create() {
        return new TabAppearance(Color.GRAY);
    }

    /**
     * The selected look: the app's accent colour, read through the given context.
     */
    public static TabAppearance create(Context context) {
        return new TabAppearance(ContextCompat.getColor(context, R.color.colorAccent));
    }
}
