/*
 * Keeps one progress dialog for the whole process, tied to whichever Context last called
 * getInstance. When a different Context asks, the old dialog reference is dropped, and the next
 * showProgressBar builds a fresh dialog for the new Context.
 */
package app.attendance.abc.com.attendance1.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "please wait" spinner. getInstance binds it to the given screen; showing it while
 * shown, or hiding it while hidden, does nothing.
 */
public class CustomProgressDialog {

    /**
     * Static, so it outlives any single screen. It also holds the last Context it was given.
     */
    private static CustomProgressDialog instance;
    private Context context;
    private ProgressDialog dialog;

    public static CustomProgressDialog getInstance(Context context) {
        if (instance == null) {
            instance = new CustomProgressDialog();
        }
        // A new screen (or the same screen recreated) gets its own dialog window.
        if (instance.context != context) {
            instance.context = context;
            // The old dialog is forgotten here but not dismissed. If it was still showing, nothing
            // here will hide it later.
            instance.dialog = null;
        }
        return instance;
    }

    public void showProgressBar() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // Back cannot close it, so hideProgressBar is the only way this code closes it.
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideProgressBar() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
