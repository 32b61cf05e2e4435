package unnamed;

/**
 * The common base of the content, lifecycle and message contracts; it declares nothing of its own.
 */
public interface ContentLoader {
}
