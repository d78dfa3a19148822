/*
 * Serves as a shared RxJava Consumer whose kind picks what accept does with the value. It may
 * print a Throwable's stack trace, log a Throwable or an upload Result through Logger, clamp a
 * number typed into a text field, or cast the value and drop it. The static fields are ready-made
 * instances passed to subscribe, and the later aliases reuse those same objects under other names.
 * Each kind expects one value type, and a mismatched value throws ClassCastException in accept.
 */
package app.chart;

import android.text.Editable;

import com.fasterxml.jackson.databind.JsonNode;
import app.http.Result;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.orhanobut.logger.Logger;

public final class ResultConsumer implements Consumer {

    /**
     * Compared in accept, where each kind from 0 to 29 has a case and any other value uses the
     * default stack-trace branch.
     */
    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0, 1, 4, 6, 7, 9, 19, 20, 24, 25, 26 and 29 all just print the stack trace, so these
     * instances behave identically.
     */
    public static final ResultConsumer PRINT_STACK_0 = new ResultConsumer(0);

    public static final ResultConsumer PRINT_STACK_1 = new ResultConsumer(1);

    // 自有服务端注册语言
    public static final ResultConsumer LOG_SERVER_REGISTER_ERROR = new ResultConsumer(2);

    public static final ResultConsumer LOG_STATISTICS_ERROR = new ResultConsumer(3);

    public static final ResultConsumer PRINT_STACK_4 = new ResultConsumer(4);

    public static final ResultConsumer LOG_UPLOAD_RESULT = new ResultConsumer(5);

    public static final ResultConsumer PRINT_STACK_6 = new ResultConsumer(6);
    public static final ResultConsumer PRINT_STACK_7 = new ResultConsumer(7);

    public static final ResultConsumer LOG_ERROR_MESSAGE = new ResultConsumer(8);

    public static final ResultConsumer PRINT_STACK_9 = new ResultConsumer(9);

    /**
     * The IGNORE_NODE instances only cast the value to JsonNode and return. A reply is dropped,
     * but a non-JSON value still fails the cast.
     */
    public static final ResultConsumer IGNORE_NODE_10 = new ResultConsumer(10);

    public static final ResultConsumer IGNORE_NODE_11 = new ResultConsumer(11);

    /**
     * Takes afterTextChange events of an input field, whose text the clamping branch in accept
     * edits in place.
     */
    public static final ResultConsumer CLAMP_PORT_INPUT = new ResultConsumer(12);

    public static final ResultConsumer IGNORE_NODE_13 = new ResultConsumer(13);

    public static final ResultConsumer IGNORE_NODE_14 = new ResultConsumer(14);

    public static final ResultConsumer IGNORE_NODE_15 = new ResultConsumer(15);

    public static final ResultConsumer IGNORE_NODE_16 = new ResultConsumer(16);

    public static final ResultConsumer IGNORE_NODE_17 = new ResultConsumer(17);

    public static final ResultConsumer IGNORE_NODE_18 = new ResultConsumer(18);

    public static final ResultConsumer PRINT_STACK_19 = new ResultConsumer(19);

    public static final ResultConsumer PRINT_STACK_20 = new ResultConsumer(20);

    public static final ResultConsumer IGNORE_NODE_21 = new ResultConsumer(21);

    public static final ResultConsumer IGNORE_NODE_22 = new ResultConsumer(22);

    /**
     * Casts the value to Throwable and drops it without logging.
     */
    public static final ResultConsumer IGNORE_ERROR_23 = new ResultConsumer(23);

    /** No-op reply consumers under the names the timer-switch listeners (CheckedChangeListener) read. */
    public static final ResultConsumer kd5p601Handler = IGNORE_NODE_17;
    /**
     * t4Handler and ignoreJson are both the same kind 18 instance.
     */
    public static final ResultConsumer t4Handler = IGNORE_NODE_18;
    public static final ResultConsumer ignoreJson = IGNORE_NODE_18;

    public static final ResultConsumer PRINT_STACK_24 = new ResultConsumer(24);
    public static final ResultConsumer PRINT_STACK_25 = new ResultConsumer(25);
    public static final ResultConsumer PRINT_STACK_26 = new ResultConsumer(26);

    public static final ResultConsumer IGNORE_NODE_27 = new ResultConsumer(27);

    public static final ResultConsumer IGNORE_NODE_28 = new ResultConsumer(28);

    public static final ResultConsumer PRINT_STACK_29 = new ResultConsumer(29);

    // The callers' names for the shared instances above.
    public static final ResultConsumer ON_ERROR = PRINT_STACK_1;
    public static final ResultConsumer INSTANCE = IGNORE_NODE_13;
    /**
     * IGNORE is the very object IGNORE_NODE_14, so swapping one name for the other changes
     * nothing.
     */
    public static final ResultConsumer IGNORE = IGNORE_NODE_14;
    public static final ResultConsumer IGNORE_CODE_RESULT = IGNORE_NODE_15;
    public static final ResultConsumer IGNORE_KEY_RESULT = IGNORE_NODE_16;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 19:
            case 20:
            case 24:
            case 25:
            case 26:
            case 29:
                ((Throwable) t).printStackTrace();
                return;
            case 2:
                // Both of these log lines pass the throwable's toString as the single %s argument,
                // at debug level.
                Logger.d("\u81ea\u6709\u670d\u52a1\u7aef\u6ce8\u518c\u8bed\u8a00\uff1a%s ", ((Throwable) t).toString());
                return;
            case 3:
                Logger.d("reportStatistics\uff1a%s ", ((Throwable) t).toString());
                return;
            case 5:
                final Result result = (Result) t;
                // Logs "upload:" followed by the Result's progress field.
                Logger.d(ViewUtils.newBuilderWith("upload:").append(result.progress).toString());
                return;
            case 8:
                final Throwable e = (Throwable) t;
                // Logged at error level with only toString, so no stack trace is written.
                Logger.e(e.toString());
                return;
            case 10:
                final JsonNode node20 = (JsonNode) t;
                return;
            case 11:
                final JsonNode node21 = (JsonNode) t;
                return;
            // 空输入补 0，去掉前导 0，超过 65535 时限定为 65535
            case 12:
                final TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) t;
                Editable editable = event.getEditable();
                // The steps apply in order on the live Editable. Empty text becomes "0", then one
                // leading zero is dropped when more digits follow, then anything above 0xffff is
                // replaced by 65535. Examples: "" gives "0", "05" gives "5" and "70000" gives
                // "65535".
                if (editable.length() == 0) editable.append('0');
                if (editable.length() > 1 && editable.charAt(0) == '0')
                    editable.delete(0, 1);
                // The text must be digits only and fit in an int; otherwise parseInt throws
                // NumberFormatException.
                int i = Integer.parseInt(editable.toString());
                if (i > 0xffff) {
                    // Clearing and then inserting replaces the whole text in place.
                    editable.clear();
                    editable.insert(0, String.valueOf(0xffff));
                }
                return;
            case 13:
                final JsonNode node14 = (JsonNode) t;
                return;
            case 14:
                final JsonNode node1 = (JsonNode) t;
                return;
            case 15:
                final JsonNode node7 = (JsonNode) t;
                return;
            case 16:
                final JsonNode node6 = (JsonNode) t;
                return;
            case 17:
                final JsonNode node4 = (JsonNode) t;
                return;
            case 18:
                final JsonNode node5 = (JsonNode) t;
                return;
            case 21:
                final JsonNode node2 = (JsonNode) t;
                return;
            case 22:
                final JsonNode node3 = (JsonNode) t;
                return;
            case 23:
                final Throwable throwable = (Throwable) t;
                return;
            case 27:
                final JsonNode node16 = (JsonNode) t;
                return;
            case 28:
                final JsonNode node17 = (JsonNode) t;
                return;
            default:
                ((Throwable) t).printStackTrace();
                return;
        }
    }
}
