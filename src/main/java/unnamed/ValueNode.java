package unnamed;

/**
 * A red-black tree node that holds a key and a value.
 */
public abstract class ValueNode<K, V> implements TreeNode<K, V> {
    public final K key;
    public final V value;
    /**
     * Only left can change, through setLeft; right is fixed at construction.
     */
    public TreeNode<K, V> left;
    public final TreeNode<K, V> right;

    public ValueNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public TreeNode<K, V> getLeft() {
        return left;
    }

    public TreeNode<K, V> getRight() {
        return right;
    }

    /**
     * Changes this node in place, unlike copyWith, which makes a new node.
     */
    public void setLeft(TreeNode<K, V> left) {
        this.left = left;
    }

    /**
     * The colour comes from the subclass; this class stores none.
     */
    public abstract TreeNode.Color getColor();

    public abstract boolean isRed();

    // Copies this node; a null argument keeps this node's part.
    public abstract ValueNode<K, V> copyWith(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right);
}
