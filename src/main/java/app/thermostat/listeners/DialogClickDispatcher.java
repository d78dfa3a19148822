/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and a case index. onClick switches on the index, casts the target to the
 * type that branch expects, and runs that branch's action. Branches close a screen, open
 * MainWebActivity on a fixed page, show year or month picker dialogs whose OK buttons hand their
 * bindings to another listener, send device or demo websocket messages, launch an image launcher,
 * or show cookies. Each branch casts without checking, so a wrong target type for the index throws
 * ClassCastException only when the view is clicked.
 */
package app.thermostat.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.binding.ChartBinding;

import com.blankj.utilcode.util.UriUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.deviceConfig.DatePickerClickListener;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;
import com.fenmedex.app.fragment.AlarmFragment;
import com.fenmedex.app.fragment.Ch2oDataStatisticsFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.app.fragment.HeatAndRunTimeMonthFragment;
import com.fenmedex.app.fragment.HumidityStatisticsFragment;
import com.fenmedex.app.fragment.SocketControlFragment;
import com.fenmedex.app.fragment.ThermostatYearChartFragment;
import com.fenmedex.app.fragment.TvocStatisticsFragment;
import com.fenmedex.app.fragment.YearChartFragment2;
import com.fenmedex.app.fragment.YearLineChartFragment;
import com.fenmedex.app.utils.websocket.RpcDispatcher;
import com.fenmedex.app.utils.websocket.RpcRequest;
import com.fenmedex.app.utils.websocket.WebSocketClient;
import com.fenmedex.oure.R;

import app.account.MultiClickListener;
import app.chart.DialogClickListener;
import app.common.BindErrorDialog;
import demo.DemoUploadImageFragment;
import demo.DemoWebSocketFragment;
import demo.DemoWebSocketStreamFragment;
import demo.WebSocketMessageToast;
import demo.WebViewFragment;
import app.json.JsonUtils;
import com.fenmedex.app.util.GrantCodeRunnable;
import views.DialogViewBinding;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

/**
 * Each instance is fixed to one branch for its whole life, since both fields are final; one class
 * serves every screen by pairing a target with an index.
 */
public final class DialogClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 16 have their own case, and any other value, negative
     * ones included, falls to the default branch.
     */
    public final int caseIndex;
    /**
     * Screen object the chosen branch acts on; its runtime type must be the one that branch casts
     * to.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                // Goes through onBackPressed, so any back handling the activity overrides still
                // runs; case 1 calls finish directly and skips that.
                ActivityDeviceThermostatKP1C6HolidayConfig config0 = (ActivityDeviceThermostatKP1C6HolidayConfig) target;
                config0.onBackPressed();
                return;
            case 1:
                ActivityDeviceThermostatKP01C1510FanConstant constant = (ActivityDeviceThermostatKP01C1510FanConstant) target;
                constant.finish();
                return;
            case 2:
                Ch2oDataStatisticsFragment fragment0 = (Ch2oDataStatisticsFragment) target;
                // Explicit intent to MainWebActivity carrying the page address as its data Uri;
                // cases 4 and 5 follow the same pattern with other pages.
                Intent intent0 = new Intent(fragment0.getActivity(), MainWebActivity.class);
                intent0.setData(Uri.parse("https://link.vendor.example/app/intro/ch2o"));
                fragment0.startActivity(intent0);
                return;
            case 3:
                FragmentDeviceElectricityDataBarChartYears years0 = (FragmentDeviceElectricityDataBarChartYears) target;
                // Inflates a layout with two NumberPickers in firstView and secondView; the first
                // starts at the earliest year of the range and the second at the latest.
                ChartBinding yearPickers0 = ChartBinding.inflateYearRangePicker(LayoutInflater.from(years0.getActivity()));
                // The range comes from the fragment's endYear field, not from the calendar as in
                // cases 6, 7 and 10; for an end year Y both pickers span Y-10 to Y, eleven values,
                // with the first set to Y-10 and the second to Y.
                int endYear = years0.endYear;
                ((NumberPicker) yearPickers0.firstView).setMinValue(endYear - 10);
                ((NumberPicker) yearPickers0.firstView).setMaxValue(endYear);
                ((NumberPicker) yearPickers0.firstView).setValue(endYear - 10);
                ((NumberPicker) yearPickers0.secondView).setMinValue(years0.endYear - 10);
                ((NumberPicker) yearPickers0.secondView).setMaxValue(years0.endYear);
                ((NumberPicker) yearPickers0.secondView).setValue(years0.endYear);
                // The dialog keeps no result itself; OK passes the fragment and the picker binding
                // to DialogClickListener with index 1, and Cancel, having a null listener, only
                // dismisses.
                AlertDialog.Builder builder0 = new AlertDialog.Builder(years0.requireContext());
                builder0.setTitle(years0.getString(R.string.button_select_year));
                builder0.setView(yearPickers0.getRoot());
                builder0.setNegativeButton(android.R.string.cancel, null);
                builder0.setPositiveButton(android.R.string.ok, new DialogClickListener(years0, yearPickers0, 1));
                // Builds the dialog with create() and then shows it; the builder is not reused
                // afterwards.
                builder0.create().show();
                return;
            case 4:
                HumidityStatisticsFragment statisticsFragment0 = (HumidityStatisticsFragment) target;
                Intent intent1 = new Intent(statisticsFragment0.getActivity(), MainWebActivity.class);
                intent1.setData(Uri.parse("https://link.vendor.example/app/intro/humidity"));
                statisticsFragment0.startActivity(intent1);
                return;
            case 5:
                TvocStatisticsFragment statisticsFragment1 = (TvocStatisticsFragment) target;
                Intent intent2 = new Intent(statisticsFragment1.getActivity(), MainWebActivity.class);
                intent2.setData(Uri.parse("https://link.vendor.example/app/intro/tvoc"));
                statisticsFragment1.startActivity(intent2);
                return;
            case 6:
                FragmentDeviceThermostatTimeBarChartYears years1 = (FragmentDeviceThermostatTimeBarChartYears) target;
                ChartBinding yearPickers1 = ChartBinding.inflateYearRangePicker(LayoutInflater.from(years1.getContext()));

                // Anchored to the current calendar year, so the pickers end at this year whatever
                // data the chart holds; with the current year C both span C-10 to C.
                int currentYear = (Calendar.getInstance()).get(Calendar.YEAR);
                ((NumberPicker) yearPickers1.firstView).setMinValue(currentYear - 10);
                ((NumberPicker) yearPickers1.firstView).setMaxValue(currentYear);
                ((NumberPicker) yearPickers1.firstView).setValue(currentYear - 10);
                ((NumberPicker) yearPickers1.secondView).setMinValue(currentYear - 10);
                ((NumberPicker) yearPickers1.secondView).setMaxValue(currentYear);
                ((NumberPicker) yearPickers1.secondView).setValue(currentYear);

                AlertDialog.Builder builder1 = new AlertDialog.Builder(years1.requireContext());
                builder1.setTitle(years1.getString(R.string.button_select_year));
                builder1.setView(yearPickers1.getRoot());
                builder1.setNegativeButton(android.R.string.cancel, null);
                // Index 2 selects this fragment's handling in DialogClickListener; cases 7 and 10
                // build the same dialog for other fragments with indexes 3 and 4.
                builder1.setPositiveButton(android.R.string.ok, new DialogClickListener(years1, yearPickers1, 2));
                builder1.create().show();
                return;
            case 7:
                ThermostatYearChartFragment yearChartFragment0 = (ThermostatYearChartFragment) target;
                // Same ten-year range setup as case 6, for ThermostatYearChartFragment.
                ChartBinding yearPickers2 = ChartBinding.inflateYearRangePicker(LayoutInflater.from(yearChartFragment0.getContext()));

                int curYear = (Calendar.getInstance()).get(Calendar.YEAR);
                ((NumberPicker) yearPickers2.firstView).setMinValue(curYear - 10);
                ((NumberPicker) yearPickers2.firstView).setMaxValue(curYear);
                ((NumberPicker) yearPickers2.firstView).setValue(curYear - 10);
                ((NumberPicker) yearPickers2.secondView).setMinValue(curYear - 10);
                ((NumberPicker) yearPickers2.secondView).setMaxValue(curYear);
                ((NumberPicker) yearPickers2.secondView).setValue(curYear);

                AlertDialog.Builder builder2 = new AlertDialog.Builder(yearChartFragment0.requireContext());
                builder2.setTitle(yearChartFragment0.getString(R.string.button_select_year));
                builder2.setView(yearPickers2.getRoot());
                builder2.setNegativeButton(android.R.string.cancel, null);
                builder2.setPositiveButton(android.R.string.ok, new DialogClickListener(yearChartFragment0, yearPickers2, 3));
                builder2.create().show();
                return;
            case 8:
                HeatAndRunTimeMonthFragment timeMonthFragment0 = (HeatAndRunTimeMonthFragment) target;
                // The cast requires binding.editUrl to be a Button at runtime; this button is
                // later handed to the OK listener.
                Button button0 = (Button) timeMonthFragment0.binding.editUrl;
                DialogViewBinding value0 = DialogViewBinding.inflateDatePicker(LayoutInflater.from(timeMonthFragment0.getContext()));
                Calendar cal0 = Calendar.getInstance();
                Calendar cal1 = Calendar.getInstance();
                // cal1 moves back ten years while cal0 stays at the present moment, so the picker
                // allows dates from exactly ten years ago up to now and no later.
                cal1.add(Calendar.YEAR, -10);
                ((DatePicker) value0.contentView).setMaxDate(cal0.getTimeInMillis());
                ((DatePicker) value0.contentView).setMinDate(cal1.getTimeInMillis());
                // If the platform has no id named day, getIdentifier returns 0, findViewById gives
                // null and the resulting exception is caught and printed; the dialog then still
                // opens, just with the day column visible.
                try {
                    // hide the day spinner so only year and month can be picked
                    int id = Resources.getSystem().getIdentifier("day", "id", "android");
                    ((DatePicker) value0.contentView).findViewById(id).setVisibility(View.GONE);
                } catch (Exception ex0) {
                    ex0.printStackTrace();
                }

                // block keyboard input in the picker
                ((DatePicker) value0.contentView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // show() on the builder creates and shows in one step; OK delegates to
                // DatePickerClickListener with index 7, passing the fragment, the picker binding
                // and button0.
                AlertDialog.Builder builder3 = new AlertDialog.Builder(timeMonthFragment0.requireContext());
                builder3.setTitle(timeMonthFragment0.getString(R.string.button_select_month));
                builder3.setView(value0.getRoot());
                builder3.setPositiveButton(android.R.string.ok, new DatePickerClickListener(timeMonthFragment0, value0, button0, 7));
                builder3.setNegativeButton(android.R.string.cancel, null);
                builder3.show();
                return;
            case 9:
                // Same ten-year DatePicker as case 8, but it also hides the month column, leaving
                // only the year; it is tied to binding.firstView and DatePickerClickListener index
                // 8.
                YearLineChartFragment lineChartFragment0 = (YearLineChartFragment) target;
                Button button1 = (Button) lineChartFragment0.binding.firstView;
                DialogViewBinding value1 = DialogViewBinding.inflateDatePicker(LayoutInflater.from(lineChartFragment0.getContext()));
                Calendar cal3 = Calendar.getInstance();
                Calendar cal4 = Calendar.getInstance();
                cal4.add(Calendar.YEAR, -10);
                ((DatePicker) value1.contentView).setMaxDate(cal3.getTimeInMillis());
                ((DatePicker) value1.contentView).setMinDate(cal4.getTimeInMillis());
                try {
                    // hide the day and month spinners so only the year can be picked
                    int id1 = Resources.getSystem().getIdentifier("day", "id", "android");
                    ((DatePicker) value1.contentView).findViewById(id1).setVisibility(View.GONE);
                    // The month lookup shares the try with the day lookup, so if hiding day
                    // throws, month is never attempted and both columns stay visible.
                    int id2 = Resources.getSystem().getIdentifier("month", "id", "android");
                    ((DatePicker) value1.contentView).findViewById(id2).setVisibility(View.GONE);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }

                ((DatePicker) value1.contentView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(lineChartFragment0.requireContext());
                // Passes the title resource id directly where the other dialogs resolve it with
                // getString first; both show the same text.
                builder4.setTitle(R.string.button_select_year);
                builder4.setView(value1.getRoot());
                builder4.setNegativeButton(android.R.string.cancel, null);
                builder4.setPositiveButton(android.R.string.ok, new DatePickerClickListener(lineChartFragment0, value1, button1, 8));
                builder4.show();
                return;
            case 10:
                YearChartFragment2 yearChartFragment2_0 = (YearChartFragment2) target;
                ChartBinding yearPickers3 = ChartBinding.inflateYearRangePicker(LayoutInflater.from(yearChartFragment2_0.getContext()));
                // Same current-year range as cases 6 and 7; OK maps to DialogClickListener index
                // 4.
                int currentYear_1 = (Calendar.getInstance()).get(Calendar.YEAR);
                ((NumberPicker) yearPickers3.firstView).setMinValue(currentYear_1 - 10);
                ((NumberPicker) yearPickers3.firstView).setMaxValue(currentYear_1);
                ((NumberPicker) yearPickers3.firstView).setValue(currentYear_1 - 10);
                ((NumberPicker) yearPickers3.secondView).setMinValue(currentYear_1 - 10);
                ((NumberPicker) yearPickers3.secondView).setMaxValue(currentYear_1);
                ((NumberPicker) yearPickers3.secondView).setValue(currentYear_1);
                AlertDialog.Builder builder5 = new AlertDialog.Builder(yearChartFragment2_0.requireContext());
                builder5.setTitle(yearChartFragment2_0.getString(R.string.button_select_year));
                builder5.setView(yearPickers3.getRoot());
                builder5.setNegativeButton(android.R.string.cancel, null);
                builder5.setPositiveButton(android.R.string.ok, new DialogClickListener(yearChartFragment2_0, yearPickers3, 4));
                builder5.create().show();
                return;
            case 11:
                AlarmFragment alarmFragment0 = (AlarmFragment) target;
                // Asks for confirmation with the text_clear_data message; the follow-up runs only
                // on OK, through MultiClickListener index 29 with the fragment, and Cancel does
                // nothing.
                AlertDialog.Builder builder6 = new AlertDialog.Builder(alarmFragment0.requireContext());
                builder6.setMessage(R.string.text_clear_data);
                builder6.setTitle(R.string.dialog_text_reminder);
                builder6.setPositiveButton(android.R.string.ok, new MultiClickListener(alarmFragment0, 29));
                builder6.setNegativeButton(android.R.string.cancel, null);
                builder6.show();
                return;
            case 12:
                SocketControlFragment socketControlFragment0 = (SocketControlFragment) target;
                // Sends the opposite of the button's selected flag under subdev_conf: selected
                // gives 0, not selected gives 1; the flag itself is not changed here.
                int i0 = ((Button) socketControlFragment0.binding.firstView).isSelected() ? 0 : 1;
                socketControlFragment0.sendSubdevRequest(JsonUtils.newObjectNode().put("subdev_conf", i0));
                return;
            case 13:
                DemoUploadImageFragment uploadImageFragment0 = (DemoUploadImageFragment) target;
                try {
                    // Creates an empty photo_temp.jpg in the cache dir; createNewFile returns
                    // false without error if it already exists, so every tap uses the same file.
                    File file0 = new File(uploadImageFragment0.requireContext().getCacheDir(), "photo_temp.jpg");
                    file0.createNewFile();
                    // Stored on the fragment before launch, so the fragment still holds the same
                    // Uri when the launcher's result comes back.
                    uploadImageFragment0.selectedImageUri = UriUtils.file2Uri(file0);

                    uploadImageFragment0.imagePickerLauncher.launch(uploadImageFragment0.selectedImageUri);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    Toast.makeText(uploadImageFragment0.getContext(), ex2.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 14:
                DemoWebSocketFragment webSocketFragment0 = (DemoWebSocketFragment) target;
                WebSocketClient webSocketClient = webSocketFragment0.webSocketClient;
                // Without a client the tap does nothing; the typed text is sent as is, an empty
                // string included.
                if (webSocketClient != null) {
                    String msg = ((EditText) webSocketFragment0.binding.contentView).getEditableText().toString();
                    webSocketClient.send(msg);
                }
                return;
            case 15:
                DemoWebSocketStreamFragment webSocketStreamFragment = (DemoWebSocketStreamFragment) target;
                // A hand-built RPC call: a random UUID becomes the request id, the callback is
                // registered under that id, a GrantCodeRunnable with the same id is posted for
                // 8000 ms later, and only then is the request serialized and sent.
                if (webSocketStreamFragment.webSocketStream != null) {
                    ObjectNode node0 = JsonUtils.newObjectNode().put("text", ((EditText) webSocketStreamFragment.binding.contentView).getEditableText().toString());
                    RpcDispatcher sender0 = webSocketStreamFragment.webSocketStream;
                    WebSocketMessageToast toast0 = new WebSocketMessageToast(webSocketStreamFragment);
                    // The null check is repeated on the local copy; it cannot fail here after the
                    // check above.
                    Objects.requireNonNull(sender0);
                    UUID randomUUID = UUID.randomUUID();
                    RpcRequest request0 = new RpcRequest();
                    request0.setMethod("test");
                    request0.setParams(node0);
                    request0.setId(randomUUID.toString());
                    // Registered before sending, so the WebSocketMessageToast callback is in place
                    // under its id before any reply can arrive.
                    sender0.pendingCallbacks.put(randomUUID.toString(), toast0);
                    // Gets the same id string, so the runnable posted for eight seconds later
                    // refers to this exact request.
                    sender0.handler.postDelayed(new GrantCodeRunnable(sender0, randomUUID.toString(), 8), 8000L);

                    // valueToTree converts the request bean with the sender's ObjectMapper, and
                    // toString gives the JSON text sent over sender0.client.
                    JsonNode jsonNode = sender0.mapper.valueToTree(request0);
                    String json0 = jsonNode.toString();
                    sender0.client.send(json0);
                }
                return;
            case 16:
                WebViewFragment viewFragment0 = (WebViewFragment) target;
                Objects.requireNonNull(viewFragment0);
                // Reads cookies for the URL currently loaded in the embedded WebView and shows
                // them in a short toast.
                String cookies = CookieManager.getInstance().getCookie(viewFragment0.webFragment.getWebView().getUrl());
                Toast.makeText(viewFragment0.getContext(), cookies, Toast.LENGTH_SHORT).show();
                return;
            default:
                BindErrorDialog bindErrorDialog0 = (BindErrorDialog) target;
                // Adds opt=bind to the host activity's own intent and then finishes the activity;
                // no result code is set here.
                bindErrorDialog0.requireActivity().getIntent().putExtra("opt", "bind");
                bindErrorDialog0.requireActivity().finish();
                return;
        }
    }

    /**
     * Any Object is accepted; the type is checked only by the cast in the branch that runs.
     */
    public DialogClickDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
