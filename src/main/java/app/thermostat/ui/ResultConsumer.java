/*
 * Implements one RxJava Consumer whose action is fixed by an integer kind, and exposes shared
 * static instances, one per kind, for callers to pass as callbacks. Depending on the kind, it
 * prints a Throwable's stack trace, accepts a JsonNode, strips a leading zero from edited text,
 * posts an auth-failure message to the event bus, shows a toast, or clears the "BannerInfo" disk
 * cache. The value given to accept must have the type its kind casts to, or the cast throws
 * ClassCastException. Instances hold no mutable state, so one instance can serve many streams at
 * once.
 */
package app.thermostat.ui;

import android.text.Editable;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.WeChatUserService;
import com.fenmedex.app.widget.BannerView2;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import app.event.message.TextMessageEvent;
import app.json.EventBus;
import org.slf4j.Logger;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Optional;

public final class ResultConsumer implements Consumer {
    /**
     * Chooses the branch in accept; it is final, so each instance does the same thing on every
     * call.
     */
    public final int kind;

    /**
     * Any int is accepted; a kind outside 0 to 23 falls to the default branch, which clears the
     * banner cache.
     */
    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object r) {
        // Every case ends in break, so exactly one branch runs per value.
        switch (this.kind){
            // Kinds 0, 6, 7, 9, 10, 11, 19 and 20 all take a Throwable and only print its stack
            // trace to standard error.
            case 0:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 1:{
                // Kinds 1 to 5, 8, 12, 13, 17 and 18 take a JsonNode and, apart from the cast,
                // leave the value alone, so a non-JSON emission fails with ClassCastException.
                JsonNode jsonNode=(JsonNode)r;
                int initValue=ActivityDeviceThermostatK5C2.INIT_VALUE;
                break;
            }
            case 2:{
                JsonNode jsonNode=(JsonNode)r;
                int defaultValue=ActivityDeviceThermostatK5C6.DEFAULT_VALUE;
                break;
            }
            case 3:{
                JsonNode jsonNode=(JsonNode)r;
                int defaultValue=ActivityDeviceThermostatKD5P601TimeList.TimeAdapter.DEFAULT;
                break;
            }
            case 4:{
                JsonNode jsonNode=(JsonNode)r;
                int defaultValue=ActivityDeviceThermostatKD5P601TimeList.TimeAdapter.DEFAULT;
                break;
            }
            case 5:{
                JsonNode jsonNode=(JsonNode)r;
                int initialValue=ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                break;
            }
            case 6:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 7:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 8:{
                JsonNode jsonNode=(JsonNode)r;
                int defaultValue=KP01C1510Activity.DEFAULT_VALUE;
                break;
            }
            case 9:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 10:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 11:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 12:{
                JsonNode jsonNode=(JsonNode)r;
                int itemType=ActivityDeviceThermostatT4SmartConfig.GroupAdapter.ITEM_TYPE;
                break;
            }
            case 13:{
                JsonNode jsonNode=(JsonNode)r;
                int itemType=ActivityDeviceThermostatT4SmartConfig.GroupAdapter.ITEM_TYPE;
                break;
            }
            case 14:{
                // Works on the Editable after each text change: when the text has two or more
                // characters and starts with '0', the first character is deleted, so "05" becomes
                // "5" while a lone "0" stays. Only one character is removed per call, so "007"
                // becomes "07". A null Editable is skipped.
                TextViewAfterTextChangeEvent t=(TextViewAfterTextChangeEvent)r;
                int defaultMode=ActivityDeviceThermostatKP01C1510FanConstant.defaultMode;
                final Editable e=t.getEditable();
                if (e !=null){
                    if ((e.length()>1)&&(e.charAt(0)=='0')){
                        e.delete(0,1);
                    }
                }
                break;
            }
            case 15:{
                // Same leading-zero trim as kind 14.
                TextViewAfterTextChangeEvent t=(TextViewAfterTextChangeEvent)r;
                int defaultMode=ActivityDeviceThermostatKP01C1510FanConstant.defaultMode;
                final Editable e=t.getEditable();
                if (e !=null){
                    if ((e.length()>1)&&(e.charAt(0)=='0'))
                        e.delete(0,1);
                }
                break;
            }
            case 16:{
                // Identical to kinds 14 and 15.
                TextViewAfterTextChangeEvent t=(TextViewAfterTextChangeEvent)r;
                int defaultMode=ActivityDeviceThermostatKP01C1510FanConstant.defaultMode;
                final Editable e=t.getEditable();
                if (e !=null){
                    if ((e.length()>1)&&(e.charAt(0)=='0'))
                        e.delete(0,1);
                }
                break;
            }
            case 17:{
                JsonNode jsonNode=(JsonNode)r;
                break;
            }
            case 18:{
                JsonNode jsonNode=(JsonNode)r;
                break;
            }
            case 19:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 20:{
                ((Throwable)r).printStackTrace();
                break;
            }
            case 21:{
                Throwable th=(Throwable)r;
                int userType=QQUser.userType;
                // Only AuthFailureException is forwarded, as a TextMessageEvent carrying its
                // localized message posted on the shared EventBus instance; any other Throwable is
                // dropped without output.
                if ((th instanceof AuthFailureException)){
                    EventBus.instance.post(new TextMessageEvent(th.getLocalizedMessage()));
                }
                break;
            }
            case 22:{
                Throwable th=(Throwable)r;
                Logger logger=WeChatUserService.LOGGER;
                // Same filter as kind 21: auth failures reach the event bus, everything else is
                // ignored.
                if ((th instanceof AuthFailureException)){
                    EventBus.instance.post(new TextMessageEvent(th.getLocalizedMessage()));
                }
                break;
            }
            case 23:{
                final Throwable th=(Throwable)r;
                // Shows the localized message of any Throwable in a short toast through
                // ToastUtils; no type filter applies here.
                ToastUtils.showShort(th.getLocalizedMessage());
                break;
            }
            default:{
                // Reached by kind 24 and any other unlisted kind. The value must be an Optional,
                // whose content is not read, and each call empties the disk cache named
                // "BannerInfo".
                Optional optional=(Optional) r;
                int defaultValue=BannerView2.DEFAULT_VALUE;
                com.blankj.utilcode.util.CacheDiskUtils.getInstance("BannerInfo").clear();
                break;
            }
        }
    }

    /**
     * Shared singletons: each field below wraps one kind, and fields that share a kind, such as
     * the three trimmers 14 to 16, behave identically.
     */
    public static final ResultConsumer REDUCE_CLICK_ERROR=new ResultConsumer(0);

    public static final ResultConsumer k5c2Handler=new ResultConsumer(1);

    public static final ResultConsumer k5c6Handler=new ResultConsumer(2);

    public static final ResultConsumer kd5p601Handler=new ResultConsumer(3);

    public static final ResultConsumer kd5p601AltHandler=new ResultConsumer(4);

    public static final ResultConsumer kp015610Handler=new ResultConsumer(5);

    public static final ResultConsumer ADD_CLICK_ERROR=new ResultConsumer(6);

    public static final ResultConsumer stackTracePrinter3=new ResultConsumer(7);

    public static final ResultConsumer kp01c1510Handler=new ResultConsumer(8);

    public static final ResultConsumer REDUCE_ERROR=new ResultConsumer(9);

    public static final ResultConsumer ADD_ERROR=new ResultConsumer(10);

    public static final ResultConsumer PRINT_STACK=new ResultConsumer(11);

    public static final ResultConsumer t4Handler=new ResultConsumer(12);

    public static final ResultConsumer t4AltHandler=new ResultConsumer(13);

    public static final ResultConsumer leadingZeroTrimmer=new ResultConsumer(14);

    public static final ResultConsumer leadingZeroTrimmer2=new ResultConsumer(15);

    public static final ResultConsumer leadingZeroTrimmer3=new ResultConsumer(16);

    public static final ResultConsumer jsonNodeNoOp=new ResultConsumer(17);

    public static final ResultConsumer jsonNodeNoOp2=new ResultConsumer(18);

    public static final ResultConsumer stackTracePrinter7=new ResultConsumer(19);

    public static final ResultConsumer stackTracePrinter8=new ResultConsumer(20);
    // The callers' name for a stack-trace printer above.
    public static final ResultConsumer DEFAULT=stackTracePrinter7;
    /**
     * Alias of the kind 20 instance, so it prints stack traces exactly like stackTracePrinter8.
     */
    public static final ResultConsumer ON_ERROR=stackTracePrinter8;
    /**
     * Alias of the kind 1 instance: it accepts a JsonNode and fails on any other type.
     */
    public static final ResultConsumer ON_RESULT=k5c2Handler;
    // SelraRiaAndStbLearnMatch's wait timer error: prints the stack trace.
    public static final ResultConsumer ON_WAIT_ERROR=stackTracePrinter3;

    public static final ResultConsumer authFailureLogger=new ResultConsumer(21);

    public static final ResultConsumer authFailureLogger2=new ResultConsumer(22);

    public static final ResultConsumer toastErrorShower=new ResultConsumer(23);

    /**
     * Kind 24 has no case of its own, so this instance runs the default branch and clears the
     * banner cache.
     */
    public static final ResultConsumer bannerLogger=new ResultConsumer(24);
}
