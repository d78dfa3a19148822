/*
 * Lists one-touch scenes with pull-to-refresh. refreshList fetches the list, OneTouchListConsumer
 * sorts it and calls back into showList, and showList defers the adapter update while a finger is
 * on the list. Tapping a row or the menu's add item opens OneTouchDetailsActivity with request
 * code 161, and a RESULT_OK reply reloads the list. The status button stops or starts a scene
 * through intel_mgr calls and reloads on success. A long press on a custom scene opens an action
 * sheet.
 */
package app.scene.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.util.DebugLog;
import app.device.ui.BaseFragment;
import app.binding.PopupMenuBinding;
import app.callback.ValueMapper;
import app.chart.ClickHandler;
import app.chart.SwitchCallback;
import app.house.handlers.DialogActionListener;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.chart2.DismissClickListener;
import app.net.api.UbusClient;
import com.fenmedex.app.util.GrantCodeRunnable;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.rx.functions.StepFunction;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

public class OneTouchListFragment extends BaseFragment implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener, View.OnTouchListener {
    public static final int NO_CODE = 0;
    /**
     * Set in onCreateView; firstView is the RecyclerView and secondView the SmartRefreshLayout,
     * and the other methods cast them accordingly.
     */
    public app.binding.ChartBinding binding;
    public OneTouchAdapter adapter;
    /**
     * Written by onTouch and read by showList, so list replacements wait until a gesture ends.
     */
    public boolean touching = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 161 is the request code for both adding and editing. Only RESULT_OK reloads the list.
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed return from the details screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 161) {
            refreshList();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only this fragment's add item in the menu.
        menu.clear();
        menuInflater.inflate(R.menu.menu_app_scene_center, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_one_touch, viewGroup, false);
        // i holds the id being looked up, so the exception below names the first view that is
        // missing.
        int i = R.id.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(inflate, R.id.recycler);
        if (recyclerView != null) {
            i = R.id.smartRefresh;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildView(inflate, R.id.smartRefresh);
            if (refreshLayout != null) {
                return (this.binding = new app.binding.ChartBinding((LinearLayout) inflate, recyclerView, refreshLayout, 13)).getRoot();
            }
        }
        // Reached when either the recycler or the refresh layout is absent from the inflated
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.scene_select_add_op) {
            Intent intent = new Intent();
            intent.setClass(requireActivity(), OneTouchDetailsActivity.class);
            // The add path sends no extras and shares code 161 with editing, so onActivityResult
            // reloads after either.
            startActivityForResult(intent, 161);
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears a flag possibly left set by a gesture interrupted before leaving the screen, so
        // it cannot keep deferring updates.
        touching = false;

        // isVisible is false while the fragment is hidden; onHiddenChanged reloads when it is
        // shown again.
        if (isVisible()) {
            refreshList();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((SmartRefreshLayout) binding.secondView).setOnRefreshListener(new SwitchCallback(this, 12));
        RecyclerView recyclerView = (RecyclerView) binding.firstView;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        ((RecyclerView) binding.firstView).setHasFixedSize(true);
        ((RecyclerView) binding.firstView).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.firstView).setOnTouchListener(this);

        adapter = new OneTouchAdapter();
        ((RecyclerView) binding.firstView).setAdapter(adapter);

        // The add button in the empty view is shown in place of rows when the adapter has no data.
        app.binding.SingleViewBinding emptyBinding = app.binding.SingleViewBinding.inflateAddButtonEmptyView(LayoutInflater.from(requireContext()));
        ((MaterialButton) emptyBinding.firstView).setText(R.string.smart_title_add_one_touch);
        ((MaterialButton) emptyBinding.firstView).setOnClickListener(new ClickHandler(this, 18));
        adapter.setEmptyView(emptyBinding.getRoot());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        refreshList();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.button_status) {
            // Positions come from the click handler set in convert, which already subtracts the
            // header count, so they index getData directly.
            Pair<Boolean, JsonNode> item = adapter.getData().get(position);
            JsonNode config = item.second;
            int onetouch_id = config.path("onetouch_id").asInt(0);

            // When onetouch_now is true this scene is running, so pressing stops it; the stop call
            // sends only the user id. Otherwise the scene is made the current one by its id.
            if (config.path("onetouch_now").asBoolean(false)) {
                Maybe request = UbusClient.INSTANCE.call("intel_mgr", "user_stop_onetouch_act", JsonUtils.newObjectNode().put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()));
                AutoDisposeConverter converter = bindUntilDestroy();
                MaybeSubscribeProxy proxy = (MaybeSubscribeProxy) converter.apply(request);
                // On success OneTouchListConsumer kind 0 reloads the list; on error
                // ScenePageErrorConsumer kind 0 logs and toasts.
                proxy.subscribe(new OneTouchListConsumer(this, 0), new ScenePageErrorConsumer(this, 0));
            } else {
                Maybe request = UbusClient.INSTANCE.call("intel_mgr", "user_set_onetouch_now", JsonUtils.newObjectNode().put("user_id", UserAuthStore.Holder.INSTANCE.getUserId()).put("onetouch_now_id", onetouch_id));
                AutoDisposeConverter converter = RxAdapters.autoDispose(this);
                MaybeSubscribeProxy proxy = (MaybeSubscribeProxy) converter.apply(request);
                // The roles are reversed here: ScenePageErrorConsumer kind 2 is the success
                // handler that reloads, and OneTouchListConsumer kind 2 takes the default branch,
                // which toasts the error.
                proxy.subscribe(new ScenePageErrorConsumer(this, 2), new OneTouchListConsumer(this, 2));
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Pair<Boolean, JsonNode> item = adapter.getData().get(position);
        JsonNode sceneConfig = item.second;
        int onetouch_id = sceneConfig.path("onetouch_id").asInt(0);
        String onetouch_name = sceneConfig.path("onetouch_name").asText("");

        Intent intent = new Intent();
        intent.setClass(requireActivity(), OneTouchDetailsActivity.class);
        // The menu's add path starts the same activity without these extras, which lets the
        // details screen tell editing from creating.
        intent.putExtra("oneTouchId", onetouch_id);
        intent.putExtra("oneTouchName", onetouch_name); //获取数据，传递给下一个页面
        startActivityForResult(intent, 161);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        Pair<Boolean, JsonNode> item = adapter.getData().get(position);
        JsonNode onetouch_info = item.second;
        // Ids 1 to 4 are the built-in scenes that get fixed icons in the adapter; higher ids are
        // custom.
        int onetouch_id = onetouch_info.path("onetouch_id").asInt(0);
        // 只有自定义的一键场景（编号大于 4）才弹出操作菜单
        if (onetouch_id > 4) {

            PopupMenuBinding popupBinding = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(requireContext()));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(requireContext());
            dialog.setContentView(popupBinding.getRoot());
            dialog.show();
            popupBinding.actionButton.setOnClickListener(new DialogActionListener(this, onetouch_id, dialog, 2));
            popupBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 3));
            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        }
        // Built-in scenes give no menu and leave the long press unconsumed.
        return false;
    }

    /**
     * 记录列表是否正在被触摸
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getActionMasked strips the pointer index, so secondary-pointer events still match these
        // cases.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }

        // Returning false only observes the touch; the RecyclerView still scrolls and dispatches
        // clicks.
        return false;
    }

    public final void refreshList() {
        // The list call is mapped and flattened, then disposed when the fragment is destroyed.
        // Success goes to OneTouchListConsumer kind 1 and failure to ScenePageErrorConsumer kind
        // 1, which ends the refresh as failed.
        MaybeSubscribeProxy proxy = (MaybeSubscribeProxy) DebugLog.getOneTouchList().map(StepFunction.LIST_STEP).flatMap(ValueMapper.LIST_MAPPER).to(bindUntilDestroy());
        proxy.subscribe(new OneTouchListConsumer(this, 1), new ScenePageErrorConsumer(this, 1));
    }

    public final void showList(ArrayList<Pair<Boolean, JsonNode>> data) {

        // While a finger is down, the data is handed to a runnable posted on the RecyclerView's
        // queue instead of being swapped in under the gesture.
        if (touching) {
            ((RecyclerView) binding.firstView).post(new GrantCodeRunnable(this, data, 2));
        } else {
          adapter.setNewData(data);
        }
    }

    public final class OneTouchAdapter extends BaseQuickAdapter<Pair<Boolean, JsonNode>, BaseViewHolder> {

        public OneTouchAdapter() {
            // Starts with no data; each row uses the scene item layout.
            super(R.layout.fragment_myscene_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<Boolean, JsonNode> item) {

            // The position is computed when the click happens, so it stays correct after rows
            // move. Subtracting the header count makes it an index into getData.
            helper.getView(R.id.button_status).setOnClickListener(v -> setOnItemChildClick(v, helper.getBindingAdapterPosition() - getHeaderLayoutCount()));
            TextView nameText = (TextView) helper.getView(R.id.text_name);
            ImageView view = (ImageView) helper.getView(R.id.image_style);
            int onetouch_id = item.second.path("onetouch_id").asInt(0);
            // Scenes 1 to 4 have their own icons, and every other id, including a missing one read
            // as 0, gets the custom icon.
            switch (onetouch_id) {
                case 1:
                    view.setImageResource(R.drawable.one_touch_icon_home);
                    break;
                case 2:
                    view.setImageResource(R.drawable.one_touch_icon_out);
                    break;
                case 3:
                    view.setImageResource(R.drawable.one_touch_icon_sleep);
                    break;
                case 4:
                    view.setImageResource(R.drawable.one_touch_icon_get_up);
                    break;
                default:
                    view.setImageResource(R.drawable.one_touch_icon_custom);
                    break;
            }
            nameText.setText(item.second.path("onetouch_name").asText(""));
            String show_str = item.second.path("showstr").asText("");
            // A missing or empty showstr shows the not-configured text instead of a blank line.
            if (TextUtils.isEmpty(show_str)) {
                show_str = OneTouchListFragment.this.getString(R.string.text_not_configured);
            }
            ((TextView) helper.getView(R.id.text_message)).setText(show_str);
            ((ImageButton) helper.getView(R.id.button_status)).setSelected(item.second.path("onetouch_now").asBoolean(false));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // A hidden fragment is not refreshed by onResume, so the list is reloaded each time it
        // becomes visible again.
        if (!hidden) {
            refreshList();
        }
    }
}
