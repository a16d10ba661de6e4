/*
 * Holds one leave record as seven strings, filled by one of two constructors that cover different
 * subsets, or by setters. No value is parsed, so dates and day counts stay as text exactly as
 * passed in.
 */
package app.attendance.abc.com.attendance1.model;

public class Leave_status_getter_setter {


    private String reason,status,leave_category,leave_apply,fromdate,todate,totalday;

    public Leave_status_getter_setter()
    {
     //constructor
    }

    /**
     * Sets reason, status, category and applied value only; from date, to date and total days stay
     * null.
     */
    public Leave_status_getter_setter(String reason, String status, String leave_category, String leave_apply)
    {
        this.reason = reason;
        this.status = status;
        this.leave_category = leave_category;
        this.leave_apply=leave_apply;

    }

    /**
     * Sets the date range, reason, total days, status and applied value; leave_category is never
     * set here, so getleave_category returns null unless its setter runs.
     */
    public Leave_status_getter_setter(String fromdate, String todate, String reason, String totalday, String status, String leave_apply) {
        this.fromdate = fromdate;
        this.todate = todate;
        this.reason = reason;
        this.totalday = totalday;
        this.status = status;
        this.leave_apply = leave_apply;
    }

    public String getFromDate() {
        return fromdate;
    }
    public void setFromDate(String fromdate)
    {
        this.fromdate = fromdate;
    }
    public String getToDate() {
        return todate;
    }
    public void setToDate(String todate)
    {
        this.todate = todate;
    }
    public String getReason() {
        return reason;
    }
    public void setReason(String reason)
    {
        this.reason = reason;
    }

    /**
     * Kept as text, so any arithmetic on the day count needs parsing outside this class.
     */
    public String getTotalday() {
        return totalday;
    }
    public void setTotalday(String totalday)
    {
        this.totalday = totalday;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getleave_apply() {
        return leave_apply;
    }
    public void setleave_apply(String leave_apply)
    {
        this.leave_apply = leave_apply;
    }

    public String getleave_category() {
        return leave_category;
    }
    public void setleave_category(String leave_category)
    {
        this.leave_category = leave_category;
    }
}
