/*
 * Receives the results of the sub-device search in DeviceSearchFragment. Mode 0 takes a JsonNode
 * and lists its subset_sn once; any other mode takes a Throwable and toasts its localized message.
 */
package app.device.ui2;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class SearchResultConsumer implements Consumer {
    public final DeviceSearchFragment fragment;
    public final int mode;

    public SearchResultConsumer(DeviceSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                DeviceSearchFragment fragment = this.fragment;
                JsonNode jsonNode = (JsonNode) value;
                int i = DeviceSearchFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                // path() never returns null, so a node without subset_sn still yields text (the
                // missing node's empty string) instead of throwing.
                String asText = jsonNode.path("subset_sn").asText();
                // contains is a linear scan, and this check means repeated polls of the same
                // serial leave the list unchanged. notifyDataSetChanged is needed because
                // subsetSns is changed directly rather than through the adapter.
                if (!fragment.subsetSns.contains(asText)) {
                    fragment.subsetSns.add(asText);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                Fragment fragment2 = this.fragment;
                Throwable th = (Throwable) value;
                int i2 = DeviceSearchFragment.DEFAULT_MODE;
                // getLocalizedMessage() can be null for a Throwable created without a message.
                ToastUtil.show(fragment2.getActivity(), th.getLocalizedMessage());
                break;
        }
    }
}
