/*
 * Extends Subscriber with setters for a Disposable2 and a Cancellable, a requested() count, and
 * five named backpressure modes.
 */
package unnamed;

/**
 * 发射器
 */
@ApiMarker
public interface Emitter<T> extends Subscriber<T> {
    /**
     * 设置Disposable
     */
    void setDisposable(Disposable2 d);

    long requested();

    void setCancellable(Cancellable c);

    enum BackpressureMode {
        NONE,
        ERROR,
        BUFFER,
        DROP,
        LATEST
    }

    interface Cancellable {
        void cancel() throws Exception;
    }
}
