/*
 * getText never returns: throw null raises a NullPointerException.
 */
package unnamed;

public final class NullableText {
    public NullableText() { }

    public String getText() {
        throw null;
    }
}
