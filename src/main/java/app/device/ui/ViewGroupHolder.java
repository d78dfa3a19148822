package app.device.ui;

import android.view.ViewGroup;

import binding.Binder2;

/**
 * Adds nothing to Binder2; concrete subclasses bind against a ViewGroup.
 */
public abstract class ViewGroupHolder implements Binder2<ViewGroup> {

}
