/*
 * Supplies shared RxJava Consumer callbacks whose behaviour is fixed by an integer kind: accept
 * switches on that kind to log a JSON node, report a Throwable, or do nothing. The preset
 * instances let subscribe calls pass a ready callback without allocating one, and the aliases give
 * some of them names that fit their use. Because accept casts its argument according to the kind,
 * an instance must be attached only where the emitted type matches: JSON kinds to JsonNode values,
 * reporting kinds to error callbacks.
 */
package app.callback;

import com.fasterxml.jackson.databind.JsonNode;

import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Consumer;

public final class ActionConsumer implements Consumer {

    /**
     * One immutable instance per kind from 0 to 29; kind 29 has no case of its own and takes the
     * default no-op branch.
     */
    public static final ActionConsumer ACTION_0 = new ActionConsumer(0);
    public static final ActionConsumer ACTION_1 = new ActionConsumer(1);
    public static final ActionConsumer ACTION_2 = new ActionConsumer(2);
    public static final ActionConsumer ACTION_3 = new ActionConsumer(3);
    public static final ActionConsumer ACTION_4 = new ActionConsumer(4);
    public static final ActionConsumer ACTION_5 = new ActionConsumer(5);
    public static final ActionConsumer ACTION_6 = new ActionConsumer(6);
    public static final ActionConsumer ACTION_7 = new ActionConsumer(7);
    public static final ActionConsumer ACTION_8 = new ActionConsumer(8);
    public static final ActionConsumer ACTION_9 = new ActionConsumer(9);
    public static final ActionConsumer ACTION_10 = new ActionConsumer(10);
    public static final ActionConsumer ACTION_11 = new ActionConsumer(11);
    public static final ActionConsumer ACTION_12 = new ActionConsumer(12);
    public static final ActionConsumer ACTION_13 = new ActionConsumer(13);
    public static final ActionConsumer ACTION_14 = new ActionConsumer(14);
    public static final ActionConsumer ACTION_15 = new ActionConsumer(15);
    public static final ActionConsumer ACTION_16 = new ActionConsumer(16);
    public static final ActionConsumer ACTION_17 = new ActionConsumer(17);
    public static final ActionConsumer ACTION_18 = new ActionConsumer(18);
    public static final ActionConsumer ACTION_19 = new ActionConsumer(19);
    public static final ActionConsumer ACTION_20 = new ActionConsumer(20);
    public static final ActionConsumer ACTION_21 = new ActionConsumer(21);
    public static final ActionConsumer ACTION_22 = new ActionConsumer(22);
    public static final ActionConsumer ACTION_23 = new ActionConsumer(23);
    public static final ActionConsumer ACTION_24 = new ActionConsumer(24);
    public static final ActionConsumer ACTION_25 = new ActionConsumer(25);
    public static final ActionConsumer ACTION_26 = new ActionConsumer(26);
    public static final ActionConsumer ACTION_27 = new ActionConsumer(27);
    public static final ActionConsumer ACTION_28 = new ActionConsumer(28);
    public static final ActionConsumer ACTION_29 = new ActionConsumer(29);

    /**
     * The callers' names for the shared instances above: error handlers print the stack trace,
     * success handlers ignore the value.
     */
    public static final ActionConsumer ERROR_HANDLER = ACTION_4;
    /**
     * ON_ERROR and INSTANCE (kinds 5 and 6) behave exactly like ERROR_HANDLER, while
     * ON_STB_LIB_SET through DEFAULT (kinds 20 to 24) all do nothing, so swapping one alias for
     * another in the same group changes no behaviour.
     */
    public static final ActionConsumer ON_ERROR = ACTION_5;
    public static final ActionConsumer INSTANCE = ACTION_6;
    public static final ActionConsumer IGNORE_RESULT = ACTION_19;
    public static final ActionConsumer ON_STB_LIB_SET = ACTION_20;
    public static final ActionConsumer ON_TV_LIB_SET = ACTION_21;
    public static final ActionConsumer ON_WAIT_DONE = ACTION_22;
    public static final ActionConsumer ON_TEST_SENT = ACTION_23;
    public static final ActionConsumer DEFAULT = ACTION_24;

    /**
     * Final, so a shared instance keeps the same branch for its whole life and can be reused by
     * any number of subscriptions.
     */
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 and 1 need a JsonNode and write it to the debug log; kinds 2, 4 to 11 and 15 to
        // 18 need a Throwable and print its stack trace to standard error; kind 12 logs the
        // Throwable at error level; kinds 3, 13, 14 and 19 upward never touch the argument, so
        // they take any type, null included. In the other kinds a null argument throws
        // NullPointerException and a wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                // toString renders the whole node as JSON text, which Logger puts in place of %s,
                // so a large payload lands in the log in full.
                Logger.d("\u81ea\u6709\u670d\u52a1\u7aef\u6ce8\u518c\u8bed\u8a00\uff1a%s ", ((JsonNode) obj).toString());
                return;
            }
            case 1: {
                Logger.d("reportStatistics\uff1a%s ", ((JsonNode) obj).toString());
                return;
            }
            case 2: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 5: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 6: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 7: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 8: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 9: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 10: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 11: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 12: {
                // Only the Throwable's toString, its class name and message, is logged here,
                // without stack frames, unlike the printing kinds.
                Logger.e(((Throwable) obj).toString());
                return;
            }
            case 13: {
                return;
            }
            case 14: {
                return;
            }
            case 15: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 16: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 17: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 18: {
                ((Throwable) obj).printStackTrace();
                return;
            }
            case 19: {
                // From here to the default, no branch reads its argument, which is why the
                // success-callback aliases point into this range.
                return;
            }
            case 20: {
                return;
            }
            case 21: {
                return;
            }
            case 22: {
                return;
            }
            case 23: {
                return;
            }
            case 24: {
                return;
            }
            case 25: {
                return;
            }
            case 26: {
                return;
            }
            case 27: {
                return;
            }
            case 28: {
                return;
            }
            // Reached by kind 29 and any value not listed above.
            default: {
                return;
            }
        }
    }
}
