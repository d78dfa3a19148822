/*
 * Lists the current user's devices for sharing and lets several be selected at once. onViewCreated
 * sets up the list, registers the fragment as the hosting ActivityAppShareDevice's shareTab, and
 * loads devices through DeviceApi.getUserDetail mapped by ValueMapper.MAPPER_5. Outside selection
 * mode, a tap opens ActivityAppShareDeviceInfo for that device. A long press turns on selection
 * mode, which shows a top popup with the selected count and select-all, clear and cancel buttons,
 * plus a bottom popup with a share button. Taps then toggle serials in selectedSns, the same list
 * the adapter reads to draw check marks; onDestroyView dismisses both popups and resets the
 * selection.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.json.RxAdapters;

import androidx.core.content.ContextCompat;

import app.device.type.DeviceTypeRegistry;

import app.device.ui.BaseFragment;

import app.account.DialogConfirmListener;
import app.chart.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

import app.binding.ChartBinding;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.account.PopupClickListener;
import app.chart.SwitchCallback;

import app.callback.ValueMapper;

import app.binding.PriceSetDateBinding;

import io.reactivex.rxjava3.core.Maybe;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import views.ViewFinder;

import views.DialogViewBinding;

public class ShareDeviceFragment extends BaseFragment implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener, ActivityAppShareDevice.ShareDeviceTab {
    public static final int DEFAULT_FLAG = 0;
    public ChartBinding viewBinding;
    public ShareDeviceAdapter deviceAdapter;
    /**
     * True from the first long press until onDestroyView resets it; it decides whether a tap opens
     * a device or toggles it. The adapter keeps its own flag, and showSelectionPopup sets both.
     */
    public boolean selectionMode = false;
    /**
     * Serial keys of the selected devices; every change is a toggle, so a key is never held twice.
     * After setCheckedSns the adapter's checkedSns refers to this same list.
     */
    public final ArrayList<String> selectedSns = new ArrayList<>();
    /**
     * Title view of the top popup, assigned in showSelectionPopup. The selection branches write to
     * it, which relies on that popup having been built first.
     */
    public TextView popupTitle;
    /**
     * Both popup windows are kept so onDestroyView can dismiss them.
     */
    private PopupWindow selectionPopupWindow;
    private PopupWindow sharePopupWindowRef;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_share, container, false);
        // id tracks the view being looked up, so the exception below names the missing one.
        int id = R.id.popupview;
        FrameLayout popupView = (FrameLayout) ViewFinder.findChildViewById(view, R.id.popupview);
        if (popupView != null) {
            id = R.id.recycleView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycleView);
            if (recyclerView != null) {
                // firstView is the frame the bottom popup is anchored to, and secondView the list.
                viewBinding = new ChartBinding((LinearLayout) view, popupView, recyclerView, 8);
                return viewBinding.getRoot();
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) viewBinding.secondView;
        // setHasFixedSize tells RecyclerView that item changes do not change the list's own size,
        // so it skips a full relayout on each refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) viewBinding.secondView).setHasFixedSize(true);

        deviceAdapter = new ShareDeviceAdapter();
        ((RecyclerView) viewBinding.secondView).setAdapter(deviceAdapter);

        DialogViewBinding emptyBinding = DialogViewBinding.inflateEmptyView(LayoutInflater.from(requireContext()));
        // Shown while the adapter holds no devices, for example before the request below returns.
        deviceAdapter.setEmptyView(emptyBinding.getRoot());
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOnItemLongClickListener(this);

        ((ActivityAppShareDevice) requireActivity()).shareTab = this;

        // The request is disposed with this fragment through RxAdapters.autoDispose; results go to
        // SwitchCallback 9 and errors to DispatchHandler 12.
        Maybe userDetailRequest = DeviceApi.getUserDetail();
        MaybeMap devicesRequest = new MaybeMap<>(userDetailRequest, ValueMapper.MAPPER_5);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(devicesRequest))
                .subscribe(new SwitchCallback(this, 9), new DispatchHandler(this, 12));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No header is set, so the click position indexes the data list directly.
        Device device = (Device) deviceAdapter.getData().get(position);
        if (!selectionMode) {
            Intent intent = new Intent(getContext(), ActivityAppShareDeviceInfo.class);
            // The key used everywhere is the extra field when it is non-empty, otherwise deviceId,
            // so a device with no extra is opened and selected by its deviceId.
            if (!TextUtils.isEmpty(device.extra)) {
                intent.putExtra("sn", device.extra);
            } else {
                intent.putExtra("sn", device.deviceId);
            }
            intent.putExtra("dev_name", device.name);
            requireContext().startActivity(intent);
        } else {
            String sn = device.deviceId;
            if (!TextUtils.isEmpty(device.extra)) {
                sn = device.extra;
            }
            // Toggle: a selected device is removed and any other is added.
            if (selectedSns.contains(sn)) {
                selectedSns.remove(sn);
            } else {
                selectedSns.add(sn);
            }
            // Passes the same list object and redraws every row, so the check marks match the
            // selection.
            ShareDeviceAdapter.setCheckedSns(deviceAdapter, selectedSns);

            // The count picks the plural form and also fills it; for example, three selected
            // devices give quantity 3 and argument 3.
            String title = getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, selectedSns.size(), selectedSns.size());
            popupTitle.setText(title);
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignored while already selecting, so only the first long press opens the popups; later
        // long presses do nothing but are still reported as handled.
        if (selectionMode == false) {
            Device device = (Device) deviceAdapter.getData().get(position);
            String sn = device.deviceId;
            if (!TextUtils.isEmpty(device.extra)) {
                sn = device.extra;
            }
            if (selectedSns.contains(sn)) {
                selectedSns.remove(sn);
            } else {
                selectedSns.add(sn);
            }
            ShareDeviceAdapter.setCheckedSns(deviceAdapter, selectedSns);
            // Must run before the title update below, since it is where popupTitle is assigned.
            showSelectionPopup();

            String title = getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, selectedSns.size(), selectedSns.size());
            popupTitle.setText(title);
        }
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * Turns on selection mode in both the fragment and the adapter, then builds and shows the top
     * selection popup and the bottom share popup.
     */
    public final void showSelectionPopup() {
        // data
        selectionMode = true;
        ShareDeviceAdapter adapter = deviceAdapter;
        adapter.selectionMode = true;
        // Redraws every row, so each one swaps its detail icon for a check icon.
        adapter.notifyItemRangeChanged(0, adapter.getData().size());
        // view
        ((FrameLayout) viewBinding.firstView).setVisibility(View.VISIBLE);

        View popupviews_0 = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_share_device_popupwindow_seleted, null, false);
        int id = R.id.Titles;
        TextView titles = (TextView) ViewFinder.findChildViewById(popupviews_0, R.id.Titles);
        if (titles != null) {
            id = R.id.cancel;
            MaterialButton cancel = (MaterialButton) ViewFinder.findChildViewById(popupviews_0, R.id.cancel);
            if (cancel != null) {
                id = R.id.checkAll;
                MaterialButton checkAll = (MaterialButton) ViewFinder.findChildViewById(popupviews_0, R.id.checkAll);
                if (checkAll != null) {
                    id = R.id.cleancheckAll;
                    MaterialButton cleanCheckAll = (MaterialButton) ViewFinder.findChildViewById(popupviews_0, R.id.cleancheckAll);
                    if (cleanCheckAll != null) {
                        RelativeLayout popupLayout = (RelativeLayout) popupviews_0;
                        PriceSetDateBinding viewBinding2 = new PriceSetDateBinding(popupLayout, titles, cancel, checkAll, cleanCheckAll, 13);
                        popupTitle = titles;
                        // The popup is not focusable, so touches outside it still reach the list
                        // below and taps keep toggling items.
                        PopupWindow popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                        selectionPopupWindow = popupWindow;
                        popupWindow.setAnimationStyle(R.style.DeviceCenterDialogAnimation);
                        // The visible display frame's top is the space taken by the status bar, so
                        // the popup is placed just below it.
                        Rect visibleFrame = new Rect();
                        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                        popupWindow.showAtLocation(viewBinding.getRoot(), Gravity.TOP, 0, visibleFrame.top);
                        popupWindow.setOutsideTouchable(false);

                        // share popupwindow layout
                        View popupviews_1 =
                                LayoutInflater.from(requireContext()).inflate(R.layout.fragment_share_device_popupwindow_shared, null, false);
                        // The share layout has one required view, checked on its own with the same
                        // error message.
                        MaterialButton deviceShared = (MaterialButton) ViewFinder.findChildViewById(popupviews_1, R.id.deviceShared);
                        if (deviceShared == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(popupviews_1.getResources().getResourceName(R.id.deviceShared)));
                        }
                        ConstraintLayout shareViewBinding = (ConstraintLayout) popupviews_1;
                        PopupWindow sharePopupWindow = new PopupWindow(shareViewBinding, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                        sharePopupWindowRef = sharePopupWindow;
                        sharePopupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                        // The anchor view only supplies the window; Gravity.BOTTOM with zero
                        // offsets puts the popup at the bottom of that window.
                        sharePopupWindow.showAtLocation((FrameLayout) viewBinding.firstView, Gravity.BOTTOM, 0, 0);
                        sharePopupWindow.setOutsideTouchable(false);

                        // click listener
                        cancel.setOnClickListener(new DialogConfirmListener(this, popupWindow, sharePopupWindow, 0));
                        checkAll.setOnClickListener(new ActionClickListener(this, viewBinding2, 2));

                        cleanCheckAll.setOnClickListener(new PopupClickListener(this, viewBinding2, 1));

                        deviceShared.setOnClickListener(new ClickHandler(this, 7));
                        return;
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(popupviews_0.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        // Dismissing here leaves no popup showing over a destroyed view. Clearing the references
        // and the selection means a recreated view starts outside selection mode with nothing
        // checked.
        if (selectionPopupWindow != null) {
            selectionPopupWindow.dismiss();
            selectionPopupWindow = null;
        }
        if (sharePopupWindowRef != null) {
            sharePopupWindowRef.dismiss();
            sharePopupWindowRef = null;
        }
        selectionMode = false;
        selectedSns.clear();
        super.onDestroyView();
    }


    public final class ShareDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
        /**
         * Colours are read once, when the adapter is built, which needs the fragment attached;
         * onViewCreated builds it at that point.
         */
        public final int primaryColor = ContextCompat.getColor(requireContext(), R.color.theme_color_primary);
        public final int normalTextColor = ContextCompat.getColor(requireContext(), R.color.text_color_normal);
        /**
         * Starts as its own empty list until setCheckedSns swaps in the fragment's selection list.
         */
        public List<String> checkedSns = new ArrayList<>();
        public boolean selectionMode = false;

        public ShareDeviceAdapter() {
            super(R.layout.view_app_list_sharedevice_card, null);
        }

        /**
         * Replaces the list reference and redraws all rows; rows read the list again on each
         * redraw, so later changes to the same list show after the next redraw.
         */
        public static void setCheckedSns(ShareDeviceAdapter deviceAdapter, List<String> checkedSns) {
            deviceAdapter.checkedSns = checkedSns;
            deviceAdapter.notifyItemRangeChanged(0, deviceAdapter.getData().size());
        }

        @Override
        public final void convert(BaseViewHolder helper, Device item) {
            helper.setText(R.id.scen_devName, item.name);
            final TextView state = helper.getView(R.id.scen_devStatus);
            // Later checks override earlier ones, so with both states at 1 the row reads accepted.
            // Only when neither is 1 does it fall back to not shared in the normal colour. Every
            // path sets both text and colour, which matters because rows are reused.
            if (item.sharedState == 1) {
                state.setText(getString(R.string.have_to_share));
                state.setTextColor(primaryColor);
            }
            if (item.acceptState == 1) {
                state.setText(getString(R.string.have_accepted));
                state.setTextColor(primaryColor);
            }
            if (item.sharedState != 1 && item.acceptState != 1) {
                state.setText(getString(R.string.not_to_share));
                state.setTextColor(normalTextColor);
            }

            ImageView imageDev = helper.getView(R.id.scen_devImage);
            // The icon comes from the registry entry for the device's type code; level 1 picks a
            // state only in level-aware drawables.
            imageDev.setImageResource(DeviceTypeRegistry.forCode(item.type).getIconRes());
            imageDev.setImageLevel(1);

            ImageView imageAlarm = helper.getView(R.id.scen_imageAlarm);
            ImageView imageDetail = helper.getView(R.id.imageDetail);

            // Selection mode shows the check icon in place of the detail icon, and normal mode the
            // reverse.
            if (selectionMode) {
                imageAlarm.setVisibility(View.VISIBLE);
                imageDetail.setVisibility(View.GONE);
            } else {
                imageAlarm.setVisibility(View.GONE);
                imageDetail.setVisibility(View.VISIBLE);
            }

            // Uses the same key rule as the fragment, so each row's check state matches
            // selectedSns.
            String sn = item.deviceId;
            if (!TextUtils.isEmpty(item.extra)) {
                sn = item.extra;
            }
            imageAlarm.setSelected(checkedSns.contains(sn));
        }
    }

}
