/*
 * Declares one callback that reports keyboard visibility as a single boolean flag.
 */
package app.attendance.abc.com.attendance1.interfaces;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
