/*
 * Holds string constants, mostly in pairs: a human-readable title and a lowercase,
 * underscore-separated tag for each screen fragment. Other code can then refer to a screen by a
 * named constant instead of by a literal. Each *_FRAGMENT value is distinct, so a tag picks out
 * exactly one screen.
 */
package app.attendance.abc.com.attendance1.constants;

public class FragmentsTags {

    // TAG's
    public static final String ATTENDANCE = "Attendance Report";
    public static final String ATTENDANCE_FRAGMENT = "attendance_fragment";
    public static final String LEAVES = "Leaves Report";
    public static final String LEAVES_FRAGMENT = "leaves_fragment";
    /**
     * The title "Home" differs from the constant names DASHBOARD and DASH_BOARD_FRAGMENT.
     */
    public static final String DASHBOARD = "Home";
    public static final String DASH_BOARD_FRAGMENT = "dashboard_fragment";

    public static final String OUTDOOR = "Going Outdoor";
    public static final String OUTDOOR_FRAGMENT = "outdoor_fragment";

    public static final String ABSENT = "On Leave Today";
    public static final String ABSENT_FRAGMENT = "absent_fragment";

    public static final String HOLIDAY = "Holiday List";
    public static final String HOLIDAY_FRAGMENT = "holiday_fragment";
    public static final String TERMS_CONDITION = "Terms & Conditions";
    public static final String TERMS_CONDITION_FRAGMENT = "terms_condition_fragment";

    public static final String STATUS = "Leave Status";
    public static final String STATUS_FRAGMENT = "status_fragment";

    public static final String HISTORY = "Leave History";
    public static final String HISTORY_FRAGMENT = "history_fragment";

    public static final String ABOUT_US = "About Us";
    public static final String ABOUT_US_FRAGMENT = "about_us_fragment";

    /**
     * HOLIDAY and HOLIDAY_LIST have the same title "Holiday List" but different tags. A lookup by
     * title cannot tell them apart, so use the tag when the two screens must be distinguished.
     */
    public static final String HOLIDAY_LIST = "Holiday List";
    public static final String HOLIDAY_LIST_FRAGMENT = "holiday_list_fragment";
    public static final String APPLY_LEAVE = "Schedule Leave";
    public static final String APPLY_LEAVE_FRAGMENT = "apply_leave_fragment";
    public static final String CANCEL_LEAVE = "Cancel Leave";
    public static final String CANCEL_LEAVE_FRAGMENT = "cancel_leave_fragment";
    public static final String NOTIFICATION = "Notification";
    public static final String NOTIFICATION_FRAGMENT = "notification_fragment";

    /**
     * FRAGMENT_PROFILE puts the word FRAGMENT first, unlike the other tag names; PROFILE below is
     * its title.
     */
    public static final String FRAGMENT_PROFILE = "fragment_profile";

    public static final String PROFILE = "Profile";
    public static final String TEAM_MEMBER = "My Team";
    public static final String TEAM_MEMBER_FRAGMENT = "team_member_fragment";

    public static final String MY_MEETING = "My Meetings";
    public static final String MY_MEETING_FRAGMENT = "my_meeting_fragment";

    public static final String MEMBER_STATUS = "Employee Search";
    public static final String MEMBER_STATUS_FRAGMENT = "member_status_fragment";


    /**
     * RSS_FEEDS is a title only; this class has no tag constant paired with it.
     */
    public static final String RSS_FEEDS = "News";
    // End of TAG's

}
