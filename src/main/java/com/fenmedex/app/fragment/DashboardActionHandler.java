/*
 * Serves as one multi-purpose callback for the dashboard's Rx chains and its permission request;
 * the action number given at construction picks the behaviour inside whichever interface method
 * the caller invokes. accept handles items, subscribe hooks and results, and run handles finally
 * steps. apply turns an upload-token JSON node into an image upload, and onActivityResult handles
 * a Boolean grant. The same number means different things in accept and run: action 5 starts the
 * login screen in accept but calls postHideHud in run. So a number must be chosen for the method
 * the chain will actually call.
 */
package com.fenmedex.app.fragment;

import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.oure.R;
import app.device.ui.BaseFragment;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.chart.DispatchHandler;
import app.json.LongLivedCache;
import app.ui.handlers.UploadOrTokenParams;
import app.util.ViewUtils;
import app.http.Result;
import app.ui.widget.FilterState;

import java.util.Arrays;

public final class DashboardActionHandler implements ActivityResultCallback, Function, Action, Consumer {
    public final int action;
    public final DashboardFragment fragment;

    @Override
    public void accept(Object obj) {
        // Each case casts obj to its own type, so an action number must only be wired to a signal
        // carrying that type; a mismatched pairing fails with ClassCastException.
        switch (this.action) {
            case 0:
                FilterState.FilterItem filterItem = (FilterState.FilterItem) obj;
                ((Button) this.fragment.binding.titleText).setText(ViewUtils.newBuilderWith("done:").append(filterItem.value).toString());
                return;
            case 1:
                ((BaseFragment) this.fragment).postUpdate();
                return;
            case 2:
                Result jsonResult = (Result) obj;
                Toast.makeText(this.fragment.getContext(), ViewUtils.newBuilderWith("进度:").append(jsonResult.progress).toString(), 0).show();
                return;
            case 3:
                JsonNode node = (JsonNode) obj;
                Toast.makeText(this.fragment.getContext(), "成功:" + node, 0).show();
                return;
            case 4:
                ((BaseFragment) this.fragment).postUpdate();
                return;
            case 5:
                Fragment fragment2 = this.fragment;
                Intent intent = new Intent(fragment2.requireContext(), LoginActivity.class);
                intent.addFlags(268468224);
                fragment2.requireContext().startActivity(intent);
                return;
            case 6:
                Toast.makeText(this.fragment.getContext(), "开始", 0).show();
                return;
            case 7:
                ((BaseFragment) this.fragment).postUpdate();
                return;
            case 8:
                Result jsonResult2 = (Result) obj;
                Toast.makeText(this.fragment.getContext(), ViewUtils.newBuilderWith("进度:").append(jsonResult2.progress).toString(), 0).show();
                return;
            case 9:
                String str = (String) obj;
                Toast.makeText(this.fragment.getContext(), "成功:" + str, 0).show();
                return;
            case 10:
                Toast.makeText(this.fragment.getContext(), "开始", 0).show();
                return;
            default:
                String str2 = (String) obj;
                Toast.makeText(this.fragment.getContext(), "成功:" + str2, 0).show();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Every field is read with path, which never returns null, so an absent field does not
        // throw here. The bundled splash drawable is then decoded and uploaded with these values,
        // and a DispatchHandler built from the cache and 0 is composed onto the resulting stream.
        JsonNode node = (JsonNode) obj;
        Fragment fragment2 = this.fragment;
        LongLivedCache uploadCache = LongLivedCache.instance;
        String host = node.path("host").asText();
        String ossId = node.path("oss_id").asText();
        String policy = node.path("policy").asText();
        String signature = node.path("signature").asText();
        return uploadCache.cache.uploadImage(host, BitmapFactory.decodeResource(fragment2.getResources(), R.drawable.app_splash), new UploadOrTokenParams(ossId, policy, signature, node.path("key").asText())).compose(new DispatchHandler(uploadCache, 0));
    }

    @Override
    public void onActivityResult(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Fragment fragment2 = this.fragment;
        if (!booleanValue) {
            Toast.makeText(fragment2.requireContext(), R.string.app_exception_permission_denied, 1).show();
        } else {
            // File.list returns null when the Pictures directory is absent or unreadable, and
            // Arrays.toString turns that into the text null instead of throwing.
            Toast.makeText(fragment2.requireContext(), Arrays.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()), 0).show();
        }
    }

    @Override
    public void run() {
        // Only actions 2, 3 and 5 call postHideHud; every other number, 4 included, shows the end
        // toast, so the upload chain wires 4 as its closing message and 5 as its hide step.
        switch (this.action) {
            default:
                Toast.makeText(this.fragment.getContext(), "结束", 0).show();
                return;
            case 2:
                ((BaseFragment) this.fragment).postHideHud();
                return;
            case 3:
                ((BaseFragment) this.fragment).postHideHud();
                return;
            case 4:
                Toast.makeText(this.fragment.getContext(), "结束", 0).show();
                return;
            case 5:
                ((BaseFragment) this.fragment).postHideHud();
                return;
        }
    }

    public DashboardActionHandler(DashboardFragment dashboard, int action) {
        this.action = action;
        this.fragment = dashboard;
    }
}
