/*
 * Combines values in pairs for reductions. Types 0 through 6 add two Double values, and type 7
 * passes two strings to ViewUtils.concatTwo. The constants are built once when the class loads,
 * and callers choose a behavior by picking a constant.
 */
package app.boiler;

import app.util.ViewUtils;

import java.util.function.BinaryOperator;

public final class SumOperator implements BinaryOperator {

    public static final SumOperator DOUBLE_SUM_0 = new SumOperator(0);
    public static final SumOperator DOUBLE_SUM_1 = new SumOperator(1);
    public static final SumOperator DOUBLE_SUM_2 = new SumOperator(2);
    public static final SumOperator DOUBLE_SUM_3 = new SumOperator(3);
    public static final SumOperator DOUBLE_SUM_4 = new SumOperator(4);
    public static final SumOperator DOUBLE_SUM_5 = new SumOperator(5);
    public static final SumOperator DOUBLE_SUM_6 = new SumOperator(6);
    // The callers' names (KP1C1800Updater's Double sums).
    public static final SumOperator HEAT_PREFIX = DOUBLE_SUM_1;
    /**
     * RUN_TOTAL is the same object as DOUBLE_SUM_2, as HEAT_PREFIX is DOUBLE_SUM_1, so both
     * aliases add doubles.
     */
    public static final SumOperator RUN_TOTAL = DOUBLE_SUM_2;
    public static final SumOperator STRING_JOIN = new SumOperator(7);

    public final int type;

    public SumOperator(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object value1, Object value2) {
        switch (type) {
            case 0:
                // The casts unbox, so a non-Double argument throws ClassCastException and a null
                // one throws NullPointerException. For example, DOUBLE_SUM_2.apply(1.5, 2.25)
                // gives 3.75.
                double d0 = (double) value1;
                return d0 + (double) value2;

            case 1:
                double d1 = (double) value1;
                return d1 + (double) value2;

            case 2:
                double d2 = (double) value1;
                return d2 + (double) value2;

            case 3:
                double d3 = (double) value1;
                return d3 + (double) value2;

            case 4:
                double d4 = (double) value1;
                return d4 + (double) value2;

            case 5:
                double d5 = (double) value1;
                return d5 + (double) value2;

            case 6:
                double d6 = (double) value1;
                return d6 + (double) value2;

            // Any type above 6 lands here, including STRING_JOIN's 7; a Double passed here fails
            // the String cast.
            default:
                String s1 = (String) value1;
                String s2 = (String) value2;
                return ViewUtils.concatTwo(s1, s2);
        }
    }
}
