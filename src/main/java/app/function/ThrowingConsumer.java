package app.function;

/**
 * 与 {@link java.util.function.Consumer} 类似, 表示一个接受单个 {@code input}, 且不返回结果的操作,
 * 允许抛出 {@link Exception}
 *
 * <p>另请参阅 {@link java.util.function.Consumer}
 */
public interface ThrowingConsumer<T> {
    /**
     * Any Exception thrown here reaches the caller directly, so callers must handle checked
     * exceptions.
     */
    void accept(T input) throws Exception;
}
