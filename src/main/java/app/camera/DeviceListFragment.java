package app.camera;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * The videos tab of the camera gallery: the recordings that the C1 camera screen saved on the
 * phone (Movies/OURE/<camera uuid>), with the same grid, selection and delete as the pictures
 * tab. Its select-all button is PopupClickListener 6.
 */
public final class DeviceListFragment extends MediaGalleryFragment {

    @Override
    public Uri collectionUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String directory() {
        return Environment.DIRECTORY_MOVIES;
    }

    @Override
    public String folderName() {
        return "OURE";
    }

    @Override
    public int selectAllKind() {
        return 6;
    }
}
