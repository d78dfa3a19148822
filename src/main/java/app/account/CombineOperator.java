/*
 * Combines two values in one of three ways, chosen by the integer kind fixed at construction: it
 * concatenates two Strings through ViewUtils.concat, joins two Strings with "/" as the separator
 * through ViewUtils.join, or adds two Doubles. The public constants are shared instances for
 * callers to pass where a BinaryOperator is expected, for example as the combiner of a reduction.
 * Several kinds run identical code, so constants with different kinds can give the same result.
 * The operands are cast to the type each kind expects, so pairing a kind with the wrong operand
 * types fails at run time.
 */
package app.account;

import app.util.ViewUtils;

import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Function;

public final class CombineOperator implements BinaryOperator  {
    /**
     * Kinds 0, 1 and 12 concatenate, kinds 5 to 7 join with "/", and kinds 2 to 4 and 8 to 11 add
     * Doubles.
     */
    public static final CombineOperator stringMerge = new CombineOperator(0);
    public static final CombineOperator stringMergeAlt = new CombineOperator(1);
    public static final CombineOperator doubleSum = new CombineOperator(2);
    public static final CombineOperator doubleSumAlt = new CombineOperator(3);
    public static final CombineOperator doubleSumB = new CombineOperator(4);
    public static final CombineOperator pathJoin = new CombineOperator(5);
    public static final CombineOperator pathJoinAlt = new CombineOperator(6);
    public static final CombineOperator pathJoinB = new CombineOperator(7);
    public static final CombineOperator doubleSumC = new CombineOperator(8);
    public static final CombineOperator doubleSumD = new CombineOperator(9);
    public static final CombineOperator doubleSumE = new CombineOperator(10);
    public static final CombineOperator doubleSumF = new CombineOperator(11);
    public static final CombineOperator stringMergeB = new CombineOperator(12);
    // The callers' names for two Double sums above (KP1C1800's heat total and running prefix sums).
    public static final CombineOperator HEAT_TOTAL = doubleSumAlt;
    public static final CombineOperator RUN_PREFIX = doubleSumB;

    /**
     * Chooses the branch in apply and is never checked: a negative kind or one above 12 takes the
     * default branch and concatenates Strings, the same as kind 12.
     */
    public final int kind;

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    // The casts throw ClassCastException if a kind meant for Strings receives
                    // Doubles, or the reverse.
                    String first = (String) obj;
                    String second = (String) obj2;
                    return ViewUtils.concat(first, second);
                }
            case 1:
                {
                    String first = (String) obj;
                    String second = (String) obj2;
                    return ViewUtils.concat(first, second);
                }
            case 2:
                {
                    // Unboxing throws NullPointerException when either operand is null, because
                    // obj2 is unboxed for the addition on the next line.
                    double doubleValue = (Double) obj;
                    // With operands 1.5 and 2.0 the result is a boxed Double of 3.5. Double
                    // addition is commutative, so adding obj2 to obj gives the same sum as the
                    // reverse order.
                    return (Double) obj2 + doubleValue;
                }
            case 3:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            case 4:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            case 5:
                {
                    String first = (String) obj;
                    String second = (String) obj2;
                    // Only the first and second operands and the "/" separator are passed. The
                    // handling of empty strings or a separator already at either end is left to
                    // ViewUtils.join.
                    return ViewUtils.join(first, "/", second);
                }
            case 6:
                {
                    String first = (String) obj;
                    String second = (String) obj2;
                    return ViewUtils.join(first, "/", second);
                }
            case 7:
                {
                    String first = (String) obj;
                    String second = (String) obj2;
                    return ViewUtils.join(first, "/", second);
                }
            case 8:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            case 9:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            case 10:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            case 11:
                {
                    double doubleValue = (Double) obj;
                    return (Double) obj2 + doubleValue;
                }
            // Handles kind 12 and every kind value not listed above.
            default:
                {
                    String first = (String) obj;
                    String second = (String) obj2;
                    return ViewUtils.concat(first, second);
                }
        }
    }

    public CombineOperator(int kind) {
        this.kind = kind;
    }

    /**
     * Delegates to the interface's default andThen, which applies the function to the result of
     * apply.
     */
    @Override
    public final BiFunction andThen(Function function) {
        return BinaryOperator.super.andThen(function);
    }

}
