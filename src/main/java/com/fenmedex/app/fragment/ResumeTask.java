package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Holds only the owning fragment. run pushes 0L into refreshSignal, and test returns the inverse
 * of the fragment's z().
 */
public final class ResumeTask implements jc.j_2, jc.a_2 {

    public final SubDeviceFragment owner;

    @Override
    public final void run() {
        owner.refreshSignal.f(0L);
    }

    @Override
    public final boolean test(Object arg0) {
        Fragment fragment = owner;
        return !fragment.z();
    }

    public ResumeTask(SubDeviceFragment fragment) {
        this.owner = fragment;
    }
}
