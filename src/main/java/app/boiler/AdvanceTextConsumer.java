/*
 * Writes incoming strings into the advanced screen: kind 0 fills the antifreeze text, and any
 * other kind fills the mode text.
 */
package app.boiler;

import android.widget.TextView;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;

import io.reactivex.rxjava3.functions.Consumer;

public final class AdvanceTextConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17Advance activity;

    public /* synthetic */ AdvanceTextConsumer(ActivityDeviceBoilerCompanionKP1C17Advance f,int kind) {
        this.kind = kind;
        this.activity = f;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind){
            case 0 -> {
                ActivityDeviceBoilerCompanionKP1C17Advance activity = this.activity;
                // Each item must be a String, such as the labels AdvanceTextMapper produces; any
                // other type fails this cast with a ClassCastException.
                String str = (String) obj;
                activity.binding.textAntifreeze.setText(str);
            }
            default -> {
                ActivityDeviceBoilerCompanionKP1C17Advance activity = this.activity;
                String str = (String) obj;
                ((TextView) activity.binding.textMode).setText(str);
            }

        }
    }
}
