/*
 * Plain holder for five text fields of one holiday entry. It is filled either through the
 * five-argument constructor or through setters after the empty constructor. No value is checked,
 * parsed or converted, so every getter returns exactly what was last stored, and fields never set
 * stay null.
 */
package app.attendance.abc.com.attendance1.model;

public class HolidaylistPending_getter_setter
{
    private String holidayN,day,date,holiday_status;
    private String  thumbnailUrl;

    /*Constructor*/
    public HolidaylistPending_getter_setter() {
    }
    /**
     * Argument order is name, thumbnail URL, day, date, status, so the URL comes second even
     * though it is assigned fourth.
     */
    public HolidaylistPending_getter_setter(String holidayN, String thumbnailUrl, String day, String date, String holiday_status) {
        this.holidayN = holidayN;
        this.day = day;
        this.date = date;
        this.thumbnailUrl = thumbnailUrl;
        this.holiday_status = holiday_status;
    }


    /*Setting value*/
    public String getHolidayN() {
        return holidayN;
    }
    public void setHolidayN(String holidayN) {
        this.holidayN = holidayN;
    }
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    public String getDay() {
        return day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getHolidayStatus() {
        return holiday_status;
    }
    public void setHolidayStatus(String holiday_status) {
        this.holiday_status = holiday_status;
    }
}
