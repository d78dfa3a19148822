package com.fenmedex.app.fragment;

public final class ValueTask extends v4.e {

    public final DeviceCenterFragment owner;

    public ValueTask(DeviceCenterFragment fragment) {
        // Every instance passes the same fixed 5 to the superclass constructor.
        super(5);
        this.owner = fragment;
    }
}
