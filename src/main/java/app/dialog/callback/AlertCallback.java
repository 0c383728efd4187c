package app.dialog.callback;

import android.app.AlertDialog;

/**
 * Receives the button taps of the dialog that ApplicationGlobal.showAlertDialog shows.
 */
public interface AlertCallback {
    /**
     * The dialog passed in is the one whose button was tapped.
     */
    void onPositiveClick(AlertDialog dialog);

    void onNegativeClick(AlertDialog dialog);
}
