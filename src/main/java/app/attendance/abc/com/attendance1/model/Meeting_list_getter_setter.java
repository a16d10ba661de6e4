/*
 * Holds one meeting or outdoor entry as seven strings: id, type, time, status, client name,
 * location and office arrival. The two constructors differ only in whether office arrival is
 * supplied. Setters allow later changes, and nothing is validated or converted.
 */
package app.attendance.abc.com.attendance1.model;

public class Meeting_list_getter_setter {

    /**
     * Every value is text, including the time fields, so ordering or comparing times needs parsing
     * outside this class.
     */
    private String outdoorid,outdoortype,meetingtime,meetingstatus,clientname,location,officearrival;

    public Meeting_list_getter_setter()
    {
     //constructor
    }

    /**
     * Six-argument form; officearrival stays null, so getofficearrival returns null for entries
     * built this way.
     */
    public Meeting_list_getter_setter(String outdoorid, String outdoortype, String meetingtime, String meetingstatus, String clientname, String location)
    {
        this.outdoorid = outdoorid;
        this.outdoortype = outdoortype;
        this.meetingtime = meetingtime;
        this.meetingstatus=meetingstatus;
        this.clientname = clientname;
        this.location = location;
    }

    /**
     * Seven-argument form inserts officearrival fifth, between meetingstatus and clientname;
     * moving a call from the six-argument form without adding it shifts client name and location
     * one slot.
     */
    public Meeting_list_getter_setter(String outdoorid, String outdoortype, String meetingtime, String meetingstatus, String officearrival, String clientname, String location) {
        this.outdoorid = outdoorid;
        this.outdoortype = outdoortype;
        this.meetingtime = meetingtime;
        this.meetingstatus = meetingstatus;
        this.officearrival = officearrival;
        this.clientname = clientname;
        this.location = location;
    }

    public String getoutdoorid() {
        return outdoorid;
    }
    public void setoutdoorid(String outdoorid)
    {
        this.outdoorid = outdoorid;
    }

    public String getoutdoortype() {
        return outdoortype;
    }
    public void setoutdoortype(String outdoortype)
    {
        this.outdoortype = outdoortype;
    }

    public String getclientname() {
        return clientname;
    }
    public void setclientname(String clientname)
    {
        this.clientname = clientname;
    }

    public String getlocation() {
        return location;
    }
    public void setlocation(String location)
    {
        this.location = location;
    }

    public String getmeetingstatus() {
        return meetingstatus;
    }
    public void setmeetingstatus(String meetingstatus)
    {
        this.meetingstatus = meetingstatus;
    }

    public String getmeetingtime() {
        return meetingtime;
    }
    public void setmeetingtime(String meetingtime)
    {
        this.meetingtime = meetingtime;
    }

    /**
     * Only the seven-argument constructor or setofficearrival gives this a value.
     */
    public String getofficearrival() {
        return officearrival;
    }
    public void setofficearrival(String officearrival)
    {
        this.officearrival = officearrival;
    }

}
