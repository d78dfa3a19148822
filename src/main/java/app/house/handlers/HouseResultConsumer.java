/*
 * A small callback whose meaning depends on kind and on what target really is. It appends room
 * rows to the add-house screen, collects numbers into a list, deletes selected media, or copies a
 * map of headers into an OkHttp request builder or multipart builder. Each kind casts both target
 * and the incoming value, so the caller must pair kind and target correctly.
 */
package app.house.handlers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.oure.R;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.camera.MediaGalleryFragment;
import app.camera.DeviceListFragment;
import app.http.HeaderAdder;
import okhttp3.MultipartBody;
import okhttp3.Request;

public final class HouseResultConsumer implements Consumer {

    // 根据 kind 决定 target 的具体类型
    public final int kind;
    public final Object target;

    public HouseResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object var) {
        switch (kind) {
            case 0: {
                // 添加一个房间条目
                ActivityAddHouse activity = (ActivityAddHouse) this.target;
                JsonNode value = (JsonNode) var;

                Objects.requireNonNull(activity);

                HashMap<String, Object> item = new HashMap<>();
                // asText("") turns the JSON element into the row's name, so a numeric element such
                // as 5 becomes "5". Every row gets the same checkbox icon.
                item.put("name", value.asText(""));
                item.put("image", R.drawable.app_icon_checkboxes);
                activity.roomItems.add(item);
                return;
            }
            case 1: {
                List list = (List) this.target;
                JsonNode value = (JsonNode) var;
                // Stores the element plus one: the number or text 3 gives 4, and anything asInt
                // cannot read falls back to 0 and is stored as 1.
                list.add(Integer.valueOf(value.asInt(0) + 1));
                return;
            }
            case 2: {
                DeviceListFragment fragment = (DeviceListFragment) this.target;
                MediaGalleryFragment.MediaItem entry = (MediaGalleryFragment.MediaItem) var;
                // Only selected items are touched. They are deleted through the content
                // resolver first, then dropped from mediaItems.
                if (fragment.selectedItems.containsKey(entry.uri)) {
                    fragment.requireContext().getContentResolver().delete(entry.uri, null, null);
                    fragment.mediaItems.remove(entry);
                }
                return;
            }
            case 3: {
                MultipartBody.Builder builder = (MultipartBody.Builder) this.target;
                Map map = (Map) var;
                // Each entry of the map is passed to HeaderAdder together with the multipart
                // builder.
                map.forEach(new HeaderAdder(builder));
                return;
            }
            default: {
                Request.Builder builder = (Request.Builder) this.target;
                Map map = (Map) var;
                // addHeader appends rather than replaces, so an entry whose name is already on the
                // builder is sent alongside the earlier value.
                map.forEach((BiConsumer<String, String>) builder::addHeader);
                return;
            }
        }
    }
}
