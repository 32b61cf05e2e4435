package unnamed;

/**
 * R8 name of a type that RequestManager names, from a library that cannot be told.
 */
public interface sp1<T> {
}
