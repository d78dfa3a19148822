/*
 * Rx consumer for HeatingModeFragment whose kind decides what value it expects. Kind 0 takes a
 * Boolean and sets the open or closed label. Kind 1 takes a JSON reply and updates isOn. Any other
 * kind takes a Throwable and toasts its message.
 */
package app.device.ui2;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {

    public final int kind;

    public final HeatingModeFragment owner;

    public ResultConsumer(HeatingModeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {

        switch (kind) {

            case 0:
                ((TextView) owner.binding.textView).setText(owner.getString(((Boolean) (value)).booleanValue() ? R.string.text_open : R.string.text_close));
                break;

            case 1:
                // A missing cn_open field yields false.
                owner.isOn.setValue(((JsonNode) (value)).path("cn_open").asBoolean(false));
                break;

            default:
                ToastUtil.show(owner.getActivity(), ((Throwable) (value)).getLocalizedMessage());

        }

    }

}
