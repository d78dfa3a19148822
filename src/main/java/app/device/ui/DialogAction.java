/*
 * Runnable that runs one of two actions on a BaseActivity. Action 0 shows the activity's progress
 * HUD, building it on first use and storing it in progressHud so later runs reuse it. Any other
 * value finishes the activity.
 */
package app.device.ui;

import android.widget.ProgressBar;

import com.fenmedex.app.component.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class DialogAction implements Runnable {

    public final int action;

    public final BaseActivity activity;

    public DialogAction(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {

            case 0: {
                BaseActivity a = activity;
                // The HUD is built only once per activity; later runs just show the existing one.
                if (a.progressHud == null) {
                    KProgressHUD hud = new KProgressHUD(a);
                    hud.setCancellable();
                    // The HUD waits 200 ms before it appears and has a dim amount of 0.3.
                    hud.graceTimeMs = 200;
                    hud.backgroundColor = android.R.color.transparent;
                    hud.dimAmount = 0.3f;
                    hud.setCustomView(new ProgressBar(a));
                    a.progressHud = hud;
                }
                // Runs whether the HUD was just built or reused.
                a.progressHud.show();
                break;
            }

            default:
                activity.finish();
                break;
        }
    }
}
