package demo;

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
import callbacks.CallbackDispatcher;
import chart.ChartBinding;
import app.http.HttpClient;
import app.http.StreamRequestBody;
import app.thermostat.listeners.DialogClickDispatcher;
import app.thermostat.function.ValueMapper;
import util.HttpClients;
import views.ViewFinder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

public class DemoUploadImageFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    /**
     * Both launchers are created with the fragment instance. Photo picker results go to
     * CallbackDispatcher, and image picker results go to ImagePickResultHandler.
     */
    public final androidx.fragment.app.m_2 photoPickerLauncher = (androidx.fragment.app.m_2) p(
            new d.b_2(0),
            new CallbackDispatcher(this, 21));

    public final androidx.fragment.app.m_2 imagePickerLauncher = (androidx.fragment.app.m_2) p(
            new d.b_2(1),
            new ImagePickResultHandler(this));


    /**
     * uploadImage reads this when imagePickerLauncher reports true.
     */
    public Uri selectedImageUri;

    public ChartBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_upload_image, container, false);
        // id tracks the view looked up next, so the exception names the first missing one.
        int id = R.id.button_upload_image;
        Button buttonUploadImage = (Button) ViewFinder.findChildViewById(view, R.id.button_upload_image);
        if (buttonUploadImage != null) {
            id = R.id.button_upload_photo;
            Button buttonUploadPhoto = (Button) ViewFinder.findChildViewById(view, R.id.button_upload_photo);
            if (buttonUploadPhoto != null) {
                GridLayout layout = (GridLayout) view;
                binding = new ChartBinding(layout, buttonUploadImage, buttonUploadPhoto, 4);
                return layout;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.buttonUploadImage).setOnClickListener(new DemoClickListener(this, 1));
        ((Button) binding.buttonUploadPhoto).setOnClickListener(new DialogClickDispatcher(this, 13));
    }

    /**
     * Opens the URI, posts its stream as form field "file" with name "tmp", and toasts the
     * returned string.
     */
    public final void uploadImage(Uri selectedImageUri) {

        try {
            // An unreadable URI throws FileNotFoundException, which is shown as a toast below. A
            // null stream throws NullPointerException instead, and that is not caught.
            InputStream inputStream = e0().getContentResolver().openInputStream(selectedImageUri);
            Objects.requireNonNull(inputStream);

            HttpClient client = HttpClients.DEFAULT.client;
            Objects.requireNonNull(client);
            hc.m_2 upload = client.uploadFile("https://files.example/test/upload", "file", "tmp",
                    new StreamRequestBody(inputStream), null, null);
            // Show progress on subscribe, hide it and close the stream when done.
            tc.i_2 withSubscribe = new tc.i_2<>(upload, new UploadCallback(this, 0));
            tc.g_2 withHideHud = new tc.g_2<>(withSubscribe, new ImagePickResultHandler(this));
            tc.g_2 withCloseStream = new tc.g_2<>(withHideHud, new CallbackDispatcher(inputStream, 22));
            tc.v_2 single = new tc.v_2<>(withCloseStream);
            // Reduces the response to one string field, which UploadCallback action 1 receives.
            rc.l_2 mapped = new rc.l_2<>(single, ValueMapper.EXTRACT_STRING_FIELD);

            ((j1.k_2) ((j1.e) bindUntilDestroy()).b(mapped)).e(
                    new UploadCallback(this, 1),
                    new ActionDispatcher(this, 7));

        } catch (FileNotFoundException e) {
            Toast.makeText(j(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
