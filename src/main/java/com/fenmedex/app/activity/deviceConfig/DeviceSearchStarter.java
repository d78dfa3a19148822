/*
 * Creates a new SearchCountDownTimer on the activity, stores it in countDownTimer and starts it;
 * mode 0 and every other mode take the same steps.
 */
package com.fenmedex.app.activity.deviceConfig;

public final class DeviceSearchStarter implements Runnable {

    public final int mode;
    public final ActivityAppSearchingDevice activity;

    public DeviceSearchStarter(ActivityAppSearchingDevice parent, int mode) {
        this.mode = mode;
        this.activity = parent;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ActivityAppSearchingDevice myActivity = activity;
                int index = ActivityAppSearchingDevice.defaultIndex;
                // The timer is an inner instance bound to this activity, and the field is
                // overwritten with it before start() is called.
                myActivity.countDownTimer = myActivity.new SearchCountDownTimer();
                myActivity.countDownTimer.start();
                return;
            default:
                ActivityAppSearchingDevice myActivity1 = activity;
                int index1 = ActivityAppSearchingDevice.defaultIndex;
                myActivity1.countDownTimer = myActivity1.new SearchCountDownTimer();
                myActivity1.countDownTimer.start();
        }
    }
}
