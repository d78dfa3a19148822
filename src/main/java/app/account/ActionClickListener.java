/*
 * Handles three clicks on an account-management screen, chosen by `kind`. Kind 0 shows the
 * image-source bottom sheet, but only for a logged-in user, and passes the same dialog to each
 * button's listener so any choice can close it. Kind 1 asks the user to confirm logout. Any other
 * kind fetches "/support/id" from the remote cache and maps the result. The subscription is bound
 * to the fragment's lifecycle, so a result that arrives after the fragment is destroyed is
 * dropped.
 */
package app.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import app.json.RemoteCache;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.callback.ValueMapper;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.user.UserServices;
import views.ViewFinder;
import com.fenmedex.oure.R;

import java.util.Objects;

/**
 * A single listener class serves several buttons; `kind` is fixed at construction, so each button
 * needs its own instance.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 opens the avatar image picker, 1 opens the logout confirmation, and every other value runs
     * the support-id fetch.
     */
    public final int kind;
    public final AccountManagementFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                int emptyFlag = AccountManagementFragment.EMPTY_FLAG;
                Objects.requireNonNull(fragment);
                // A logged-out user gets no feedback; control drops to the plain return below.
                if (UserServices.getCurrent().isLoggedIn()) {
                    LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                    View view2 = inflater.inflate(R.layout.view_pop_menu_choice_image, null, false);
                    // `id` is reassigned before each lookup, so the exception after the nested
                    // checks names the first missing view. For example, if album is found but
                    // camera is absent, `id` holds R.id.camera when the exception is built.
                    int id = R.id.album;
                    MaterialButton materialButton = (MaterialButton) ViewFinder.findChildView(view2, id);
                    if (materialButton != null) {
                        id = R.id.camera;
                        MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildView(view2, id);
                        if (materialButton2 != null) {
                            id = R.id.cancel;
                            MaterialButton materialButton3 = (MaterialButton) ViewFinder.findChildView(view2, id);
                            if (materialButton3 != null) {
                                // The layout root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                LinearLayout linearLayout = (LinearLayout) view2;
                                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(fragment.requireContext());
                                dialog.setContentView(linearLayout);
                                dialog.show();
                                materialButton.setOnClickListener(new app.chart.ActionClickListener(fragment, dialog, 1));
                                // The camera button uses PopupClickListener kind 0, which
                                // dismisses this dialog and then requests the camera permission.
                                materialButton2.setOnClickListener(new PopupClickListener(fragment, dialog, 0));
                                materialButton3.setOnClickListener(new DialogDismissListener2(dialog, 0));
                                return;
                            }
                        }
                    }
                    String resourceName = view2.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return;
            }
            case 1: {
                Fragment fragment = owner;
                int emptyFlag = AccountManagementFragment.EMPTY_FLAG;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setMessage(R.string.msg_logout);
                // A null listener means Cancel only closes the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new MultiClickListener(fragment, 0));
                builder.show();
                return;
            }
            default: {
                AccountManagementFragment fragment = owner;
                int emptyFlag = AccountManagementFragment.EMPTY_FLAG;
                Objects.requireNonNull(fragment);
                // The fetched value goes through MAPPER_20 before any handler sees it. The result
                // goes to AvatarHandler kind 1 and an error goes to SessionHandler kind 0; an
                // empty Maybe reaches neither.
                Maybe fetch = RemoteCache.instance.fetch("/support/id");
                ValueMapper valueMapper = ValueMapper.MAPPER_20;
                Objects.requireNonNull(fetch);
                MaybeMap mapped = new MaybeMap(fetch, valueMapper);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(mapped)).subscribe(new AvatarHandler(fragment, 1), new SessionHandler(fragment, 0));
                return;
            }
        }
    }

    /**
     * Any int is accepted; values other than 0 and 1 all select the fetch branch.
     */
    public ActionClickListener(AccountManagementFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
