/*
 * Builds each server endpoint URL once, when the class loads, by appending a path segment to one
 * base URL. Every endpoint therefore follows any change to the base.
 */
package app.attendance.abc.com.attendance1.constants;

public class UrlConstants {

    /**
     * The base comes from the system property hrm.base_url when it is set, otherwise from the
     * default. It is read only once, when the class loads, so setting the property later has no
     * effect. It must end with a slash, because each path is appended directly: the default plus
     * getstate gives .../attendance/getstate.
     */
    public static final String BASE_URL = System.getProperty("hrm.base_url", "https://hrm-server.example/attendance_hrm/api/attendance/");
    public static final String URL_STATE_LIST = BASE_URL + "getstate";
    public static final String URL_PROFILE_UPDATE = BASE_URL + "updateprofile";
    public static final String URL_GET_EMPLOYEE_DETAILS = BASE_URL + "getemployeedetails";
    public static final String URL_VERIFY_OTP = BASE_URL + "login";
    public static final String URL_LOGIN = BASE_URL + "getotp";
    public static final String URL_HOLIDAY_LIST = BASE_URL + "getholidaylist";
    public static final String URL_LEAVE_REPORT = BASE_URL + "schedule_leavereport";
    public static final String URL_ATTENDANCE_REPORT = BASE_URL + "attendancereports";
    public static final String URL_LEAVE = BASE_URL + "schedule_leave";
    public static final String URL_NO_OF_DAYS = BASE_URL + "total_schedule_leavedays";
    public static final String URL_MEMBER_STATUS = BASE_URL + "get_member_status";
    public static final String NOTIFICATION = BASE_URL + "get_notifications";
    /**
     * A few constants lack the URL_ prefix but are built from BASE_URL in the same way.
     */
    public static  final String TEAM_MEMBER = BASE_URL+"teammembers";
    public static  final String PRESENT = BASE_URL+"markPersent";
    public static  final String I_AM_SAFE = BASE_URL+"marksafe";
    public static final String TODAY_LEAVE = BASE_URL+"markLeave";
    public static final String OUTDOOR = BASE_URL+"markOutdoor";
    /**
     * MEETING_LIST and MEETING_CANCEL share the markOutdoor path prefix with OUTDOOR.
     */
    public static final String MEETING_LIST = BASE_URL+"markOutdoorList";
    public static final String MEETING_CANCEL = BASE_URL+"markOutdoorCancel";
    public static final String SAVE_SINGLE_STATUS = BASE_URL+"action_markLeave";
    public static final String LEAVE_STATUS = BASE_URL+"schedule_leavestatus";
    public static final String LEAVE_HISTORY = BASE_URL+"schedule_leavehistory";
    public static final String SAVE_MULTIPLE_STATUS = BASE_URL+"set_schedule_leave_status";
    public static final String MEETING_LOCATION_CAPTURE= BASE_URL+"set_meeting_location";
}
