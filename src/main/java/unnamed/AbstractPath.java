/*
 * Subclasses pass themselves as B, so withSegments returns the concrete path type; asString
 * renders the segments.
 */
package unnamed;

import java.util.List;

/**
 * A path made of segments.
 */
public abstract class AbstractPath<B extends AbstractPath<B>> {
    protected final List<String> segments;

    public AbstractPath(List<String> segments) {
        this.segments = segments;
    }

    public abstract B withSegments(List<String> segments);

    public abstract String asString();
}
