package unnamed;

/**
 * Signals a constant error to each subscribing observer.
 */
public final class ErrorObservable extends mp3 {
    /**
     * Every subscription reads this same field, so each observer gets the same Throwable.
     */
    public final Throwable error;
    public ErrorObservable(Throwable error) {
        this.error = error;
    }

    @Override
    public void C0(op3 observer) {
        ys3.j(error, observer);
    }
}
