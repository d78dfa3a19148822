/*
 * Shows the timer list for one door channel of a gateway sub-device and offers adding, toggling,
 * opening and deleting timers. onCreate inflates the layout and checks each required view, then
 * attaches an add-timer footer below the list and binds a TimerAdapter to the shared timerList. It
 * then asks the device API for the channel's timer data and hands the result and error to
 * dispatcher objects built with this activity. Each timer is one packed int that TimerAdapter
 * decodes per row into a time, an on/off switch and an open-or-close label.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.scene.ui.PickerFormatter;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import app.api.DeviceApi;
import app.binding.PickerDialogBinding;
import app.device.callback.CallbackDispatcher;
import app.house.handlers.DialogActionListener;
import app.device.listener2.ActionClickListener;
import app.device.listener2.ItemClickListener;
import io.reactivex.rxjava3.core.Maybe;
import app.boiler.ResultDispatcher;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.door.DoorCheckChangeListener;
import app.door.TimerClickListener;
import toolbar.ToolbarHelper;
import app.json.JsonUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

// 包路径: com.fenmedex.app.device.infrared.kp5c3Gateway.door
public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Backing list for the adapter: TimerAdapter keeps this same reference, not a copy, so what is
     * put into timerList is what the rows show once the adapter is notified.
     */
    public final ArrayList<Integer> timerList = new ArrayList<>();

    public TimerAdapter timerAdapter;
    public PickerDialogBinding binding;

    /**
     * Built once per activity instance and attached to the footer's add button; the complete
     * button instead gets a fresh TimerClickListener with code 1.
     */
    public TimerClickListener addClickListener = new TimerClickListener(this, 0);
    public final PickerFormatter actionDispatcher = new PickerFormatter(this, 14);
    /** The open/close label formatter under the name the timer pickers read (ItemClickListener, door.TimerClickListener). */
    public final PickerFormatter clickHandler = actionDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 加载主要布局，逐个查找子视图，缺少时抛出异常
        View rootView = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_sub_dev_door_set_timer, null, false);
        LinearLayout rootLayout = (LinearLayout) rootView;
        // missingId is moved forward before each lookup, so when the chain breaks, the exception
        // names the first view that was not found.
        int missingId = R.id.listTimer;
        ListView listTimer = (ListView) ViewFinder.findChildViewById(rootView, R.id.listTimer);
        if (listTimer != null) {
            missingId = R.id.textCancel;
            TextView textCancel = (TextView) ViewFinder.findChildViewById(rootView, R.id.textCancel);
            if (textCancel != null) {
                missingId = R.id.textComplete;
                TextView textComplete = (TextView) ViewFinder.findChildViewById(rootView, R.id.textComplete);
                if (textComplete != null) {
                    missingId = R.id.textTitle;
                    TextView textTitle = (TextView) ViewFinder.findChildViewById(rootView, R.id.textTitle);
                    if (textTitle != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            setContentView((binding = new PickerDialogBinding(rootLayout, rootLayout, listTimer,
                                    textCancel, textComplete, textTitle, toolbar)).getRootLayout());

                            // 加载并绑定 "添加定时 (Add Timer)" 的 Footer 视图
                            View footerLayout = LayoutInflater.from(this)
                                    .inflate(R.layout.view_kp5c3_sub_device_timer_add, null, false);
                            ImageButton imageButtonAdd = (ImageButton) ViewFinder.findChildViewById(footerLayout,
                                    R.id.imageButtonAdd);
                            // The footer is checked like the main layout: without its add button,
                            // creation stops with a NullPointerException naming the resource.
                            if (imageButtonAdd == null) {
                                String resourceName = footerLayout.getResources().getResourceName(R.id.imageButtonAdd);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // The footer is added to the list before setAdapter is called, the
                            // order older ListView versions require for footer views.
                            LinearLayout footerRoot = (LinearLayout) footerLayout;
                            imageButtonAdd.setOnClickListener(addClickListener);

                            // 初始化列表数据源
                            timerAdapter = new TimerAdapter(this, timerList);
                            ((ListView) binding.titleText).addFooterView(footerRoot);
                            ((ListView) binding.titleText).setAdapter(timerAdapter);

                            // 获取传入的设备数据和子通道索引
                            Intent intent = getIntent();
                            // The caller must supply a "device" parcelable, because its deviceId
                            // is read without a null check. "index" falls back to -1 when absent
                            // and is sent as subdev_index unchanged.
                            Device device = intent.getParcelableExtra("device");
                            int subIndex = intent.getIntExtra("index", -1);

                            // 构造请求参数：获取指定通道 (subIndex) 的定时数据
                            // {"subdev_index":subIndex, "get_ds":1}
                            ObjectNode data = JsonUtils.newObjectNode();
                            data.put("subdev_index", subIndex);
                            data.put("get_ds", 1);

                            // 发送请求：获取子设备数据
                            Maybe apiRequest = DeviceApi.getDeviceData(device.deviceId, data);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(apiRequest))
                                    .subscribe(new ResultDispatcher(this, 9), new CallbackDispatcher(this, 7));

                            // 绑定底部两个文本按钮的点击监听
                            ((TextView) binding.okButton).setOnClickListener(new TimerClickListener(this, 1));
                            ((TextView) binding.pickerOne).setOnClickListener(new ActionClickListener(this, 27));

                            // Clears the navigation icon, in line with showHomeAsUp returning
                            // false. The return skips the missing-view exception below.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; the id is turned into its resource
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    /**
     * Swipe-to-reveal adapter over the packed timer ints. Each row gets a switch, a tap handler on
     * its surface and a delete button behind the swipe, all bound per position in fillValues.
     */
    public final class TimerAdapter extends BaseSwipeAdapter {
        public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.this;
        public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer timerActivity = activity;
        /** Read by ItemClickListener as this adapter's static-init trigger. */
        public static final int DEFAULT_INDEX = 0;

        public final ArrayList<Integer> timers;
        public final LayoutInflater inflater;
        /**
         * Shared by all rows: the listener of every SwipeLayout created in generateView increments
         * this one counter.
         */
        public int swipeCount = 0;

        public TimerAdapter(Context context, ArrayList<Integer> timers) {
            this.timers = timers;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getSwipeLayoutResourceId(int position) {
            return R.id.listView_swipe;
        }

        @Override
        public final View generateView(int position, ViewGroup parent) {

            // generateView only builds a fresh row and its swipe listener. Per-position data is
            // bound later in fillValues, so reused rows are rebound there.
            View view = inflater.inflate(R.layout.view_list_item_kp5c3_sub_device_set_timer, parent, false);
            SwipeLayout swipeLayout = view.findViewById(R.id.listView_swipe);
            swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public final void onHandRelease(SwipeLayout layout, float x, float y) {
                    // 只要有滑动就记录一次
                    if (x != 0 || y != 0) {
                        swipeCount++;
                    }
                }
            });
            return view;
        }

        @Override
        public final void fillValues(int position, View itemView) {
            SwitchCompat switchType = itemView.findViewById(R.id.switchType);

            TextView textTimerNumber = itemView.findViewById(R.id.textTimerNumber);

            // 定时数据按位打包：开门时分、关门时分、开关状态和类型
            int value = timers.get(position);
            // Bits 4-9 hold the open minute, 10-14 the open hour, 15-20 the close minute and 21-25
            // the close hour; bit 29 is the enabled flag and bit 30 the type. Other bits are not
            // read. Example: 1610621408 = (1<<30)|(1<<29)|(8<<10)|(30<<4) gives type 1, hour 8,
            // minute 30 and enabled, so the row shows "08:30" with the switch on and the open-door
            // label.
            int minute = value >> 4 & 0b111111;
            int h = value >> 10 & 0b11111;
            int minute_off = value >> 15 & 0b111111;
            int h_off = value >> 21 & 0b11111;
            boolean p = (value >> 29 & 1) == 1;
            int type = value >> 30 & 0b1;

            // Type 1 shows the first time pair, and any other type shows the second, so each row
            // displays only one of the two times stored in the int.
            if (type == 1) {
                textTimerNumber.setText(
                        String.format(Locale.getDefault(), "%02d:%02d", h, minute)
                );
            } else {
                textTimerNumber.setText(
                        String.format(Locale.getDefault(), "%02d:%02d", h_off, minute_off)
                );
            }

            // The old listener is removed first because rows are reused. Otherwise setChecked on a
            // reused view would fire the previous row's listener with its stale value and
            // position.
            switchType.setOnCheckedChangeListener(null);
            switchType.setChecked(p);
            switchType.setText(getString(type == 1 ? R.string.text_open_door_time : R.string.text_close_door_time));
            // The listener captures the packed value and position as they are at this bind, so it
            // is rebuilt on every bind.
            switchType.setOnCheckedChangeListener(new DoorCheckChangeListener(this, value, position));

            SwipeLayout swipeLayout = itemView.findViewById(R.id.listView_swipe);
            // Tap and delete handlers are likewise rebound with the current position; the delete
            // handler also receives the row's SwipeLayout.
            swipeLayout.getSurfaceView().setOnClickListener(new ItemClickListener(this, position, 3));

            itemView.findViewById(R.id.buttonDelete).setOnClickListener(new DialogActionListener(this, position, swipeLayout, 7));

        }

        @Override
        public final int getCount() {
            return timers.size();
        }

        @Override
        public final Object getItem(int position) {
            return timers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are plain positions, so they shift when an earlier timer is removed.
            return position;
        }
    }

}
