package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.device.ui.BaseFragment;
import app.json.Md5Util;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** Phone accounts from the login screen: log-in, sign-up and password reset by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * The screen the given one started, opened the way Android opens it; with code, one started
     * for a result, whose request code goes to code[0].
     */
    static Activity opened(Activity from, int[] code) throws Exception {
        // Without code, the for-result queue is not touched and the plain started intent is used.
        ShadowActivity.IntentForResult forResult = code == null ? null : shadowOf(from).getNextStartedActivityForResult();
        Intent intent = forResult == null ? shadowOf(from).getNextStartedActivity() : forResult.intent;
        if (forResult != null) {
            code[0] = forResult.requestCode;
            // If the plain queue's next start is the same intent (filterEquals ignores extras), it
            // is taken off, so a later opened() call does not build this screen a second time.
            Intent same = shadowOf(from).peekNextStartedActivity();
            if (same != null && same.filterEquals(intent)) {
                shadowOf(from).getNextStartedActivity();
            }
        }
        // Fails with the calling screen named when that screen started nothing.
        assertNotNull("no screen follows " + from, intent);
        // The class named in the intent must be an Activity, or asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void answer(Activity caller, int code, Activity done) throws Exception {
        // Waits for the screen to finish, then calls the caller's onActivityResult with the
        // request code and the screen's result code and intent.
        Cloud.until(done + " to finish", done::isFinishing);
        shadowOf(caller).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * The SMS pages opened by the caller: phone number, confirm, code (the one texted to the phone,
     * read from the stand-in as the phone's owner reads it; with wrongFirst, a wrong one is refused
     * first); returns the caller's result screen.
     */
    static void smsSteps(Activity caller, String phone, boolean wrongFirst) throws Exception {
        // Each array receives the request code of one page, for the matching answer() later.
        int[] phoneCode = new int[1];
        int[] codeCode = new int[1];
        Activity phonePage = opened(caller, phoneCode);
        ((EditText) phonePage.findViewById(R.id.edit_phone)).setText(phone);
        Touch.tap(phonePage.findViewById(R.id.button_verification_code));
        // The positive button confirms the number in the dialog that the code button shows.
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the code page", () -> shadowOf(phonePage).peekNextStartedActivityForResult() != null);
        Activity codePage = opened(phonePage, codeCode);
        String texted = Cloud.server().store.textedCode(phone);
        if (wrongFirst) {
            // The wrong code must differ from the texted one: it is 000000, or 111111 when the
            // texted code is 000000.
            enterCode(codePage, texted.equals("000000") ? "111111" : "000000");
            String declined = codePage.getString(R.string.app_exception_operation_declined);
            Cloud.until("the refusal", () -> Touch.shows(codePage.getWindow().getDecorView(), declined));
            // A refused code leaves the code page open for a second try.
            assertFalse(codePage.isFinishing());
        }
        enterCode(codePage, texted);
        // Both pages' progress HUDs must have finished before their results are handed back.
        progressEnds(phonePage);
        progressEnds(codePage);
        // Results go back innermost first: the code page to the phone page, then the phone page to
        // the caller.
        answer(phonePage, codeCode[0], codePage);
        answer(caller, phoneCode[0], phonePage);
    }

    /**
     * The six code boxes in their on-screen order, which is the order that focus() searches.
     */
    static final int[] BOXES = {R.id.edit_code1, R.id.edit_code2, R.id.edit_code3, R.id.edit_code4, R.id.edit_code5, R.id.edit_code6};

    /** The digits typed as a keyboard types them: into the box that has focus, over its selection. */
    static void type(Activity codePage, String digits) {
        // Each digit goes to whichever box has focus at that moment, so the page's own focus moves
        // spread the digits across the boxes. Idling the looper runs those moves before the next
        // digit is typed.
        for (char digit : digits.toCharArray()) {
            EditText box = focused(codePage);
            // The min and max handle a selection made backwards. An empty selection inserts at the
            // cursor, and a selection is replaced.
            box.getText().replace(Math.min(box.getSelectionStart(), box.getSelectionEnd()),
                    Math.max(box.getSelectionStart(), box.getSelectionEnd()), String.valueOf(digit));
            ShadowLooper.idleMainLooper();
        }
    }

    /** The code box that has focus. */
    static EditText focused(Activity codePage) {
        for (int id : BOXES) {
            if (codePage.findViewById(id).isFocused()) {
                return codePage.findViewById(id);
            }
        }
        // The first focused box in BOXES order is returned, and no focused box fails the test.
        throw new AssertionError("no code box has focus");
    }

    static void enterCode(Activity codePage, String code) {
        // Tapping the first box gives it focus before typing.
        Touch.tap(codePage.findViewById(BOXES[0]));
        type(codePage, code);
        Touch.tap(codePage.findViewById(R.id.button_next));
    }

    /** The page's progress HUD, shown while its request runs, is dismissed once it ends. */
    static void progressEnds(Activity page) throws Exception {
        // The page's first fragment is cast to BaseFragment, whose progressHud is watched.
        BaseFragment shown = (BaseFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        Cloud.until("the progress to end", () -> shown.progressHud != null && shown.progressHud.finished);
    }

    static void setPassword(Activity page, String password) throws Exception {
        ((EditText) page.findViewById(R.id.newPassword)).setText(password);
        ((EditText) page.findViewById(R.id.newPassword2)).setText(password);
        Touch.tap(page.findViewById(R.id.button_ok));
    }

    static LoginActivity loginScreen() {
        // Clears the stored login so the login screen starts signed out.
        UserAuthStore.Holder.INSTANCE.prefs.edit().clear().commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Opens the phone log-in page from the login screen. */
    static ActivityAppLoginPhone phonePage(LoginActivity login, int[] code) throws Exception {
        // The phone button starts the phone log-in page for a result, whose request code goes to
        // code[0].
        Touch.tap(login.findViewById(R.id.buttonPhoneLogin));
        return (ActivityAppLoginPhone) opened(login, code);
    }

    static void signIn(ActivityAppLoginPhone page, String phone, String password) {
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        Touch.tap(page.findViewById(R.id.phoneSignInButton));
    }

    /** Whether the stand-in's users hold the text; read under its lock, as its server thread writes them. */
    static boolean has(CloudServer cloud, String text) {
        synchronized (cloud.store) {
            return cloud.store.users.toString().contains(text);
        }
    }

    static void signUp(String phone, String password) throws Exception {
        Cloud.phoneAccount(phone, Md5Util.md5Hex(password));
    }

    @Test
    public void theRightPasswordReachesTheHomeScreenAndAWrongOrEmptyOneIsRefused() throws Exception {
        signUp("13900000001", "secret1");
        LoginActivity login = loginScreen();
        int[] code = new int[1];
        ActivityAppLoginPhone page = phonePage(login, code);

        ((EditText) page.findViewById(R.id.phone)).setText("13900000001");
        // With a phone number but no password, the sign-in button stays disabled.
        assertFalse(page.findViewById(R.id.phoneSignInButton).isEnabled());
        signIn(page, "13900000001", "wrong1");
        // A wrong password is refused with a toast, and the page stays open.
        Cloud.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertFalse(page.isFinishing());

        signIn(page, "13900000001", "secret1");
        // The right password finishes the page, and its result is handed to the login screen,
        // which must then start home.
        answer(login, code[0], page);
        Cloud.until("the home screen", login::isFinishing);
        assertEquals(ActivityAppHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PhoneUser.class, UserServices.getCurrent().getClass());
    }

    @Test
    public void signingUpWithAnSmsCodeCreatesTheAccountWithItsPassword() throws Exception {
        CloudServer cloud = Cloud.server();
        LoginActivity login = loginScreen();
        Touch.tap(login.findViewById(R.id.buttonRegister));
        // The first code entered is wrong, so the refusal is covered before the right code.
        smsSteps(login, "13900000002", true);
        // The password page is started without a request code, so it is taken from the plain
        // queue.
        Activity passwordPage = opened(login, null);
        setPassword(passwordPage, "secret2");

        // has() finds the phone number anywhere in the users' JSON.
        Cloud.until("the account", () -> has(cloud, "13900000002"));
        Cloud.until("the page to close", passwordPage::isFinishing);
        int[] code = new int[1];
        // The new account must log in with the password it was given.
        ActivityAppLoginPhone page = phonePage(login, code);
        signIn(page, "13900000002", "secret2");
        answer(login, code[0], page);
        assertTrue(UserServices.getCurrent() instanceof PhoneUser);
    }

    @Test
    public void sixDigitsGoToSixBoxesInARowAndEnableNextWhileRetryWaitsForTheCountdown() throws Exception {
        Cloud.server();
        LoginActivity login = loginScreen();
        Touch.tap(login.findViewById(R.id.buttonRegister));
        Activity phonePage = opened(login, new int[1]);
        ((EditText) phonePage.findViewById(R.id.edit_phone)).setText("13900000004");
        Touch.tap(phonePage.findViewById(R.id.button_verification_code));
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Cloud.until("the code page", () -> shadowOf(phonePage).peekNextStartedActivityForResult() != null);
        // The page's one-minute resend countdown runs on this clock.
        TestScheduler clock = new TestScheduler();
        // The handler is set before the code page opens, so the countdown is built on the test
        // clock. It is cleared in finally, so later tests get RxJava's real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Activity codePage = opened(phonePage, new int[1]);
            View next = codePage.findViewById(R.id.button_next);
            View retry = codePage.findViewById(R.id.button_retry);
            Touch.tap(codePage.findViewById(BOXES[0]));
            // Five digits leave Next disabled, and the sixth enables it.
            type(codePage, "73915");
            assertFalse(next.isEnabled());
            type(codePage, "8");
            assertTrue(next.isEnabled());
            // Retry stays disabled while the resend countdown runs.
            assertFalse(retry.isEnabled());
            int[] first = new int[2];
            // The first box's window position is the reference for the row check.
            codePage.findViewById(BOXES[0]).getLocationInWindow(first);
            for (int i = 0; i < BOXES.length; i++) {
                // Each box holds its digit, side by side with the others, and takes a finger.
                EditText box = codePage.findViewById(BOXES[i]);
                assertEquals("739158".substring(i, i + 1), box.getText().toString());
                int[] at = new int[2];
                box.getLocationInWindow(at);
                assertEquals(first[1], at[1]);
                // Box i must start at least i widths to the right of the first box. For example,
                // box 2 starts at or beyond the first box's x plus twice its width, so the boxes
                // do not overlap.
                assertTrue(at[0] >= first[0] + i * box.getWidth());
                Touch.tap(box);
                // A tap must move focus to that box.
                assertEquals(box, focused(codePage));
            }
            // After 59 s of the one-minute countdown, Retry is still disabled, and the 60th second
            // enables it. idleMainLooper runs the UI updates that the clock's ticks posted.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertFalse(retry.isEnabled());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertTrue(retry.isEnabled());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void forgetResetsThePasswordBySmsCode() throws Exception {
        CloudServer cloud = Cloud.server();
        signUp("13900000003", "secret3");
        LoginActivity login = loginScreen();
        int[] code = new int[1];
        ActivityAppLoginPhone page = phonePage(login, code);
        // The forget link starts the SMS steps from the phone log-in page itself.
        Touch.tap(page.findViewById(R.id.forget));
        smsSteps(page, "13900000003", false);
        // The password page is started without a request code, from the phone page.
        setPassword(opened(page, null), "newpass3");
        // The reset must store the MD5 hex of the new password.
        Cloud.until("the new password", () -> has(cloud, Md5Util.md5Hex("newpass3")));

        // The same phone page, still open, now logs in with the new password.
        signIn(page, "13900000003", "newpass3");
        answer(login, code[0], page);
        Cloud.until("the home screen", login::isFinishing);
        assertEquals(PhoneUser.class, UserServices.getCurrent().getClass());
    }
}
