/*
 * Callback contract with one method that receives a DialogButtonClick and two DialogButton values.
 */
package app.callback2;

import dialog.DialogButtonClick;
import dialogbutton.DialogButton;

public interface ResultHandler {
    void handle(DialogButtonClick errorDialogButtonsClick, DialogButton errorDialogButtonClickListener, DialogButton errorDialogButton);
}
