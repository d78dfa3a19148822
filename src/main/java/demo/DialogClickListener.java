/*
 * Serves as a dialog button listener whose kind decides how the stored object o is cast and used.
 * Depending on the kind, it starts a remote-config fetch, logs in with a device ID, opens an
 * app-store page, reports a denied permission, restarts a download, or ignores an update prompt. o
 * must be of the type its kind casts to, or a ClassCastException is thrown. The button index
 * argument is not read; only kind matters.
 */
package demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.QQUser;

import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hmf.tasks.Task;
import app.infrared.remote.ListenerDispatcher;
import app.json.PermissionRequester;
import app.update.AskToInstallDialog;
import app.update.ConfirmRequest;
import views.ViewFinder;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener{
    public final int kind;
    public final Object o;

    public DialogClickListener(Object o, int kind) {
        this.kind = kind;
        this.o=o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind){
            case 0:{
                DemoRemoteConfigFragment demoRemoteConfigFragment=(DemoRemoteConfigFragment) o;
                //Set message
                ((TextView)demoRemoteConfigFragment.binding.fifthView).setText("正在获取远程配置...");
                final Task<ConfigValues> task=demoRemoteConfigFragment.remoteConfig.fetch(1L);

                task.addOnSuccessListener(new ActionDispatcher(demoRemoteConfigFragment, 12));

                task.addOnFailureListener(new ListenerDispatcher(demoRemoteConfigFragment,20));
                break;
            }
            case 1:{
                LoginActivity activity=(LoginActivity) o;
                int defaultValue=LoginActivity.defaultValue;
                Objects.requireNonNull(activity);
                // The dialog is dismissed before login starts.
                dialog.dismiss();
                activity.loginWithDeviceId();
                break;
            }
            case 2:{
                Activity activity=(Activity) o;
                int userType=QQUser.userType;
                // 跳转QQ应用页面
                try {
                    // Opens the store listing for the package named in the market: URI with
                    // FLAG_ACTIVITY_NEW_TASK added. A failure, such as no app handling the URI, is
                    // caught and printed instead of crashing.
                    Uri uri = Uri.parse("market://details?id=com.tencent.mobileqq");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3:{
                PermissionRequester permissionRequester=(PermissionRequester) o;
                // Reports the permission as not granted by passing Boolean.FALSE to the
                // requester's callback.
                permissionRequester.callback.onActivityResult(Boolean.FALSE);
                break;
            }
            case 4:{
                ConfirmRequest confirmRequest=(ConfirmRequest) o;
                Objects.requireNonNull(confirmRequest);
                confirmRequest.restartDownload();
                break;
            }
            default:{
                AskToInstallDialog interrupter=(AskToInstallDialog) o;
                interrupter.sendCheckIgnore();
                // The ignore choice is sent before the dialog is closed.
                ViewFinder.dismissDialog((Dialog)dialog);
                break;
            }
        }
    }

}
