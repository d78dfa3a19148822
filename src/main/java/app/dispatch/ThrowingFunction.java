package app.dispatch;

import autodispose2.OutsideScopeException;

import jc.i_2;

/**
 * apply takes and returns the same type E and may throw OutsideScopeException.
 */
public interface ThrowingFunction<E> extends i_2<E, E> {

    @Override
    E apply(E t) throws OutsideScopeException;
}
