/*
 * Shared RxJava consumers, each chosen by an integer type fixed at construction. The type decides
 * what is done with the value. Types 0, 4–7, 13, 15 and 16 discard it. Type 1 normalizes an edited
 * number field. Every other type, including any value above 29, casts the value to Throwable and
 * prints its stack trace. The constants are the instances callers use. Because several names do
 * not match what their type does, check the type before reusing a constant.
 */
package app.selraria;

import android.text.Editable;

import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class ErrorLogConsumer implements Consumer {
    /**
     * Despite its name, type 0 discards its value and prints nothing.
     */
    public static final ErrorLogConsumer PRINT_TRACE = new ErrorLogConsumer(0);
    /**
     * Type 1: expects a text-change event from RxBinding, not a Throwable.
     */
    public static final ErrorLogConsumer PRINT_TRACE_B = new ErrorLogConsumer(1);
    public static final ErrorLogConsumer PRINT_TRACE_C = new ErrorLogConsumer(2);
    public static final ErrorLogConsumer PRINT_TRACE_D = new ErrorLogConsumer(3);
    public static final ErrorLogConsumer PRINT_TRACE_H = new ErrorLogConsumer(4);
    public static final ErrorLogConsumer PRINT_TRACE_I = new ErrorLogConsumer(5);
    public static final ErrorLogConsumer PRINT_TRACE_J = new ErrorLogConsumer(6);
    public static final ErrorLogConsumer PRINT_TRACE_K = new ErrorLogConsumer(7);
    public static final ErrorLogConsumer PRINT_TRACE_L = new ErrorLogConsumer(8);
    public static final ErrorLogConsumer PRINT_TRACE_M = new ErrorLogConsumer(9);
    /**
     * Types 10, 11 and 12 print stack traces, as do 18 and above.
     */
    public static final ErrorLogConsumer ON_REDUCE_ERROR = new ErrorLogConsumer(10);
    public static final ErrorLogConsumer ON_ADD_ERROR = new ErrorLogConsumer(11);
    public static final ErrorLogConsumer REDUCE_CLICK_ERROR = new ErrorLogConsumer(12);
    public static final ErrorLogConsumer PRINT_TRACE_Q = new ErrorLogConsumer(13);
    public static final ErrorLogConsumer PRINT_TRACE_R = new ErrorLogConsumer(14);
    public static final ErrorLogConsumer PRINT_TRACE_S = new ErrorLogConsumer(15);
    public static final ErrorLogConsumer PRINT_TRACE_T = new ErrorLogConsumer(16);
    public static final ErrorLogConsumer PRINT_TRACE_U = new ErrorLogConsumer(17);
    public static final ErrorLogConsumer ADD_CLICK_ERROR = new ErrorLogConsumer(18);
    public static final ErrorLogConsumer PRINT_TRACE_W = new ErrorLogConsumer(19);
    public static final ErrorLogConsumer PRINT_TRACE_X = new ErrorLogConsumer(20);
    public static final ErrorLogConsumer PRINT_TRACE_Y = new ErrorLogConsumer(21);
    public static final ErrorLogConsumer PRINT_TRACE_Z = new ErrorLogConsumer(22);
    public static final ErrorLogConsumer PRINT_TRACE_AA = new ErrorLogConsumer(23);
    public static final ErrorLogConsumer PRINT_TRACE_BB = new ErrorLogConsumer(24);
    public static final ErrorLogConsumer PRINT_TRACE_CC = new ErrorLogConsumer(25);
    public static final ErrorLogConsumer PRINT_TRACE_DD = new ErrorLogConsumer(26);
    public static final ErrorLogConsumer PRINT_TRACE_EE = new ErrorLogConsumer(27);
    public static final ErrorLogConsumer PRINT_TRACE_FF = new ErrorLogConsumer(28);
    public static final ErrorLogConsumer PRINT_TRACE_GG = new ErrorLogConsumer(29);

    // The callers' names for stack-trace printers above.
    public static final ErrorLogConsumer PRINT_TRACE_HH = PRINT_TRACE_W;
    /**
     * These aliases are the same objects as W, X and Y, so they compare equal by identity and
     * print stack traces like them.
     */
    public static final ErrorLogConsumer PRINT_TRACE_REDUCE = PRINT_TRACE_X;
    public static final ErrorLogConsumer PRINT_TRACE_ADD = PRINT_TRACE_Y;

    /**
     * Selects the branch in accept; it cannot change after construction.
     */
    public final int type;

    // Result consumers ignore their value; error consumers print the stack trace.
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                return;
            case 1: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                Editable editable = event.getEditable();
                // A null editable leaves the field untouched.
                if (editable != null) {
                    // Keep at least one digit and strip a leading zero
                    if (editable.length() == 0) {
                        editable.append('0');
                    }
                    // Only one leading zero goes per call: an empty field becomes "0", "05"
                    // becomes "5", "007" becomes "07", and "0" stays as it is.
                    if (editable.length() > 1 && editable.charAt(0) == '0') {
                        editable.delete(0, 1);
                    }
                }
                return;
            }
            case 2:
                ((Throwable) obj).printStackTrace();
                return;
            case 3:
                ((Throwable) obj).printStackTrace();
                return;
            // Types 4 to 7 discard their value.
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                ((Throwable) obj).printStackTrace();
                return;
            case 9:
                ((Throwable) obj).printStackTrace();
                return;
            case 10:
                ((Throwable) obj).printStackTrace();
                return;
            case 11:
                ((Throwable) obj).printStackTrace();
                return;
            case 12:
                ((Throwable) obj).printStackTrace();
                return;
            // Types 13, 15 and 16 also discard their value, while 14 and 17 print.
            case 13:
                return;
            case 14:
                ((Throwable) obj).printStackTrace();
                return;
            case 15:
                return;
            case 16:
                return;
            case 17:
                ((Throwable) obj).printStackTrace();
                return;
            case 18:
                ((Throwable) obj).printStackTrace();
                return;
            case 19:
                ((Throwable) obj).printStackTrace();
                return;
            case 20:
                ((Throwable) obj).printStackTrace();
                return;
            case 21:
                ((Throwable) obj).printStackTrace();
                return;
            case 22:
                ((Throwable) obj).printStackTrace();
                return;
            case 23:
                ((Throwable) obj).printStackTrace();
                return;
            case 24:
                ((Throwable) obj).printStackTrace();
                return;
            case 25:
                ((Throwable) obj).printStackTrace();
                return;
            case 26:
                ((Throwable) obj).printStackTrace();
                return;
            case 27:
                ((Throwable) obj).printStackTrace();
                return;
            case 28:
                ((Throwable) obj).printStackTrace();
                return;
            // Reached by type 29 and by any type without its own case.
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }

    public ErrorLogConsumer(int i) {
        this.type = i;
    }
}
