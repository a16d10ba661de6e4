/*
 * Holds three distinct integer request codes, so each returned code identifies its request.
 */
package app.attendance.abc.com.attendance1.constants;

public class RequestConstants {

    public static final int PIC_Camera = 101;
    public static final int PIC_GALARY = 100;
    public static final int INITIAL_PERMISSION = 1000;

}
