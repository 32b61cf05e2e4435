/*
 * Black node of a red-black style tree that computes its subtree size once and caches it. After
 * the size is cached the left child is frozen, and copyWith builds a new node with chosen fields
 * replaced.
 */
package unnamed;

public class BlackTreeNode<K, V> extends ValueNode<K, V> {
    // computed lazily on the first size() call
    public int cachedSize = -1;

    public BlackTreeNode(K k, V v, TreeNode<K, V> left, TreeNode<K, V> right) {
        super(k, v, left, right);
    }

    @Override
    public TreeNode.Color getColor() {
        return TreeNode.Color.BLACK;
    }

    @Override
    public int size() {
        if (this.cachedSize == -1) {
            // For example, a left subtree of size 2 and an empty right subtree of size 0 give 2 +
            // 1 + 0 = 3.
            this.cachedSize = getLeft().size() + 1 + getRight().size();
        }
        return this.cachedSize;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public void setLeft(TreeNode<K, V> left) {
        // Changing the left child after caching would leave the size stale, so it is refused once
        // size() has run.
        if (this.cachedSize == -1) {
            super.setLeft(left);
            return;
        }
        throw new IllegalStateException("Can't set left after using size");
    }

    @Override
    public ValueNode<K, V> copyWith(K k, V v, TreeNode<K, V> left, TreeNode<K, V> right) {
        // Each null argument means keep this node's current value. copyWith(null, newValue, null,
        // null) changes only the value.
        if (k == null) {
            k = getKey();
        }
        if (v == null) {
            v = getValue();
        }
        if (left == null) {
            left = getLeft();
        }
        if (right == null) {
            right = getRight();
        }
        return new BlackTreeNode(k, v, left, right);
    }
}
