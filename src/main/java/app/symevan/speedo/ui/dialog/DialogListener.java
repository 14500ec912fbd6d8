/*
 * Callback for the button the user pressed in a DialogBuilder dialog: confirmOk for the positive
 * button and confirmNo for the negative one, which only confirm dialogs have.
 */
package app.symevan.speedo.ui.dialog;

public interface DialogListener {

    void confirmOk();
    void confirmNo();
}
