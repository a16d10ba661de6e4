/*
 * Declares one callback that receives a Fragment plus two strings, a tag and a name.
 */
package app.attendance.abc.com.attendance1.interfaces;

import android.support.v4.app.Fragment;

public interface DocumentCallback {
    void fragemntTransfer(Fragment documentDetailsFragment, String tag, String name);
}
