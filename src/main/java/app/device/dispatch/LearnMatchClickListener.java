/*
 * Works on the matching state of ActivityDeviceSelraRiaAndStbLearnMatch: index points into
 * keyCodes, step into codes, and the binding views show progress. Mode 0 reads both positions to
 * build one IrApi.setIrCodeDataWithMode request. Other modes reset the layout and move index
 * forward. step is never changed here.
 */
package app.device.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

import app.account.DialogClickDispatcher;
import app.api.IrApi;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Mode 0 sends the current code to the device, other modes move on to the next code
 * or, after the last one, offer to switch to custom buttons.
 */
public final class LearnMatchClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbLearnMatch match;

    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatch = this.match;
                ((LinearLayout) learnMatch.binding.learnLayout).setSelected(true);
                Device device = learnMatch.device;
                // The keyCodes entry at index, as text, is sent with the int from codes at step; a
                // missing entry gives an empty string.
                String price = learnMatch.keyCodes.path(learnMatch.index).asText("");
                int code = learnMatch.codes[learnMatch.step];
                Maybe apiRequest = IrApi.setIrCodeDataWithMode(device.deviceId, device.info, learnMatch.irType, learnMatch.brand, price, code);
                LearnMatchHandler onSubscribe = new LearnMatchHandler(learnMatch, 2);
                Objects.requireNonNull(apiRequest);
                Consumer action = Functions.emptyConsumer();
                // Same shape as a doOnSubscribe and doFinally pair: LearnMatchHandler mode 2 runs
                // on subscribe, mode 1 as the finally action and mode 3 on success.
                // LearnMatchErrorHandler mode 1 handles errors, all behind the bindUntilDestroy
                // AutoDispose converter.
                Maybe single = new MaybePeek<>(apiRequest, onSubscribe, action, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LearnMatchHandler onSuccessHandler = new LearnMatchHandler(learnMatch, 1);
                MaybeDoFinally onSuccess = new MaybeDoFinally<>(single, onSuccessHandler);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) learnMatch.bindUntilDestroy()).apply(onSuccess)).subscribe(new LearnMatchHandler(learnMatch, 3), new LearnMatchErrorHandler(learnMatch, 1));
                return;
            default:
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatch2 = this.match;
                ((LinearLayout) learnMatch2.binding.stopLayout).setVisibility(4);
                // stopLayout is set INVISIBLE (4), so it keeps its space. hintView is set VISIBLE
                // (0) and learnLayout loses its selected state.
                learnMatch2.binding.hintView.setVisibility(0);
                ((LinearLayout) learnMatch2.binding.learnLayout).setSelected(false);
                // At the last index (4 of 5 codes) the dialog is shown and index stays where it
                // is. No finishes the activity through FinishActivityClickListener; Yes goes to
                // DialogClickDispatcher mode 21.
                if (learnMatch2.index == learnMatch2.keyCodes.size() - 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(learnMatch2);
                    builder.setTitle(R.string.dialog_title_tips);
                    builder.setMessage(R.string.text_learn_fail_to_custom_button);
                    builder.setNegativeButton(learnMatch2.getString(R.string.text_no), new FinishActivityClickListener(learnMatch2, 0));
                    builder.setPositiveButton(learnMatch2.getString(R.string.text_yes), new DialogClickDispatcher(learnMatch2, 21));
                    builder.show();
                    return;
                }
                learnMatch2.index++;
                String code2 = learnMatch2.keyCodes.path(learnMatch2.index).asText("");
                // Only the last four characters of the next code are shown.
                learnMatch2.binding.codeText.setText(code2.substring(code2.length()-4));
                // Progress is one-based: moving from index 1 to 2 with 5 codes shows "3/5".
                learnMatch2.binding.progressText.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(learnMatch2.index + 1), Integer.valueOf(learnMatch2.keyCodes.size())));
                return;
        }
    }

    public LearnMatchClickListener(ActivityDeviceSelraRiaAndStbLearnMatch activityDeviceSelraRiaAndStbLearnMatch, int i) {
        this.mode = i;
        this.match = activityDeviceSelraRiaAndStbLearnMatch;
    }
}
