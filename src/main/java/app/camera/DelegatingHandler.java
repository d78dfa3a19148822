/*
 * Holds one mode and three untyped slots, whose meaning depends on the interface method that runs.
 * subscribe asks a camera to change its password and completes the emitter through a
 * TaggedHandler. apply either copies a cached file into a content URI or sends an HTTP request.
 * onItemClick picks a city in an area picker, and run shows a finished code-library download in a
 * dialog. Each method casts the slots to its own types, so an instance built with other objects
 * throws ClassCastException.
 */
package app.camera;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.PickerBinding;
import app.dispatch.TaggedHandler;
import app.http.HttpClient;
import app.binding.RadioDialogBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.pritarel.Camera;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import okhttp3.RequestBody;

public final class DelegatingHandler implements Function, Action, com.chad.library.adapter.base.listener.OnItemClickListener, MaybeOnSubscribe {
    public final int mode;
    public final Object owner;
    public final Object input;
    public final Object extra;

    public DelegatingHandler(Object owner, Object input, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        Camera camera = (Camera) this.owner;
        String input = (String) this.input;
        String extra = (String) this.extra;
        // The emitter travels inside a TaggedHandler (mode 11), so the camera's reply completes
        // this Maybe.
        camera.changePassword(input, extra, new TaggedHandler(camera, emitter, 11));
    }

    @Override
    public final Object apply(Object o) throws IOException {
        switch (mode) {
            case 0: {
                // Copy the cached video into the media store entry, then drop the cache file
                ContentResolver resolver = (ContentResolver) this.owner;
                Uri uri = (Uri) this.input;
                File video = (File) this.extra;
                // The upstream Integer is returned unchanged after the copy, so the next stage
                // sees the same value.
                Integer ret = (Integer) o;
                OutputStream os = resolver.openOutputStream(uri);
                FileInputStream fis = new FileInputStream(video);
                // Chunks of up to 1024 bytes are copied. read returns -1 at end of file and may
                // fill less than the whole buffer, so only count bytes are written.
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = fis.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    os.write(buffer, 0, count);
                }
                os.close();
                fis.close();
                // The cache file is deleted only after both streams are closed. An IOException
                // during the copy leaves apply before this line and fails the Rx chain.
                video.delete();
                return ret;
            }
            default: {
                HttpClient httpClient = (HttpClient) this.owner;
                String url = (String) this.input;
                Map headers = (Map) this.extra;
                RequestBody request = (RequestBody) o;
                // The request body comes from the previous stage, and the URL and headers are
                // fixed at construction.
                return httpClient.executeRequest(url, request, headers);
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityDeviceInfraredStbChoseOperator operator = (ActivityDeviceInfraredStbChoseOperator) this.owner;
        PickerBinding pickerBinding = (PickerBinding) this.input;
        ActivityDeviceInfraredStbChoseOperator.AreaAdapter areaAdapter = (ActivityDeviceInfraredStbChoseOperator.AreaAdapter) this.extra;
        // Only tab index 1 reacts to clicks; on any other tab the click is ignored.
        if (((TabLayout) pickerBinding.switchReceiv).getSelectedTabPosition() == 1) {
            operator.cityIndex = position;
            String text = (String) areaAdapter.getData().get(position);
            TabLayout.Tab tabAt = ((TabLayout) pickerBinding.switchReceiv).getTabAt(1);
            // Throws NullPointerException if the tab layout has no second tab.
            Objects.requireNonNull(tabAt);
            tabAt.setText(text);
            areaAdapter.selectedPosition = position;
            // The whole list is redrawn so the previously selected row loses its highlight.
            areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void run() {
        ActivityDeviceInfraredACLearnCode learnActivity = (ActivityDeviceInfraredACLearnCode) this.owner;
        Dialog dialog = (AlertDialog) this.input;
        RadioDialogBinding binding = (RadioDialogBinding) this.extra;
        // The views are changed only while the dialog is still showing.
        if (dialog.isShowing()) {
            ((ImageView) binding.secondView).clearAnimation();
            ((TextView) binding.thirdView).setText(learnActivity.getString(com.fenmedex.oure.R.string.text_code_library_download_success));
            ((TextView) binding.thirdView).setEnabled(true);
            ((MaterialButton) binding.firstView).setEnabled(true);
            ((ImageView) binding.secondView).setImageResource(com.fenmedex.oure.R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
        }
    }
}
