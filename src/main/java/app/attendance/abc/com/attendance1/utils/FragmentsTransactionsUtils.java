/*
 * Wraps the one replace-and-push fragment transaction the main screen uses to swap screens in a
 * container.
 */
package app.attendance.abc.com.attendance1.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment transactions of the main screen.
 */
public class FragmentsTransactionsUtils {

    /**
     * Shows fragment in the container under tag; the step goes on the back stack, also named tag,
     * so Back returns to the previous screen.
     */
    public static void replaceFragmentKeepPrevious(FragmentActivity activity, Fragment fragment, int containerId, String tag) {
        // commit() runs on a later main-thread pass, not right away. Committing after the activity
        // has saved its state throws IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

}
