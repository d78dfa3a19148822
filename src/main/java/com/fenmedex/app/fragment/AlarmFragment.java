/*
 * Shows a subdevice's stored alarm messages in a list, with a radio group to filter them and, for
 * three detector types, a switch. onCreateView inflates the layout and builds the binding.
 * onViewCreated then reads the zone type and address from the status node, loads every message
 * through loadAlarms, and attaches the click, radio and switch listeners. applyStatus refreshes
 * the name, address and switch state from a later status node. onCreateView must run before the
 * other two, since both read binding.
 */
package com.fenmedex.app.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.ui.handlers.ClickDispatcher;
import app.device.ui.DateInfo;
import app.device.ui.SubdevStatusFragment;
import app.device.config.AlarmMsgAdapter;
import app.device.config.SecurityDeviceType;
import app.binding.CardLayoutBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import listeners.RadioCheckListener;
import app.melnonor.listeners.FanCheckedChangeListener;
import app.update2.AppUtils;
import views.ViewFinder;

/**
 * Status-driven fragment for one subdevice; the device, index and name go straight to
 * SubdevStatusFragment.
 */
public final class AlarmFragment extends SubdevStatusFragment {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Set in both onViewCreated and applyStatus from the zonetype code, with 0 used when the field
     * is absent.
     */
    public SecurityDeviceType zoneType;
    public AlarmMsgAdapter adapter;
    public String ieeeAddr;
    /**
     * Created in onCreateView and read by the later callbacks; it stays null if inflation throws.
     */
    public CardLayoutBinding binding;

    public AlarmFragment(Device device, int index, String name) {
        super(device, index, name);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);
        ((RadioGroup) binding.imageView).check(R.id.radioButtonAll);//全部
        // Reads the status held by the superclass; a missing zonetype or IEEE_addr field falls
        // back to 0 or an empty address.
        zoneType = SecurityDeviceType.fromCode(status.path("zonetype").asInt(0));
        ieeeAddr = status.path("IEEE_addr").asText("");

        // -1 loads all messages
        final ArrayList<DateInfo> alarmList = loadAlarms(ieeeAddr, -1);
        ((RecyclerView) binding.rightPanel).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.rightPanel).setHasFixedSize(true);
        // The adapter keeps the list built here; each later loadAlarms call builds a new list
        // rather than changing this one.
        adapter = new AlarmMsgAdapter(requireContext(), alarmList);
        ((RecyclerView) binding.rightPanel).setAdapter(adapter);

        // The switch appears only for the door, infrared and weather detector types; every other
        // zone type hides it without reserving layout space.
        if (zoneType == SecurityDeviceType.SmartDoorDetector
                || zoneType == SecurityDeviceType.SmartInfraredDetector
                || zoneType == SecurityDeviceType.SmartWeatherDetector) {
            ((SwitchCompat) binding.toolbar).setVisibility(View.VISIBLE);
        } else {
            ((SwitchCompat) binding.toolbar).setVisibility(View.GONE);
        }
        //清空
        binding.tipsText.setOnClickListener(new ClickDispatcher(this, 26));
        //关闭
        binding.titleText.setOnClickListener(new DialogClickDispatcher(this, 11));

        //切换类型
        ((RadioGroup) binding.imageView).setOnCheckedChangeListener(new RadioCheckListener(this, 5));
        //切换开关
        ((SwitchCompat) binding.toolbar).setOnCheckedChangeListener(new FanCheckedChangeListener(this, 5));

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kp11c4_alarm_pop_window, container, false);
        // Every child view is required; the id of the first missing one is reported
        int missingId = R.id.alarmRecycle;
        RecyclerView alarmRecycle = (RecyclerView) ViewFinder.findChildViewById(view, R.id.alarmRecycle);
        if (alarmRecycle != null) {
            missingId = R.id.clean;
            TextView clean = (TextView) ViewFinder.findChildViewById(view, R.id.clean);
            if (clean != null) {
                missingId = R.id.closePop;
                TextView closePop = (TextView) ViewFinder.findChildViewById(view, R.id.closePop);
                if (closePop != null) {
                    missingId = R.id.layout;
                    LinearLayout layout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout);
                    if (layout != null) {
                        missingId = R.id.protectorIEEEAddr;
                        TextView protectorIEEEAddr = (TextView) ViewFinder.findChildViewById(view, R.id.protectorIEEEAddr);
                        if (protectorIEEEAddr != null) {
                            missingId = R.id.protectorName;
                            TextView protectorName = (TextView) ViewFinder.findChildViewById(view, R.id.protectorName);
                            if (protectorName != null) {
                                missingId = R.id.radioButtonAlarm;
                                RadioButton radioButtonAlarm = (RadioButton) ViewFinder.findChildViewById(view,
                                        R.id.radioButtonAlarm);
                                if (radioButtonAlarm != null) {
                                    missingId = R.id.radioButtonAll;
                                    RadioButton radioButtonAll = (RadioButton) ViewFinder.findChildViewById(view,
                                            R.id.radioButtonAll);
                                    if (radioButtonAll != null) {
                                        missingId = R.id.radioButtonNormal;
                                        RadioButton radioButtonNormal = (RadioButton) ViewFinder.findChildViewById(view,
                                                R.id.radioButtonNormal);
                                        if (radioButtonNormal != null) {
                                            missingId = R.id.radioGroup;
                                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view,
                                                    R.id.radioGroup);
                                            if (radioGroup != null) {
                                                missingId = R.id.switchKp11c4;
                                                SwitchCompat switchKp11c4 = (SwitchCompat) ViewFinder.findChildViewById(view,
                                                        R.id.switchKp11c4);
                                                if (switchKp11c4 != null) {
                                                    // All eleven lookups succeeded, and the root view
                                                    // itself is cast to LinearLayout for the binding.
                                                    binding = new CardLayoutBinding((LinearLayout) view, alarmRecycle,
                                                            clean, closePop, layout, protectorIEEEAddr, protectorName,
                                                            radioButtonAlarm, radioButtonAll, radioButtonNormal,
                                                            radioGroup, switchKp11c4);
                                                    return binding.getRoot();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup: missingId was set just before that lookup, so a
        // missing closePop, for instance, reports closePop's resource name and not a later one.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Updates the header and switch from a status node; the name falls back to the zone type's own
     * name when the name field is missing or empty.
     */
    @Override
    public final void applyStatus(JsonNode s) {
        zoneType = SecurityDeviceType.fromCode(s.path("zonetype").asInt(0));
        String name = s.path("name").asText("");
        if (TextUtils.isEmpty(name)) {
            name = zoneType.getName();
        }
        binding.subText.setText(name);
        ieeeAddr = s.path("IEEE_addr").asText("");
        binding.actionText.setText(ieeeAddr);
        // Only the low four bits of conf drive the switch: conf 0x12 leaves 2 and checks it, while
        // 0x10 leaves 0 and unchecks it.
        int conf = s.path("conf").asInt(0) & 0xf;
        ((SwitchCompat) binding.toolbar).setChecked(conf != 0);
    }


    /**
     * Builds the list items for one address from stored protect messages, reading timestamp, msg
     * and type from each record.
     */
    public final ArrayList<DateInfo> loadAlarms(String ieeeAddr, int type) {

        ArrayList<DateInfo> alarmList = new ArrayList<>();
        ArrayList<ContentValues> protectMsgs = null;
        // 0 and 1 select one kind of message, any other value loads all of them
        if (type == 0) {
            protectMsgs = AppUtils.queryProtectMsgsByType(device.deviceId, ieeeAddr, false, requireContext());
        } else if (type == 1) {
            protectMsgs = AppUtils.queryProtectMsgsByType(device.deviceId, ieeeAddr, true, requireContext());
        } else {
            protectMsgs = AppUtils.queryProtectMsgs(device.deviceId, ieeeAddr, requireContext());
        }

        // Walks the query result backwards, so its last record becomes the first list item; with
        // three records the order is 2, 1, 0.
        for (int i = protectMsgs.size() - 1; i >= 0; i--) {
            DateInfo dateBean = new DateInfo();
            ContentValues value = protectMsgs.get(i);
            dateBean.timeMillis = value.getAsLong("timestamp");
            dateBean.label = value.getAsString("msg");
            dateBean.dateText = value.getAsString("");
            dateBean.index = value.getAsInteger("type");
            alarmList.add(dateBean);
        }
        return alarmList;
    }


}
