/*
 * Immutable holder pairing an integer index with a float width and height.
 */
package unnamed;

public class Metrics {

    public final int index;
    public final float width;
    public final float height;

    public Metrics(int index, float width, float height) {
        this.index = index;
        this.width = width;
        this.height = height;
    }
}
