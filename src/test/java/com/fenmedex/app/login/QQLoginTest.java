package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/** QQ log-in from the login screen, with QQ's answer (WeChat log-in: WeChatLoginTest). */
@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    /**
     * Waits, running the main looper, until the login screen finishes; then the activity it
     * started last must be the home screen, and the current user must be of exactly this class,
     * not a subclass.
     */
    static void assertHomeReached(LoginActivity login, Class<?> userType) throws Exception {
        Cloud.until("the home screen", login::isFinishing);
        assertEquals(ActivityAppHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userType, UserServices.getCurrent().getClass());
    }

    @Test
    public void qqLogInWithQqsAnswerReachesTheHomeScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        LoginActivity login = PhoneLoginTest.loginScreen();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package under QQ's name, registered with the screen's package manager, makes QQ look
        // installed.
        shadowOf(login.getPackageManager()).installPackage(qq);
        View button = login.findViewById(R.id.buttonQQLogin);
        Touch.tap(button);
        // QQ answers the login request (11101) with its open id and token.
        shadowOf(login).callOnActivityResult(11101, -1, new Intent().putExtra("key_action", "action_login")
                .putExtra("key_response", "{\"ret\":0,\"openid\":\"QQ-OPEN-1\",\"access_token\":\"t\",\"expires_in\":90}"));

        assertHomeReached(login, QQUser.class);
        assertTrue(cloud.store.users.toString().contains("QQ-OPEN-1"));
    }
}
