package app.update2;

/**
 * Wraps another rule: c() is always false, d() and e() are forwarded to the wrapped rule.
 */
public final class DelegatingRule extends org.lzh.framework.updatepluginlib.base.UpdateStrategy {
    /**
     * Must not be null, because d() and e() dereference it.
     */
    public org.lzh.framework.updatepluginlib.base.UpdateStrategy delegate;

    public DelegatingRule(org.lzh.framework.updatepluginlib.base.UpdateStrategy delegate) {
        this.delegate = delegate;
    }

    /**
     * Always false, whatever the wrapped rule's c() returns.
     */
    @Override
    public final boolean isAutoInstall() {
        return false;
    }

    @Override
    public final boolean isShowDownloadDialog() {
        return delegate.isShowDownloadDialog();
    }

    @Override
    public final boolean isShowUpdateDialog(org.lzh.framework.updatepluginlib.model.Update updateDefinition) {
        return delegate.isShowUpdateDialog(updateDefinition);
    }
}
