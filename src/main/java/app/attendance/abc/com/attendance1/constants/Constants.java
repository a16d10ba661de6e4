/*
 * Holds one string constant shared across the app; the class has no other members.
 */
package app.attendance.abc.com.attendance1.constants;

public class Constants {

    public static final String TAG = "RssApp";

}
