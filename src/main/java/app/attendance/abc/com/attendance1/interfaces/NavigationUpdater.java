/*
 * Declares one callback with no arguments and no return value.
 */
package app.attendance.abc.com.attendance1.interfaces;

public interface NavigationUpdater {
    void updateNavigationNow();
}
