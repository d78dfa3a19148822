package app.update2;

/**
 * Wraps another rule: c() is always false, d() and e() are forwarded to the wrapped rule.
 */
public final class DelegatingRule extends ue.l_2 {
    /**
     * Must not be null, because d() and e() dereference it.
     */
    public ue.l_2 delegate;

    public DelegatingRule(ue.l_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Always false, whatever the wrapped rule's c() returns.
     */
    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean d() {
        return delegate.d();
    }

    @Override
    public final boolean e(xe.a_2 updateDefinition) {
        return delegate.e(updateDefinition);
    }
}
