/*
 * Receives Rx results for OneTouchListFragment and branches on kind. Kind 1 takes the list reply:
 * it ends pull-to-refresh as successful, wraps each onetouch_info entry in a pair flagged true,
 * sorts the pairs by the shared sort key and passes them to showList. Kind 0 reloads the list
 * after a stop request succeeds. Any other kind shows the error's message as a toast.
 */
package app.scene.ui;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.callback.ScheduleComparators;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class OneTouchListConsumer implements Consumer {

    public final OneTouchListFragment fragment;
    public final int kind;

    public OneTouchListConsumer(OneTouchListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object r) {
        switch (kind) {
            case 1: {
                OneTouchListFragment fragment = this.fragment;
                JsonNode respond = (JsonNode) r;
                ((SmartRefreshLayout) fragment.binding.secondView).finishRefresh(true);

                JsonNode mInfo = respond.path("onetouch_info");
                ArrayList<Pair<Boolean, JsonNode>> scenes = new ArrayList<>();
                // If onetouch_info is missing, path yields a missing node of size 0. An empty list
                // is then passed on and the adapter shows its empty view.
                for (int i = 0; i < mInfo.size(); i++) {
                    JsonNode scene = mInfo.path(i);
                    scenes.add(Pair.create(true, scene));
                }

                // Rows appear in the order of ScheduleComparators.SORT_KEY, not in the order the
                // server returned them.
                Collections.sort(scenes, Comparator.comparingInt(ScheduleComparators.SORT_KEY));
                fragment.showList(scenes);
            }
        break;
            case 0: {
                OneTouchListFragment fragment = this.fragment;
                JsonNode getAction = (JsonNode) r;
                int evaAction = OneTouchListFragment.NO_CODE;
                fragment.refreshList();
            }
        break;
            default:
                OneTouchListFragment fragment2 = this.fragment;
                Throwable newValue = (Throwable) r;
                int evaValue = OneTouchListFragment.NO_CODE;
                // requireActivity throws if the fragment is no longer attached when the error
                // arrives.
                ToastUtil.show(fragment2.requireActivity(), newValue.getLocalizedMessage());
                break;
        }
    }

}
