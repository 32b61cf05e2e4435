/*
 * A path made of string segments, built on AbstractPath. Instances come from the constructor, from
 * of(), or from parse(). asString() joins the segments back together with single slashes.
 * withSegments() lets the base class create new paths of this same type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChildPath extends AbstractPath<ChildPath> {

    public static final ChildPath EMPTY = new ChildPath(Collections.<String>emptyList());

    public ChildPath(List<String> segments) {
        super(segments);
    }

    /**
     * Returns a path for the given segments, or the shared empty path when there are none.
     */
    public static ChildPath of(List<String> segments) {
        return segments.isEmpty() ? EMPTY : new ChildPath(segments);
    }

    @Override
    public ChildPath withSegments(List<String> location) {
        return new ChildPath(location);
    }

    @Override
    public String asString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            // The separator goes only between segments, so [a, b] becomes "a/b" and a path with no
            // segments becomes an empty string.
            if (i > 0) builder.append("/");
            builder.append(segments.get(i));
        }
        return builder.toString();
    }

    /**
     * Parses a slash-separated path string.
     */
    public static ChildPath parse(String path) {
        // Doubled slashes are rejected before splitting, because they would otherwise yield an
        // empty middle segment that is silently dropped.
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain" +
                    " // in them.");
        }

        String[] segments = path.split("/");
        List<String> segmentsList = new ArrayList<>(segments.length);
        for (String segment : segments) {
            // Empty pieces come from a leading or trailing slash, so "/a/b/" and "a/b" both parse
            // to [a, b]. An empty input parses to a new path with no segments, not to EMPTY.
            if (!segment.isEmpty()) {
                segmentsList.add(segment);
            }
        }

        return new ChildPath(segmentsList);
    }
}
