/*
 * Implements many small RxJava callbacks in one class, where each instance's kind picks a branch
 * inside whichever interface method a stream calls. The one-argument apply maps lifecycle events,
 * server JSON replies, user info, timer values and a WeChat token to results. The two-argument
 * apply combines text-change events or a flag and a count into a Boolean. The two-argument test
 * compares house ids, and the one-argument test checks a device status reply. Instances hold no
 * state besides kind, so the static constants can be shared by every caller.
 */
package app.rx.functions;

import android.text.Editable;

import androidx.lifecycle.Lifecycle;

import autodispose2.lifecycle.LifecycleEndedException;

import app.chart.SetPasswordFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.app.exception.JSONFormatException;
import com.fenmedex.app.user.UserServices;

import app.account.CancelAccountCodeFragment;
import app.account.ChangePasswordFragment;

import app.chart2.EnvironmentalDataFragment;
import app.chart2.EnergyDataFragment;
import app.chart2.HouseChartFragment;
import app.chart2.ItemCollector;

import app.callback.ScheduleComparators;

import app.scene.ui.OneTouchListFragment;
import app.scene.ui.SmartSceneFragment;
import app.scene.ui.IntKeyExtractor;

import app.timer.listener.WorkModeOption;
import app.timer.listener.SwingOption;

import app.api.DeviceApi;
import app.api.ListCollector;
import app.api.WechatToken;

import app.common.AppUtils;
import app.data.DeviceCache;
import app.dispatch.SortComparator;
import app.dispatch.ThrowingFunction;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.util.ContentUtils;
import app.util.ViewUtils;

import org.slf4j.Logger;

import io.reactivex.rxjava3.core.Maybe;

import devicestatus.DeviceStatus;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Comparator;
import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/**
 * Shared implementation of several small callbacks; {@code kind} selects which one an instance is.
 */
public final class StepFunction implements ThrowingFunction, BiFunction, Function, BiPredicate, Predicate {
  /**
   * One shared instance exists per kind from 0 to 29. A kind only has its own behaviour in methods
   * whose switch names it; elsewhere it falls to that method's default branch.
   */
  public static final StepFunction ACTION_0 = new StepFunction(0);
  public static final StepFunction ACTION_10 = new StepFunction(10);
  public static final StepFunction ACTION_11 = new StepFunction(11);
  public static final StepFunction ACTION_12 = new StepFunction(12);
  public static final StepFunction ACTION_13 = new StepFunction(13);
  public static final StepFunction ACTION_14 = new StepFunction(14);
  public static final StepFunction ACTION_15 = new StepFunction(15);
  public static final StepFunction ACTION_16 = new StepFunction(16);
  public static final StepFunction ACTION_17 = new StepFunction(17);
  public static final StepFunction ACTION_18 = new StepFunction(18);
  public static final StepFunction ACTION_19 = new StepFunction(19);
  public static final StepFunction ACTION_1 = new StepFunction(1);
  public static final StepFunction ACTION_20 = new StepFunction(20);
  public static final StepFunction ACTION_21 = new StepFunction(21);
  public static final StepFunction ACTION_22 = new StepFunction(22);
  public static final StepFunction ACTION_23 = new StepFunction(23);
  public static final StepFunction ACTION_24 = new StepFunction(24);
  public static final StepFunction ACTION_25 = new StepFunction(25);
  public static final StepFunction ACTION_26 = new StepFunction(26);
  public static final StepFunction ACTION_27 = new StepFunction(27);
  public static final StepFunction ACTION_28 = new StepFunction(28);
  public static final StepFunction ACTION_29 = new StepFunction(29);
  public static final StepFunction ACTION_2 = new StepFunction(2);
  public static final StepFunction ACTION_3 = new StepFunction(3);
  public static final StepFunction ACTION_4 = new StepFunction(4);
  public static final StepFunction ACTION_5 = new StepFunction(5);
  public static final StepFunction ACTION_6 = new StepFunction(6);
  public static final StepFunction ACTION_7 = new StepFunction(7);
  public static final StepFunction ACTION_8 = new StepFunction(8);
  public static final StepFunction ACTION_9 = new StepFunction(9);

  /**
   * The callers' names for the shared instances above.
   */
  public static final StepFunction INSTANCE = ACTION_2;
  public static final StepFunction REFRESH_USER = ACTION_6;
  public static final StepFunction SAME_HOUSE_ID = ACTION_10;
  public static final StepFunction LIST_STEP = ACTION_14;
  // The API helpers' names (their cases read DeviceApi.LOGGER): the user_get_info reply as a
  // UserInfo, the upgrade_check reply's "info", a device list sorted by name, a house's groups.
  public static final StepFunction USER_INFO = ACTION_23;
  public static final StepFunction UPGRADE_RESULT = ACTION_24;
  public static final StepFunction DEVICE_LIST = ACTION_25;
  public static final StepFunction GROUP_LIST = ACTION_26;
  /**
   * Fixed at construction. It is read by apply(Object), apply(Object, Object) and test(Object,
   * Object) to choose a branch, and ignored by test(Object).
   */
  public final int kind;

  public StepFunction(int i) {
    this.kind = i;
  }

  @Override
  public final Object apply(Object o) {
    try {
      // Any exception from a branch, including a ClassCastException when the input has the wrong
      // type, is rethrown unchanged by the catch below.
      switch (this.kind) {
        case 1: {
          Lifecycle.Event event = (Lifecycle.Event) o;
          Lifecycle.Event endEvent;
          // Maps each start-side event to the event that ends it: ON_CREATE to ON_DESTROY,
          // ON_START and ON_PAUSE to ON_STOP, and ON_RESUME to ON_PAUSE. ON_STOP, ON_DESTROY and
          // any other event throw LifecycleEndedException.
          switch (event) {
            case ON_CREATE:
              endEvent = Lifecycle.Event.ON_DESTROY;
              break;
            case ON_START:
              endEvent = Lifecycle.Event.ON_STOP;
              break;
            case ON_RESUME:
              endEvent = Lifecycle.Event.ON_PAUSE;
              break;
            case ON_PAUSE:
              endEvent = Lifecycle.Event.ON_STOP;
              break;
            default:
              throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
          }
          return endEvent;
        }
        case 3:
          return ((DeviceApi.UserInfo) o).getHouseList();
        case 4: {
          List list = (List) o;
          int defaultValue = NearbyDeviceActivity.DEFAULT_VALUE;
          Maybe request = DeviceApi.getUserDevices(list);
          Objects.requireNonNull(request);
          // Errors from the device request become an empty completion, because the predicate
          // accepts every error. A failed fetch therefore ends the Maybe without a value instead
          // of failing the stream.
          return new MaybeOnErrorComplete<>(request, Functions.alwaysTrue());
        }
        case 5: {
          Long seconds = (Long) o;
          int defaultValue = ActivityDiscoverShareDevice.DEFAULT_FLAG;
          // Counts down from 60 seconds; for example, a tick value of 15 gives "45s".
          return 60L - seconds + "s";
        }
        case 6: {
          JsonNode node = (JsonNode) o;
          int defaultValue = CancelAccountCodeFragment.DEFAULT_VALUE;
          // The JSON reply is ignored; its arrival only triggers a refresh of the current user,
          // and the refresh result is returned.
          return UserServices.getCurrent().refresh();
        }
        case 11: {
          List list = (List) o;
          int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
          // Copies the list into a String array; a non-String element makes toArray throw
          // ArrayStoreException.
          return (String[]) list.toArray(new String[0]);
        }
        case 12: {
          DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) o;
          int defaultValue = EnvironmentalDataFragment.TYPE_NONE;
          return userInfo.getCurrentHouse().devices;
        }
        case 14: {
          JsonNode node = (JsonNode) o;
          int noCode = OneTouchListFragment.NO_CODE;
          // path returns a missing node rather than null, so a reply without all_onetouch gives an
          // empty array. An entry without onetouch_id puts 0 in its slot.
          JsonNode oneTouches = node.path("all_onetouch");
          int[] ids = new int[oneTouches.size()];
          for (int index = 0; index < oneTouches.size(); index++) {
            ids[index] = oneTouches.path(index).path("onetouch_id").asInt(0);
          }
          return ids;
        }
        case 16: {
          JsonNode node = (JsonNode) o;
          int defaultValue = IntelAutoDetailActivity.DEFAULT_VALUE;
          // Passes 0 as the fallback value when reading intel_auto_id.
          return ContentUtils.getIntValue(node, "intel_auto_id", 0);
        }
        case 17: {
          DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) o;
          int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;
          // Collects the deviceId of each device in the current house, keeping the house's order.
          ArrayList<Device> devices = userInfo.getCurrentHouse().devices;
          ArrayList list = new ArrayList<>();
          for (int index = 0; index < devices.size(); index++) {
            list.add(devices.get(index).deviceId);
          }
          return list;
        }
        case 18: {
          Integer minutes = (Integer) o;
          int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
          // Formats a minute count as two zero-padded fields obtained by dividing by 60, using the
          // default locale.
          return String.format(Locale.getDefault(), "%02d:%02d", ViewUtils.divideInteger(minutes, 60),
                  ContentUtils.remainderInteger(minutes, 60));
        }
        case 19: {
          Optional optional = (Optional) o;
          int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
          // An empty option shows as an empty label instead of failing; kinds 21 and 22 follow the
          // same rule.
          return optional.isPresent() ? ((SwingOption) optional.get()).label : "";
        }
        case 20: {
          Integer count = (Integer) o;
          int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
          // True only for counts of two or more; 1, 0 and negative counts give false.
          return count.intValue() > 1;
        }
        case 21: {
          Optional optional = (Optional) o;
          int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
          return optional.isPresent() ? ((WorkModeOption) optional.get()).label : "";
        }
        case 22: {
          Optional optional = (Optional) o;
          int defaultState = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
          return (String) optional.map(String::valueOf).orElse("");
        }
        case 23: {
          JsonNode node = (JsonNode) o;
          DeviceApi.LOGGER.debug("deviceList: {}", node);
          // path returns a missing node of size 0 for an absent key, so a reply without devices
          // yields a UserInfo with an empty device list.
          JsonNode devicesNode = node.path("devices");
          if (devicesNode == null) {
            throw new JSONFormatException();
          }
          int size = devicesNode.size();
          ArrayList list = new ArrayList<>(size);
          // Both caches are cleared before refilling, so entries from an earlier reply are dropped
          // before this reply's devices are added.
          DeviceCache.DeviceLookup.devicesByKey.clear();
          DeviceCache.nodes.clear();
          for (int index = 0; index < size; index++) {
            JsonNode deviceNode = devicesNode.path(index);
            int type = deviceNode.path("type").asInt(0);
            // Device types the app does not support are skipped entirely: they are neither listed
            // nor cached.
            if (DeviceApi.isSupported(App.context, type)) {
              int subtype = deviceNode.path("subtype").asInt(0);
              String nickname = deviceNode.path("nickname").asText("");
              // The id given to Device is uid when present and sn otherwise. When uid is present,
              // deviceId is then set to sn, so in that case both caches are keyed by sn.
              String id = deviceNode.has("uid") ? deviceNode.path("uid").asText("")
                      : deviceNode.path("sn").asText("");
              String password = deviceNode.path("passwd").asText("");
              Device device = new Device(id, nickname, type, subtype, password);
              // The auth flags become 1 or 0, and an absent flag counts as false.
              device.acceptState = deviceNode.path("is_authfrom").asBoolean(false) ? 1 : 0;
              device.sharedState = deviceNode.path("is_authto").asBoolean(false) ? 1 : 0;
              if (deviceNode.has("uid")) {
                device.deviceId = deviceNode.path("sn").asText("");
              }
              list.add(device);
              DeviceCache.DeviceLookup.putDevice(device.deviceId, device);
              DeviceCache.nodes.put(device.deviceId, deviceNode);
            }
          }
          // Devices and houses are sorted after collection, so the returned lists follow
          // SortComparator.DEVICES and the HOUSE_ORDER key rather than the order of the reply.
          Collections.sort(list, SortComparator.DEVICES);
          DeviceApi.UserInfo userInfo = new DeviceApi.UserInfo();
          JsonNode housesNode = node.path("houses");
          ArrayList houses = new ArrayList<>();
          // The new UserInfo is handed to ItemCollector together with the house list before its
          // own devices and houses fields are assigned.
          housesNode.elements().forEachRemaining(new ItemCollector(houses, userInfo));
          Collections.sort(houses, Comparator.comparingInt(ScheduleComparators.HOUSE_ORDER));
          userInfo.devices = list;
          userInfo.houses = houses;
          return userInfo;
        }
        case 24: {
          JsonNode node = (JsonNode) o;
          Logger logger = DeviceApi.LOGGER;
          // Returns the info node as it is; an absent key gives a missing node rather than null.
          return node.path("info");
        }
        case 25: {
          ArrayList list = (ArrayList) o;
          // Sorts the given list in place and returns the same list object.
          Collections.sort(list, SortComparator.ITEMS);
          return list;
        }
        case 26: {
          JsonNode node = (JsonNode) o;
          ArrayList list = new ArrayList<>();
          // Each element of groups goes through ListCollector into the list, which is then ordered
          // by the GROUP_ORDER int key.
          node.path("groups").elements().forEachRemaining(new ListCollector(list, 0));
          Collections.sort(list, Comparator.comparingInt(IntKeyExtractor.GROUP_ORDER));
          return list;
        }
        case 27:
          // An absent code gives an empty string; kind 28 does the same for oauth_code.
          return ((JsonNode) o).path("auth_code").asText("");
        case 28:
          return ((JsonNode) o).path("oauth_code").asText("");
        // Every kind not listed above is treated as a WeChat login. The token's fields, platform 0
        // and the app language form the wechat_login request sent through UbusClient, and the
        // result of that call is returned.
        default: {
          WechatToken token = (WechatToken) o;
          ObjectNode request = JsonUtils.createObjectNode();
          request.put("access_token", token.accessToken);
          request.put("openid", token.openId);
          request.put("platform", 0);
          request.put("lang", AppUtils.getLanguage());
          return UbusClient.INSTANCE.call("db_agent2", "wechat_login", request);
        }
      }
    } catch (Throwable thrown) {
      // The original exception type reaches the stream without a wrapper.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object apply(Object o, Object object2) {
    switch (this.kind) {
      // True only when both trimmed texts are longer than 4 characters: "abcd " trims to 4 and
      // gives false, while "abcde" gives true. A missing Editable on either side also gives false.
      case 2: {
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        TextViewAfterTextChangeEvent event2 = (TextViewAfterTextChangeEvent) object2;
        int defaultValue = SetPasswordFragment.DEFAULT_CODE;
        Editable editable = event.getEditable();
        Editable editable2 = event2.getEditable();
        if (editable != null && editable2 != null) {
          String text = editable.toString().trim();
          String text2 = editable2.toString().trim();
          return Boolean.valueOf(text.length() > 4 && text2.length() > 4);
        }
        return Boolean.FALSE;
      }
      // Applies the same rule as kind 2 to a pair of text-change events.
      case 7: {
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        TextViewAfterTextChangeEvent event2 = (TextViewAfterTextChangeEvent) object2;
        int defaultValue = ChangePasswordFragment.REQUEST_CODE;
        Editable editable = event.getEditable();
        Editable editable2 = event2.getEditable();
        if (editable != null && editable2 != null) {
          String text = editable.toString().trim();
          String text2 = editable2.toString().trim();
          return Boolean.valueOf(text.length() > 4 && text2.length() > 4);
        }
        return Boolean.FALSE;
      }
      default: {
        int defaultValue = HouseChartFragment.DEFAULT_TAB;
        // Used by every kind other than 2 and 7. It is true only when the flag is false and the
        // count is exactly 0; for example, false with 3 gives false.
        return Boolean.valueOf((Boolean) o == false && (Integer) object2 == 0);
      }
    }
  }

  @Override
  public final boolean test(Object o, Object object2) {
    // Both arguments are cast to House first, so a non-House value throws. Every branch then
    // returns true exactly when the two house ids are equal.
    House house = (House) o;
    House house2 = (House) object2;
    switch (this.kind) {
      case 8: {
        int defaultValue = HouseChartFragment.DEFAULT_TAB;
        return house.id == house2.id;
      }
      case 9: {
        int defaultValue = HouseChartFragment.DEFAULT_TAB;
        return house.id == house2.id;
      }
      default: {
        int defaultValue = SmartSceneFragment.DEFAULT_VALUE;
        return house.id == house2.id;
      }
    }
  }

  @Override
  public final boolean test(Object o) {
    JsonNode node = (JsonNode) o;
    int defaultValue = ActivityAPConfigDevice.DEFAULT_CODE;
    // True once the device's answer does not say it is offline (status code 0, as the device list
    // reads it): the provisioned device has reached the server.
    return DeviceStatus.getStatusCode(node) != 0;
  }

  // Rethrows any throwable unchecked, as apply(Object) may not declare checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets the compiler accept throwing any Throwable without declaring it; the
    // method never returns normally.
    throw (T) thrown;
  }
}
