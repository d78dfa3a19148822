/*
 * Narrows RxJava's Function to one type, throwing only OutsideScopeException.
 */
package app.dispatch;

import autodispose2.OutsideScopeException;
import io.reactivex.rxjava3.functions.Function;


public interface ThrowingFunction<E> extends Function<E, E> {

    @Override
    E apply(E t) throws OutsideScopeException;
}
