package source;

/**
 * Something that supplies values of one type.
 */
public interface ValueSource<T> {
}
