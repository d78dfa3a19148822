/*
 * Runs the control screen for an LED light. onCreate checks each required view, builds the binding
 * and wires every control to a listener. refreshStatus copies device status into the controls, and
 * updateControls redraws them for the current power and mode. A drag on the central frame moves
 * the brightness, cold-warm or colour bar. While the finger is down, a Timer sends C and W through
 * sendState every 500 ms, and one more send follows on release. The touch listener, the timer
 * thread and refreshStatus share mode, touching and the last touch point.
 */
package com.fenmedex.app.device.led;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.oure.R;

import java.util.Timer;
import java.util.TimerTask;

import app.account.PopupClickListener;

import app.binding.ControlPanelBinding2;

import app.door.TimerDismissListener;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.led.listeners.LedClickListener;
import app.led.listeners.LedColorSeekListener;
import app.led.listeners.LedControlClickListener;

import app.infrared.remote.ListenerDispatcher;

import toolbar.ToolbarHelper;

import viewbinding.ActivityBinding;

public class ActivityDeviceLedK12C1 extends DeviceBaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set only in onCreate, after every required view is found; the other methods use it without
     * null checks, so they must run after onCreate.
     */
    public ControlPanelBinding2 binding;
    /**
     * Started in onCreate and cancelled and cleared in onDestroy; its background thread runs
     * pollTask.
     */
    public Timer pollTimer;
    /**
     * Device function type from the last refreshStatus. 2 and 3 choose which horizontal bar a drag
     * moves, and 1 and 2 choose which bars updateControls shows.
     */
    public int mode;
    /**
     * True from ACTION_DOWN to ACTION_UP; the touch listener writes it and pollTask reads it on
     * the Timer thread.
     */
    public boolean touching = false;
    public PollTask pollTask = new PollTask();
    /**
     * Each tick resends the current values while a drag is active, so the light follows the finger
     * before it lifts.
     */
    private class PollTask extends TimerTask {
        @Override
        public void run() {
            if (touching) {
                sendState(ActivityDeviceLedK12C1.this);
            }
        }
    }

    /**
     * -1 means no reference point yet; ACTION_UP resets both, so a MOVE with no DOWN before it
     * records a start point and changes nothing.
     */
    public int lastTouchX = -1;
    public int lastTouchY = -1;
    public DragTouchListener dragListener = new DragTouchListener();

    // Vertical drags change the brightness, horizontal drags the colour temperature or colour.
    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // While buttonC is not selected, drags are ignored and returning false leaves the
            // event unconsumed; refreshStatus selects buttonC when the power is on.
            if (!((Button) binding.buttonC).isSelected()) {
                return false;
            }
            int action = motionEvent.getAction();
            float cX = motionEvent.getX();
            float cY = motionEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchX = (int) cX;
                    lastTouchY = (int) cY;
                    // Turns on the periodic sends in pollTask.
                    touching = true;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // The non-short-circuit | evaluates both tests; if either coordinate is -1,
                    // this move only records a reference point.
                    if ((lastTouchX == -1) | (lastTouchY == -1)) {
                        lastTouchX = (int) cX;
                        lastTouchY = (int) cY;
                        break ;
                    }

                    // More vertical than horizontal movement means a brightness drag; an equal
                    // distance goes to the horizontal branch.
                    if (Math.abs(lastTouchY - cY) > Math.abs(lastTouchX - cX)) {
                        // Whole pixels per progress step. With a 1000 px frame and max 100, stepV
                        // is 10, so a 35 px upward move on progress 50 gives 50 + 3.5 = 53.5, cut
                        // to 53.
                        int stepV = ((FrameLayout) binding.secondFrameLayout).getHeight() / ((LightVerticalSeekBar) binding.lightSeekBar).getMaxProgress();
                        // Screen Y grows downward, so a finger moving up (smaller cY) raises
                        // brightness.
                        if (lastTouchY > cY) {
                            ((LightVerticalSeekBar) binding.lightSeekBar).setProgress((int) (((LightVerticalSeekBar) binding.lightSeekBar).getProgress() + Math.abs(lastTouchY - cY) / stepV));
                        } else {
                            ((LightVerticalSeekBar) binding.lightSeekBar).setProgress((int) (((LightVerticalSeekBar) binding.lightSeekBar).getProgress() - Math.abs(lastTouchY - cY) / stepV));
                        }
                    } else {
                        // Only modes 2 and 3 react to horizontal drags; in other modes only
                        // brightness changes.
                        if (mode == 2) {
                            // The float step keeps fractions: height 1000 and max 300 give 3.33 px
                            // per step, so a 10 px move changes progress by 3.
                            float step = 1.0f * ((FrameLayout) binding.secondFrameLayout).getHeight() / ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).getMaxProgress();
                            // Moving left lowers the progress and moving right raises it.
                            if (lastTouchX > cX) {
                                ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setProgress((int) (((ColdWarmColorSeekBar) binding.coldWarmSeekBar).getProgress() - Math.abs(lastTouchX - cX) / step));
                            } else {
                                ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setProgress((int) (((ColdWarmColorSeekBar) binding.coldWarmSeekBar).getProgress() + Math.abs(lastTouchX - cX) / step));
                            }
                        } else if(mode == 3) {
                            // Integer step as for brightness, with the same truncation after the
                            // quotient is added.
                            int step = ((FrameLayout) binding.secondFrameLayout).getHeight() / ((MyColorSeekBar) binding.colorSeekBar).getMaxProgress();
                            if (lastTouchX > cX) {
                                ((MyColorSeekBar) binding.colorSeekBar).setProgress((int) (((MyColorSeekBar) binding.colorSeekBar).getProgress() - Math.abs(lastTouchX - cX) / step));
                            } else {
                                ((MyColorSeekBar) binding.colorSeekBar).setProgress((int) (((MyColorSeekBar) binding.colorSeekBar).getProgress() + Math.abs(lastTouchX - cX) / step));
                            }
                        }
                    }
                    // The current point becomes the reference, so each MOVE applies only the
                    // distance since the last event, not since the finger went down.
                    lastTouchX = (int) cX;
                    lastTouchY = (int) cY;
                }
                break;
                // Release clears the reference point and sends the final values once before the
                // periodic sends stop.
                case MotionEvent.ACTION_UP: {
                    lastTouchX = -1;
                    lastTouchY = -1;
                    sendState(ActivityDeviceLedK12C1.this);
                    touching = false;
                }
                break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Builds {C: cold-warm progress, W: brightness progress} from the seek bars, not from device
     * status, and passes it to sendSet. It is static and takes the activity so that pollTask and
     * the touch listener can both call it. colorSeekBar progress is not included.
     */
    public static void sendState(ActivityDeviceLedK12C1 activityDeviceLedK12C1) {
        ObjectNode root = JsonUtils.newObjectNode();
        root.put("C", ((ColdWarmColorSeekBar) activityDeviceLedK12C1.binding.coldWarmSeekBar).getProgress());
        root.put("W", ((LightVerticalSeekBar) activityDeviceLedK12C1.binding.lightSeekBar).getProgress());
        activityDeviceLedK12C1.sendSet(root);
    }

    @Override
    public final void refreshStatus(JsonNode payload) {
        // Reads status from the first element of subset_all; path yields missing nodes, not null,
        // so an absent array falls back to the defaults below.
        JsonNode state = payload.path("subset_all").path(0);

        // k_close counts as true when it is missing, so an unknown state shows the light as off.
        boolean power = !state.path("k_close").asBoolean(true);
        ((Button) binding.buttonC).setEnabled(true);
        ((Button) binding.buttonC).setSelected(power);

        // A missing fun_type gives DEFAULT_INDEX, which matches none of the handled modes, so no
        // seek bar is shown.
        mode = state.path("fun_type").asInt(DEFAULT_INDEX);
        // Only mode 2 loads W and C into the bars, 0 for each missing field; other modes keep the
        // bars' current progress.
        if (mode == 2) {
            int w = state.path("W").asInt(0);
            int c = state.path("C").asInt(0);
            ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setProgress(c);
            ((LightVerticalSeekBar) binding.lightSeekBar).setProgress(w);
        }

        // Redraws visibility and background for the new power state and mode.
        updateControls(power);
    }

    /** The power button's name for updateControls (LedControlClickListener). */
    public final void updatePowerView(boolean isPwrOn) {
        updateControls(isPwrOn);
    }

    /**
     * With power on, it tints the frame, hides secondRadioGroup and shows buttons A and B plus the
     * bars for the mode. With power off, it shows the primary-colour background and hides every
     * optional control.
     */
    public final void updateControls(boolean isPwrOn) {
        if (isPwrOn) {
            int currentColor;
            if (mode == 2) {
                // Keeps the hue and saturation of the cold-warm colour but sets its value to
                // progress × 0.01, so progress 60 gives V = 0.6, a darker shade of the same
                // colour.
                float[] hsv = new float[3];
                Color.colorToHSV(((ColdWarmColorSeekBar) binding.coldWarmSeekBar).getCurrentColor(), hsv);
                hsv[2] = ((LightVerticalSeekBar) binding.lightSeekBar).getProgress() * 0.01f;
                currentColor = Color.HSVToColor(hsv);
            } else {
                // Modes other than 2 use a plain white background.
                currentColor = getResources().getColor(R.color.theme_color_white);
            }
            ((FrameLayout) binding.secondFrameLayout).setBackgroundColor(currentColor);

            ((RadioGroup) binding.secondRadioGroup).setVisibility(View.GONE);

            ((Button) binding.buttonA).setVisibility(View.VISIBLE);
            ((Button) binding.buttonB).setVisibility(View.VISIBLE);

            // Mode 1 shows only the brightness bar; mode 2 adds radioGroup and the cold-warm bar.
            if (mode == 1) {
                ((LightVerticalSeekBar) binding.lightSeekBar).setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                ((RadioGroup) binding.radioGroup).setVisibility(View.VISIBLE);
                ((LightVerticalSeekBar) binding.lightSeekBar).setVisibility(View.VISIBLE);
                ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setVisibility(View.VISIBLE);
            }
        } else {
            ((FrameLayout) binding.secondFrameLayout).setBackgroundColor(getResources().getColor(R.color.theme_color_primary));
            ((RadioGroup) binding.radioGroup).setVisibility(View.GONE);
            ((RadioGroup) binding.secondRadioGroup).setVisibility(View.GONE);
            ((Button) binding.buttonA).setVisibility(View.GONE);
            ((Button) binding.buttonB).setVisibility(View.GONE);

            ((LightVerticalSeekBar) binding.lightSeekBar).setVisibility(View.GONE);
            ((MyColorSeekBar) binding.colorSeekBar).setVisibility(View.GONE);
            ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent. Each required child is looked up in turn and missingId tracks
        // the current one, so the first null lookup skips to the exception, which names that view.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1, null, false);
        int missingId = R.id.buttonLightChange;
        Button buttonLightChange = (Button) ViewBindings.findChildViewById(root, R.id.buttonLightChange);
        if (buttonLightChange != null) {
            missingId = R.id.buttonPickup;
            Button buttonPickup = (Button) ViewBindings.findChildViewById(root, R.id.buttonPickup);
            if (buttonPickup != null) {
                missingId = R.id.buttonPower;
                Button buttonPower = (Button) ViewBindings.findChildViewById(root, R.id.buttonPower);
                if (buttonPower != null) {
                    missingId = R.id.buttonScene;
                    Button buttonScene = (Button) ViewBindings.findChildViewById(root, R.id.buttonScene);
                    if (buttonScene != null) {
                        missingId = R.id.buttonTimer;
                        Button buttonTimer = (Button) ViewBindings.findChildViewById(root, R.id.buttonTimer);
                        if (buttonTimer != null) {
                            missingId = R.id.coldAndWarmColorSeekBar;
                            ColdWarmColorSeekBar coldAndWarmColorSeekBar = (ColdWarmColorSeekBar) ViewBindings.findChildViewById(root,
                                    R.id.coldAndWarmColorSeekBar);
                            if (coldAndWarmColorSeekBar != null) {
                                missingId = R.id.imageNightLight;
                                ImageView imageNightLight = (ImageView) ViewBindings.findChildViewById(root, R.id.imageNightLight);
                                if (imageNightLight != null) {
                                    // The root must itself be a FrameLayout, or this cast throws
                                    // ClassCastException; the binding below receives it twice.
                                    FrameLayout rootLayout = (FrameLayout) root;
                                    missingId = R.id.lightSeekBar;
                                    LightVerticalSeekBar lightSeekBar = (LightVerticalSeekBar) ViewBindings.findChildViewById(root,
                                            R.id.lightSeekBar);
                                    if (lightSeekBar != null) {
                                        missingId = R.id.myColorSeekBar;
                                        MyColorSeekBar myColorSeekBar = (MyColorSeekBar) ViewBindings.findChildViewById(root,
                                                R.id.myColorSeekBar);
                                        if (myColorSeekBar != null) {
                                            missingId = R.id.radioGroupColdWarm;
                                            RadioGroup radioGroupColdWarm = (RadioGroup) ViewBindings.findChildViewById(root,
                                                    R.id.radioGroupColdWarm);
                                            if (radioGroupColdWarm != null) {
                                                missingId = R.id.radioGroupLight;
                                                RadioGroup radioGroupLight = (RadioGroup) ViewBindings.findChildViewById(root,
                                                        R.id.radioGroupLight);
                                                if (radioGroupLight != null) {
                                                    missingId = R.id.textLightChangeSet;
                                                    TextView textLightChangeSet = (TextView) ViewBindings.findChildViewById(root,
                                                            R.id.textLightChangeSet);
                                                    if (textLightChangeSet != null) {
                                                        missingId = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            binding = new ControlPanelBinding2(rootLayout, buttonLightChange,
                                                                    buttonPickup, buttonPower, buttonScene, buttonTimer,
                                                                    coldAndWarmColorSeekBar, imageNightLight, rootLayout,
                                                                    lightSeekBar, myColorSeekBar, radioGroupColdWarm,
                                                                    radioGroupLight, textLightChangeSet, toolbar);
                                                            setContentView(binding.getRoot());

                                                            ((Button) binding.buttonA).setOnClickListener(new LedControlClickListener(this, 0));
                                                            ((Button) binding.buttonB).setOnClickListener(new LedClickListener(this, 0));
                                                            ((Button) binding.buttonC).setOnClickListener(new LedControlClickListener(this, 1));
                                                            ((Button) binding.buttonD).setOnClickListener(new LedClickListener(this, 1));
                                                            ((Button) binding.buttonE).setOnClickListener(new LedControlClickListener(this, 2));
                                                            ((ImageView) binding.imageView).setOnClickListener(new LedClickListener(this, 2));
                                                            binding.titleText.setOnClickListener(new LedControlClickListener(this, 3));

                                                            ((MyColorSeekBar) binding.colorSeekBar).setNeedTintSlider(false);
                                                            ((MyColorSeekBar) binding.colorSeekBar).setOnValueChangeListener(new LedColorSeekListener(this, 0));

                                                            ((LightVerticalSeekBar) binding.lightSeekBar).setOnValueChangeListener(new ListenerDispatcher(this, 8));

                                                            ((FrameLayout) binding.secondFrameLayout).setOnTouchListener(dragListener);

                                                            ((ColdWarmColorSeekBar) binding.coldWarmSeekBar).setOnValueChangeListener(new LedColorSeekListener(this, 1));

                                                            // schedule with a delay and a period fires every
                                                            // 500 ms after creation. The task sends state only
                                                            // while a drag is in progress.
                                                            pollTimer = new Timer();
                                                            pollTimer.schedule(pollTask, 500L, 500L);

                                                            // device comes from DeviceBaseActivity and gives the
                                                            // screen title.
                                                            setTitle(device.name);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId tells which
        // view the layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Cancelling ends the timer thread, so pollTask stops reading views after destruction;
        // nulling the field makes a second call harmless.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }
    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_led_k12c1, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the op item opens the popup; every item is then passed to the superclass.
        if (item.getItemId() == R.id.op) {
            // Uses the same checked lookups as onCreate, for the popup layout.
            View popupRoot = LayoutInflater.from(this).inflate(R.layout.view_pop_menu_led_k12c1, null, false);
            int missingId = R.id.layoutTimer;
            LinearLayout layoutTimer = (LinearLayout) ViewBindings.findChildViewById(popupRoot, R.id.layoutTimer);
            if (layoutTimer != null) {
                missingId = R.id.textDelay;
                TextView textDelay = (TextView) ViewBindings.findChildViewById(popupRoot, R.id.textDelay);
                if (textDelay != null) {
                    missingId = R.id.textScene;
                    TextView textScene = (TextView) ViewBindings.findChildViewById(popupRoot, R.id.textScene);
                    if (textScene != null) {
                        missingId = R.id.textSet;
                        TextView textSet = (TextView) ViewBindings.findChildViewById(popupRoot, R.id.textSet);
                        if (textSet != null) {
                            ActivityBinding apBinding = new ActivityBinding((LinearLayout) popupRoot, layoutTimer,
                                    textDelay, textScene, textSet, 20);

                            // Full width and wrap-content height; focusable true lets the back key
                            // dismiss it, and the ColorDrawable background lets outside touches
                            // close it on older Android versions.
                            PopupWindow popupWindow = new PopupWindow(apBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable());
                            popupWindow.setOnDismissListener(new TimerDismissListener(this, 1));
                            // colorSeekBar only supplies the window token; Gravity.TOP with zero
                            // offsets puts the popup at the top of the window.
                            popupWindow.showAtLocation((MyColorSeekBar) binding.colorSeekBar, Gravity.TOP, 0, 0);
                            // Dims the activity window to half opacity behind the popup.
                            ViewUtils.setWindowAlpha(this, 0.5f);

                            ((TextView) apBinding.secondView).setOnClickListener(new PopupClickListener(this, popupWindow, 11));

                            return super.onOptionsItemSelected(item);
                        }
                    }
                }
            }
            String resourceName = popupRoot.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
