package app.camera;

import io.reactivex.rxjava3.functions.Action;

/**
 * The device info screen's end-of-request action (kind 0: the move-to-another-room request's
 * doFinally): hides the progress HUD that CameraSettingsHandler 4 showed on subscribe.
 */
public final class DeviceInfoActionHandler implements Action {

    public final DeviceInfoFragment fragment;
    public final int kind;

    public DeviceInfoActionHandler(DeviceInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.postHideHud();
    }
}
