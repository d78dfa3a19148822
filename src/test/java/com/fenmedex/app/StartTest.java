/*
 * Drives a first launch the way Android starts the app, saving a picture of each screen it
 * reaches. The login store is cleared first, and the splash screen is built with the launcher
 * intent. The agreement is answered and the ad's timer is run out, which leads to the welcome
 * screen. A loop then picks an action by screen type and follows each next started activity until
 * the home screen appears or eight more screens have passed. The cloud server is shared by the
 * class: it is started before the test and shut down after it.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.AdActivity;
import com.fenmedex.app.activity.InstructionActivity;
import com.fenmedex.app.activity.SplashActivity;
import com.fenmedex.app.activity.WelcomeActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.cloud.CloudServer;
import testing.Touch;

/**
 * The program's start, as Android starts it: the Application, then the launcher activity, and on
 * through every screen of the first launch to the home screen, with the cloud server stand-in.
 * Saves a picture of each screen it reaches in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws IOException {
        cloud = CloudServer.start();
    }

    @AfterClass
    public static void stopCloud() throws IOException {
        cloud.shutdown();
    }

    @Test
    public void firstLaunchReachesTheHomeScreen() throws Exception {
        // A first launch has no stored login; the run's earlier tests keep theirs in the app's
        // static store, and the login screen would pass it on to the home screen.
        UserAuthStore.Holder.INSTANCE.prefs.edit().clear().commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, as a launch would.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();

        // The splash screen starts the agreement for a result.
        Intent agreement = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        // The same start is also queued on the application, which next() reads; it is dropped here
        // so that next(splash) later returns the screen after the agreement.
        shadowOf(splash.get().getApplication()).getNextStartedActivity();
        InstructionActivity instruction = start(InstructionActivity.class, agreement, "1-agreement");
        Touch.tap(instruction.findViewById(R.id.button_agree));
        // Hands the agreement's result code back to the splash screen, as Android does when the
        // agreement finishes.
        shadowOf(splash.get()).receiveResult(agreement, shadowOf(instruction).getResultCode(), null);

        AdActivity ad = start(AdActivity.class, next(splash.get()), "2-ad");
        // Moves the main looper's clock on by the ad's display time, so that its delayed move to
        // the next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.SHOW_MILLIS));
        Activity screen = start(WelcomeActivity.class, next(ad), "3-welcome");

        // Numbering goes on from 4 because 1 to 3 are already used, and it bounds the walk to
        // eight screens (4 to 11).
        for (int i = 4; i < 12 && !(screen instanceof ActivityAppHome); i++) {
            if (screen instanceof WelcomeActivity) {
                // The pages are swiped on until the last one shows the done button.
                View done = screen.findViewById(R.id.buttonDone);
                // At most six swipes, each 80% of the pager's width to the left, stopping as soon
                // as the done button is shown.
                for (int page = 0; page < 6 && !done.isShown(); page++) {
                    View pages = screen.findViewById(R.id.viewPager);
                    Touch.swipe(pages, -pages.getWidth() * 0.8f, 0);
                }
                Touch.tap(done);
            } else if (screen instanceof LoginActivity) {
                Touch.tap(screen.findViewById(R.id.buttonGuestLogin));
                // Guest login goes through the server, so the test waits for its reply before
                // reading the next screen.
                waitForServer();
            } else if (screen.findViewById(R.id.server_list) != null) {
                // The guide offers the phone's own area; the user takes it and confirms.
                Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
                Touch.tap(screen.findViewById(R.id.button_confirm));
            } else if (screen.findViewById(R.id.button_confirm) != null) {
                Touch.tap(screen.findViewById(R.id.button_confirm));
            }
            Intent intent = next(screen);
            // Each picture is named by its step number and the component's short class name.
            screen = start(classOf(intent), intent, i + "-" + intent.getComponent().getShortClassName());
        }
        // If eight screens pass without reaching home, this assertion fails.
        assertTrue(screen.findViewById(R.id.home_container) != null);
    }

    /**
     * Reads the application's queue rather than the activity's, so it finds starts made from any
     * context; it fails with the screen's name when nothing was started.
     */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue("no screen follows " + activity, intent != null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Runs 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all, so that
     * replies from background threads get posted and handled.
     */
    static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Every screen reached is built and saved in one step, so each one leaves a picture.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent, String name) throws IOException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        save(activity, name);
        return activity;
    }

    /** A picture of the screen as its window shows it. */
    static void save(Activity activity, String name) throws IOException {
        // Runs pending main-thread work first, so the decor view has been laid out before it is
        // drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; Bitmap.createBitmap throws if either side is
        // 0, which happens when the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the test run's working directory; mkdirs does nothing
        // if it already exists, and a picture with the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
