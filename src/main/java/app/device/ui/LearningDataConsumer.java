/*
 * Rx consumer for a learning activity. Kind 0 runs with the Disposable of a new subscription and
 * first cancels the activity's current poll. Any other kind takes a JSON reply and stores it as
 * deviceData only when it is non-empty and differs from what is already stored.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceLearningBaseActivity;

import com.orhanobut.logger.Logger;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LearningDataConsumer implements Consumer {
    public final DeviceLearningBaseActivity activity;
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                DeviceLearningBaseActivity deviceLearningBaseActivity = this.activity;
                Disposable disposable = (Disposable) obj;
                int initialValue = DeviceLearningBaseActivity.INITIAL_VALUE;
                deviceLearningBaseActivity.cancelPoll();
                return;
            default:
                DeviceLearningBaseActivity deviceLearningBaseActivity2 = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int initialValue2 = DeviceLearningBaseActivity.INITIAL_VALUE;
                Objects.requireNonNull(deviceLearningBaseActivity2);
                // deviceData must be non-null here, since its text form is compared. Equality is
                // by serialized text, so the same fields in a different order count as a change.
                if (jsonNode.size() == 0) {
                    Logger.w("data:数据为空！");
                    return;
                } else if (jsonNode.toString().equals(deviceLearningBaseActivity2.deviceData.toString())) {
                    Logger.w("data:数据未变化！");
                    return;
                } else {
                    deviceLearningBaseActivity2.deviceData = jsonNode;
                    return;
                }
        }
    }

    public LearningDataConsumer(DeviceLearningBaseActivity deviceLearningBaseActivity, int kind) {
        this.kind = kind;
        this.activity = deviceLearningBaseActivity;
    }
}
