/*
 * Holds one notification as thirty-three independent strings covering the sender, the message, and
 * optional meeting or leave details. All four value constructors take the same first twelve
 * arguments (user id through notification day) and always set totalday. Each then fills a
 * different group: nothing extra, meeting details, attendance and leave balances with reason and
 * category, or leave balances with a date range. Fields outside the chosen group stay null until a
 * setter runs. Nothing is parsed, so flags, counts and dates remain text.
 */
package app.attendance.abc.com.attendance1.model;

public class Notification_getter_setter {

    /**
     * Every field is a String, including isRead and the leave balances and counters; each has a
     * matching getter and setter, with mixed capitalisation such as getUserId beside getname.
     */
    private String userId,name,phone,email,profilepic,notification_id,type,message,isRead,actionid,action,
            outdoorType,meeting_time,office_arrival_time,client_name,location_of_meeting,notification_day,attendance_type,leave_CL,leave_PL,
            leave_SL,leave_CF,counter_HD,counter_CL,leave_status,fromdate,todate,leave_type,reason,
            leave_category,notification_1,notification_2,totalday;

    /**
     * Leaves all thirty-three fields null, for building an entry purely through setters.
     */
    public Notification_getter_setter()
    {
        //constructor
    }
    /**
     * Sets the twelve shared fields plus totalday; all meeting and leave fields stay null.
     */
    public Notification_getter_setter(String userId, String name, String phone, String email, String profilepic,
                                      String notification_id, String type, String message, String isRead,
                                      String actionid, String action, String notification_day, String totalday)
    {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.profilepic = profilepic;
        this.notification_id = notification_id;
        this.type = type;
        this.message = message;
        this.isRead = isRead;
        this.actionid = actionid;
        this.action = action;
        this.notification_day=notification_day;
        this.totalday=totalday;
    }

    /**
     * Meeting form: after the twelve shared fields come outdoor type, meeting time, office arrival
     * time, client name and location, with totalday last; leave fields stay null.
     */
    public Notification_getter_setter(String userId, String name, String phone, String email, String profilepic, String notification_id, String type, String message, String isRead, String actionid, String action, String notification_day, String outdoorType, String meeting_time, String office_arrival_time, String client_name, String location_of_meeting, String totalday) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.profilepic = profilepic;
        this.notification_id = notification_id;
        this.type = type;
        this.message = message;
        this.isRead = isRead;
        this.actionid = actionid;
        this.action = action;
        this.notification_day = notification_day;
        this.outdoorType = outdoorType;
        this.meeting_time = meeting_time;
        this.office_arrival_time = office_arrival_time;
        this.client_name = client_name;
        this.location_of_meeting = location_of_meeting;
        this.totalday = totalday;
    }

    /**
     * Attendance and leave form with twenty-six arguments. After the shared twelve come attendance
     * type, the four leave balances, the two counters, then reason, leave status, leave type,
     * leave category, the two notification values and totalday. Date range and meeting fields stay
     * null.
     */
    public Notification_getter_setter(String userId, String name, String phone, String email, String profilepic, String notification_id,
                                      String type, String message, String isRead, String actionid, String action, String notification_day,
                                      String attendance_type, String leave_CL, String leave_PL, String leave_SL, String leave_CF,
                                      String counter_HD, String counter_CL, String reason, String leave_status, String leave_type,
                                      String leave_category, String notification_1, String notification_2, String totalday)
    {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.profilepic = profilepic;
        this.notification_id = notification_id;
        this.type = type;
        this.message = message;
        this.isRead = isRead;
        this.actionid = actionid;
        this.action = action;
        this.notification_day = notification_day;
        this.attendance_type = attendance_type;
        this.leave_CL = leave_CL;
        this.leave_PL = leave_PL;
        this.leave_SL = leave_SL;
        this.leave_CF = leave_CF;
        this.counter_HD = counter_HD;
        this.counter_CL = counter_CL;
        this.reason = reason;
        this.leave_status = leave_status;
        this.leave_type = leave_type;
        this.leave_category = leave_category;
        this.notification_1 = notification_1;
        this.notification_2 = notification_2;
        this.totalday = totalday;
    }

    /**
     * Leave-with-dates form with twenty-three arguments. Here totalday is nineteenth, right after
     * counter_CL and before leave status, from date, to date and leave type, while the other forms
     * put it last. Reusing an argument list from another constructor misplaces values silently
     * because every parameter is String. Attendance type, reason, category and notification values
     * stay null.
     */
    public Notification_getter_setter(String userId, String name, String phone, String email, String profilepic, String notification_id,
                                      String type, String message, String isRead, String actionid, String action, String notification_day,
                                      String leave_CL, String leave_PL, String leave_SL, String leave_CF, String counter_HD,
                                      String counter_CL, String totalday, String leave_status, String fromdate, String todate, String leave_type)
    {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.profilepic = profilepic;
        this.notification_id = notification_id;
        this.type = type;
        this.message = message;
        this.isRead = isRead;
        this.actionid = actionid;
        this.action = action;
        this.notification_day = notification_day;
        this.leave_CL = leave_CL;
        this.leave_PL = leave_PL;
        this.leave_SL = leave_SL;
        this.leave_CF = leave_CF;
        this.counter_HD = counter_HD;
        this.counter_CL = counter_CL;
        this.totalday = totalday;
        this.leave_status = leave_status;
        this.fromdate = fromdate;
        this.todate = todate;
        this.leave_type = leave_type;
    }

    /**
     * The only accessor pair here in camel case; the rest put a lowercase get or set prefix on the
     * raw field name.
     */
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getname() {
        return name;
    }
    public void setname(String name) {
        this.name = name;
    }
    public String getphone() {
        return phone;
    }
    public void setphone(String phone){
        this.phone = phone;
    }
    public String getemail() {
        return email;
    }
    public void setemail(String email){
        this.email = email;
    }
    public String getprofilepic() {
        return profilepic;
    }
    public void setprofilepic(String profilepic){
        this.profilepic = profilepic;
    }
    public String getnotification_id() {
        return notification_id;
    }
    public void setnotification_id(String notification_id)
    {
        this.notification_id = notification_id;
    }

    public String gettype() {
        return type;
    }
    public void settype(String type)
    {
        this.type = type;
    }

    public String getmessage() {
        return message;
    }
    public void setmessage(String message)
    {
        this.message = message;
    }

    /**
     * Filled only by the twenty-six-argument constructor or by setreason.
     */
    public String getreason() {
        return reason;
    }
    public void setreason(String reason)
    {
        this.reason = reason;
    }

    /**
     * Returned as the stored text, not a boolean; no conversion happens, so a caller must compare
     * strings.
     */
    public String getisRead() {
        return isRead;
    }
    public void setisRead(String isRead)
    {
        this.isRead = isRead;
    }

    public String getactionid() {
        return actionid;
    }
    public void setactionid(String actionid)
    {
        this.actionid = actionid;
    }

    public String getaction() {
        return action;
    }
    public void setaction(String action)
    {
        this.action = action;
    }

    /**
     * Set by every value constructor, so only the empty constructor leaves it null, unless null is
     * passed in.
     */
    public String getnotification_day() {
        return notification_day;
    }
    public void setnotification_day(String notification_day)
    {
        this.notification_day = notification_day;
    }

    /**
     * Only the twenty-six-argument constructor sets this; entries from the other constructors
     * return null here.
     */
    public String getattendance_type() {
        return attendance_type;
    }
    public void setattendance_type(String attendance_type)
    {
        this.attendance_type = attendance_type;
    }

    /**
     * Set by both leave constructors (twenty-six and twenty-three arguments) and null otherwise;
     * held as text, so a balance like 2.5 stays the string it was given.
     */
    public String getleave_CL() {
        return leave_CL;
    }
    public void setleave_CL(String leave_CL)
    {
        this.leave_CL = leave_CL;
    }

    public String getleave_PL() {
        return leave_PL;
    }
    public void setleave_PL(String leave_PL)
    {
        this.leave_PL = leave_PL;
    }

    public String getleave_SL() {
        return leave_SL;
    }
    public void setleave_SL(String leave_SL)
    {
        this.leave_SL = leave_SL;
    }

    public String getleave_CF() {
        return leave_CF;
    }
    public void setleave_CF(String leave_CF)
    {
        this.leave_CF = leave_CF;
    }

    /**
     * The two counters follow the same rule as the leave balances: only the two leave constructors
     * set them.
     */
    public String getcounter_HD() {
        return counter_HD;
    }
    public void setcounter_HD(String counter_HD)
    {
        this.counter_HD = counter_HD;
    }

    public String getcounter_CL() {
        return counter_CL;
    }
    public void setcounter_CL(String counter_CL)
    {
        this.counter_CL = counter_CL;
    }

    /**
     * Set by both leave constructors, at a different position in each argument list.
     */
    public String getleave_status() {
        return leave_status;
    }
    public void setleave_status(String leave_status)
    {
        this.leave_status = leave_status;
    }
    public String getleave_type() {
        return leave_type;
    }
    public void setleave_type(String leave_type)
    {
        this.leave_type = leave_type;
    }

    /**
     * Like reason, only the twenty-six-argument constructor sets the category.
     */
    public String getleave_category() {
        return leave_category;
    }
    public void setleave_category(String leave_category)
    {
        this.leave_category = leave_category;
    }

    /**
     * Both notification values come only from the twenty-six-argument constructor; this class does
     * not interpret them.
     */
    public String getnotification_1() {
        return notification_1;
    }
    public void setnotification_1(String notification_1)
    {
        this.notification_1 = notification_1;
    }

    public String getnotification_2() {
        return notification_2;
    }
    public void setnotification_2(String notification_2)
    {
        this.notification_2 = notification_2;
    }

    /**
     * The five meeting fields from here on are set only by the eighteen-argument constructor.
     */
    public String getoutdoorType() {
        return outdoorType;
    }
    public void setoutdoorType(String outdoorType)
    {
        this.outdoorType = outdoorType;
    }

    public String getmeeting_time() {
        return meeting_time;
    }
    public void setmeeting_time(String meeting_time)
    {
        this.meeting_time = meeting_time;
    }

    public String getoffice_arrival_time() {
        return office_arrival_time;
    }
    public void setoffice_arrival_time(String office_arrival_time)
    {
        this.office_arrival_time = office_arrival_time;
    }

    public String getclient_name() {
        return client_name;
    }
    public void setclient_name(String client_name)
    {
        this.client_name = client_name;
    }

    public String getlocation_of_meeting() {
        return location_of_meeting;
    }
    public void setlocation_of_meeting(String location_of_meeting)
    {
        this.location_of_meeting = location_of_meeting;
    }

    /**
     * From and to dates are filled only by the twenty-three-argument constructor; nothing here
     * checks that the from date precedes the to date.
     */
    public String gettodate() {
        return todate;
    }
    public void settodate(String todate)
    {
        this.todate = todate;
    }
    public String getfromdate() {
        return fromdate;
    }
    public void setfromdate(String fromdate)
    {
        this.fromdate = fromdate;
    }

    /**
     * Set by every value constructor, like the twelve shared fields, though its position varies:
     * last in three forms and nineteenth in the twenty-three-argument one.
     */
    public String gettotalday() {
        return totalday;
    }
    public void settotalday(String totalday)
    {
        this.totalday = totalday;
    }

}
