/*
 * Serves a device screen in two roles: as an activity-result callback it takes a new device name
 * from a returned Intent, and as an RxJava function it turns each incoming Long into a
 * service-data request for the device, with errors toasted and then swallowed.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.DeviceApi;

import com.fenmedex.app.component.DeviceBaseActivity;

import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

public final class ActivityResultHandler implements ActivityResultCallback, Function {

    public final DeviceBaseActivity activity;

    public ActivityResultHandler(DeviceBaseActivity deviceBaseActivity) {
        this.activity = deviceBaseActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        DeviceBaseActivity this_ = this.activity;
        ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(this_);
        Intent data;
        // Only an OK result that carries data updates the name; a cancelled result or a missing
        // Intent leaves the device name and title unchanged.
        if ((data = result.getData()) != null
                && result.getResultCode() == Activity.RESULT_OK) {
            this_.device.name = data.getStringExtra("name");
            this_.setTitle(this_.device.name);
        }
    }

    @Override
    public final Object apply(Object obj) {
        DeviceBaseActivity this_ = this.activity;
        Long _time = (Long) obj;
        int i = DeviceBaseActivity.DEFAULT_CODE;

        // Mode 3 reaches the toast branch of DeviceResponseHandler, and onErrorComplete then ends
        // the request empty instead of passing the error downstream.
        return DeviceApi.getServiceData(this_.device.deviceId)
                .doOnError(new DeviceResponseHandler(this_, 3)).onErrorComplete();
    }
}
