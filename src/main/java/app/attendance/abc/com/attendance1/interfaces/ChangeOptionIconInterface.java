/*
 * Declares two callbacks: one takes a selected option string, the other takes no arguments.
 */
package app.attendance.abc.com.attendance1.interfaces;

public interface ChangeOptionIconInterface {
    void changeIcon(String selectedOptionVal);
    void changeFragmnet();
}
