/*
 * Holds the same five text fields as the pending holiday holder, with matching constructors and
 * accessors, and does no checking or conversion.
 */
package app.attendance.abc.com.attendance1.model;

public class Holidaylist_getter_setter
{
	private String holidayN,day,date,holiday_status;
	private String  thumbnailUrl;

	/**
	 * Leaves every field null until the setters run.
	 */
	public Holidaylist_getter_setter()
	{
		//constructor
	}

	/**
	 * Positional order is name, thumbnail URL, day, date, status; swapping the second and fourth
	 * arguments still compiles because all of them are String.
	 */
	public Holidaylist_getter_setter(String holidayN, String thumbnailUrl, String day, String date, String holiday_status) {
		this.holidayN = holidayN;
		this.day = day;
		this.date = date;
		this.thumbnailUrl = thumbnailUrl;
		this.holiday_status = holiday_status;
	}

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
