/*
 * Supplies either a new IOException or the empty Maybe, chosen by kind, through four shared
 * instances.
 */
package app.http;

import java.util.function.Supplier;

import java.io.IOException;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;

public final class ExceptionSupplier implements Supplier {

    /**
     * The shared instances carry kinds 0 to 3. cancelError's kind 3 falls to the default branch of
     * get(), so it yields MaybeEmpty.INSTANCE, not an exception.
     */
    public static final ExceptionSupplier
            timeoutError = new ExceptionSupplier(0),
            connectError = new ExceptionSupplier(1),
            ioError = new ExceptionSupplier(2),
            cancelError = new ExceptionSupplier(3);

    public final int kind;

    public ExceptionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {

        // Kinds 0 to 2 each return a new IOException with no message. Every other kind returns
        // MaybeEmpty.INSTANCE.
        switch (kind) {
            case 0:
                return new IOException();
            case 1:
                return new IOException();
            case 2:
                return new IOException();
            default:
                return MaybeEmpty.INSTANCE;
        }
    }
}
