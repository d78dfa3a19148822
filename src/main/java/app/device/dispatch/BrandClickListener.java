/*
 * Handles a click on the remote-learning screen in one of two ways, chosen by the mode given at
 * construction. Mode 0 opens the brand chooser and expects a result back. Any other mode asks the
 * server to set the device's TV or set-top-box infrared library to empty brand and model strings.
 * The response is then routed to RemoteLearningUiUpdater on success and to
 * RemoteLearningErrorHandler on failure. Both subscriptions go through the activity's
 * bindUntilDestroy AutoDispose converter.
 */
package app.device.dispatch;

import android.content.Intent;
import android.view.View;

import app.api.IrApi;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class BrandClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;
    public BrandClickListener(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 opens the chooser; every other mode value takes the request branch.
        switch (this.mode) {
            case 0: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("ir_type", activity.irType);
                // Request code 209 is also used by NavigationClickListener's default branch, so
                // the activity's result handling cannot tell these two launches apart.
                activity.startActivityForResult(intent, 209);
                break;
            }
            default: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                int irType = activity.irType;
                // irType 2 is the TV branch and 3 the set-top-box branch; any other irType makes
                // this click do nothing.
                if (irType == 2) {
                    // On success, RemoteLearningUiUpdater mode 2 redraws the "brand not set" state
                    // regardless of the response body. On failure, RemoteLearningErrorHandler mode
                    // 1 toasts the error message.
                    Maybe tv_stb_set_lib_vendor = IrApi.setTvIrLib(
                            activity.device.deviceId,
                            "",
                            ""
                    );
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(tv_stb_set_lib_vendor))
                            .subscribe(
                                    new RemoteLearningUiUpdater(activity, 2),
                                    new RemoteLearningErrorHandler(activity, 1)
                            );
                } else if (irType == 3) {
                    // Mirrors the TV branch. Updater mode 3 goes to that class's default branch,
                    // which draws the same "brand not set" state as mode 2. Error mode 2 likewise
                    // only toasts.
                    Maybe tv_stb_set_lib_vendor = IrApi.setStbIrLib(
                            activity.device.deviceId,
                            "",
                            ""
                    );
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(tv_stb_set_lib_vendor))
                            .subscribe(
                                    new RemoteLearningUiUpdater(activity, 3),
                                    new RemoteLearningErrorHandler(activity, 2)
                            );
                }
                break;
            }
        }
    }
}
