/*
 * Shows the user's automations as a pull-to-refresh list, with an enable switch and an icon strip
 * on each row. The list is requested from the ubus client with the user id both in onViewCreated
 * and on every resume, and updateList holds the adapter update back while the list is marked as
 * touched. Tapping a row opens the detail screen with that row's id and JSON, and a long press
 * opens a bottom sheet with delete and cancel. The menu's add item opens the detail screen with no
 * extras. Row binding builds the condition and task icons and wires each switch to a
 * CheckedListener.
 */
package app.scene.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import app.binding.SingleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ChartBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.DialogDismissListener2;
import app.binding.PopupMenuBinding;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.device.type.AcSocketGatewayStatus;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.BaseFragment;
import app.dispatch.CallbackDispatcher;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import com.fenmedex.app.util.GrantCodeRunnable;
import app.ui.widget.ExpandedBottomSheetDialog;
import views.ViewFinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;
import autodispose2.MaybeSubscribeProxy;

public class IntelAutoFragment extends BaseFragment
        implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener, View.OnTouchListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the root, the recycler (firstView) and the refresh layout (secondView); set in
     * onCreateView and read from onViewCreated on, so it is null before the view exists.
     */
    public ChartBinding binding;
    /**
     * Created in onViewCreated; updateList writes to it, so list results must not be applied
     * before then.
     */
    public AutoListAdapter adapter;
    //是否正在滑动list
    public boolean touching = false;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the fragment add items to the host's options menu; without it onCreateOptionsMenu
        // is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears whatever the menu already holds, so only this fragment's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_app_scene_center, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intel_auto, container, false);
        // i tracks the id currently being looked up, so the exception names the view that was
        // missing.
        int i = R.id.recycler;
        RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
        if (recycler != null) {
            i = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) ViewFinder.findChildViewById(view, R.id.smartRefresh);
            if (smartRefresh != null) {
                binding = new ChartBinding((ConstraintLayout) view, recycler, smartRefresh, 11);
                return (ConstraintLayout) binding.rootLayout;
            }
        }
        // Reached when either child is absent; if the recycler is found but the refresh layout is
        // not, i already holds smartRefresh and the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.scene_select_add_op) {
            // No intel_auto_id or config extras are added, unlike onItemClick.
            startActivity(new Intent(requireContext(), IntelAutoDetailActivity.class));
            return true;
        }
        // Returning false leaves other items for the host to handle.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears any stale touch flag before reloading, since updateList keeps deferring while it
        // stays true.
        touching = false;
        // Reloads each time the fragment resumes; together with the load in onViewCreated, a first
        // display sends two requests.
        loadAutoList();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((SmartRefreshLayout) binding.secondView).setOnRefreshListener(new SwitchCallback(this, 11));
        ((RecyclerView) binding.firstView).setHasFixedSize(true);
        ((RecyclerView) binding.firstView).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.firstView).setLayoutManager(new LinearLayoutManager(requireContext()));

        // Needs a context, so it is built here once the view exists and then attached to the
        // recycler.
        adapter = new AutoListAdapter(requireContext());
        ((RecyclerView) binding.firstView).setAdapter(adapter);
        SingleViewBinding addBinding = SingleViewBinding.inflateAddButtonEmptyView(LayoutInflater.from(requireContext()));
        ((MaterialButton) addBinding.firstView).setText(getString(R.string.smart_title_add_auto));
        ((MaterialButton) addBinding.firstView).setOnClickListener(new ClickHandler(this, 17));
        // The adapter shows this view, with its add button, whenever the list is empty.
        adapter.setEmptyView(addBinding.getRoot());
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        loadAutoList();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到跟自动化详情页面
        JsonNode autoInfo = (JsonNode) this.adapter.getData().get(position);
        Intent intent = new Intent(requireActivity(), IntelAutoDetailActivity.class);
        // A missing id is passed as 0.
        intent.putExtra("intel_auto_id", autoInfo.path("intel_auto_id").asInt(0));
        // The whole row JSON goes along as a string under config.
        intent.putExtra("config", autoInfo.toString());
        startActivity(intent);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(requireContext()));
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(requireContext());
        dialog.setContentView(popupMenuBinding.getRoot());
        dialog.show();
        // The delete handler receives the dialog and the long-pressed position; 0 selects its
        // behaviour.
        popupMenuBinding.deleteButton.setOnClickListener(new DeviceActionClickListener(this, dialog, position, 0));
        popupMenuBinding.cancelButton.setOnClickListener(new DialogDismissListener2(dialog, 3));
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Down and move mark the list as being touched, up and cancel clear the mark; other
        // actions leave it unchanged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }

        // Returning false only observes the event and lets the view handle it as usual.
        return false;
    }

    /**
     * Requests the automation list for the current user. Success goes to ResultConsumer and errors
     * to DispatchHandler, the doFinally callback runs in either case, and bindUntilDestroy drops
     * the subscription when the fragment is destroyed.
     */
    public final void loadAutoList() {
        ObjectNode request = JsonUtils.newObjectNode();
        request.put("flavor", "OURE");
        request.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        ((MaybeSubscribeProxy) UbusClient.INSTANCE.call("intel_mgr", "user_get_intel_auto_info", request)
                .doFinally(new CallbackDispatcher(this, 22)).to(bindUntilDestroy()))
                .subscribe(new ResultConsumer(this, 0), new DispatchHandler(this, 20));
    }

    public final void updateList(ArrayList<JsonNode> autoList) {
        // While touching is set, the list is handed to a runnable posted on the recycler's message
        // queue instead of being applied now.
        if (touching) {
            ((RecyclerView) binding.firstView).post(new GrantCodeRunnable(this, autoList, 2));
            return;
        }
        // Replaces the whole data set; an empty list makes the adapter show the empty view.
        adapter.setNewData(autoList);
    }

    /**
     * Renders a row's icon strip; each item is a drawable resource id.
     */
    public static final class TypeIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public TypeIconAdapter() {
            super(R.layout.view_recycler_item_smart_auto_detail_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Integer item) {
            ImageView imageView = helper.getView(R.id.image);
            imageView.setImageResource(item);
            // Every icon is drawn at image level 2, which changes the picture only for level-list
            // drawables.
            imageView.setImageLevel(2);
        }
    }

    public final class AutoListAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        /**
         * Despite its name, holds the enclosing fragment, the same object getFragment returns.
         */
        public final IntelAutoFragment activity = IntelAutoFragment.this;

        public final Context context;

        public AutoListAdapter(Context context) {
            super(R.layout.fragment_scene_condition_view_recycler_item, null);
            this.context = context;
        }

        // The fragment that owns this adapter
        IntelAutoFragment getFragment() {
            return IntelAutoFragment.this;
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            ((TextView) helper.getView(R.id.text_name)).setText(item.path("intel_auto_name").asText(""));
            // Captured at bind time and stored in the switch listener; if rows later shift without
            // a rebind, the listener keeps this old position.
            int position = helper.getBindingAdapterPosition();
            JsonNode actionsNode = item.path("condition_array");
            int actionCount = actionsNode.size();
            // The subtitle is the first condition's showstr; an empty condition_array or a blank
            // value falls back to the not-configured text.
            String message = actionsNode.size() > 0 ? actionsNode.path(0).path("showstr").asText("") : "";
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.text_not_configured);
            }
            ((TextView) helper.getView(R.id.text_message)).setText(message);
            ArrayList<Integer> dataSet = new ArrayList<>();
            // The strip holds up to three condition icons, an ellipsis if there are more, a
            // triangle, up to three task icons, then another ellipsis if needed. For example, 5
            // conditions and 2 tasks give 3 + 1 + 1 + 2 = 7 icons.
            int iconSize = Math.min(3, actionCount); //最多显示3个
            for (int i = 0; i < iconSize; i++) {
                JsonNode actionNode = actionsNode.path(i);
                //常规定时
                if (TextUtils.equals("000200000000", actionNode.path("sn").asText())) {
                    dataSet.add(R.drawable.smart_auto_icon_timer);
                } else if (actionNode.has("IEEE_addr")) {
                    // 区分空调温控面板
                    Objects.requireNonNull(DeviceTypeRegistry.forClass(AcSocketGatewayStatus.class));
                    dataSet.add(R.drawable.device_icon_air_conditioner_socket);
                } else {
                    // A missing type reads as 0 and is looked up in the registry like any other
                    // code.
                    int type = actionNode.path("type").asInt();
                    dataSet.add(DeviceTypeRegistry.forCode(type).getIconRes());
                }
            }
            if (3 < actionCount) {
                dataSet.add(R.drawable.smart_auto_icon_ellipsis);
            }
            dataSet.add(R.drawable.smart_auto_icon_triangle);
            JsonNode taskNode = item.path("tasks");
            iconSize = Math.min(3, taskNode.size());
            for (int i = 0; i < iconSize; i++) {
                JsonNode actionNode = taskNode.path(i);
                int type = actionNode.path("type").asInt();
                int subtype = actionNode.path("subtype").asInt();
                // Type 0 with subtype 1 or 3 gets the delay or one-touch icon; every other pair,
                // including type 0 with other subtypes, uses the registry icon for the type.
                if (type == 0 && subtype == 1) {
                    dataSet.add(R.drawable.smart_auto_icon_delay);
                } else if (type == 0 && subtype == 3) {
                    dataSet.add(R.drawable.smart_auto_icon_one_touch);
                } else {
                    dataSet.add(DeviceTypeRegistry.forCode(type).getIconRes());
                }
            }
            if (taskNode.size() > 3) {
                dataSet.add(R.drawable.smart_auto_icon_ellipsis);
            }

            RecyclerView recycler = helper.getView(R.id.recycler_action);
            // The nested list is horizontal and gets a fresh layout manager and adapter on each
            // bind.
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            TypeIconAdapter adapter = new TypeIconAdapter();
            recycler.setAdapter(adapter);
            //适配器和RecycleView之间的触摸事件传递
            recycler.setOnTouchListener(new TouchListener(helper, 0));
            adapter.setNewData(dataSet);
            boolean enable = item.path("enable").asBoolean(false);
            SwitchCompat switchCompat = helper.getView(R.id.switch_compat);
            // Called before the new listener is attached, so a listener left on a recycled view
            // receives this change; CheckedListener ignores it because the switch is not pressed.
            switchCompat.setChecked(enable);
            switchCompat.setOnCheckedChangeListener(new CheckedListener(this, item, position));
        }
    }
}
