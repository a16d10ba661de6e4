/*
 * Holds one report day, fixed at construction since there are no setters.
 */
package app.attendance.abc.com.attendance1.model;

/**
 * One day of the attendance report: date (yyyy-MM-dd), day name and status code, all text.
 */
public class Attendancereport_getter_setter {
    private String date, day, status;

    /**
     * Arguments are positional Strings: date, then day name, then status code.
     */
    public Attendancereport_getter_setter(String date, String day, String status) {
        this.date = date;
        this.day = day;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

}
