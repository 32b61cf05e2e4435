// Stand-in for Firebase Storage's success listener: takes a storage task's result.
package unnamed;

public interface Consumer<T> {
    void accept(T result);
}
