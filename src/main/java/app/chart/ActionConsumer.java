/*
 * Routes RxJava Consumer callbacks for many screens through one class. The constructor stores a
 * target object, a payload captured when the work was started, and a kind; accept switches on
 * kind, casts target, payload and argument to that branch's types, and runs it. Most kinds receive
 * a JsonNode server response; kinds 8 and 9 receive the Disposable handed over at subscription,
 * kind 4 a Pair and kind 16 a TextMessageEvent. Kinds 1 to 3 rebuild a line chart from x labels
 * and up to three flagged y series, and kind 10 draws an accumulating hourly curve. Kind 7 opens a
 * polling dialog whose subscribe hook is itself a kind 8 instance. The other kinds update caches,
 * adapters or activity results, resend settings or log the user out, and any unmatched kind falls
 * through to the SMS code result.
 */
package app.chart;

import androidx.appcompat.app.AlertDialog;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.initializer.AuthFailureListenerInitializer;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.data.DeviceCache;
import app.util.ContentUtils;
import app.util.ViewUtils;
import app.json.EventBus;
import app.json.JsonUtils;
import app.event.message.TextMessageEvent;
import app.event.message.CodeEvent;
import app.event.message.DeviceEvent;
import app.device.config.ZoneType;
import app.device.config.OptionItem;
import app.device.ui.BaseFragment;
import app.device.ui.InfraredDismissListener;
import app.device.ui.DialogDismissClickListener;
import app.device.ui.DialogCancelClickListener;
import app.device.ui.ErrorToastConsumer;
import app.device.ui.ActivityResultConsumer;
import app.device.listener2.DeviceConnectFragment;
import app.binding.DialogViewsBinding;
import app.login.SmsInputCodeFragment;
import app.chart2.EnvironmentalDataFragment;
import app.chart2.DeviceFilter;
import app.callback.ValueMapper;
import app.account.CombineOperator;
import app.api.ListCollector;
import app.api.MultiFunction;
import app.boiler.SumOperator;
import app.boiler.TwoDecimalFormatter;
import app.boiler.HourLabelFormatter;
import app.boiler.DecimalFormatter;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeUntilPredicate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shared consumer whose behaviour is selected by {@code kind}; {@code target} and
 * {@code payload} are the values captured by the caller.
 */
public final class ActionConsumer implements Consumer {
   
   /**
    * Chooses the branch of accept and with it how target, payload and the accept argument are
    * cast, so a kind paired with objects of the wrong classes fails with ClassCastException on its
    * first call.
    */
   public final int kind;
   
   /**
    * Screen, fragment, dialog or initializer the branch acts on; each kind casts it to a different
    * class.
    */
   public final Object target;
   /**
    * Value captured by whoever built the consumer, such as a new name, a Bundle of chart flags, an
    * animator, a settings ObjectNode or a removed Device; its type also depends on kind.
    */
   public final Object payload;
   
   /**
    * Takes target first and kind last; kind 7 below builds a kind 8 instance this way with the
    * dialog as target and its binding as payload.
    */
   public ActionConsumer(Object target, Object payload, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }
   
   @Override
   public void accept(Object arg) throws JsonProcessingException {
      switch(this.kind) {
         case 0: {
         
            final ActivityAppDeviceModify that = (ActivityAppDeviceModify)this.target;
   
            final String deviceName = (String)this.payload;
            final JsonNode response = (JsonNode)arg;
   
            // The cached Device is renamed in place and written back under the same sn; when the
            // cache has no entry for sn nothing is stored, yet the result intent is still
            // returned.
            final Device device = DeviceCache.DeviceLookup.findDevice(that.sn);
            if(device != null) {
               device.name = deviceName;
               DeviceCache.DeviceLookup.putDevice(that.sn, device);
            }
   
            // The caller learns the new name through the sn and name extras; -1 is
            // Activity.RESULT_OK, and finish then closes the edit screen.
            Intent data = new Intent();
            data.putExtra("sn", that.sn);
            data.putExtra("name", deviceName);
            that.setResult(-1, data);
            that.finish();
   
            break;
         
         }
         
         case 1: {
            
            // Day chart: the response carries x labels and a y array whose first element holds
            // value, value_max and value_min arrays, one point per label.
            final ThermostatDayFragment that = (ThermostatDayFragment)this.target;
            
            final Bundle params = (Bundle)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // labels feeds both the size checks below and the formatter on the x axis.
            final JsonNode labels = response.path("x");
            final JsonNode data0 = response.path("y");
            if(data0 == null) {
               ViewUtils.showInternalError(that.getActivity());
            }else {
               
               final JsonNode data1 = data0.path(0);
               // A fragment that is no longer attached returns null from getContext, and then
               // nothing is drawn.
               if(that.getContext() != null) {
                  
                  // The flags come from the request Bundle held in payload and default to false,
                  // so a series enters valueMap only when asked for.
                  boolean show1 = params.getBoolean("show_average", false);
                  boolean show2 = params.getBoolean("show_max", false);
                  boolean show3 = params.getBoolean("show_min", false);
                  
                  // valueMap is a field of the fragment and this branch only adds keys, so a
                  // series stored by an earlier response is still drawn when this call's flag is
                  // false; a true flag overwrites it with the new array.
                  if(show1) {
                     that.valueMap.put("value", data1.path("value"));
                  }
                  if(show2) {
                     that.valueMap.put("value_max", data1.path("value_max"));
                  }
                  if(show3) {
                     that.valueMap.put("value_min", data1.path("value_min"));
                  }
                  
                  // Clearing comes before validation, so any early return below leaves an empty
                  // chart rather than the previous data.
                  that.binding.lineChart.clear();
                  
                  // node1, node2 and node3 stay null for series absent from valueMap, and their
                  // datasets are then skipped.
                  JsonNode node1 = null;
                  if(that.valueMap.containsKey("value")) {
                     node1 = that.valueMap.get("value");
                     if(node1 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     // Every stored series must match the label count because entry x positions
                     // are label indexes; for example 24 labels with 23 averages shows the invalid
                     // parameter error and draws nothing.
                     if(labels.size() != node1.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }
   
                  JsonNode node2 = null;
                  if(that.valueMap.containsKey("value_max")) {
                     node2 = that.valueMap.get("value_max");
                     if(node2 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     if(labels.size() != node2.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }
   
                  JsonNode node3 = null;
                  if(that.valueMap.containsKey("value_min")) {
                     node3 = that.valueMap.get("value_min");
                     if(node3 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     if(labels.size() != node3.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }
   
                  // The formatter gets the same labels node that the size checks used, so each
                  // point index has a label.
                  XAxis xAxis = that.binding.lineChart.getXAxis();
                  xAxis.setValueFormatter(new HourAxisFormatter(that, labels));
                  
                  // The fragment's own arguments supply titles, colors, unit and y floor, separate
                  // from the request Bundle in payload; without arguments the chart stays cleared.
                  Bundle arguments = that.getArguments();
                  if(arguments == null) {
                     return;
                  }
   
                  ArrayList<ILineDataSet> dataSets = new ArrayList<>();
   
                  // The unit defaults to ℃ and is appended to every series title.
                  String unit = arguments.getString("unit", "℃");
   
                  if(node1 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     // x is the array index and y the numeric value; an element that is not
                     // numeric becomes 0 through asDouble(0F).
                     for(int i = 0; i < node1.size(); ++i) {
                        values.add(new Entry(i, (float)node1.path(i).asDouble(0F)));
                     }
            
                     String str = arguments.getString("valueTitle", that.getString(R.string.text_average_temp));
                     // The legend label is the title followed by the unit in parentheses, so a
                     // valueTitle of Avg with unit ℃ reads Avg(℃).
                     String label = String.format("%s(%s)", str, unit);
            
                     LineDataSet dataSet = new LineDataSet(values, label);
            
                     // An int color from arguments overrides the default, and the point circles
                     // reuse the line color.
                     int color = arguments.getInt("valueColor", Color.parseColor("#11AF2B"));
                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());
            
                     dataSet.setDrawCircleHole(false);
                     // Points are joined by cubic Bezier curves and per-point value text is turned
                     // off.
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);
            
                     dataSets.add(dataSet);
                  }
   
                  if(node2 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     for(int i = 0; i < node2.size(); ++i) {
                        values.add(new Entry(i, (float)node2.path(i).asDouble(0F)));
                     }
      
                     // The max and min series repeat the average series setup with their own
                     // argument keys: maxTitle and maxColor here, minTitle and minColor below.
                     String str = arguments.getString("maxTitle", that.getString(R.string.text_max_temp));
                     String label = String.format("%s(%s)", str, unit);
      
                     LineDataSet dataSet = new LineDataSet(values, label);
      
                     int color = arguments.getInt("maxColor", Color.parseColor("#EB6D00"));
                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());
      
                     dataSet.setDrawCircleHole(false);
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);
      
                     dataSets.add(dataSet);
                  }
   
                  if(node3 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     for(int i = 0; i < node3.size(); ++i) {
                        values.add(new Entry(i, (float)node3.path(i).asDouble(0F)));
                     }
      
                     String str = arguments.getString("minTitle", that.getString(R.string.text_min_temp));
                     String label = String.format("%s(%s)", str, unit);
      
                     LineDataSet dataSet = new LineDataSet(values, label);
                     int color = arguments.getInt("minColor", Color.parseColor("#00A5F0"));
      
                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());
      
                     dataSet.setDrawCircleHole(false);
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);
      
                     dataSets.add(dataSet);
                  }
   
                  // With no flag set in this or any earlier call no dataset exists, and the chart
                  // is left empty.
                  if(dataSets.size() < 1) {
                     return;
                  }
   
                  LineData data = new LineData(dataSets);
                  data.notifyDataChanged();
                  // The value formatter is attached to the data object even though each dataset
                  // has value drawing off.
                  data.setValueFormatter(new DecimalAxisFormatter2(that));
   
                  AxisBase yAxis = that.binding.lineChart.getAxisLeft();
                  yAxis.resetAxisMaximum();
                  // Only the sign of yAxisMin is used: a negative value lets the chart choose its
                  // lower bound, while the default 0 or any positive value pins it at 0, so
                  // yAxisMin 5 still gives a floor of 0, not 5.
                  int min = arguments.getInt("yAxisMin", 0);
                  if(min < 0) {
                     yAxis.resetAxisMinimum();
                  }else {
                     yAxis.setAxisMinimum(0F);
                  }
   
                  // setData followed by notifyDataSetChanged makes the chart recompute its ranges
                  // from the new datasets.
                  that.binding.lineChart.setData(data);
                  that.binding.lineChart.notifyDataSetChanged();
                  // Zooming in cannot show fewer than 6 x units, and fitScreen then resets any
                  // zoom left from earlier data.
                  that.binding.lineChart.setVisibleXRangeMinimum(6F);
                  that.binding.lineChart.fitScreen();
               }
               
            }
            
            break;
         
         }
         
         case 2: {
            
            // Month chart: the same flow as the day chart, sharing its flag, validation and
            // dataset rules, with labels formatted by DayLabelFormatter and values by
            // DecimalLabelFormatter2.
            final ThermostatShowTempMonthFragment that = (ThermostatShowTempMonthFragment)this.target;
            
            final Bundle params = (Bundle)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            final JsonNode labels = response.path("x");
            final JsonNode data0 = response.path("y");
            if(data0 == null) {
               ViewUtils.showInternalError(that.getActivity());
            }else {
               
               final JsonNode data1 = data0.path(0);
               if(that.getContext() != null) {
                  
                  boolean show1 = params.getBoolean("show_average", false);
                  boolean show2 = params.getBoolean("show_max", false);
                  boolean show3 = params.getBoolean("show_min", false);
                  
                  if(show1) {
                     that.valueMap.put("value", data1.path("value"));
                  }
                  if(show2) {
                     that.valueMap.put("value_max", data1.path("value_max"));
                  }
                  if(show3) {
                     that.valueMap.put("value_min", data1.path("value_min"));
                  }
                  
                  // As in the day chart, clearing precedes the checks, so a failed check leaves
                  // the chart empty.
                  that.binding.lineChart.clear();

                  JsonNode node1 = null;
                  if(that.valueMap.containsKey("value")) {
                     node1 = that.valueMap.get("value");
                     if(node1 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     if(labels.size() != node1.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }

                  JsonNode node2 = null;
                  if(that.valueMap.containsKey("value_max")) {
                     node2 = that.valueMap.get("value_max");
                     if(node2 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     if(labels.size() != node2.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }

                  JsonNode node3 = null;
                  if(that.valueMap.containsKey("value_min")) {
                     node3 = that.valueMap.get("value_min");
                     if(node3 == null) {
                        ViewUtils.showInternalError(that.getActivity());
                        return;
                     }
                     if(labels.size() != node3.size()) {
                        ContentUtils.showInvalidParameterError(that.getActivity());
                        return;
                     }
                  }

                  XAxis xAxis = that.binding.lineChart.getXAxis();
                  // The formatter is built from the fragment and the x labels node of this
                  // response.
                  xAxis.setValueFormatter(new DayLabelFormatter(that, labels));
   
                  Bundle arguments = that.getArguments();
                  if(arguments == null) {
                     return;
                  }
   
                  ArrayList<ILineDataSet> dataSets = new ArrayList<>();
   
                  String unit = arguments.getString("unit", "℃");

                  if(node1 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     for(int i = 0; i < node1.size(); ++i) {
                        values.add(new Entry(i, (float)node1.path(i).asDouble(0F)));
                     }

                     String str = arguments.getString("valueTitle", that.getString(R.string.text_average_temp));
                     String label = String.format("%s(%s)", str, unit);

                     LineDataSet dataSet = new LineDataSet(values, label);

                     int color = arguments.getInt("valueColor", Color.parseColor("#11AF2B"));
                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());

                     dataSet.setDrawCircleHole(false);
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);

                     dataSets.add(dataSet);
                  }

                  if(node2 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     for(int i = 0; i < node2.size(); ++i) {
                        values.add(new Entry(i, (float)node2.path(i).asDouble(0F)));
                     }

                     String str = arguments.getString("maxTitle", that.getString(R.string.text_max_temp));
                     String label = String.format("%s(%s)", str, unit);

                     LineDataSet dataSet = new LineDataSet(values, label);

                     int color = arguments.getInt("maxColor", Color.parseColor("#EB6D00"));
                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());

                     dataSet.setDrawCircleHole(false);
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);

                     dataSets.add(dataSet);
                  }

                  if(node3 != null) {
                     ArrayList<Entry> values = new ArrayList<>();
                     for(int i = 0; i < node3.size(); ++i) {
                        values.add(new Entry(i, (float)node3.path(i).asDouble(0F)));
                     }

                     String str = arguments.getString("minTitle", that.getString(R.string.text_min_temp));
                     String label = String.format("%s(%s)", str, unit);

                     LineDataSet dataSet = new LineDataSet(values, label);
                     int color = arguments.getInt("minColor", Color.parseColor("#00A5F0"));

                     dataSet.setColor(color);
                     dataSet.setCircleColor(dataSet.getColor());

                     dataSet.setDrawCircleHole(false);
                     dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                     dataSet.setDrawValues(false);

                     dataSets.add(dataSet);
                  }

                  if(dataSets.size() < 1) {
                     return;
                  }

                  LineData data = new LineData(dataSets);
                  data.notifyDataChanged();
                  data.setValueFormatter(new DecimalLabelFormatter2(that));
   
                  AxisBase yAxis = that.binding.lineChart.getAxisLeft();
                  yAxis.resetAxisMaximum();
                  // Same sign-only rule as the day chart: any negative yAxisMin frees the lower
                  // bound and anything else fixes it at 0.
                  int min = arguments.getInt("yAxisMin", 0);
                  if(min < 0) {
                     yAxis.resetAxisMinimum();
                  }else {
                     yAxis.setAxisMinimum(0F);
                  }
   
                  that.binding.lineChart.setData(data);
                  that.binding.lineChart.notifyDataSetChanged();
                  that.binding.lineChart.setVisibleXRangeMinimum(6F);
                  that.binding.lineChart.fitScreen();
               }
               
            }
            
            break;
         
         }
         
         case 3: {
            
            // Year chart: the same flow again, with an early return when detached instead of a
            // nested block, and an axis formatter given both month names and the x labels.
            final ThermostatYearFragment that = (ThermostatYearFragment)this.target;

            final Bundle params = (Bundle)this.payload;
            final JsonNode response = (JsonNode)arg;

            final JsonNode labels = response.path("x");
            final JsonNode data0 = response.path("y");
            if(data0 == null) {
               ViewUtils.showInternalError(that.getActivity());
            }else {

               final JsonNode data1 = data0.path(0);
               if(that.getContext() == null) {
                  return;
               }

               boolean show1 = params.getBoolean("show_average", false);
               boolean show2 = params.getBoolean("show_max", false);
               boolean show3 = params.getBoolean("show_min", false);

               if(show1) {
                  that.valueMap.put("value", data1.path("value"));
               }

               if(show2) {
                  that.valueMap.put("value_max", data1.path("value_max"));
               }

               if(show3) {
                  that.valueMap.put("value_min", data1.path("value_min"));
               }

               // Cleared before the checks, as in the other two charts.
               that.binding.lineChart.clear();

               JsonNode node1 = null;
               if(that.valueMap.containsKey("value")) {
                  node1 = that.valueMap.get("value");
                  if(node1 == null) {
                     ViewUtils.showInternalError(that.getActivity());
                     return;
                  }
                  if(labels.size() != node1.size()) {
                     ContentUtils.showInvalidParameterError(that.getActivity());
                     return;
                  }
               }

               JsonNode node2 = null;
               if(that.valueMap.containsKey("value_max")) {
                  node2 = that.valueMap.get("value_max");
                  if(node2 == null) {
                     ViewUtils.showInternalError(that.getActivity());
                     return;
                  }

                  if(labels.size() != node2.size()) {
                     ContentUtils.showInvalidParameterError(that.getActivity());
                     return;
                  }
               }

               JsonNode node3 = null;
               if(that.valueMap.containsKey("value_min")) {
                  node3 = that.valueMap.get("value_min");
                  if(node3 == null) {
                     ViewUtils.showInternalError(that.getActivity());
                     return;
                  }

                  if(labels.size() != node3.size()) {
                     ContentUtils.showInvalidParameterError(that.getActivity());
                     return;
                  }
               }

               // Month names come from a string-array resource; the response labels are passed
               // alongside them to the formatter.
               String[] labelArray = that.getResources().getStringArray(R.array.array_month);

               XAxis xAxis = that.binding.lineChart.getXAxis();
               xAxis.setValueFormatter(new ArrayOrJsonAxisFormatter(that, labelArray, labels));

               Bundle arguments = that.getArguments();
               if(arguments == null) {
                  return;
               }

               ArrayList<ILineDataSet> dataSets = new ArrayList<>();

               String unit = arguments.getString("unit", "℃");

               if(node1 != null) {
                  ArrayList<Entry> values = new ArrayList<>();
                  for(int i = 0; i < node1.size(); ++i) {
                     values.add(new Entry(i, (float)node1.path(i).asDouble(0F)));
                  }

                  String str = arguments.getString("valueTitle", that.getString(R.string.text_average_temp));
                  String label = String.format("%s(%s)", str, unit);

                  LineDataSet dataSet = new LineDataSet(values, label);

                  int color = arguments.getInt("valueColor", Color.parseColor("#11AF2B"));
                  dataSet.setColor(color);
                  dataSet.setCircleColor(dataSet.getColor());

                  dataSet.setDrawCircleHole(false);
                  dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                  dataSet.setDrawValues(false);

                  dataSets.add(dataSet);
               }

               if(node2 != null) {
                  ArrayList<Entry> values = new ArrayList<>();
                  for(int i = 0; i < node2.size(); ++i) {
                     values.add(new Entry(i, (float)node2.path(i).asDouble(0F)));
                  }

                  String str = arguments.getString("maxTitle", that.getString(R.string.text_max_temp));
                  String label = String.format("%s(%s)", str, unit);

                  LineDataSet dataSet = new LineDataSet(values, label);

                  int color = arguments.getInt("maxColor", Color.parseColor("#EB6D00"));
                  dataSet.setColor(color);
                  dataSet.setCircleColor(dataSet.getColor());

                  dataSet.setDrawCircleHole(false);
                  dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                  dataSet.setDrawValues(false);

                  dataSets.add(dataSet);
               }

               if(node3 != null) {
                  ArrayList<Entry> values = new ArrayList<>();
                  for(int i = 0; i < node3.size(); ++i) {
                     values.add(new Entry(i, (float)node3.path(i).asDouble(0F)));
                  }

                  String str = arguments.getString("minTitle", that.getString(R.string.text_min_temp));
                  String label = String.format("%s(%s)", str, unit);

                  LineDataSet dataSet = new LineDataSet(values, label);
                  int color = arguments.getInt("minColor", Color.parseColor("#00A5F0"));

                  dataSet.setColor(color);
                  dataSet.setCircleColor(dataSet.getColor());

                  dataSet.setDrawCircleHole(false);
                  dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                  dataSet.setDrawValues(false);

                  dataSets.add(dataSet);
               }

               if(dataSets.size() < 1) {
                  return;
               }

               LineData data = new LineData(dataSets);
               data.notifyDataChanged();
               // This chart uses DecimalAxisFormatter with the fragment, where the day chart uses
               // DecimalAxisFormatter2.
               data.setValueFormatter(new DecimalAxisFormatter(that));

               AxisBase yAxis = that.binding.lineChart.getAxisLeft();
               yAxis.resetAxisMaximum();
               int min = arguments.getInt("yAxisMin", 0);
               if(min < 0) {
                  yAxis.resetAxisMinimum();
               }else {
                  yAxis.setAxisMinimum(0F);
               }

               that.binding.lineChart.setData(data);
               that.binding.lineChart.notifyDataSetChanged();
               that.binding.lineChart.setVisibleXRangeMinimum(6F);
               that.binding.lineChart.fitScreen();
            }

            break;
         
         }
         
         case 4: {
            
            // Environmental data list: each response fills one ChartItem of the adapter with a
            // single series taken from y[0].value.
            final EnvironmentalDataFragment that = (EnvironmentalDataFragment)this.target;
            
            final ArrayList<EnvironmentalDataFragment.ChartItem> itemList = (ArrayList<EnvironmentalDataFragment.ChartItem>)this.payload;
            // arg is a Pair whose second element is the response; the whole Pair is handed to
            // DeviceFilter to pick the matching ChartItem.
            final Pair<?, JsonNode> responses = (Pair<?, JsonNode>)arg;
            
            // The cast requires x to be a JSON array; it is stored on the item as history.
            final ArrayNode labels = (ArrayNode)responses.second.path("x");
            final JsonNode data0 = responses.second.path("y");
            final JsonNode data1 = data0.path(0);
   
            final JsonNode values = data1.path("value");
   
            // Points take the index as x and the numeric value as y; a non-numeric element becomes
            // 0.
            ArrayList<Entry> values2 = new ArrayList<>();
            for(int i = 0; i < values.size(); ++i) {
               values2.add(new Entry(i, (float)values.get(i).asDouble(0F)));
            }
   
            ArrayList<ILineDataSet> entries = new ArrayList<>();
            // The single dataset has an empty label, a fixed color, no circle hole, cubic curves
            // and no value text.
            LineDataSet entrySet = new LineDataSet(values2, "");
            ContentUtils.setParsedColor("#00a5f0", entrySet);
            entrySet.setDrawCircleHole(false);
            entrySet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            entrySet.setDrawValues(false);
            entries.add(entrySet);
            
            // Only the first item accepted by DeviceFilter in mode 1 is updated; when none is
            // accepted the list and adapter stay unchanged.
            final Optional<EnvironmentalDataFragment.ChartItem> optItem = itemList.stream()
                  .filter(new DeviceFilter(responses, 1)).findFirst();
            // Whether or not an item is found, the refresh layout below is finished as successful,
            // so the refresh indicator stops either way.
            if(optItem.isPresent()) {
               EnvironmentalDataFragment.ChartItem item = optItem.get();
               // The item is changed in place, so the same object sits in itemList and is handed
               // to the adapter.
               item.history = labels;
               item.entries = entries;
               
               EnvironmentalDataFragment.ChartAdapter adapter = that.adapter;
               String deviceId = item.deviceId;
               BaseFragment.logger.debug("notify item:" + deviceId);
               
               // A position of -1 means the adapter does not show this device yet, so the item is
               // appended; otherwise the row at that position is replaced.
               int position = adapter.findPosition(deviceId);
               if(position != -1) {
                  adapter.setData(position, item);
               }else {
                  adapter.addData(item);
               }
            }
            
            ((SmartRefreshLayout)that.binding.secondView).finishRefresh(true);
      
            break;
         
         }
         
         case 5: {
            
            final ActivityAppDeviceAdd that = (ActivityAppDeviceAdd)this.target;
            
            final String deviceName = (String)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // The device held by the add screen gets the entered name in its info field, then a
            // DeviceEvent carries it to EventBus subscribers before the screen closes.
            Device device = that.device;
            device.info = deviceName;
            
            EventBus.instance.post(new DeviceEvent(device));
            that.finish();
            
            break;
         
         }
         
         case 6: {
            
            final ActivityAppDeviceAddCamera that = (ActivityAppDeviceAddCamera)this.target;
            
            final String deviceName = (String)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // Same as the previous kind, for the camera add screen.
            Device device = that.device;
            device.info = deviceName;
            
            EventBus.instance.post(new DeviceEvent(device));
            that.finish();
            
            break;
         
         }
         
         case 7: {
            
            final DeviceInfraredTypeBaseActivity that = (DeviceInfraredTypeBaseActivity)this.target;
            
            final OptionItem option = (OptionItem)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // Remote learning: a dialog is built from the inflated layout, then a polling chain is
            // subscribed whose subscribe hook shows it.
            DialogViewsBinding binding = DialogViewsBinding.inflateRemoteLearning(LayoutInflater.from(that));
            AlertDialog.Builder builder = new AlertDialog.Builder(that);
            builder.setView(binding.getRelativeRoot());
            // With cancelable off, back presses and outside taps do not close the dialog; only the
            // click listeners below or other code dismiss it.
            builder.setCancelable(false);
            
            AlertDialog dialog = builder.create();
            // The dismiss listener receives the option, so every way the dialog closes runs the
            // same follow-up for that option.
            dialog.setOnDismissListener(new InfraredDismissListener(that, option));
            
            ((ImageView)binding.buttonSecondary).setOnClickListener(new DialogDismissClickListener(dialog, 1));
            ((Button)binding.buttonPrimary).setOnClickListener(new DialogCancelClickListener(dialog, 0));
            ((Button)binding.imageView).setOnClickListener(new DialogDismissClickListener(dialog, 2));
   
            // The first tick comes after 1 second and the next ones every 4 seconds; each tick is
            // switched into the Maybe from ActivityResultConsumer kind 1, and a new tick drops a
            // previous Maybe still running.
            Observable seconds = Observable.interval(1L, 4L, TimeUnit.SECONDS);
            ActivityResultConsumer mapper1 = new ActivityResultConsumer(that, 1);
            // false means an error from a Maybe is not delayed but ends the stream at once.
            ObservableSwitchMapMaybe observable1 = new ObservableSwitchMapMaybe<>(seconds, mapper1, false);
            ValueMapper mapper2 = ValueMapper.MAPPER_25;
            ObservableMap observable2 = new ObservableMap<>(observable1, mapper2);
   
            MultiFunction mapper3 = MultiFunction.FUNC_3;
            // takeUntil with FUNC_3 completes the polling after the first value its predicate
            // accepts, and that value is still emitted; filter MAPPER_26 then decides which values
            // reach the subscriber.
            ObservableTakeUntilPredicate observable3 = new ObservableTakeUntilPredicate<>(observable2, mapper3);
            ValueMapper mapper4 = ValueMapper.MAPPER_26;
            ObservableFilter observable4 = new ObservableFilter<>(observable3, mapper4);
            ActionConsumer consumer = new ActionConsumer(dialog, binding, 8);
            // The kind 8 consumer is the onSubscribe hook and receives the Disposable, so the
            // dialog is shown and set to its waiting views before the first tick; EMPTY_ACTION
            // adds nothing on dispose.
            ObservableDoOnLifecycle observable5 = new ObservableDoOnLifecycle<>(observable4, consumer, Functions.EMPTY_ACTION);
            
            // The AutoDispose converter from bindUntilDestroy wraps the chain, so it is disposed
            // when that converter's scope ends.
            AutoDisposeConverter executor = (AutoDisposeConverter)that.bindUntilDestroy();
            ObservableSubscribeProxy task = (ObservableSubscribeProxy)executor.apply(observable5);
            
            ResultDispatcher consumer2 = new ResultDispatcher(that, binding, 7);
            ErrorToastConsumer consumer3 = new ErrorToastConsumer(that, 2);
            // Values go to ResultDispatcher kind 7 with the same binding and errors to
            // ErrorToastConsumer kind 2; nothing runs before this subscribe, so the interval
            // starts here.
            task.subscribe(consumer2, consumer3);
            
            break;
         
         }
         
         case 8: {
            
            // Subscribe hook built by kind 7: target is the dialog, payload its binding, and the
            // Disposable argument is not kept.
            final Dialog dialog = (AlertDialog)this.target;
            
            final DialogViewsBinding binding = (DialogViewsBinding)this.payload;
            final Disposable disposable = (Disposable)arg;
            
            // The dialog opens as soon as the work is subscribed, before any result arrives.
            dialog.show();
            
            ((LinearLayout)binding.textTip).setVisibility(View.VISIBLE);
            ((LinearLayout)binding.toolbar).setVisibility(View.GONE);
            // textTip is shown while toolbar and root are hidden, giving the waiting layout.
            binding.root.setVisibility(View.GONE);
            
            break;
            
         }
         
         case 9: {
            
            // The argument is cast to a Disposable, so this kind fits an onSubscribe hook: when
            // the connect work starts, only the progress layout is visible and both animations
            // run.
            final DeviceConnectFragment that = (DeviceConnectFragment)this.target;
            
            final ObjectAnimator progressAnimator = (ObjectAnimator)this.payload;
            final Disposable disposable = (Disposable)arg;
            
            ((LinearLayout)that.binding.layoutProgress).setVisibility(View.VISIBLE);
            ((LinearLayout)that.binding.layoutSuccess).setVisibility(View.GONE);
            ((LinearLayout)that.binding.layoutFailure).setVisibility(View.GONE);
            // secondPulseAnimator is a field of the fragment, while the progress animator comes
            // from payload.
            that.secondPulseAnimator.start();
            progressAnimator.start();
            
            break;
            
         }
            
         case 10: {
            
            // Boiler companion daily curve: y.low holds one value per hour; points up to the
            // current hour become a running total, and the day's sum is shown as text.
            final ActivityDeviceBoilerCompanionKP1C17 that = (ActivityDeviceBoilerCompanionKP1C17)this.target;
            
            // The Calendar captured with the request, not the arrival time of the response,
            // decides how many hours are accumulated.
            final Calendar calendar = (Calendar)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            final JsonNode labels = response.path("x");
            final JsonNode data = response.path("y");
            
            final JsonNode values1 = data.path("low");
            
            // The copy is rewritten in place, so the response's own low array keeps its raw
            // values.
            final ArrayNode values = (ArrayNode)values1.deepCopy();
            
            final ArrayList<Double> valueList = new ArrayList<>();
            // valueList is filled from the raw elements of low through ListCollector mode 1; the
            // sums below read this list, so values rewritten in the copy never feed later sums.
            values1.elements().forEachRemaining(new ListCollector(valueList, 1));
            
            // Running total of the hourly values up to the current hour
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Position i up to the current hour becomes the reduction of the first i+1 values;
            // with doubleSum adding, low [0.5, 1.0, 0.25, 2.0] at hour 1 gives [0.5, 1.5, 0.25,
            // 2.0], leaving later hours raw. The loop also stops at the end of the array.
            for(int i = 0; i < values.size() && i <= hour; ++i) {
               values.set(i, JsonUtils.valueToTree((Double)valueList.stream().limit(i + 1)
                     .reduce(0D, CombineOperator.doubleSum)));
            }
            
            // The total covers the whole list, not only up to the current hour; for the same
            // example it is 3.75, formatted with two decimals and h as 3.75h in the today data
            // text.
            double sum = (Double)valueList.stream().reduce(0D, SumOperator.DOUBLE_SUM_0);
            ((TextView)that.binding.textTodayData).setText(that.getString(R.string.text_today_data,
                  String.format(Locale.getDefault(), "%.2f%s", sum, "h")));
            
            ((LineChart)that.binding.lineChartCurve).setHardwareAccelerationEnabled(true);
            ((LineChart)that.binding.lineChartCurve).setScaleXEnabled(true);
            ((LineChart)that.binding.lineChartCurve).setScaleYEnabled(false);
            ((LineChart)that.binding.lineChartCurve).setDragEnabled(true);
            ((LineChart)that.binding.lineChartCurve).setDoubleTapToZoomEnabled(false);
            
            ((LineChart)that.binding.lineChartCurve).setNoDataText(that.getString(R.string.label_no_data));
            ((LineChart)that.binding.lineChartCurve).setDescription(null);
            ((LineChart)that.binding.lineChartCurve).setDrawGridBackground(false);
            ((LineChart)that.binding.lineChartCurve).getLegend().setEnabled(false);
            
            ((LineChart)that.binding.lineChartCurve).setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2F),
                  com.blankj.utilcode.util.SizeUtils.dp2px(7F), com.blankj.utilcode.util.SizeUtils.dp2px(2F));
            ((LineChart)that.binding.lineChartCurve).getLegend().setWordWrapEnabled(true);
            ((LineChart)that.binding.lineChartCurve).setMarker(new TwoDecimalFormatter(that.getBaseContext(), Color.parseColor("#5AD8A6")));
            
            // The x axis sits at the bottom with a step of 1 and no axis line; avoiding first and
            // last clipping keeps the end labels inside the chart.
            XAxis xAxis1 = ((LineChart)that.binding.lineChartCurve).getXAxis();
            xAxis1.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis1.setGridColor(Color.parseColor("#D9D9D9"));
            xAxis1.setAxisLineColor(Color.parseColor("#5AD8A6"));
            xAxis1.setGranularity(1f);
            xAxis1.setAvoidFirstLastClipping(true);
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setDrawAxisLine(false);
            
            ((LineChart)that.binding.lineChartCurve).getAxisRight().setEnabled(false);
            
            // The left y axis keeps a 7dp minimum width and whole-number steps; the right axis is
            // turned off above.
            YAxis yAxis1 = ((LineChart)that.binding.lineChartCurve).getAxisLeft();
            yAxis1.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7F));
            yAxis1.setGranularity(1f);
            yAxis1.setTextColor(Color.parseColor("#8A8A8A"));
            yAxis1.setGridColor(Color.parseColor("#D9D9D9"));
            yAxis1.setAxisLineColor(Color.parseColor("#5AD8A6"));
            yAxis1.setDrawAxisLine(false);
            
            ((LineChart)that.binding.lineChartCurve).clear();
            
            // Labels from the response x array go to HourLabelFormatter after the chart is
            // cleared.
            XAxis xAxis = ((LineChart)that.binding.lineChartCurve).getXAxis();
            xAxis.setValueFormatter(new HourLabelFormatter(labels));
            
            // Points come from the rewritten copy, so the curve accumulates through the current
            // hour and shows raw values after it.
            ArrayList<Entry> values2 = new ArrayList<>();
            for(int i = 0; i < values.size(); ++i) {
               values2.add(new Entry(i, (float)values.get(i).asDouble(0F)));
            }
            
            ArrayList<ILineDataSet> entries = new ArrayList<>();
            LineDataSet entrySet = new LineDataSet(values2, "");
            ContentUtils.setParsedColor("#5AD8A6", entrySet);
            entrySet.setDrawCircleHole(false);
            entrySet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            entrySet.setDrawValues(false);
            entries.add(entrySet);
            
            LineData data2 = new LineData(entries);
            data2.notifyDataChanged();
            data2.setValueFormatter(new DecimalFormatter());
            
            // The top bound is automatic and the bottom pinned at 0.
            yAxis1.resetAxisMaximum();
            yAxis1.setAxisMinimum(0F);
            
            ((LineChart)that.binding.lineChartCurve).setData(data2);
            ((LineChart)that.binding.lineChartCurve).notifyDataSetChanged();
            ((LineChart)that.binding.lineChartCurve).setVisibleXRangeMinimum(6F);
            ((LineChart)that.binding.lineChartCurve).fitScreen();
            
            break;
            
         }
         
         case 11: {
            
            final ActivityDeviceThermostatSocketKP2C4 that = (ActivityDeviceThermostatSocketKP2C4)this.target;
            
            final String newAttr = (String)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // A null or empty settings string sends nothing.
            if(!TextUtils.isEmpty(newAttr)) {
               // The "bg_cfg" pair is split into two separate fields before sending.
               // {"bg_cfg":[2,1],"k":0} becomes {"k":0,"adj":2,"tolr":1}. Without "bg_cfg", no
               // "adj" or "tolr" is added and the payload is sent as parsed.
               // Invalid JSON throws JsonProcessingException out of accept.
               final ObjectNode payload = (ObjectNode)JsonUtils.readTree(newAttr).deepCopy();
               final JsonNode values = payload.path("bg_cfg");
               if(!values.isMissingNode()) {
                  payload.remove("bg_cfg");
                  // asInt() and asInt(0) both give 0 for a missing element, so a one-element
                  // bg_cfg of [3] yields adj 3 and tolr 0.
                  payload.put("adj", values.path(0).asInt());
                  payload.put("tolr", values.path(1).asInt(0));
               }
               that.sendSet(payload);
            }
            
            break;
            
         }
         
         case 12: {
            
            final ActivityDeviceThermostatKP1C3 that = (ActivityDeviceThermostatKP1C3)this.target;
            
            final ObjectNode payload = (ObjectNode)this.payload;
            final JsonNode response = (JsonNode)arg;
            
            // The ObjectNode captured before the request is sent once the request emits; the
            // response itself is not read.
            that.sendSet(payload);
            
            break;
            
         }
         
         case 13: {
            
            final ActivityDeviceThermostatKP1C4 that = (ActivityDeviceThermostatKP1C4)this.target;
            
            final ObjectNode payload = (ObjectNode)this.payload;
            final JsonNode response = (JsonNode)arg;

            // Same as the previous kind, for the KP1C4 thermostat screen.
            that.sendSet(payload);
            
            break;
            
         }
   
         case 14: {
            // Kinds 14 to 16 and the default delegate to private methods that cast target and
            // payload in the same way.
            onDeviceRemoved(arg);
            break;
         }
   
         case 15: {
            onGroupAdded(arg);
            break;
         }
   
         case 16: {
            onAuthFailed(arg);
            break;
         }
   
         // Any kind outside 0 to 16, negative ones included, lands here and is treated as the SMS
         // code result.
         default: {
            onPhoneSelected(arg);
            break;
         }
      
      }
   }
   
   /**
    * Appends a room Group built from the captured label and the response group_id to the room
    * adapter; a missing group_id gives id 0.
    */
   private final void onGroupAdded(Object obj) {
      
      final DeviceCenterFragment that = (DeviceCenterFragment)this.target;
      
      final String groupLabel2 = (String)this.payload;
      final JsonNode response2 = (JsonNode)obj;
      
      int groupId4 = response2.path("group_id").asInt(0);
      Group group = new Group(Integer.valueOf(groupId4), groupLabel2, ZoneType.Room, 1);
      
      BaseQuickAdapter adapter = that.roomAdapter;
      // Inserting at the current size puts the new room after all existing rows.
      int index = adapter.getData().size();
      adapter.addData(index, group);
   }
   
   /**
    * Drops the removed device from the lookup map and the device adapter, then publishes the
    * remaining list.
    */
   private final void onDeviceRemoved(Object obj) {
      
      final DeviceCenterFragment that = (DeviceCenterFragment)this.target;
      
      final Device device2 = (Device)this.payload;
      final JsonNode response2 = (JsonNode)obj;

      // 删除DeviceCache内部缓存
      DeviceCache.DeviceLookup.devicesByKey.remove(device2.deviceId);
      
      // The cache entry is removed first, so neither store holds the device when listeners get the
      // event.
      that.deviceAdapter.removeDevice(device2.deviceId);

      // Posted sticky with the adapter's list taken after removal, so the event carries only the
      // remaining devices.
      EventBus.instance.postSticky(new app.event.message.DeviceListEvent(that.deviceAdapter.getDevices()));
   }
   
   /**
    * Handles an authentication failure message: with a session present it shows the text, logs out
    * and restarts at the login screen.
    */
   private final void onAuthFailed(Object obj) {
      
      AuthFailureListenerInitializer that = (AuthFailureListenerInitializer)this.target;
      
      final Context context = (Context)this.payload;
      final TextMessageEvent event = (TextMessageEvent)obj;
      
      // Only react while a user session exists
      if(TextUtils.isEmpty(UserAuthStore.Holder.INSTANCE.getSessionId())) {
         return;
      }
      // Empty text skips the toast but not the logout and navigation; duration 0 is
      // Toast.LENGTH_SHORT.
      if(!TextUtils.isEmpty(event.text)) {
         Toast.makeText(context, event.text, 0).show();
      }
      
      UserServices.getCurrent().logout();
      
      Intent intent = new Intent(context, LoginActivity.class);
      // NEW_TASK lets startActivity run from a context that is not an Activity, and CLEAR_TASK
      // removes the task's existing activities so login is the only screen left.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(intent);
   }
   
   /**
    * Returns the fragment's phone and the SMS code captured with the request to the hosting
    * activity as RESULT_OK, then closes it.
    */
   private final void onPhoneSelected(Object obj) {
      
      final SmsInputCodeFragment that = (SmsInputCodeFragment)this.target;
      
      final Optional<String> smsCode = (Optional<String>)this.payload;
      final JsonNode response = (JsonNode)obj;
      
      Intent intent = new Intent();
      intent.putExtra("phone", that.phone);
      // An empty Optional is sent as an empty string, so the sms_code extra is always present.
      intent.putExtra("sms_code", smsCode.orElse(""));
      that.requireActivity().setResult(-1, intent);
      that.requireActivity().finish();
   }
   
}
