/*
 * Refresh trigger for the sub-device fragment. As a Predicate it lets values through only while
 * the fragment is not hidden; as an Action it pushes 0 into refreshSubject.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Action;

public final class ResumeTask implements Predicate, Action {

    public final SubDeviceFragment owner;

    @Override
    public final void run() {
        owner.refreshSubject.onNext(0L);
    }

    @Override
    public final boolean test(Object arg0) {
        Fragment fragment = owner;
        return !fragment.isHidden();
    }

    public ResumeTask(SubDeviceFragment fragment) {
        this.owner = fragment;
    }
}
