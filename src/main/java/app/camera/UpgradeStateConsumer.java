package app.camera;

import android.view.View;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Errors of the camera upgrade screen: kind 0 the version check (the checking layout goes away),
 * kind 1 the upgrade; both toast the message.
 */
public final class UpgradeStateConsumer implements Consumer {

    public final CameraPreviewFragment fragment;
    public final int kind;

    public UpgradeStateConsumer(CameraPreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        error.printStackTrace();
        if (kind == 0) {
            fragment.binding.checkingLayout.setVisibility(View.GONE);
        }
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
    }
}
