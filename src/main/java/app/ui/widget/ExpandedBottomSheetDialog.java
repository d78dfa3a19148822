/*
 * Bottom-sheet dialog that opens fully expanded and cannot be hidden by dragging. It also offers a
 * call that strips the sheet's own background so only the content draws. The sheet container is
 * looked up by the Material library's design_bottom_sheet ID, and where it is not found each
 * method does nothing.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.oure.R;

    public final class ExpandedBottomSheetDialog extends BottomSheetDialog {

        /**
         * Both the background color and the tint list are set to 0, which is fully transparent.
         */
        public final void makeBackgroundTransparent() {
            View sheet = (FrameLayout) this.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                sheet.setBackgroundColor(0);
                sheet.setBackgroundTintList(ColorStateList.valueOf(0));
            }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frameLayout = (FrameLayout) this.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                // State 3 is BottomSheetBehavior.STATE_EXPANDED; with hiding disabled, a downward
                // drag cannot move the sheet to the hidden state.
                behavior.setState(3);
                behavior.setHideable(false);
            }
        }

        public ExpandedBottomSheetDialog(Context context) {
            super(context);
        }

        // The names some listeners call between setContentView and show, where the others call
        // makeBackgroundTransparent (same fast-mode sheets).
        public final void setupWindow() {
            makeBackgroundTransparent();
        }

        public final void expand() {
            makeBackgroundTransparent();
        }

    }
