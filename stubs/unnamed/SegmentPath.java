// Stand-in for Cloud Firestore's resource path (model.ResourcePath) under the name the code uses:
// a document or collection path made of "/"-separated segments.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SegmentPath {

    public final List<String> segments;

    public SegmentPath(List<String> segments) {
        this.segments = segments;
    }

    public static SegmentPath fromString(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            // Empty segments are skipped, where ResourcePath rejects "//".
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new SegmentPath(segments);
    }

    public int length() {
        return segments.size();
    }

    public SegmentPath append(SegmentPath path) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(path.segments);
        return new SegmentPath(joined);
    }

    public String canonicalString() {
        return String.join("/", segments);
    }
}
