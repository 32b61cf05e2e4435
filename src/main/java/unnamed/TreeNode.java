package unnamed;

/**
 * A node of a red-black tree.
 */
public interface TreeNode<K, V> {
    int size();

    /**
     * The colour of a red-black tree node.
     */
    enum Color {
        RED,
        BLACK
    }
}
