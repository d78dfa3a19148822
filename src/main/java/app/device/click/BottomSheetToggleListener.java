/*
 * Toggles a Material bottom sheet between expanded and collapsed on each click of the bound view.
 * The index fixed at construction picks a switch branch. Every branch, including the default taken
 * by any other value, runs the same check-and-set, so the index never changes what a click does.
 */
package app.device.click;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetToggleListener implements View.OnClickListener {
    public final int index;
    /**
     * The behaviour whose state is read and written on each click; the listener only holds a
     * reference to it.
     */
    public final BottomSheetBehavior behavior;

    /**
     * The argument named ordinal is stored as index without a range check; negative or large
     * values fall to the default branch.
     */
    public BottomSheetToggleListener(BottomSheetBehavior behavior, int ordinal) {
        this.index=ordinal;
        this.behavior = behavior;
    }

    @Override
    public final void onClick(View v) {
        switch(index){
            case 0:
                // Any state other than expanded leads to an expand request, so a click while the
                // sheet is dragging or settling expands it rather than collapsing it; this covers
                // collapsed, hidden and those two states.
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    // Only a fully expanded sheet is collapsed; hidden is never requested here.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case 1:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case 2:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case 3:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case 4:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            default:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
        }
    }
}
