package app.wallet.ui3;

/**
 * Disposable effect result that does nothing on dispose.
 */
public final class NoOpDisposable implements z0.E_2 {
    /**
     * Nothing is released, so calling this any number of times changes nothing.
     */
    @Override
    public final void a() {
    }
}
