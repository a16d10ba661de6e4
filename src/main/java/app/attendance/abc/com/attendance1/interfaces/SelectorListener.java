/*
 * Declares one callback that receives a fragment tag string.
 */
package app.attendance.abc.com.attendance1.interfaces;

public interface SelectorListener {
    void detect(String fragmentTag);
}
