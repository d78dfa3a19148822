package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.cloud.CloudServer;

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
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();

        Intent agreement = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        shadowOf(splash.get().getApplication()).getNextStartedActivity();
        InstructionActivity instruction = start(InstructionActivity.class, agreement, "1-agreement");
        instruction.findViewById(R.id.button_agree).performClick();
        shadowOf(splash.get()).receiveResult(agreement, shadowOf(instruction).getResultCode(), null);

        AdActivity ad = start(AdActivity.class, next(splash.get()), "2-ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdActivity.SHOW_MILLIS));
        Activity screen = start(WelcomeActivity.class, next(ad), "3-welcome");

        for (int i = 4; i < 12 && !(screen instanceof ActivityAppHome); i++) {
            if (screen instanceof WelcomeActivity) {
                ViewPager pages = screen.findViewById(R.id.viewPager);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                screen.findViewById(R.id.buttonDone).performClick();
            } else if (screen instanceof LoginActivity) {
                screen.findViewById(R.id.buttonGuestLogin).performClick();
                waitForServer();
            } else if (screen.findViewById(R.id.server_list) != null) {
                ListView areas = screen.findViewById(R.id.server_list);
                // The first area row the screen shows (laid out by save), tapped as the list passes a tap on.
                View area = areas.getChildAt(0);
                assertTrue("the area row has no size", area.getWidth() > 0 && area.getHeight() > 0);
                int position = areas.getFirstVisiblePosition();
                assertTrue(areas.performItemClick(area, position, areas.getItemIdAtPosition(position)));
                screen.findViewById(R.id.button_confirm).performClick();
            } else if (screen.findViewById(R.id.button_confirm) != null) {
                screen.findViewById(R.id.button_confirm).performClick();
            }
            Intent intent = next(screen);
            screen = start(classOf(intent), intent, i + "-" + intent.getComponent().getShortClassName());
        }
        assertTrue(screen.findViewById(R.id.home_container) != null);
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue("no screen follows " + activity, intent != null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static void waitForServer() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent, String name) throws IOException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        save(activity, name);
        return activity;
    }

    static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
