package com.fenmedex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.app.user.WeChatUserService;
import com.fenmedex.oure.R;
import com.fenmedex.oure.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import testing.Cloud;
import wechat.WechatLoginHolder;

/** QQ and WeChat log-in from the login screen, with the sign-in apps' answers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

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
        shadowOf(login.getPackageManager()).installPackage(qq);
        View button = login.findViewById(R.id.buttonQQLogin);
        assertTrue(button.isShown());
        button.performClick();
        // QQ answers the login request (11101) with its open id and token.
        shadowOf(login).callOnActivityResult(11101, -1, new Intent().putExtra("key_action", "action_login")
                .putExtra("key_response", "{\"ret\":0,\"openid\":\"QQ-OPEN-1\",\"access_token\":\"t\",\"expires_in\":90}"));

        assertHomeReached(login, QQUser.class);
        assertTrue(cloud.store.users.toString().contains("QQ-OPEN-1"));
    }

    @Test
    public void weChatLogInWithWeChatsAnswerReachesTheHomeScreen() throws Exception {
        CloudServer cloud = Cloud.server();
        // WeChat on the phone: installed and recent enough; what the SDK sends it is kept.
        WechatLoginHolder sdk = WechatLoginHolder.getInstance(RuntimeEnvironment.getApplication());
        List<Object> sent = new ArrayList<>();
        IWXAPI weChat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled": return true;
                        case "getWXAppSupportAPI": return 0x27000D00;
                        case "sendReq": return sent.add(args[0]);
                        default: return method.invoke(sdk.api, args);
                    }
                });
        Constructor<WechatLoginHolder> make = WechatLoginHolder.class.getDeclaredConstructor(String.class, IWXAPI.class);
        make.setAccessible(true);
        WechatLoginHolder holder = make.newInstance(sdk.appId, weChat);
        Field instance = WechatLoginHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, holder);
        UserServices.getService(WeChatUserService.class).client = holder;

        LoginActivity login = PhoneLoginTest.loginScreen();
        View button = login.findViewById(R.id.buttonWeixinLogin);
        assertTrue(button.isShown());
        button.performClick();
        // WeChat answers through the SDK's channel to <package>.wxapi.WXEntryActivity.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "WX-CODE-1";
        answer.state = ((SendAuth.Req) sent.get(0)).state;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(login, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        assertHomeReached(login, WeChatUserService.class);
        assertTrue(cloud.store.users.toString().contains("wechat_openid"));
        instance.set(null, sdk);
    }
}
