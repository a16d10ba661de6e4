package app.attendance.abc.com.attendance1.interfaces;

/**
 * The argument is a String, not an android View, whatever its name suggests.
 */
public interface SelectorListener {
    void detect(String view);
}
