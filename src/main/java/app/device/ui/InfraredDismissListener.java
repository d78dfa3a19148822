/*
 * When a dialog for an infrared remote option closes, calls setIrExtendFuncStudy with the device
 * id, device info, IR type, the option's title and a trailing 0. The subscription is tied to the
 * activity's lifecycle through AutoDispose; ErrorToastConsumer mode 4 takes results and
 * ActionConsumer.ON_ERROR takes errors.
 */
package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import app.device.config.OptionItem;

import app.api.IrApi;
import app.callback.ActionConsumer;
import app.json.RxAdapters;

import java.util.Objects;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class InfraredDismissListener implements DialogInterface.OnDismissListener {

    public final DeviceInfraredTypeBaseActivity activity;

    public final OptionItem remote;

    public InfraredDismissListener(DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity, OptionItem optionItem) {
        this.activity = deviceInfraredTypeBaseActivity;
        this.remote = optionItem;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DeviceInfraredTypeBaseActivity this_ = this.activity;
        OptionItem optionItem = this.remote;
        int i = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
        // Device and irType are read from the activity at dismiss time, not when the listener was
        // built.
        Maybe setIrExtendFuncStudy = IrApi.setIrExtendFuncStudy(this_.device.deviceId, this_.device.info, this_.irType, optionItem.title, 0);
        AutoDisposeConverter scheduler = RxAdapters.autoDispose(this_);
        Objects.requireNonNull(setIrExtendFuncStudy);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler).apply(setIrExtendFuncStudy))
                .subscribe(new ErrorToastConsumer(this_, 4), ActionConsumer.ON_ERROR);
    }
}
