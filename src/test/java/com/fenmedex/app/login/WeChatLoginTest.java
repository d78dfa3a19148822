package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import com.fenmedex.oure.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;
import testing.Cloud;
import testing.Touch;

/**
 * WeChat log-in: WeChat's app hands back a code, the app exchanges it for a token at WeChat's
 * server (the stand-in), signs in with wechat_login and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void codeFromWeChatSignsInAndOpensTheHomeScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        // WeChat's app as a phone has it: its package, its signature and its SDK level.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        // Installed on the application's package manager, since the login screen is only built
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Clears the stored login state before the login screen is built.
        UserAuthStore.Holder.INSTANCE.prefs.edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Touch.tap(login.findViewById(R.id.buttonWeixinLogin));
        assertEquals("com.tencent.mm", shadowOf(login.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wechat-login-test";
        // Only create() is run on WXEntryActivity; the test then calls onResp itself with the
        // code, standing for WeChat's answer.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(answer);

        // peek leaves the started activity in place, so the getNextStartedActivity on the next
        // line still finds it.
        Cloud.until("the home screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ActivityAppHome.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // findParent returns the first object in the stored users that has a wechat_openid field;
        // the assertion expects the code prefixed with openid-.
        JsonNode user = cloud.store.users.findParent("wechat_openid");
        assertEquals("openid-wechat-login-test", user.path("wechat_openid").asText());
        assertEquals(7, user.path("user_type").asInt());
    }
}
