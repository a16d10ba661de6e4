/*
 * Declares one callback that receives a Fragment together with a text tag.
 */
package app.attendance.abc.com.attendance1.interfaces;

import android.support.v4.app.Fragment;

public interface AddFragmentCallback {
    void changeFragment(Fragment fragmentExpand, String fragmentTag);
}
