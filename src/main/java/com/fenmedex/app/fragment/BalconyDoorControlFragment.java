/*
 * Shows and controls one balcony-door subdevice in a popup built on SubdevStatusFragment.
 * onCreateView inflates the layout and binds every required child view. onViewCreated wires each
 * control to ActionClickListener or DoorSetClickListener. applyStatus renders one subdevice JSON
 * node: its name, address, unread-message flag, opening percentage and a decoded timer
 * description. onActivityResult turns results from two request codes into requests passed to
 * sendSubdevRequest, and iEEEAddr holds the address from the last rendered node.
 */
package com.fenmedex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Locale;

import app.binding.ViewPopKp5c3SubBalconyDoorControlBinding;
import app.device.config.SecurityDeviceType;
import app.json.JsonUtils;
import app.device.ui.SubdevStatusFragment;
import app.update2.AppUtils;
import androidx.viewbinding.ViewBindings;

public final class BalconyDoorControlFragment
        extends SubdevStatusFragment {

    // 子设备物理地址
    public String iEEEAddr;

    /**
     * Assigned only in onCreateView, while every later method dereferences it, so they all rely on
     * the view having been created first.
     */
    public ViewPopKp5c3SubBalconyDoorControlBinding binding;

    /**
     * The device, door type and address are handed unchanged to SubdevStatusFragment.
     */
    public BalconyDoorControlFragment(Device device, int doorType, String iEEEAddr) {
        super(device, doorType, iEEEAddr);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.view_pop_kp5c3_sub_balcony_door_control, container, false);

        // 依次查找子视图，缺少时按资源名报错
        int missingId;
        // Each id is stored in missingId before its lookup. A break out of this block therefore
        // leaves the id of the first view that was not found, which names the resource in the
        // exception below.
        lookup:
        {
            missingId = R.id.buttonAllOff;
            final Button buttonAllOff = (Button) ViewBindings.findChildViewById(root, R.id.buttonAllOff);
            if (buttonAllOff == null) {
                break lookup;
            }
            missingId = R.id.buttonFullOpen;
            final Button buttonFullOpen = (Button) ViewBindings.findChildViewById(root, R.id.buttonFullOpen);
            if (buttonFullOpen == null) {
                break lookup;
            }
            missingId = R.id.buttonLock;
            final Button buttonLock = (Button) ViewBindings.findChildViewById(root, R.id.buttonLock);
            if (buttonLock == null) {
                break lookup;
            }
            missingId = R.id.buttonTimer;
            final Button buttonTimer = (Button) ViewBindings.findChildViewById(root, R.id.buttonTimer);
            if (buttonTimer == null) {
                break lookup;
            }
            missingId = R.id.closePop;
            final TextView closePop = (TextView) ViewBindings.findChildViewById(root, R.id.closePop);
            if (closePop == null) {
                break lookup;
            }
            missingId = R.id.imageDoorStatus;
            final ImageView imageDoorStatus = (ImageView) ViewBindings.findChildViewById(root, R.id.imageDoorStatus);
            if (imageDoorStatus == null) {
                break lookup;
            }
            missingId = R.id.imageMessage;
            final ImageView imageMessage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageMessage);
            if (imageMessage == null) {
                break lookup;
            }
            missingId = R.id.imageMore;
            final ImageView imageMore = (ImageView) ViewBindings.findChildViewById(root, R.id.imageMore);
            if (imageMore == null) {
                break lookup;
            }
            missingId = R.id.protectorIEEEAddr;
            final TextView protectorIEEEAddr = (TextView) ViewBindings.findChildViewById(root, R.id.protectorIEEEAddr);
            if (protectorIEEEAddr == null) {
                break lookup;
            }
            missingId = R.id.protectorName;
            final TextView protectorName = (TextView) ViewBindings.findChildViewById(root, R.id.protectorName);
            if (protectorName == null) {
                break lookup;
            }
            missingId = R.id.textDoorStatus;
            final TextView textDoorStatus = (TextView) ViewBindings.findChildViewById(root, R.id.textDoorStatus);
            if (textDoorStatus == null) {
                break lookup;
            }
            missingId = R.id.textLockStatus;
            final TextView textLockStatus = (TextView) ViewBindings.findChildViewById(root, R.id.textLockStatus);
            if (textLockStatus == null) {
                break lookup;
            }
            missingId = R.id.textTimer;
            final TextView textTimer = (TextView) ViewBindings.findChildViewById(root, R.id.textTimer);
            if (textTimer == null) {
                break lookup;
            }

            // Reached only when all thirteen views were found; the inflated root must be a
            // LinearLayout for this cast to succeed.
            final ViewPopKp5c3SubBalconyDoorControlBinding binding = new ViewPopKp5c3SubBalconyDoorControlBinding((LinearLayout) root, buttonAllOff, buttonFullOpen,
                    buttonLock, buttonTimer, closePop, imageDoorStatus, imageMessage, imageMore,
                    protectorIEEEAddr, protectorName, textDoorStatus, textLockStatus, textTimer);

            this.binding = binding;

            return binding.getRoot();
        }

        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // The kind number passed with this fragment is what distinguishes controls that share a
        // listener class, so each number must stay paired with its intended control.
        binding.closePop.setOnClickListener(new ActionClickListener(this, 0));

        ((ImageView) binding.imageMore).setOnClickListener(new DoorSetClickListener(this,0));
        ((Button) binding.buttonFullOpen).setOnClickListener(new ActionClickListener(this,1));
        ((Button) binding.buttonLock).setOnClickListener(new DoorSetClickListener(this,1));
        ((Button) binding.buttonTimer).setOnClickListener(new ActionClickListener(this,2));
        ((Button) binding.buttonAllOff).setOnClickListener(new DoorSetClickListener(this,2));

        ((ImageView) binding.imageMessage).setOnClickListener(new ActionClickListener(this, 3));
    }

    @Override
    public void applyStatus(JsonNode subdev) {

        // 子设备类型
        int zoneType = subdev.path("zonetype").asInt(0);
        SecurityDeviceType zoneTypeEnum = SecurityDeviceType.fromCode(zoneType);

        // 子设备名称
        String name = subdev.path("name").asText("");
        // An empty or missing "name" falls back to the display name of the type looked up from
        // "zonetype".
        if (TextUtils.isEmpty(name)) {
            name = zoneTypeEnum.getName();
        }
        binding.protectorName.setText(name);

        // 子设备物理地址
        iEEEAddr = subdev.path("IEEE_addr").asText("");
        binding.protectorIEEEAddr.setText(iEEEAddr);


        // The unread state is looked up by device id plus the address just read, so this call must
        // stay after iEEEAddr is updated.
        boolean hasMessage = AppUtils.hasUnreadMsg(device.deviceId, iEEEAddr, requireContext());

        // 查看消息
        ((ImageView) binding.imageMessage).setSelected(hasMessage);

        // kgkz is shown as a percentage. For example, 40 shows "40%", marks the door image
        // selected and enables both buttons. 100 disables full-open and 0 disables all-off, and 0
        // also clears the image selection.
        final int kgkz = subdev.path("kgkz").asInt(0);
        binding.textDoorStatus.setText(String.format(Locale.getDefault(),"%d%%",kgkz));
        ((ImageView) binding.imageDoorStatus).setSelected(kgkz != 0);

        ((Button) binding.buttonFullOpen).setEnabled(kgkz != 100);
        ((Button) binding.buttonAllOff).setEnabled(kgkz != 0);


        // 转换定时动作为文字说明
        int zjds = subdev.path("zjds").asInt(0);

        // "--" stays when zjds is -1 or when bit 29 is clear.
        String timerStr = "--";
        if (zjds != -1) {
            // Bit 29 switches the timer on, and bit 30 picks which packed time to show. When bit
            // 30 is set, the full-open time is read from bits 10-14 (hour) and 4-9 (minute). When
            // it is clear, the all-off time is read from bits 21-25 and 15-20.
            boolean timerSwitch = ((zjds >> 29) & 0x01) != 0;
            boolean timerType = ((zjds >> 30) & 0x01) != 0;
            if (timerSwitch) {
                if (timerType) {
                    // For example, zjds = 0x60001DE0 has bits 29 and 30 set. The hour is (0x1DE0
                    // >> 10) & 0x1F = 7 and the minute is (0x1DE0 >> 4) & 0x3F = 30, giving
                    // "07:30" followed by the full-open text.
                    int hour = (zjds >> 10) & 0x1F;
                    int minute = (zjds >> 4) & 0x3F;

                    timerStr = String.format(Locale.getDefault(), "%02d:%02d %s",
                            hour,
                            minute,
                            getString(R.string.text_full_open)
                    );
                } else {
                    int hour = (zjds >> 21) & 0x1F;
                    int minute = (zjds >> 15) & 0x3F;

                    timerStr = String.format(Locale.getDefault(), "%02d:%02d %s",
                            hour,
                            minute,
                            getString(R.string.text_all_off)
                    );
                }
            }
        }
        ((TextView) binding.textTimer).setText(timerStr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and results without an intent, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Request 161 returns an int array under "ds" and an "index". They are sent as "ds" and
        // "subdev_index", with -1 when no index came back.
        if (requestCode == 161) {
            int[] ds = data.getIntArrayExtra("ds");
            int subdevIndex = data.getIntExtra("index", -1);

            ObjectNode request = JsonUtils.newObjectNode();
            request.set("ds", JsonUtils.valueToTree(ds));
            request.put("subdev_index", subdevIndex);

            sendSubdevRequest(request);
        } else if (requestCode == 162) {
            // The returned string must parse to a JSON object, because it is cast to ObjectNode.
            // subdev_index alone (nothing changed) sends nothing, and parse errors are only logged.
            String jsonstr = data.getStringExtra("data");

            try {
                // A missing string or malformed JSON reaches the catch below, so nothing is sent
                // in that case.
                final JsonNode newData = JsonUtils.readTree(jsonstr);
                if (newData.size() < 2) {
                    return;
                }
                // The parsed tree is deep-copied and the copy is sent as the request body.
                final ObjectNode request = (ObjectNode) newData.deepCopy();
                sendSubdevRequest(request);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
