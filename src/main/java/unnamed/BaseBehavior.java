package unnamed;

import android.view.View;

/**
 * Abstract ViewOffsetBehavior that adds no members of its own.
 */
public abstract class BaseBehavior extends ViewOffsetBehavior<View> {}
