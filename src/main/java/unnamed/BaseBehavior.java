package unnamed;

/**
 * Abstract ViewBehavior that adds no members of its own.
 */
public abstract class BaseBehavior extends ViewBehavior {}
