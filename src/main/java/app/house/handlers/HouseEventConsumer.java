/*
 * Receives three kinds of stream event for the add-house screen: text changes in the house-name
 * field, the server's room-name list, and errors. Kind 0 caps the name by rewriting the field.
 * Kind 1 turns each room name into a list row through HouseResultConsumer and then refreshes the
 * adapter. Any other kind reports a Throwable.
 */
package app.house.handlers;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddHouse;


import java.util.Objects;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import app.common.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class HouseEventConsumer implements Consumer {

    // 0：限制房屋名长度；1：加载房间列表；其他：显示错误
    public final int kind;
    public final ActivityAddHouse house;

    public HouseEventConsumer(ActivityAddHouse house, int kind) {
        this.kind = kind;
        this.house = house;
    }

    @Override
    public void accept(Object var) {
        switch (kind) {
            case 0: {
                ActivityAddHouse activity = this.house;
                TextViewAfterTextChangeEvent e = (TextViewAfterTextChangeEvent) var;

                Objects.requireNonNull(activity);

                String inputText = e.getEditable().toString().trim();

                // 名称最多 30 个字节
                if (inputText.getBytes().length > 30) {
                    // Writing the cut text raises another after-text-change event, but that text
                    // is within 30 bytes, so the rewrite stops there. Example: 31 ASCII letters
                    // are 31 bytes and get cut, while 30 are left alone. The cursor is moved to
                    // the end of the new text.
                    String truncatedText = AppUtils.truncateToBytes(inputText, 30);
                    ((EditText) activity.binding.editHouseName).setText(truncatedText);
                    ((EditText) activity.binding.editHouseName).setSelection(truncatedText.length());
                }
                return;
            }
            case 1: {
                ActivityAddHouse activity = this.house;
                JsonNode json = (JsonNode) var;
                // A missing room_names key yields an empty iterator, so no rows are added but the
                // adapter is still notified. Rows are appended to roomItems without clearing
                // earlier ones.
                json.path("room_names").elements().forEachRemaining(new HouseResultConsumer(activity, 0));
                activity.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                ActivityAddHouse activity = this.house;
                Throwable e = (Throwable) var;
                e.printStackTrace();
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }
        }
    }
}
