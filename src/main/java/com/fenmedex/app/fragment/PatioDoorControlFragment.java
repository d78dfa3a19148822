/*
 * Shows one patio-door sub-device inside a SubdevStatusFragment: it binds the popup layout, wires
 * its buttons and images to click listeners, and fills them from each status JSON passed to
 * applyStatus. applyStatus reads the name, address, opening percentage and a packed timer word,
 * and enables or disables the two action buttons from the percentage. ieeeAddr is refreshed on
 * every status and feeds the unread-message lookup. onActivityResult turns results for request
 * code 161 into a "ds" request and results for 162 into a request built from the returned JSON.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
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

import app.update2.AppUtils;
import app.device.ui.SubdevStatusFragment;
import app.device.config.SecurityDeviceType;
import app.json.JsonUtils;
import app.binding.SettingsPanelBinding;

public final class PatioDoorControlFragment extends SubdevStatusFragment {

    /**
     * Assigned in onCreateView; onViewCreated and applyStatus read it, so both need the view to
     * exist first.
     */
    public SettingsPanelBinding binding;
    /**
     * Address from the latest status, or empty when the status has none.
     */
    public String ieeeAddr;

    public PatioDoorControlFragment(Device device, int subdevIndex, String deviceType) {
        super(device, subdevIndex, deviceType);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.view_pop_kp5c3_sub_patio_door_control, container, false);

        // id always holds the last view ID looked up, so when a lookup returns null the exception
        // below names exactly that view.
        int id;
        id = R.id.buttonAllOff;
        Button buttonAllOff = (Button) ViewBindings.findChildViewById(inflated, id);
        if (buttonAllOff != null) {
            id = R.id.buttonFullOpen;
            Button buttonFullOpen = (Button) ViewBindings.findChildViewById(inflated, id);
            if (buttonFullOpen != null) {
                id = R.id.buttonLock;
                Button buttonLock = (Button) ViewBindings.findChildViewById(inflated, id);
                if (buttonLock != null) {
                    id = R.id.buttonTimer;
                    Button buttonTimer = (Button) ViewBindings.findChildViewById(inflated, id);
                    if (buttonTimer != null) {
                        id = R.id.closePop;
                        TextView closePop = (TextView) ViewBindings.findChildViewById(inflated, id);
                        if (closePop != null) {
                            id = R.id.imageDoorStatus;
                            ImageView imageDoorStatus = (ImageView) ViewBindings.findChildViewById(inflated, id);
                            if (imageDoorStatus != null) {
                                id = R.id.imageMessage;
                                ImageView imageMessage = (ImageView) ViewBindings.findChildViewById(inflated, id);
                                if (imageMessage != null) {
                                    id = R.id.imageMore;
                                    ImageView imageMore = (ImageView) ViewBindings.findChildViewById(inflated, id);
                                    if (imageMore != null) {
                                        id = R.id.protectorIEEEAddr;
                                        TextView protectorIEEEAddr = (TextView) ViewBindings.findChildViewById(inflated, id);
                                        if (protectorIEEEAddr != null) {
                                            id = R.id.protectorName;
                                            TextView protectorName = (TextView) ViewBindings.findChildViewById(inflated, id);
                                            if (protectorName != null) {
                                                id = R.id.textDoorStatus;
                                                TextView textDoorStatus = (TextView) ViewBindings.findChildViewById(inflated, id);
                                                if (textDoorStatus != null) {
                                                    id = R.id.textLockStatus;
                                                    TextView textLockStatus = (TextView) ViewBindings.findChildViewById(inflated, id);
                                                    if (textLockStatus != null) {
                                                        id = R.id.textTimer;
                                                        TextView textTimer = (TextView) ViewBindings.findChildViewById(inflated, id);
                                                        if (textTimer != null) {
                                                            // The binding is built only when all thirteen child
                                                            // views were found.
                                                            binding = new SettingsPanelBinding((LinearLayout) inflated, buttonAllOff, buttonFullOpen, buttonLock, buttonTimer, closePop, imageDoorStatus, imageMessage, imageMore, protectorIEEEAddr, protectorName, textDoorStatus, textLockStatus, textTimer);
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
            }
        }
        String resourceName = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // InfraredDoorClickListener gets indices 0 to 3 and DoorSettingsClickListener gets 0 to 2,
        // each built with this fragment.
        binding.firstText.setOnClickListener(new InfraredDoorClickListener(this, 0));
        ((ImageView) binding.seventhView).setOnClickListener(new DoorSettingsClickListener(this, 0));

        binding.secondaryButton.setOnClickListener(new InfraredDoorClickListener(this, 1));
        ((Button) binding.fourthView).setOnClickListener(new DoorSettingsClickListener(this, 1));

        ((Button) binding.firstView).setOnClickListener(new InfraredDoorClickListener(this, 2));
        binding.primaryButton.setOnClickListener(new DoorSettingsClickListener(this, 2));

        ((ImageView) binding.sixthView).setOnClickListener(new InfraredDoorClickListener(this, 3));
    }


    @Override
    public final void applyStatus(JsonNode status) {
        // A missing "zonetype" is read as code 0; the type's name becomes the label when the
        // status carries no name.
        SecurityDeviceType subdevType = SecurityDeviceType.fromCode(status.path("zonetype").asInt(0));

        String name = status.path("name").asText("");
        if (TextUtils.isEmpty(name)) {
            name = subdevType.getName();
        }
        ((TextView) binding.secondView).setText(name);

        ieeeAddr = status.path("IEEE_addr").asText("");
        binding.secondText.setText(ieeeAddr);

        // Unread state is looked up by device ID plus the address just read, and shown as the
        // selected state of the image that holds listener 3.
        boolean hasUnread = AppUtils.hasUnreadMsg(device.deviceId, ieeeAddr, requireContext());
        ((ImageView) binding.sixthView).setSelected(hasUnread);

        // kgkz is shown with a percent sign and selects the status image when non-zero. At 100
        // secondaryButton is disabled, at 0 primaryButton is, and between the two both are
        // enabled.
        int kgkz = status.path("kgkz").asInt(0);

        ((TextView) binding.eighthView).setText(String.format(Locale.getDefault(), "%d%%", kgkz));
        ((ImageView) binding.fifthView).setSelected(kgkz != 0);

        binding.secondaryButton.setEnabled(kgkz != 100);
        binding.primaryButton.setEnabled(kgkz != 0);

        String timerInfo = "--";
        // zjds packs two timers into one int, and -1 means no timer. A missing field reads as 0,
        // which decodes as both timers off and leaves "--".
        int zjds = status.path("zjds").asInt(0);
        if (zjds != -1) {
            // Bit layout: bit 30 open enabled, bit 29 close enabled, bits 21-25 close hour, 15-20
            // close minute, 10-14 open hour, 4-9 open minute.
            boolean openIsOn = ((zjds >> 30) & 1) != 0;
            boolean closeIsOn = ((zjds >> 29) & 1) != 0;
            int openHour = (zjds >> 10) & 0x1F;
            int openMinute = (zjds >> 4) & 0x3F;
            int closeHour = (zjds >> 21) & 0x1F;
            int closeMinute = (zjds >> 15) & 0x3F;

            // Text appears only when the close flag is set: with both flags the open time is
            // shown, with close alone the close time, and open alone leaves "--". For example,
            // zjds = (1<<29)|(22<<21)|(15<<15) decodes to close hour 22 and minute 15, shown as
            // "22:15" followed by the all-off string.
            if (closeIsOn) {
                if (openIsOn) {
                    timerInfo = String.format(Locale.getDefault(), "%02d:%02d %s", openHour, openMinute, getString(R.string.text_full_open));
                } else {
                    timerInfo = String.format(Locale.getDefault(), "%02d:%02d %s", closeHour, closeMinute, getString(R.string.text_all_off));
                }
            }
        }
        ((TextView) binding.thirdView).setText(timerInfo);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without an Intent are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == 161) {
            // The "ds" int array is sent as a JSON array along with the index; a missing "index"
            // extra is sent as -1.
            int[] values = data.getIntArrayExtra("ds");
            int subdevIndex = data.getIntExtra("index", -1);
            ObjectNode x = JsonUtils.newObjectNode();
            x.set("ds", JsonUtils.valueToTree(values));
            x.put("subdev_index", subdevIndex);
            sendSubdevRequest(x);
        } else if (requestCode == 162) {
            // 162 carries a JSON status string. subdev_index alone is not sent, and parse
            // errors are printed and dropped.
            String subdevStatus = data.getStringExtra("data");

            try {
                JsonNode status = JsonUtils.readTree(subdevStatus);
                if (status.size() < 2) {
                    return;
                }
                // The parsed object is sent whole as a deep copy, so every field in the returned
                // JSON goes into the request unchanged.
                sendSubdevRequest((ObjectNode) status.deepCopy());
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }
}
