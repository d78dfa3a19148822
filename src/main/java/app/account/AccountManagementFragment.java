/*
 * Shows the account management screen and handles changing the avatar. onCreateView binds six
 * required views into a WeekConfigDialogBinding. onViewCreated restores any pending photo file,
 * feeds user-info updates to AvatarHandler, shows rows by user type and a login flag, registers
 * the take-picture and content-picker launchers and attaches click listeners. photoFile is the
 * state these steps share, and it is carried through the saved-instance bundle. uploadAvatar
 * hashes a file, sends it to the current server's upload endpoint and runs a chain of result
 * callbacks, while compressAvatar writes a re-encoded, resized copy to the cache directory.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import app.json.SizedCache;
import app.binding.WeekConfigDialogBinding;
import app.callback.ValueMapper;
import app.chart.ResultConsumer;
import app.chart.SwitchCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.device.ui.BaseFragment;
import app.dispatch.CallbackDispatcher;
import app.http.HttpClient;
import app.json.PermissionRequester;
import app.server.config.ServerAreaConfig;
import app.util.DebugLog;
import views.ViewFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableLastMaybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class AccountManagementFragment extends BaseFragment {
    public static final int EMPTY_FLAG = 0;
    /**
     * Set in onCreateView; onViewCreated reads its views, so inflation must come first.
     */
    public WeekConfigDialogBinding binding;
    public ActivityResultLauncher takePhotoLauncher;
    public ActivityResultLauncher pickPhotoLauncher;

    /**
     * Holds the file for a photo in progress; it is null when nothing is pending and is kept
     * across recreation through the saved-instance bundle.
     */
    public File photoFile = null;

    /**
     * Created along with the fragment, before any view exists. Its callback is an AvatarHandler
     * with code 0, the same code used for the user-info subscriber.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this, new AvatarHandler(this, 0));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_account_nanagement, viewGroup, false);
        // As in the account center, id tracks the view being looked up, so the exception below
        // names the first of the six required views that is missing.
        int id = R.id.image_avatar;
        ImageView imageAvatar = (ImageView) ViewFinder.findChildViewById(view, R.id.image_avatar);
        if (imageAvatar != null) {
            id = R.id.layout_avatar;
            ConstraintLayout layoutAvatar = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_avatar);
            if (layoutAvatar != null) {
                id = R.id.layout_cancel_account;
                ConstraintLayout layoutCancelAccount = (ConstraintLayout) ViewFinder.findChildViewById(view,
                        R.id.layout_cancel_account);
                if (layoutCancelAccount != null) {
                    id = R.id.layout_change_password;
                    ConstraintLayout layoutChangePassword = (ConstraintLayout) ViewFinder.findChildViewById(view,
                            R.id.layout_change_password);
                    if (layoutChangePassword != null) {
                        id = R.id.layout_get_id;
                        ConstraintLayout layoutGetId = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                R.id.layout_get_id);
                        if (layoutGetId != null) {
                            id = R.id.layout_logout;
                            ConstraintLayout layoutLogout = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                    R.id.layout_logout);
                            if (layoutLogout != null) {
                                return (this.binding = new WeekConfigDialogBinding((LinearLayout) view, imageAvatar,
                                        layoutLogout, layoutAvatar, layoutCancelAccount, layoutChangePassword,
                                        layoutGetId)).getLinearLayout();
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        File file = this.photoFile;
        // The file is saved only when set. Otherwise getSerializable returns null on restore, and
        // photoFile stays null.
        if (file != null) {
            bundle.putSerializable("photo_file", file);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // bundle is null on first creation, so photoFile keeps its initial null; after recreation
        // it gets back the file saved in onSaveInstanceState.
        if (bundle != null) {
            this.photoFile = (File) bundle.getSerializable("photo_file");
        }
        // User-info values are passed to an AvatarHandler with code 0. The subscription lasts
        // until destroy through the AutoDispose converter.
        Observable schedulerHandlerRelease = UserInfoStore.UserInfoHolder.INSTANCE.asObservable();
        AvatarHandler avatarHandler = new AvatarHandler(this, 0);
        Consumer emptyAction = Functions.emptyConsumer();
        ObservableDoOnEach userInfoObservable = new ObservableDoOnEach<>(schedulerHandlerRelease, avatarHandler, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(userInfoObservable)).subscribe();
        ((ConstraintLayout) this.binding.toolbar).setVisibility(UserServices.getCurrent() instanceof PhoneUser ? 0 : 8);
        ((ConstraintLayout) this.binding.groupView).setVisibility(getResources().getBoolean(R.bool.is_login_enabled) ? 0 : 8);
        ((ConstraintLayout) this.binding.frameRoot).setVisibility(UserServices.getCurrent() instanceof PhoneUser ? 0 : 8);
        // TakePicture writes to a Uri given at launch and reports success as a Boolean to
        // AvatarHandler code 1. GetContent returns the chosen content Uri, or null if cancelled,
        // to CallbackDispatcher code 13.
        this.takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new AvatarHandler(this, 1));
        this.pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackDispatcher(this, 13));
        ((ConstraintLayout) this.binding.messageText).setOnClickListener(new ActionClickListener(this, 0));
        ((ConstraintLayout) this.binding.toolbar).setOnClickListener(new ScreenOpenClickListener(this, 0));
        ((ConstraintLayout) this.binding.groupView).setOnClickListener(new ActionClickListener(this, 1));
        ((ConstraintLayout) this.binding.frameRoot).setOnClickListener(new ScreenOpenClickListener(this, 1));
        ((ConstraintLayout) this.binding.titleText).setOnClickListener(new ActionClickListener(this, 2));
    }

    /** AvatarHandler's name (photo taken: the file is compressed before the upload). */
    public final File readAvatar(File file) throws IOException {
        return compressAvatar(file);
    }

    public final File compressAvatar(File file) throws IOException {
        Bitmap bitmap;
        // try-with-resources closes the input stream once the bitmap is decoded and resized, and
        // also when either step throws.
        try (FileInputStream avatarInput = new FileInputStream(file)) {
            bitmap = DebugLog.resizeBitmap(BitmapFactory.decodeStream(avatarInput));
        }
        // createTempFile inserts a unique part between the prefix and the suffix, so repeated
        // calls do not overwrite earlier copies in the cache directory.
        File createTempFile = File.createTempFile("compressed_avatar_", ".jpg", requireContext().getCacheDir());
        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
        // PNG is lossless, so the quality value 100 has no effect for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.close();
        return createTempFile;
    }

    public final void uploadAvatar(File file) {
        String host = ServerAreaConfig.currentServerUrl();
        UserAuthStore userAuthStore = UserAuthStore.Holder.INSTANCE;
        String userId = userAuthStore.getUserId();
        String sessionId = userAuthStore.getSessionId();
        // MD5 checksum of the file, sent with the upload; null if it cannot be read
        String md5 = null;
        // md5 stays null when the path is not a regular file or hashing throws; String.format then
        // writes the text null into the md5 parameter.
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream inputStream = new FileInputStream(file);
                while (true) {
                    // Reads at most 1024 bytes per pass and hashes only the bytes actually read.
                    // For example, a 2500-byte file is digested as 1024, 1024 and 452 bytes before
                    // read returns -1.
                    int read = inputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
                inputStream.close();
                // BigInteger with signum 1 keeps the 16-byte digest positive, and %032x pads it to
                // 32 hex digits. A digest whose first byte is 0x0a therefore yields a string
                // starting 0a rather than a.
                md5 = String.format("%032x", new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The platform parameter is fixed at 0; host, user ID, session ID and md5 are inserted as
        // they are.
        String format = String.format("https://%s/upfile?user_id=%s&session_id=%s&platform=%d&md5=%s", host, userId, sessionId, 0, md5);
        HttpClient apiService = SizedCache.defaultCache.cache;
        // The request body streams the file itself with a null media type, sent under form field
        // file with the file's own name.
        Observable uploadRequest = apiService.uploadFile(format, "file", file.getName(), RequestBody.create(file, null), null, null);
        Consumer emptyAction = Functions.emptyConsumer();
        // ResultConsumer.LOG_UPLOAD_RESULT sees each response item. Only the last item then
        // becomes a Maybe, which is empty if the upload emitted none, and ValueMapper.INSTANCE
        // maps that item.
        ObservableDoOnEach resultObservable = new ObservableDoOnEach<>(uploadRequest, ResultConsumer.LOG_UPLOAD_RESULT, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ObservableLastMaybe completable = new ObservableLastMaybe<>(resultObservable);
        MaybeMap mapped = new MaybeMap<>(completable, ValueMapper.INSTANCE);
        AvatarHandler avatarHandler = new AvatarHandler(this, 2);
        // The third MaybePeek argument is the success callback, so AvatarHandler code 2 receives
        // the mapped value.
        Maybe withAvatarHandler = new MaybePeek<>(mapped, emptyAction, avatarHandler, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        SessionHandler sessionHandler = new SessionHandler(this, 1);
        // SessionHandler code 1 sits in the error slot. It has to come before the
        // error-to-completion step below, or it would never see an error.
        Maybe withSessionHandler = new MaybePeek<>(withAvatarHandler, emptyAction, emptyAction, sessionHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        SwitchCallback switchCallback = new SwitchCallback(file, 3);
        // SwitchCallback, built with the uploaded file and code 3, runs once after success,
        // completion, error or disposal.
        MaybeDoFinally withFinally = new MaybeDoFinally<>(withSessionHandler, switchCallback);
        // alwaysTrue turns every error into plain completion, so the argument-free subscribe below
        // never receives an error.
        MaybeOnErrorComplete uploadCompletable = new MaybeOnErrorComplete<>(withFinally, Functions.alwaysTrue());
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(uploadCompletable)).subscribe();
    }
}
