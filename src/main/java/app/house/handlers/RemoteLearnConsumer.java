/*
 * Processes the result of an asynchronous step for one of two screens, chosen by the mode given at
 * construction. The activity, the extra object and the value are cast to that screen's types, so
 * the caller must pair them correctly or a ClassCastException follows. Mode 0 finishes removing a
 * room group: it posts a GroupEvent and drops the row from the adapter. Any other mode applies a
 * button-learning state to the learning view and to the matching button item.
 */
package app.house.handlers;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import app.binding.GifLayoutBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import app.event.message.GroupEvent;
import app.json.EventBus;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 房间管理与按钮学习结果的处理器
 */
public final class RemoteLearnConsumer implements Consumer {

    /**
     * 0 handles room-group removal. Any other value handles a learning result, which expects an
     * Integer value and a GifLayoutBinding extra.
     */
    public final int mode;
    public final BaseActivity activity;
    /**
     * Its type depends on mode: a Group for mode 0, or the learning dialog binding otherwise.
     */
    public final Object extra;
    /**
     * The adapter position of the affected row or button item.
     */
    public final int position;

    public RemoteLearnConsumer(BaseActivity activity,
                               Object extra,
                               int position,
                               int mode) {
        this.mode = mode;
        this.activity = activity;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                ActivityRoomManage activityRoomManage = (ActivityRoomManage) activity;
                Group group = (Group) extra;
                int position = this.position;
                // The JSON result is cast but not read. Reaching this branch is what triggers the
                // removal.
                JsonNode result = (JsonNode) value;
                int DEFAULT_VALUE = ActivityRoomManage.DEFAULT_VALUE;


                Objects.requireNonNull(activityRoomManage);

                //发送分组事件
                EventBus.instance.post(new GroupEvent(group));

                //从列表中移除
                activityRoomManage.adapter.remove(position);

                break;
            default:
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = (ActivityDeviceSelraRiaAndStbCustomButton) activity;
                GifLayoutBinding learnBinding = (GifLayoutBinding) extra;
                int itemPosition = this.position;
                // A null value would throw when it is unboxed in the comparison below.
                Integer learnState = (Integer) value;

                Objects.requireNonNull(customButtonActivity);

                //2: 学习完成, 3: 学习失败
                if (learnState == 2) {
                    // The dirty flag is set only on success; failure leaves it unchanged.
                    customButtonActivity.dirty = true;
                    learnBinding.imageLearn.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                    learnBinding.textLearnState.setText(customButtonActivity.getResources().getString(R.string.text_remote_finish_learning));
                    learnBinding.textLearnState.setTextColor(customButtonActivity.getResources().getColor(R.color.theme_color_primary));
                    learnBinding.layoutButtons.setVisibility(View.VISIBLE);
                    learnBinding.buttonOk.setVisibility(View.VISIBLE);
                    learnBinding.buttonRetry.setVisibility(View.GONE);
                } else if (learnState == 3) {
                    learnBinding.imageLearn.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                    learnBinding.textLearnState.setText(customButtonActivity.getResources().getString(R.string.text_remote_fail_learning));
                    learnBinding.layoutButtons.setVisibility(View.VISIBLE);
                    learnBinding.buttonOk.setVisibility(View.GONE);
                    learnBinding.buttonRetry.setVisibility(View.VISIBLE);
                }

                // The item at the captured position is updated even when the state is neither
                // success nor failure. The position must still be valid in the adapter's data.
                ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem item =
                        (ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem) customButtonActivity.buttonAdapter.getData().get(itemPosition);
                // Only state 2 enables the button. Failure and any other state disable it.
                item.enabled = learnState == 2;
                customButtonActivity.buttonAdapter.setData(itemPosition, item);
                break;
        }
    }
}
