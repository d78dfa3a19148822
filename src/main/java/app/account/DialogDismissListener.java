/*
 * Shares one click-listener class between dialog buttons, branching on a fixed integer so the two
 * preset instances can either dismiss the dialog or ignore the click.
 */
package app.account;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener DISMISS_LISTENER = new DialogDismissListener(0);
    /**
     * Kind 1 falls to the default branch, so a button with this listener leaves the dialog open.
     */
    public static final DialogDismissListener NO_OP_LISTENER = new DialogDismissListener(1);

    // 0 dismisses the dialog; any other value does nothing
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
