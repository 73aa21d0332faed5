package app.function;

/**
 * 与 {@link java.util.function.Function} 类似, 表示一个接受 {@code T} 对象, 产生 {@code R} 对象的操作,
 * 允许抛出 {@link Exception}
 *
 * <p>另请参阅 {@link java.util.function.Function}
 */
public interface ThrowingFunction<T, R> {
    /**
     * Any Exception from apply reaches the caller unwrapped, so callers must catch Exception.
     */
    R apply(T input) throws Exception;
}
