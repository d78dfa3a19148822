/*
 * Handles emissions for ActivityDeviceSelraRiaAndStbChannelList, with the branch picked by the
 * mode given at construction. Mode 0 takes the channel reply as a JsonNode. For STB devices it
 * sets the title and the empty flag, then turns the channels object into name-number pairs and
 * gives them to the adapter. Any other mode takes a Boolean for thirdView.
 */
package app.device.dispatch;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dispatch.SortComparator;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Mode 0 fills the channel list from the server response, other modes toggle the empty view.
 */
public final class ChannelListConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbChannelList activity;

    public final void accept(Object arg) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbChannelList channelList = this.activity;
                JsonNode root = (JsonNode) arg;
                // Only STB lists get a title and an empty-view decision here; for other IR types
                // the empty flag of channelModel is left unchanged.
                if ("STB".equals(channelList.irType)) {
                    JsonNode area = root.path("channel_area");
                    if (area != null) {
                        String city = area.path("city").asText("");
                        String operName = area.path("oper_name").asText("");
                        // Both fields must be non-empty: city "A" with oper_name "B" gives the
                        // title "A - B", otherwise the empty view is requested and the title is
                        // kept.
                        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(operName)) {
                            channelList.channelModel.setShowEmpty(Boolean.TRUE);
                        } else {
                            channelList.setTitle(String.format("%s - %s", city, operName));
                            channelList.channelModel.setShowEmpty(Boolean.FALSE);
                        }
                    } else {
                        channelList.channelModel.setShowEmpty(Boolean.TRUE);
                    }
                }
                JsonNode channels = root.path("channels");
                if (channels == null) {
                    channelList.channelAdapter.setNewData(null);
                    return;
                }
                List<Pair<String, Integer>> list = new ArrayList<>();
                Iterator<Map.Entry<String, JsonNode>> it = channels.fields();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, JsonNode> entry = it.next();
                        // Each field becomes a pair of its name and its value read as an int, 0
                        // when it cannot be read as a number; {"News": 5} yields ("News", 5).
                        list.add(Pair.create(entry.getKey(), entry.getValue().asInt(0)));
                    } else {
                        // The pairs are ordered with SortComparator.PAIR_SECOND_ORDER before the
                        // adapter's data is replaced by them.
                        Collections.sort(list, SortComparator.PAIR_SECOND_ORDER);
                        channelList.channelAdapter.setNewData(list);
                        return;
                    }
                }
            // The argument must be a Boolean: true makes thirdView VISIBLE (0), false makes it
            // GONE (8), so it takes no layout space.
            default:
                ((android.widget.LinearLayout) this.activity.binding.thirdView).setVisibility(((Boolean) arg).booleanValue() ? 0 : 8);
                return;
        }
    }

    public ChannelListConsumer(ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList, int i) {
        this.mode = i;
        this.activity = activityDeviceSelraRiaAndStbChannelList;
    }
}
