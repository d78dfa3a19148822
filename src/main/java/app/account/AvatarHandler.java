/*
 * Acts as the shared callback for AccountManagementFragment's avatar and account actions, with the
 * constructor's index choosing the branch in each method. As an activity-result callback, index 0
 * takes the camera permission answer: it creates a temporary file in the cache directory, stores
 * it in host.photoFile and launches the camera into it. Any other index takes the photo result: it
 * reads that same file, uploads it and deletes it. As an Rx consumer it renders the avatar, shows
 * the user ID dialog, invalidates the cached avatar or toasts an error. As an Action it hides the
 * host's progress HUD.
 */
package app.account;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import java.io.File;
import java.io.IOException;

public final class AvatarHandler implements ActivityResultCallback, Action, Consumer {

    /**
     * The same index drives both onActivityResult and accept, so 0 means the permission answer in
     * one and avatar rendering in the other.
     */
    public final int index;

    public final AccountManagementFragment host;

    public AvatarHandler(AccountManagementFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (index) {
            case 0: {
                boolean granted = (Boolean) result;
                if (!granted) {
                    Toast.makeText(host.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // 在缓存目录创建临时头像文件并启动拍照
                        Uri uri = UriUtils.file2Uri(host.photoFile = File.createTempFile("avatar_", ".jpg",
                                host.requireContext().getCacheDir()));
                        // photoFile is assigned before the launch so the later photo-result branch
                        // can find the file; createTempFile puts a random part between avatar_ and
                        // .jpg, so each attempt gets a fresh name.
                        host.takePhotoLauncher.launch(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(host.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                Boolean success = (Boolean) result;
                if (success) {
                    try {
                        // Reads the file the camera wrote and uploads it, then deletes the
                        // temporary file and clears the field. If this throws IOException, a toast
                        // shows and the file and field are left in place.
                        host.uploadAvatar(host.readAvatar(host.photoFile));
                        host.photoFile.delete();
                        host.photoFile = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(host.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void run() {
        // Used as a completion action, so the HUD is hidden whatever the index.
        host.postHideHud();
    }

    @Override
    public void accept(Object o) {
        switch (index) {
            case 0: {
                UserInfoStore userInfo = (UserInfoStore) o;
                Drawable drawable = UserServices.getInstance().getDefaultAvatar();
                // Loads the avatar URL as a circle-cropped image with a cross-fade, showing the
                // default avatar until it arrives; the memory cache stays on and the disk cache
                // keeps both source and transformed images.
                Glide.with(host)
                        .load(userInfo.getAvatarUrl())
                        .placeholder(drawable)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .circleCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into((ImageView) host.binding.avatarView);
                return;
            }
            case 1: {
                String userId = (String) o;
                AlertDialog.Builder builder = new AlertDialog.Builder(host.requireContext());
                builder.setTitle(R.string.title_user_id);
                builder.setMessage(userId);
                builder.setCancelable(false);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.copy, new DialogActionListener(host, userId, 0));
                builder.show();
                return;
            }
            case 2: {
                // Drops Glide's in-memory images first, then changes the URL with a query suffix,
                // e.g. a.jpg becomes a.jpg?<millis>; a second call gives a.jpg?<millis>?<millis>,
                // because the old suffix is kept.
                Glide.get(host.requireContext()).clearMemory();
                // 在头像地址后追加时间戳, 强制重新加载
                UserInfoStore userInfo = UserInfoStore.UserInfoHolder.INSTANCE;
                userInfo.setAvatarUrl(userInfo.getAvatarUrl() + "?" + System.currentTimeMillis());
                return;
            }
            default:
                // Any index above 2 treats the value as a Throwable and toasts its message.
                ToastUtil.show(host.getActivity(), ((Throwable) o).getLocalizedMessage());
        }
    }
}
