/*
 * HrmApi: the attendance endpoints of the HRM stand-in (see HrmServer), a small replacement for the
 * company's HRM server, which can't be had here. Each reply is computed from the data file and from
 * what the app has sent, kept in memory: each day's attendance, leaves, outdoor meetings and
 * notifications, and the balances and counters the app sends as the employee's.
 */
package stub.hrm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Routes each endpoint name to a handler, which mostly finds the caller by userid or userId, and
 * replies with err "0", or "1" with a message whenever a Refused is thrown. Leaves, meetings and
 * notifications get ids of list index plus one, so a notification finds its leave or meeting from
 * actionid minus one; each day's attendance is keyed "uid date". login only accepts the code the
 * last getotp stored for that mobile, and only once. Leave and outdoor requests notify the
 * reporting manager, whose leave action closes those notifications; each safety check starts as a
 * pending "mark" notification to every employee.
 */
final class HrmApi {

    private static final String[] LEAVE_TYPES = {"", "annual", "casual", "sick"};
    private static final String[] CATEGORIES = {"", "first half", "second half", "full day"};
    private static final String[] OUTDOOR_TYPES = {"", "first half", "second half", "full day", "travel"};
    /** The balance parameters the app sends, and the employee's fields they are kept as. */
    private static final String[][] BALANCES = {{"type_cl", "leave_CL"}, {"type_pl", "leave_PL"}, {"type_sl", "leave_SL"},
            {"type_cf", "leave_CF"}, {"counter_hd", "counter_HD"}, {"counter_cl", "counter_CL"}};

    private final JSONObject data;
    private final Map<String, JSONObject> employees = new LinkedHashMap<>();   // uid -> employee of the data file
    private final Map<String, String> codes = new HashMap<>();                 // mobile -> one-time code sent
    private final Map<String, JSONObject> attendance = new HashMap<>();        // "uid date" -> that day's record
    private final List<JSONObject> leaves = new ArrayList<>();                 // id = index + 1
    private final List<JSONObject> meetings = new ArrayList<>();               // outdoorID = index + 1
    private final List<JSONObject> notifications = new ArrayList<>();          // id = index + 1
    private final Random random = new Random();

    /** A request the server turns down: answered as err "1" with the message. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    HrmApi(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray list = data.getJSONArray("employees");
        for (int i = 0; i < list.length(); i++) {
            employees.put(list.getJSONObject(i).getString("uid"), list.getJSONObject(i));
        }
        JSONArray checks = data.getJSONArray("safety_checks");
        for (int i = 0; i < checks.length(); i++) {
            for (JSONObject e : employees.values()) notify(e, e, "mark", checks.getString(i), "0");
        }
    }

    /** Answers one endpoint, or null when there is no such endpoint. */
    JSONObject call(String endpoint, Map<String, String> p) throws JSONException {
        try {
            switch (endpoint) {
                case "getotp": return getOtp(p);
                case "login": return login(p);
                case "getemployeedetails": return employeeDetails(p);
                case "markPersent": return markPresent(p);
                case "markLeave": return markLeave(p);
                case "total_schedule_leavedays": return totalDays(p);
                case "schedule_leave": return scheduleLeave(p);
                case "markOutdoor": return markOutdoor(p);
                case "markOutdoorList": return meetingList(p);
                case "markOutdoorCancel": return cancelMeeting(p);
                case "set_meeting_location": return meetingLocation(p);
                case "get_notifications": return notificationList(p);
                case "marksafe": return markSafe(p);
                case "action_markLeave": return leaveAction(p, "leaveID", "leave_status");
                case "set_schedule_leave_status": return leaveAction(p, "leave_id", "status");
                case "teammembers": return teamMembers(p);
                case "schedule_leavestatus": case "schedule_leavehistory": return leaveList(p, null);
                case "schedule_leavereport": return leaveList(p, month(p));
                case "attendancereports": return attendanceReport(p);
                case "getstate": return states();
                case "getholidaylist": return holidays(p);
                case "get_member_status": return memberStatus(p);
                default: return null;
            }
        } catch (Refused r) {
            return err("1").put("msg", r.getMessage());
        }
    }

    String sentCode(String mobile) {
        return codes.get(mobile);
    }

    JSONObject employee(String uid) throws JSONException {
        JSONArray own = new JSONArray();
        for (JSONObject l : leaves) if (l.getString("uid").equals(uid)) own.put(new JSONObject(l.toString()));
        return new JSONObject(employees.get(uid).toString()).put("leaves", own);
    }

    // ---- signing in ----

    private JSONObject getOtp(Map<String, String> p) throws JSONException {
        String mobile = param(p, "mobile").trim();
        byMobile(mobile);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("[SMS stand-in] to " + mobile + ": your one-time code is " + code);
        return err("0").put("msg", "A one-time code has been sent to " + mobile);
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        String mobile = param(p, "mobile").trim();
        JSONObject e = byMobile(mobile);
        if (!param(p, "otp").trim().equals(codes.get(mobile))) throw new Refused("Wrong code");
        codes.remove(mobile);
        return err("0").put("msg", "Signed in").put("data", pick(e, "uid", "user_type", "name", "email", "mobile"));
    }

    // ---- dashboard ----

    private JSONObject employeeDetails(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p), hr = data.getJSONObject("hr"), day = day(e, today());
        JSONObject rm = employees.get(e.optString("rm_uid"));
        JSONObject leave = null, meeting = null;
        for (JSONObject l : leavesOn(e, today())) if (!l.getString("leave_status").equals("2")) leave = l;
        for (JSONObject m : meetingsOn(e, today())) if (!m.getString("meeting_status").equals("2")) meeting = m;
        JSONObject d = pick(e, "EmpId", "name", "bloodgroup", "dob", "leave_CL", "leave_SL", "leave_PL", "leave_CF",
                "counter_HD", "counter_CL", "office_landline", "department", "designation", "emer_contact_name", "emer_contact_number")
                .put("hr_name", hr.getString("name")).put("hr_email", hr.getString("email")).put("hr_mobile", hr.getString("mobile"))
                .put("rm_empId", rm == null ? "" : rm.getString("EmpId")).put("rm_name", rm == null ? "" : rm.getString("name"))
                .put("rm_email", rm == null ? "" : rm.getString("email")).put("rm_mobile", rm == null ? "" : rm.getString("mobile"))
                .put("location_id", e.getString("state_id")).put("location_name", e.getString("location"))
                .put("notification_1", day.getString("notification_1")).put("notification_2", day.getString("notification_2"))
                .put("attendance", new JSONObject().put("attendance_type", day.getString("attendance_type"))
                        .put("leave_type", leave == null ? "0" : leave.getString("leave_type"))
                        .put("outdoor_type", meeting == null ? "0" : meeting.getString("outdoorType"))
                        .put("leave_category", leave == null ? "0" : leave.getString("leave_category")))
                .put("userimage", "")
                .put("hr_notice", data.getJSONArray("notices"));
        return err("0").put("data", d);
    }

    private JSONObject markPresent(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        double metres = metres(number(p, "latitude"), number(p, "longitude"), e.getDouble("office_lat"), e.getDouble("office_lon"));
        if (metres > data.getDouble("office_radius_m")) {
            return err("1").put("msg", "You are " + Math.round(metres) + " m from your office");
        }
        JSONObject day = day(e, today());
        if (day.getBoolean("present") || day.getString("attendance_type").equals("1")) {
            return err("0").put("isalready", "1").put("data", new JSONObject().put("attendancemarked", day.getString("attendance_type")));
        }
        day = mark(e, today(), p).put("present", true).put("ipaddress", p.getOrDefault("ipaddress", ""));
        return err("0").put("isalready", "0").put("data", new JSONObject().put("attendancemarked", day.getString("attendance_type")));
    }

    // ---- leaves ----

    private JSONObject markLeave(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        String category = param(p, "leave_category");
        JSONObject leave = addLeave(e, "today", today(), today(), category.equals("3") ? "1" : "0.5", category, p);
        keepBalances(e, p);
        mark(e, today(), p);
        notifyManager(e, "Today Leave", e.getString("name") + " is on " + label(CATEGORIES, category) + " "
                + label(LEAVE_TYPES, leave.getString("leave_type")) + " leave today: " + leave.getString("reason"), leave.getString("id"));
        return err("0").put("msg", "Leave sent");
    }

    private JSONObject totalDays(Map<String, String> p) throws JSONException {
        employee(p);
        LocalDate from = date(param(p, "fromdate")), to = date(param(p, "todate"));
        int days = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) if (d.getDayOfWeek().getValue() <= 5) days++;
        return err("0").put("data", new JSONObject().put("totaldays", String.valueOf(days)));
    }

    private JSONObject scheduleLeave(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        LocalDate from = date(param(p, "fromdate"));
        LocalDate to = p.getOrDefault("todate", "").isEmpty() ? from : date(p.get("todate"));
        if (to.isBefore(from)) throw new Refused("The last day is before the first");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (JSONObject l : leavesOn(e, d)) {
                if (!l.getString("leave_status").equals("2")) return err("1").put("msg", "Leave already taken on " + d);
            }
        }
        JSONObject leave = addLeave(e, "schedule", from, to, param(p, "leave_day"), "3", p);
        keepBalances(e, p);
        notifyManager(e, "Schedule Leave", e.getString("name") + " asks for " + leave.getString("totalday") + " day(s) of "
                + label(LEAVE_TYPES, leave.getString("leave_type")) + " leave from " + from + (to.equals(from) ? "" : " to " + to)
                + ": " + leave.getString("reason"), leave.getString("id"));
        return err("0").put("msg", "Leave sent");
    }

    private JSONObject addLeave(JSONObject e, String kind, LocalDate from, LocalDate to, String days, String category,
                                Map<String, String> p) throws JSONException {
        JSONObject leave = new JSONObject().put("id", String.valueOf(leaves.size() + 1)).put("uid", e.getString("uid"))
                .put("kind", kind).put("fromdate", from.toString()).put("todate", to.toString()).put("totalday", days)
                .put("leave_type", param(p, "leave_type")).put("leave_category", category)
                .put("reason", p.getOrDefault("reason", "")).put("leave_status", "0")
                .put("attendance_type", p.getOrDefault("attendance_type", "0"))
                .put("notification_1", p.getOrDefault("notification_1", "0")).put("notification_2", p.getOrDefault("notification_2", "0"));
        leaves.add(leave);
        return leave;
    }

    /** The employee's today leaves and scheduled leaves, all or those touching the month asked. */
    private JSONObject leaveList(Map<String, String> p, YearMonth month) throws JSONException {
        JSONObject e = employee(p);
        JSONArray today = new JSONArray(), scheduled = new JSONArray();
        for (JSONObject l : leaves) {
            if (!l.getString("uid").equals(e.getString("uid"))) continue;
            if (month != null && (date(l.getString("todate")).isBefore(month.atDay(1))
                    || date(l.getString("fromdate")).isAfter(month.atEndOfMonth()))) continue;
            if (l.getString("kind").equals("today")) today.put(pick(l, "reason", "leave_status", "leave_category"));
            else scheduled.put(pick(l, "fromdate", "todate", "reason", "totalday", "leave_status"));
        }
        return err("0").put("Today_leave", today).put("Schedule_leave", scheduled);
    }

    // ---- outdoor meetings ----

    private JSONObject markOutdoor(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        String type = param(p, "outdoor_type");
        for (JSONObject m : meetingsOn(e, today())) {
            if (m.getString("outdoorType").equals(type) && !m.getString("meeting_status").equals("2")) {
                return err("1").put("outdoorId", "").put("msg", "A " + label(OUTDOOR_TYPES, type) + " meeting is already on record today");
            }
        }
        JSONObject m = new JSONObject().put("outdoorID", String.valueOf(meetings.size() + 1)).put("uid", e.getString("uid"))
                .put("date", today().toString()).put("outdoorType", type).put("meeting_time", param(p, "meeting_time"))
                .put("office_arrival_time", p.getOrDefault("officeArrivalTime", "")).put("client_name", param(p, "clientName"))
                .put("location_of_meeting", param(p, "location_of_meeting")).put("meeting_status", "0").put("reason", "");
        meetings.add(m);
        mark(e, today(), p);
        notifyManager(e, "Outdoor", e.getString("name") + " is out (" + label(OUTDOOR_TYPES, type) + ") to meet "
                + m.getString("client_name") + " at " + m.getString("location_of_meeting") + ", " + m.getString("meeting_time"),
                m.getString("outdoorID"));
        return err("0").put("outdoorId", m.getString("outdoorID"));
    }

    private JSONObject meetingList(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        JSONArray list = new JSONArray();
        for (JSONObject m : meetings) {
            if (m.getString("uid").equals(e.getString("uid"))) list.put(pick(m, "outdoorID", "outdoorType", "meeting_time",
                    "meeting_status", "office_arrival_time", "client_name", "location_of_meeting"));
        }
        return list.length() == 0 ? err("1").put("msg", "No meetings") : err("0").put("data", list);
    }

    private JSONObject cancelMeeting(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p), m = meeting(e, p);
        m.put("meeting_status", "2").put("reason", p.getOrDefault("reason", ""));
        if (m.getString("date").equals(today().toString())) mark(e, today(), p);
        return err("0").put("msg", "Meeting cancelled");
    }

    private JSONObject meetingLocation(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p), m = meeting(e, p);
        if (m.getString("meeting_status").equals("2")) throw new Refused("The meeting was cancelled");
        m.put("meeting_status", "1").put("latitude", number(p, "latitude")).put("longitude", number(p, "longitude"))
                .put("location_captured", p.getOrDefault("location_captured", ""));
        return err("0").put("msg", "Location captured");
    }

    private JSONObject meeting(JSONObject e, Map<String, String> p) throws JSONException {
        for (JSONObject m : meetings) {
            if (m.getString("outdoorID").equals(param(p, "outdoorId")) && m.getString("uid").equals(e.getString("uid"))) return m;
        }
        throw new Refused("No such meeting");
    }

    // ---- notifications and the manager's answers ----

    private void notifyManager(JSONObject e, String type, String message, String actionId) throws JSONException {
        JSONObject rm = employees.get(e.optString("rm_uid"));
        if (rm != null) notify(rm, e, type, message, actionId);
    }

    private void notify(JSONObject to, JSONObject from, String type, String message, String actionId) throws JSONException {
        notifications.add(new JSONObject().put("id", String.valueOf(notifications.size() + 1)).put("to", to.getString("uid"))
                .put("from", from.getString("uid")).put("type", type).put("message", message).put("actionid", actionId)
                .put("action", "1").put("created", today().toString()));
    }

    private JSONObject notificationList(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        JSONArray list = new JSONArray();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            JSONObject n = notifications.get(i), from = employees.get(n.getString("from"));
            if (!n.getString("to").equals(e.getString("uid"))) continue;
            JSONObject o = new JSONObject().put("userId", from.getString("uid")).put("name", from.getString("name"))
                    .put("phone", from.getString("mobile")).put("email", from.getString("email")).put("profilepic", "")
                    .put("notification_id", n.getString("id")).put("type", n.getString("type")).put("message", n.getString("message"))
                    .put("isRead", n.getString("action").equals("0") ? "1" : "0").put("actionid", n.getString("actionid"))
                    .put("action", n.getString("action"))
                    .put("notification_day", String.valueOf(ChronoUnit.DAYS.between(date(n.getString("created")), today())));
            String type = n.getString("type");
            if (type.equals("Outdoor")) {
                o.put("outdoor", new JSONArray().put(pick(meetings.get(index(n)), "outdoorType", "meeting_time", "client_name",
                        "location_of_meeting", "office_arrival_time")));
            } else if (type.equals("Today Leave")) {
                o.put("leave", new JSONArray().put(balances(pick(leaves.get(index(n)), "attendance_type", "reason", "leave_status",
                        "leave_type", "leave_category", "notification_1", "notification_2"), from)));
            } else if (type.equals("Schedule Leave")) {
                o.put("schedule_leave", new JSONArray().put(balances(pick(leaves.get(index(n)), "totalday", "leave_status",
                        "fromdate", "todate", "leave_type"), from)));
            }
            list.put(o);
        }
        return list.length() == 0 ? err("1").put("msg", "No notifications") : err("0").put("data", list);
    }

    private static int index(JSONObject notification) throws JSONException {
        return Integer.parseInt(notification.getString("actionid")) - 1;
    }

    private JSONObject markSafe(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        JSONObject n = notification(p);
        if (!n.getString("to").equals(e.getString("uid")) || !n.getString("type").equals("mark")) {
            throw new Refused("No such safety check");
        }
        n.put("action", "0").put("mark_status", p.getOrDefault("mark_status", "1"));
        return err("0").put("msg", "Marked safe");
    }

    /** The manager's approval or rejection of a member's leave (today's or scheduled). */
    private JSONObject leaveAction(Map<String, String> p, String idParam, String statusParam) throws JSONException {
        JSONObject member = employee(p);
        JSONObject leave = null;
        for (JSONObject l : leaves) if (l.getString("id").equals(param(p, idParam))) leave = l;
        if (leave == null || !leave.getString("uid").equals(member.getString("uid"))) throw new Refused("No such leave");
        leave.put("leave_status", param(p, statusParam));
        keepBalances(member, p);
        if (p.containsKey("attendance_type")) mark(member, date(leave.getString("fromdate")), p);
        for (JSONObject n : notifications) {
            if (n.getString("actionid").equals(leave.getString("id")) && n.getString("type").endsWith(" Leave")) n.put("action", "0");
        }
        return err("0").put("msg", param(p, statusParam).equals("1") ? "Leave approved" : "Leave rejected");
    }

    private JSONObject notification(Map<String, String> p) throws JSONException {
        for (JSONObject n : notifications) if (n.getString("id").equals(param(p, "notification_id"))) return n;
        throw new Refused("No such notification");
    }

    // ---- team, employee search, reports, states and holidays ----

    private JSONObject teamMembers(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        JSONArray team = new JSONArray();
        for (JSONObject m : employees.values()) if (m.optString("rm_uid").equals(e.getString("uid"))) team.put(member(m));
        return team.length() == 0 ? err("1").put("msg", "No team members") : err("0").put("data", team);
    }

    private JSONObject memberStatus(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject m : employees.values()) if (m.getString("name").toLowerCase(Locale.ROOT).contains(name)) found.put(member(m));
        return found.length() == 0 ? err("2").put("msg", "User not found") : err("0").put("data", found);
    }

    /** An employee with today's attendance, meetings (cancelled ones left out) and leaves, as My Team and Employee Search read it. */
    private JSONObject member(JSONObject m) throws JSONException {
        JSONObject day = day(m, today());
        JSONArray outdoor = new JSONArray(), leave = new JSONArray();
        for (JSONObject o : meetingsOn(m, today())) {
            if (!o.getString("meeting_status").equals("2")) outdoor.put(pick(o, "outdoorType", "meeting_status", "reason",
                    "meeting_time", "client_name", "location_of_meeting", "office_arrival_time"));
        }
        for (JSONObject l : leavesOn(m, today())) leave.put(pick(l, "leave_category", "leave_status"));
        return pick(m, "EmpId", "name", "email", "mobile").put("phone", m.getString("mobile")).put("userimage", "")
                .put("attendance_type", day.getString("attendance_type"))
                .put("notification1", day.getString("notification_1")).put("notification2", day.getString("notification_2"))
                .put("outdoor", outdoor).put("leave", leave);
    }

    private JSONObject attendanceReport(Map<String, String> p) throws JSONException {
        JSONObject e = employee(p);
        YearMonth month = month(p);
        JSONArray days = new JSONArray();
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(today()); d = d.plusDays(1)) {
            days.put(new JSONObject().put("date", d.toString()).put("day", dayName(d))
                    .put("status", day(e, d).getString("attendance_type")));
        }
        return err(days.length() == 0 ? "1" : "0").put("data", days);
    }

    private JSONObject states() throws JSONException {
        JSONArray states = data.getJSONArray("states"), list = new JSONArray();
        for (int i = 0; i < states.length(); i++) list.put(pick(states.getJSONObject(i), "name", "stateID"));
        return err("0").put("data", list);
    }

    private JSONObject holidays(Map<String, String> p) throws JSONException {
        JSONArray states = data.getJSONArray("states"), list = new JSONArray();
        for (int i = 0; i < states.length(); i++) {
            if (!states.getJSONObject(i).getString("stateID").equals(p.get("stateId"))) continue;
            JSONArray holidays = states.getJSONObject(i).getJSONArray("holidays");
            for (int j = 0; j < holidays.length(); j++) {
                String text = holidays.getJSONObject(j).getString("date");
                LocalDate d = text.isEmpty() ? null : date(text);   // no date yet: sent as such, upcoming
                list.put(new JSONObject().put("holiday_name", holidays.getJSONObject(j).getString("holiday_name")).put("image", "")
                        .put("day", d == null ? "" : dayName(d)).put("date", d == null ? "" : d.toString())
                        .put("holiday_status", d != null && d.isBefore(today()) ? "2" : "1"));
            }
        }
        if (list.length() == 0) return err("1").put("data", new JSONObject().put("msg", "No record found"));
        return err("0").put("data", new JSONObject().put("msg", "Success").put("holidays", list));
    }

    // ---- helpers ----

    private static JSONObject err(String code) throws JSONException {
        return new JSONObject().put("err", code);
    }

    private static String param(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) throw new Refused("Missing parameter " + name);
        return value;
    }

    private static double number(Map<String, String> p, String name) {
        try {
            return Double.parseDouble(param(p, name));
        } catch (NumberFormatException e) {
            throw new Refused("Not a number: " + name);
        }
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeException e) {
            throw new Refused("Not a date (yyyy-MM-dd): " + text);
        }
    }

    private static YearMonth month(Map<String, String> p) {
        try {
            return YearMonth.of(Integer.parseInt(param(p, "year").trim()), Integer.parseInt(param(p, "month").trim()));
        } catch (NumberFormatException | DateTimeException e) {
            throw new Refused("No such month");
        }
    }

    /** The server's local date. */
    private static LocalDate today() {
        return LocalDate.now();
    }

    private static String dayName(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static String label(String[] names, String code) {
        try {
            return names[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code;
        }
    }

    /** The employee named by userid (or userId, as some screens spell it). */
    private JSONObject employee(Map<String, String> p) {
        JSONObject e = employees.get(p.containsKey("userid") ? p.get("userid") : p.get("userId"));
        if (e == null) throw new Refused("Unknown user");
        return e;
    }

    private JSONObject byMobile(String mobile) throws JSONException {
        for (JSONObject e : employees.values()) if (e.getString("mobile").equals(mobile)) return e;
        throw new Refused("This mobile number is not registered");
    }

    /** That day's attendance record of the employee; all "0" while nothing is marked. */
    private JSONObject day(JSONObject e, LocalDate date) throws JSONException {
        JSONObject day = attendance.get(e.getString("uid") + " " + date);
        return day != null ? day : new JSONObject().put("attendance_type", "0").put("notification_1", "0")
                .put("notification_2", "0").put("present", false);
    }

    /** Records the attendance_type and notification flags sent, as far as sent, for that day. */
    private JSONObject mark(JSONObject e, LocalDate date, Map<String, String> p) throws JSONException {
        JSONObject day = day(e, date);
        for (String key : new String[]{"attendance_type", "notification_1", "notification_2"}) {
            if (p.containsKey(key)) day.put(key, p.get(key));
        }
        attendance.put(e.getString("uid") + " " + date, day);
        return day;
    }

    private static void keepBalances(JSONObject e, Map<String, String> p) throws JSONException {
        for (String[] b : BALANCES) if (p.containsKey(b[0])) e.put(b[1], p.get(b[0]));
    }

    private static JSONObject balances(JSONObject target, JSONObject e) throws JSONException {
        for (String[] b : BALANCES) target.put(b[1], e.getString(b[1]));
        return target;
    }

    private List<JSONObject> leavesOn(JSONObject e, LocalDate d) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : leaves) {
            if (l.getString("uid").equals(e.getString("uid")) && !d.isBefore(date(l.getString("fromdate")))
                    && !d.isAfter(date(l.getString("todate")))) list.add(l);
        }
        return list;
    }

    private List<JSONObject> meetingsOn(JSONObject e, LocalDate d) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : meetings) {
            if (m.getString("uid").equals(e.getString("uid")) && m.getString("date").equals(d.toString())) list.add(m);
        }
        return list;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) o.put(key, from.getString(key));
        return o;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
