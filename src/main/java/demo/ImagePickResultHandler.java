/*
 * Serves DemoUploadImageFragment in two roles. As the TakePicture result callback, it uploads the
 * stored selectedImageUri when the camera reports success. As an RxJava Action in the upload
 * chain's doFinally stage, it hides the progress indicator.
 */
package demo;

import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

public final class ImagePickResultHandler implements ActivityResultCallback<Boolean>, Action {

    public final DemoUploadImageFragment fragment;

    @Override
    public final void onActivityResult(Boolean granted) {
        DemoUploadImageFragment fragment1 = fragment;
        int position_default = DemoUploadImageFragment.POSITION_DEFAULT;
        Objects.requireNonNull(fragment1);
        // The Boolean is unboxed here, so a null result throws a NullPointerException. False skips
        // the upload.
        if (granted) {
            fragment1.uploadImage(fragment1.selectedImageUri);
        }
    }

    @Override
    public final void run() {
        DemoUploadImageFragment fragment1 = fragment;
        int position_default = DemoUploadImageFragment.POSITION_DEFAULT;
        fragment1.postHideHud();
    }

    public ImagePickResultHandler(DemoUploadImageFragment fragment) {
        this.fragment = fragment;
    }

}
