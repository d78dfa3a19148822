package app.callback;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.oure.R;

import app.account.RemoveItemClickListener;
import demo.MediaStoreDemoFragment;

/**
 * List-row taps. Kind 3: the MediaStore demo's picture list asks before deleting the tapped row;
 * OK goes to RemoveItemClickListener's MediaStoreDemoFragment branch (kind 2), which stores the
 * position and asks for the storage permission that the delete needs.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final Object owner;
    public final int kind;

    public ItemClickDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaStoreDemoFragment fragment = (MediaStoreDemoFragment) owner;
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.common_title_notice)
                .setMessage(R.string.msg_warning_delete)
                .setNegativeButton(R.string.common_button_cancel, null)
                .setPositiveButton(R.string.text_yes, new RemoveItemClickListener(fragment, position, 2))
                .show();
    }
}
