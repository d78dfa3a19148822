/*
 * Shows and controls one water heater screen. onCreate inflates the layout, collects each required
 * child view into a MenuAcRecyclerHeadBinding and wires click listeners, and refreshStatus then
 * maps incoming JSON status fields onto those views. onResume reads the inherited lastStatus to
 * show or hide the signal indicator. onActivityResult compares returned start and end times with
 * lastStatus and stores only the changed ones in the inherited pendingSetNode. Times are minutes
 * of the day, with 0xFFFF meaning no time set, and statusLabels and signalHelper are built in
 * onCreate before refreshStatus or onResume read them.
 */
package com.fenmedex.app.device.waterHeater.k4c1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.handlers.DialogDismissClickListener;

import listeners.KeyClickListener;
import listeners.TempClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.account.PopupClickListener;

import java.util.Locale;

import app.common.SignalIconSet;

import app.json.JsonUtils;

import app.binding.SimplePopMenuBinding;
import app.binding.MenuAcRecyclerHeadBinding;

import app.ui.widget.ExpandedBottomSheetDialog;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import databinding.HorizontalPickerBinding;

import com.orhanobut.logger.Logger;

public class ActivityDeviceWaterHeaterK4C1 extends DeviceBaseActivity {

    /**
     * Passed as the index to the first KeyClickListener and TempClickListener and to
     * ToolbarHelper.setup; its value 0 also starts the listener index sequence 0, 1, 2 used in
     * onCreate.
     */
    public static final int NONE = 0;
    /**
     * Set once in onCreate. refreshStatus and onResume reach every widget through its fields,
     * casting each field to the widget type that call needs, so a field's cast must match the view
     * that was passed to the constructor in that position.
     */
    public MenuAcRecyclerHeadBinding binding;
    /**
     * Holds three texts in the order low, middle, high. refreshStatus reads it with index k_power
     * - 1, so k_power 1 maps to the low text and 3 to the high one.
     */
    public String[] statusLabels;
    /**
     * Created in onCreate and used in onResume to draw the signal strength for an rssi value into
     * rssiText.
     */
    public SignalIconSet signalHelper;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the tree appears on screen only when
        // setContentView receives the root below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c1, null, false);
        // id is updated before each lookup and so always names the view being searched. If any
        // lookup returns null, the nesting falls through to the throw at the end, which reports
        // exactly that missing id.
        int id = R.id.imageViewError1;
        TextView imageViewError1 = (TextView) ViewFinder.findChildViewById(inflate, R.id.imageViewError1);
        if (imageViewError1 != null) {
            id = R.id.imageViewError2;
            TextView imageViewError2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.imageViewError2);
            if (imageViewError2 != null) {
                id = R.id.imageViewError3;
                TextView imageViewError3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.imageViewError3);
                if (imageViewError3 != null) {
                    id = R.id.imageViewError4;
                    TextView imageViewError4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.imageViewError4);
                    if (imageViewError4 != null) {
                        id = R.id.imageView_tank;
                        ImageView imageViewTank = (ImageView) ViewFinder.findChildViewById(inflate, R.id.imageView_tank);
                        if (imageViewTank != null) {
                            id = R.id.key_close;
                            Button keyClose = (Button) ViewFinder.findChildViewById(inflate, R.id.key_close);
                            if (keyClose != null) {
                                id = R.id.key_level;
                                Button keyLevel = (Button) ViewFinder.findChildViewById(inflate, R.id.key_level);
                                if (keyLevel != null) {
                                    id = R.id.key_temp_down;
                                    Button keyTempDown = (Button) ViewFinder.findChildViewById(inflate, R.id.key_temp_down);
                                    if (keyTempDown != null) {
                                        id = R.id.key_temp_up;
                                        MaterialButton keyTempUp = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.key_temp_up);
                                        if (keyTempUp != null) {
                                            id = R.id.key_timer;
                                            Button keyTimer = (Button) ViewFinder.findChildViewById(inflate, R.id.key_timer);
                                            if (keyTimer != null) {
                                                id = R.id.linearLayout_water_message;
                                                LinearLayout linearLayoutWaterMessage = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.linearLayout_water_message);
                                                if (linearLayoutWaterMessage != null) {
                                                    id = R.id.relativeLayout_tank;
                                                    RelativeLayout relativeLayoutTank = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.relativeLayout_tank);
                                                    if (relativeLayoutTank != null) {
                                                        id = R.id.textViewCurrentTemperature;
                                                        TextView textViewCurrentTemperature = (TextView) ViewFinder.findChildViewById(inflate, R.id.textViewCurrentTemperature);
                                                        if (textViewCurrentTemperature != null) {
                                                            id = R.id.textViewLevel;
                                                            TextView textViewLevel = (TextView) ViewFinder.findChildViewById(inflate, R.id.textViewLevel);
                                                            if (textViewLevel != null) {
                                                                id = R.id.textViewOffTime;
                                                                TextView textViewOffTime = (TextView) ViewFinder.findChildViewById(inflate, R.id.textViewOffTime);
                                                                if (textViewOffTime != null) {
                                                                    id = R.id.textViewOnTime;
                                                                    TextView textViewOnTime = (TextView) ViewFinder.findChildViewById(inflate, R.id.textViewOnTime);
                                                                    if (textViewOnTime != null) {
                                                                        id = R.id.textViewSettedTemperature;
                                                                        TextView textViewSettedTemperature = (TextView) ViewFinder.findChildViewById(inflate, R.id.textViewSettedTemperature);
                                                                        if (textViewSettedTemperature != null) {
                                                                            id = R.id.toolbar;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(inflate, R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                FrameLayout root = (FrameLayout) inflate;
                                                                                // Arguments must follow MenuAcRecyclerHeadBinding's
                                                                                // constructor order. The binding exposes the views
                                                                                // under its own field names, such as powerButton,
                                                                                // seasonButton and lockImage, not under the layout
                                                                                // ids, so check the constructor before you reuse a
                                                                                // field for another widget.
                                                                                this.binding = new MenuAcRecyclerHeadBinding(root, imageViewError1, imageViewError2, imageViewError3,
                                                                                        imageViewError4, imageViewTank, keyClose, keyLevel, keyTempDown,
                                                                                        keyTempUp, keyTimer, linearLayoutWaterMessage, relativeLayoutTank,
                                                                                        textViewCurrentTemperature, textViewLevel, textViewOffTime, textViewOnTime, textViewSettedTemperature,
                                                                                        toolbar);
                                                                                // After the root is set, five buttons get listeners:
                                                                                // KeyClickListener with indexes 0, 1 and 2, and
                                                                                // TempClickListener with 0 and 1. Each button
                                                                                // therefore gets a distinct pairing of listener type
                                                                                // and index.
                                                                                setContentView(root);

                                                                                ((MaterialButton) this.binding.powerButton).setOnClickListener(new KeyClickListener(this, NONE));
                                                                                ((Button) this.binding.strongButton).setOnClickListener(new TempClickListener(this, NONE));
                                                                                ((Button) this.binding.seasonButton).setOnClickListener(new KeyClickListener(this, 1));
                                                                                ((Button) this.binding.xfFanButton).setOnClickListener(new TempClickListener(this, 1));
                                                                                ((Button) this.binding.sleepButton).setOnClickListener(new KeyClickListener(this, 2));
                                                                                // Must be created here, before onResume calls
                                                                                // showSignal on it.
                                                                                this.signalHelper = new SignalIconSet();
                                                                                // Order matters, because refreshStatus picks a label
                                                                                // by position. Index 0 is the low text and index 2
                                                                                // the high text.
                                                                                this.statusLabels = new String[]{getString(R.string.label_status_low), getString(R.string.label_status_middle), getString(R.string.lable_status_high)};

                                                                                // Titles the screen with the name in the device
                                                                                // field inherited from DeviceBaseActivity.
                                                                                this.setTitle(this.device.name);

                                                                                ((Button) this.binding.seasonButton).setSoundEffectsEnabled(false);
                                                                                ((Button) this.binding.seasonButton).setEnabled(true);

                                                                                ((MaterialButton) this.binding.powerButton).setSoundEffectsEnabled(false);
                                                                                ((MaterialButton) this.binding.powerButton).setEnabled(false);

                                                                                ((Button) this.binding.strongButton).setSoundEffectsEnabled(false);
                                                                                ((Button) this.binding.strongButton).setEnabled(false);

                                                                                ((Button) this.binding.sleepButton).setSoundEffectsEnabled(false);
                                                                                ((Button) this.binding.sleepButton).setEnabled(false);

                                                                                ((Button) this.binding.xfFanButton).setSoundEffectsEnabled(false);
                                                                                ((Button) this.binding.xfFanButton).setEnabled(false);
                                                                                // The buttons wired above start with only
                                                                                // seasonButton enabled. refreshStatus
                                                                                // enables the rest once a status with k_close
                                                                                // arrives.
                                                                                return;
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the
        // numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Binds the container held in binding.fanButton, cast to FrameLayout, so that rssiText
        // inside it can be reached.
        HorizontalPickerBinding rssiBinding = HorizontalPickerBinding.bind((FrameLayout) this.binding.fanButton);
        // The signal icon is shown only when the last status has rssi; otherwise relativeRSSI is
        // hidden.
        if (lastStatus.has("rssi")) {
            // Runs on every resume, so the indicator follows whatever status was last stored, not
            // only the first one.
            findViewById(R.id.relativeRSSI).setVisibility(View.VISIBLE);
            rssiBinding.rssiText.setVisibility(View.VISIBLE);
            // asInt(0) gives 0 when the rssi value cannot be read as an int, so showSignal still
            // receives a number.
            this.signalHelper.showSignal(lastStatus.path("rssi").asInt(0), rssiBinding.rssiText);
            Logger.d("onStart " + lastStatus.path("rssi").asInt(0));
            return;
        }
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        findViewById(R.id.relativeRSSI).setVisibility(View.GONE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown; item clicks arrive in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Passes index NONE and a null toolbar, whereas the timer screen passes its own toolbar.
        ToolbarHelper.setup(this, NONE, null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet. Every item, including that one, is still
        // passed on to the superclass afterwards.
        if (item.getItemId() == R.id.select_info_op) {
            SimplePopMenuBinding popMenuBinding = SimplePopMenuBinding.inflateSimpleMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog infoDialog = new ExpandedBottomSheetDialog(this);
            infoDialog.setContentView(popMenuBinding.getRootLayout());
            // The sheet is shown before its two buttons get listeners. Both listeners receive
            // infoDialog together with a numeric code, 20 and 28.
            infoDialog.show();
            popMenuBinding.deviceInfoButton.setOnClickListener(new PopupClickListener(this, infoDialog, 20));
            popMenuBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(infoDialog, 28));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a status JSON to the views field by field. Each block runs only when its key is
     * present, so a partial status leaves the other views unchanged. Later blocks can override
     * selection set earlier in the same call: the k_close block deselects sleepButton and
     * xfFanButton, then k_power reselects sleepButton, and a set t_o or t_c reselects xfFanButton.
     */
    @Override
    public final void refreshStatus(JsonNode jsonNode) {
        if(jsonNode.has("k_close")){
            // k_close true means closed, so open is its negation. A value Jackson cannot read as a
            // boolean falls back to true, which gives open = false.
            boolean open = !jsonNode.path("k_close").asBoolean(true);
            ((Button) binding.seasonButton).setEnabled(true);
            ((Button) binding.seasonButton).setSelected(open);

            ((MaterialButton) binding.powerButton).setEnabled(open);
            ((MaterialButton) binding.powerButton).setSelected(open);

            ((Button) binding.strongButton).setEnabled(open);
            ((Button) binding.strongButton).setSelected(open);

            ((Button) binding.sleepButton).setEnabled(open);
            ((Button) binding.sleepButton).setSelected(false);

            ((Button) binding.xfFanButton).setEnabled(true);
            ((Button) binding.xfFanButton).setSelected(false);
            // lockImage is fully opaque while open and drops to 30 percent opacity while closed.
            if(open) {
                ((RelativeLayout) binding.lockImage).setAlpha(1.0f);
            } else {
                ((RelativeLayout) binding.lockImage).setAlpha(0.3f);
            }
        }

        // rssi is only logged here; onResume draws the signal icon from lastStatus.
        if(jsonNode.has("rssi")) {
            int rssi = jsonNode.path("rssi").asInt(0);
            Logger.d("onStart " + rssi);
        }
        if(jsonNode.has("k_t_s")){
            // Shown as a plain integer in powerOffMaskImage, or 0 when the value is not numeric.
            int temperature = jsonNode.path("k_t_s").asInt(0);
            ((TextView) binding.powerOffMaskImage).setText(String.valueOf(temperature));
        }
        if(jsonNode.has("k_power")){
            // sleepButton is selected for any k_power value, even one that changes no label.
            int status = jsonNode.path("k_power").asInt(0);
            ((Button) binding.sleepButton).setSelected(true);
            // Only values 1 to 3 change the text. For example, k_power 2 shows statusLabels[1],
            // the middle label, while 0 or 4 leaves the previous text in place.
            if (status >= 1 && status <= statusLabels.length) {
                ((TextView) binding.comfortableButton).setText(statusLabels[status - 1]);
            }
        }
        // 0xFFFF means no time is set
        if(jsonNode.has("t_o")) {
            // asInt(0) turns a missing or non-numeric value into 0, which formats as 00:00 rather
            // than --:--.
            int sT = jsonNode.path("t_o").asInt(0);
            // A set time selects xfFanButton. 0xFFFF shows --:-- but does not deselect the button;
            // only a k_close block deselects it.
            if(sT != 0xFFFF) {
                ((Button) binding.xfFanButton).setSelected(true);
                // Converts minutes of the day to HH:MM. For 90, (90 / 60) % 24 = 1 and 90 % 60 =
                // 30, giving 01:30. The % 24 wraps larger values, so 1500 shows as 01:00.
                String startTime = String.format(Locale.getDefault(), "%02d:%02d", (sT / 60) % 24, sT % 60);
                ((TextView) binding.filterImage).setText(startTime);
            } else {
                ((TextView) binding.filterImage).setText("--:--");
            }
        }
        if(jsonNode.has("t_c")) {
            // Read the same way as t_o, including the fallback to 0.
            int eT = jsonNode.path("t_c").asInt(0);
            if(eT != 0xFFFF) {
                ((Button) binding.xfFanButton).setSelected(true);
                // Uses the same minutes-to-HH:MM conversion as the start time, written to
                // leaveButton; 1320 gives 22:00.
                String endTime = String.format(Locale.getDefault(), "%02d:%02d", (eT / 60) % 24, eT % 60);
                ((TextView) binding.leaveButton).setText(endTime);
            } else {
                ((TextView) binding.leaveButton).setText("--:--");
            }
        }
        if(jsonNode.has("k_t_c")){
            // Shown as a plain integer in tempSetButton, or 0 when the value is not numeric.
            int temperature = jsonNode.path("k_t_c").asInt(0);
            ((TextView) binding.tempSetButton).setText(String.valueOf(temperature));
        }
        if(jsonNode.has("h_s")) {
            int mode = jsonNode.path("h_s").asInt(0);

            // All four mode views are dimmed to 10 percent opacity first, then the one matching
            // h_s 1 to 4 is restored. Any other h_s, including 0, leaves all four dimmed.
            binding.co2Text.setAlpha(0.1f);
            binding.humText.setAlpha(0.1f);
            binding.humTipsText.setAlpha(0.1f);
            ((TextView) binding.modeButton).setAlpha(0.1f);

            View viewToLight = null;
            switch (mode) {
                case 1:
                    viewToLight = binding.co2Text;
                    break;
                case 2:
                    viewToLight = binding.humText;
                    break;
                case 3:
                    viewToLight = binding.humTipsText;
                    break;
                case 4:
                    viewToLight = (TextView) binding.modeButton;
                    break;
            }
            if (viewToLight != null) {
                viewToLight.setAlpha(1f);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled here; other results reach only the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                // Missing extras default to 0xFFFF, the no-time value, and the lastStatus
                // fallbacks use 0xFFFF too, so a time absent on both sides counts as unchanged.
                int start = data.getIntExtra("start", 0xFFFF);
                int end = data.getIntExtra("end", 0xFFFF);
                int oT = lastStatus.path("t_o").asInt(0xFFFF);
                int cT = lastStatus.path("t_c").asInt(0xFFFF);
                // Only changed times go into the node. For example, with lastStatus t_o 420 and
                // t_c 1320, a result of start 420 and end 1380 builds a node with just t_c 1380.
                if ((start != oT) || (end != cT) ) {
                    ObjectNode jsonNodes = JsonUtils.newObjectNode();
                    if (start != oT) {
                        jsonNodes.put("t_o", start);
                    }
                    if (end != cT) {
                        jsonNodes.put("t_c", end);
                    }
                    if (jsonNodes.size() > 0) {
                        // Stored in the inherited pendingSetNode; this method does not send it
                        // itself.
                        this.pendingSetNode = jsonNodes;
                    }
                }
            }
        }
    }
}
