/*
 * Bottom sheet dialog fragment that opens expanded and sizes its sheet to the display height minus
 * topOffset. All the sizing happens in onStart, once the dialog and its sheet container exist.
 * onCreateDialog builds the BottomSheetDialog with the fragment's theme when a context is
 * available.
 */
package app.device.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenmedex.oure.R;

/**
 * BottomSheetDialogFragment扩展类
 * topOffset 顶部偏移距离
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * In pixels. Set it before the dialog starts, because onStart reads it only while computing
     * the sheet height.
     */
    public int topOffset = 0; //顶部偏移

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 此代码是为了使底部窗口全屏
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // This is the Material library's sheet container. If the dialog has none, the sheet is
        // neither resized nor expanded.
        FrameLayout layout = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            // Used when there is no context or no window manager. Otherwise it is replaced, e.g. a
            // display 2340 px tall with topOffset 200 gives 2140.
            int winHeight = 1920;//默认高度
            if (getContext() != null) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                if (wm != null) {
                    wm.getDefaultDisplay().getSize(point);
                    winHeight = point.y - topOffset;
                }
            }
            params.height = winHeight;
            //获得bottomSheet的行为
            BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
            // Expanded makes the sheet open at the full height set above instead of stopping at
            // its peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return (getContext() != null) ?
                new BottomSheetDialog(getContext(), getTheme()) :
                new BottomSheetDialog(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
