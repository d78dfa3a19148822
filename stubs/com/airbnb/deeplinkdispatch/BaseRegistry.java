package com.airbnb.deeplinkdispatch;

/**
 * Stand-in for deeplinkdispatch's BaseRegistry (com.airbnb.deeplinkdispatch.BaseRegistry), the
 * base of the registries that its annotation processor generates: each maps deep-link URIs to the
 * activity that opens them.
 */
public abstract class BaseRegistry {

    /** The activity class that opens this URI, or null when the registry has none. */
    public abstract Class<?> match(String uri);
}
