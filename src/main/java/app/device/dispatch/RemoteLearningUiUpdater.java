/*
 * Redraws the remote-learning screen's brand and model widgets from server replies. Mode 1 reads
 * the current brand and model for the active infrared type and shows either the configured state
 * or the "not set" state. Modes 2, 3 and any other value always draw the "not set" state.
 * BrandClickListener uses those modes after setting the library to empty strings. All widgets are
 * reached through activity.binding and cast to concrete view types, so the layout must declare
 * them with compatible classes.
 */
package app.device.dispatch;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import app.json.JsonUtils;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Mode table: 0 takes Disposable and posts a UI action. 1 reads the device's current brand and model.
 * 2, 3 and any other value ignore the result and show the "brand not set" state.
 */
public final class RemoteLearningUiUpdater implements Consumer<Object> {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;
    public RemoteLearningUiUpdater(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object value) {
        switch (mode) {
            case 0: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                activity.postUiAction();
                break;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final JsonNode result = (JsonNode) value;
                // Only irType 2 reads tv_info. Type 3 and any other value read stb_info.
                JsonNode info = activity.irType == 2 ? result.path("tv_info") : result.path("stb_info");
                // The empty-object fallback lets the reads below produce empty strings instead of
                // failing.
                if (info == null) {
                    info = JsonUtils.newObjectNode();
                }
                String str = info.path("pp").asText("");
                String str2 = info.path("xh").asText("");
                // Both brand and model must be non-empty to count as set. Example: pp "X" with an
                // empty xh shows the "not set" state. In that state the learn button is GONE and
                // the choose-brand label is shown. Otherwise the learn button becomes visible,
                // gpsLayoutView shows the brand and imageViewMainModel shows the model.
                if (str.equals("") || str2.equals("")) {
                    ((TextView) activity.binding.textStatus).setText(R.string.text_device_not_set_brand);
                    ((TextView) activity.binding.gpsLayoutView).setText(R.string.text_please_chose_brand);
                    ((TextView) activity.binding.imageViewMainModel).setText("");
                    ((MaterialButton) activity.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
                    ((Button) activity.binding.buttonLearn).setVisibility(View.GONE);
                    break;
                } else {
                    ((Button) activity.binding.buttonLearn).setVisibility(View.VISIBLE);
                    ((TextView) activity.binding.gpsLayoutView).setText(str);
                    ((TextView) activity.binding.imageViewMainModel).setText(str2);
                    ((TextView) activity.binding.textStatus).setText(R.string.text_islearning_mode);
                    ((MaterialButton) activity.binding.buttonChooseBrand).setText(R.string.text_reselect_brand);
                }
                break;
            }
            // The reply is cast to JsonNode but not read; any successful reply resets the screen
            // to "not set".
            case 2: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final JsonNode result = (JsonNode) value;
                ((TextView) activity.binding.textStatus).setText(R.string.text_device_not_set_brand);
                ((TextView) activity.binding.gpsLayoutView).setText(R.string.text_please_chose_brand);
                ((TextView) activity.binding.imageViewMainModel).setText("");
                ((MaterialButton) activity.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
                ((Button) activity.binding.buttonLearn).setVisibility(View.GONE);
                break;
            }
            // Mode 3 and unknown values draw the same state as mode 2.
            default: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final JsonNode result = (JsonNode) value;
                ((TextView) activity.binding.textStatus).setText(R.string.text_device_not_set_brand);
                ((TextView) activity.binding.gpsLayoutView).setText(R.string.text_please_chose_brand);
                ((TextView) activity.binding.imageViewMainModel).setText("");
                ((MaterialButton) activity.binding.buttonChooseBrand).setText(R.string.text_chose_brand);
                ((Button) activity.binding.buttonLearn).setVisibility(View.GONE);
                break;
            }
        }
    }
}
