/*
 * Acts as both Action and Consumer in the learn/match screen's Rx chains, with the mode fixed at
 * construction. run() always calls runOnMainThread, and modes 2 and above then also call
 * startLearnWait. In accept(), the Disposable modes post a UI action, and mode 3 reveals the
 * content and hides the waiting view. Mode 1 drives the step-by-step narrowing of candidate model
 * codes. Each server reply either finishes with requestLearn or requestMatch, or loads the next
 * step's candidates. That path reads and changes the activity's keyCodes, index and step fields,
 * which must stay in range of its codes, iconRes and labels arrays.
 */
package app.device.dispatch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;

import java.util.Locale;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LearnMatchHandler implements Action, Consumer<Object> {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;
    public LearnMatchHandler(ActivityDeviceSelraRiaAndStbLearnMatch activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 and 1 only call runOnMainThread. Modes 2, 3 and every other value additionally
        // start the learn wait.
        switch (this.mode) {
            case 0:
                this.activity.runOnMainThread();
                break;
            case 1:
                this.activity.runOnMainThread();
                break;
            case 2: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                // runOnMainThread is called before startLearnWait, so the main-thread work is
                // issued first.
                activity.runOnMainThread();
                activity.startLearnWait();
                break;
            }
            case 3:
            default: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                activity.runOnMainThread();
                activity.startLearnWait();
                break;
            }
        }
    }
    @Override
    public void accept(final Object value)
            throws InternalErrorException {
        // The type of value depends on mode. Modes 1 and 3 cast it to JsonNode, and every other
        // mode casts it to Disposable. A mismatched pairing throws ClassCastException.
        switch (this.mode) {
            case 0: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                activity.postUiAction();
                break;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final JsonNode result = (JsonNode) value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                // path() gives an empty node for a missing field, so a reply without xh_list has
                // size 0 and throws InternalErrorException.
                JsonNode xh_list = result.path("xh_list");
                // asText("") turns a missing last_pp or last_xh into an empty string rather than
                // failing.
                String last_pp = result.path("last_pp").asText("");
                String last_xh = result.path("last_xh").asText("");
                if (xh_list == null || xh_list.size() < 1) {
                    throw new InternalErrorException();
                } else if (xh_list.size() == 1) {
                    // With exactly one candidate left, it must equal last_xh or the reply is
                    // rejected. A match finishes with requestLearn for irType 3 and requestMatch
                    // for any other type.
                    if (!TextUtils.equals(xh_list.path(0).asText(""),last_xh))
                        throw new InternalErrorException();
                    // 完成
                    if (activity.irType == 3)
                        activity.requestLearn(last_pp,last_xh);
                    else
                        activity.requestMatch(last_pp,last_xh);

                } else if (activity.step >= activity.codes.length - 1) {
                    // 最后一步时，即使没有找到也算完成
                    if (activity.irType == 3)
                        activity.requestLearn(last_pp,last_xh);
                    else
                        activity.requestMatch(last_pp,last_xh);
                } else {
                    // 回显
                    activity.keyCodes = xh_list;
                    // The index resets to 0 so the new candidate list is shown from its first
                    // entry.
                    activity.index = 0;
                    // 下一步
                    activity.step++;

                    ((ImageView)activity.binding.imageStep).setImageResource(activity.iconRes[activity.step]);
                    activity.binding.textStep.setText(activity.labels[activity.step]);

                    String code = activity.keyCodes.path(activity.index).asText("");
                    // Shows only the last four characters, so each candidate code must be at least
                    // four characters long, or substring throws StringIndexOutOfBoundsException.
                    activity.binding.textCode.setText(code.substring(code.length() - 4));
                    // The progress counter is 1-based. Example: index 0 with 5 candidates shows
                    // "1/5".
                    activity.binding.textProgress.setText(String.format(Locale.getDefault(),"%d/%d",1+activity.index,
                            activity.keyCodes.size()));
                }
                break;
            }
            case 2: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                activity.postUiAction();
                break;
            }
            // Mode 3 ignores the reply's content. It makes the content layout visible and sets the
            // waiting view to INVISIBLE, which keeps the waiting view's layout space.
            case 3: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final JsonNode result = (JsonNode) value;
                ((LinearLayout) activity.binding.layoutContent).setVisibility(View.VISIBLE);
                activity.binding.viewWaiting.setVisibility(View.INVISIBLE);
                break;
            }
            // Case 4 and unknown modes behave like modes 0 and 2: they cast the value to
            // Disposable and post a UI action.
            case 4:
            default: {
                final BaseActivity activity = this.activity;
                final Disposable disposable = (Disposable) value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                activity.postUiAction();
                break;
            }
        }
    }
}
