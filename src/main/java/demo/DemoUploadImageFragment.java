/*
 * Picks an image, either from content or from the camera, and uploads its bytes to an HTTP
 * endpoint while a progress indicator shows. Both result launchers are registered while the
 * fragment is being constructed. A picked or captured image reaches uploadImage, which opens a
 * stream from the content resolver and builds an RxJava chain around the upload. The chain shows
 * progress when subscribed. When the upload ends or is disposed, it hides the progress indicator
 * and closes the stream. Only the last emission is kept and mapped to a string, and the
 * subscription is disposed when the fragment is destroyed.
 */
package demo;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.infrared.remote.ListenerDispatcher;
import app.binding.ChartBinding;
import app.http.HttpClient;
import app.http.StreamRequestBody;
import app.thermostat.listeners.DialogClickDispatcher;
import app.thermostat.function.ValueMapper;
import app.json.SizedCache;
import views.ViewFinder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.internal.operators.observable.ObservableLastMaybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class DemoUploadImageFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    /**
     * Registered in a field initializer, so registration happens during construction, which the
     * Activity Result API requires before the fragment is created. GetContent returns the chosen
     * Uri to ListenerDispatcher with code 21.
     */
    public final ActivityResultLauncher photoPickerLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new app.infrared.remote.ListenerDispatcher(this, 21));

    /**
     * TakePicture reports only whether the capture succeeded. On success ImagePickResultHandler
     * uploads selectedImageUri, so that field must hold the capture target Uri before this
     * launcher is started.
     */
    public final ActivityResultLauncher imagePickerLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new ImagePickResultHandler(this));


    /**
     * Holds the Uri the camera writes to. ImagePickResultHandler reads it when TakePicture reports
     * success.
     */
    public Uri selectedImageUri;

    public ChartBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_upload_image, container, false);
        // Tracks the current lookup so the exception below names the missing button.
        int id = R.id.button_upload_image;
        Button buttonUploadImage = (Button) ViewFinder.findChildViewById(view, R.id.button_upload_image);
        if (buttonUploadImage != null) {
            id = R.id.button_upload_photo;
            Button buttonUploadPhoto = (Button) ViewFinder.findChildViewById(view, R.id.button_upload_photo);
            if (buttonUploadPhoto != null) {
                GridLayout layout = (GridLayout) view;
                // The root must be a GridLayout. The constant 4 is passed through unchanged.
                binding = new ChartBinding(layout, buttonUploadImage, buttonUploadPhoto, 4);
                return layout;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * firstView opens the content picker through DemoClickListener code 1. secondView goes to
     * DialogClickDispatcher with code 13.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new DemoClickListener(this, 1));
        ((Button) binding.secondView).setOnClickListener(new DialogClickDispatcher(this, 13));
    }

    /**
     * Only a FileNotFoundException from opening the Uri is caught here. Failures in the upload
     * itself reach the error consumer given to subscribe.
     */
    public final void uploadImage(Uri selectedImageUri) {

        try {
            InputStream inputStream = requireContext().getContentResolver().openInputStream(selectedImageUri);
            // openInputStream can return null. That throws a NullPointerException here, and it is
            // not caught by the handler below.
            Objects.requireNonNull(inputStream);

            // The shared HttpClient comes from SizedCache.defaultCache. If it is null, the same
            // uncaught NullPointerException is thrown.
            HttpClient client = SizedCache.defaultCache.cache;
            Objects.requireNonNull(client);
            // The stream is sent as form field "file" with the file name "tmp".
            Observable upload = client.uploadFile("https://files.example/test/upload", "file", "tmp",
                    new StreamRequestBody(inputStream), null, null);
            // Show progress on subscribe, hide it and close the stream when done.
            ObservableDoOnLifecycle withSubscribe = new ObservableDoOnLifecycle<>(upload, new UploadCallback(this, 0), Functions.EMPTY_ACTION);
            // The two doFinally stages run once the upload terminates, whether it completes, fails
            // or is disposed. One hides the progress indicator and the other closes the input
            // stream.
            ObservableDoFinally withHideHud = new ObservableDoFinally<>(withSubscribe, new ImagePickResultHandler(this));
            ObservableDoFinally withCloseStream = new ObservableDoFinally<>(withHideHud, new ListenerDispatcher(inputStream, 22));
            // Only the last item the upload emits is kept. If the upload completes without
            // emitting, the success consumer is not called.
            ObservableLastMaybe single = new ObservableLastMaybe<>(withCloseStream);
            MaybeMap mapped = new MaybeMap<>(single, ValueMapper.EXTRACT_STRING_FIELD);

            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mapped)).subscribe(
                    new UploadCallback(this, 1),
                    new ActionDispatcher(this, 7));

        } catch (FileNotFoundException e) {
            // Shown when the Uri cannot be opened. No request is made in that case.
            Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
