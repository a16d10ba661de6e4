/*
 * Holds one team member's record as plain String fields, with no validation or conversion of any
 * value. The no-argument constructor with setters, or one of the filled constructors, populates
 * it. The six-argument form sets only the contact, status and two notification fields, while the
 * twelve- and thirteen-argument forms also set the outdoor, meeting and client fields. Any field
 * not passed in or set stays null, and the getters return it unchanged.
 */
package app.attendance.abc.com.attendance1.model;

/**
 * model of teammember
 */
public class Teammember_getter_setter {

    private String attendance_msg;
    // private variables
    private String name;
    private String email;
    private String phone;
    private String status;
    private String notification1;
    private String notification2;
    /**
     * The outdoor, reason, meeting and client fields stay null after the no-argument or
     * six-argument constructor until their setters run.
     */
    private String outdoor_type;
    private String reason;
    private String meeting_time;
    private String meeting_status;
    private String client_name;
    private String location_of_meeting;
    /**
     * Only the thirteen-argument constructor or setoffice_arrival_time fills this; the
     * twelve-argument constructor leaves it null.
     */
    private String office_arrival_time;




    // Constructor.
    public Teammember_getter_setter(){

    }

    /**
     * Copies the six values as given, nulls included, and the remaining fields keep their default
     * null.
     */
    public Teammember_getter_setter(String name,String email, String phone, String status,String notification1,String notification2) {


        this.name = name;
        this.email = email;
        this.phone = phone;
        this.status = status;
        this.notification1 = notification1;
        this.notification2 = notification2;



    }

    /**
     * All thirteen arguments are Strings, so a swapped pair still compiles; office_arrival_time must come
     * between meeting_status and client_name.
     */
    public Teammember_getter_setter(String name,String email, String phone, String status,String notification1,String notification2,String outdoor_type,String reason,String meeting_time,String meeting_status,String office_arrival_time,String client_name,String location_of_meeting) {


        this.name = name;
        this.email = email;
        this.phone = phone;
        this.status = status;
        this.notification1 = notification1;
        this.notification2 = notification2;
        this.outdoor_type = outdoor_type;
        this.reason = reason;
        this.meeting_time = meeting_time;
        this.meeting_status = meeting_status;
        this.office_arrival_time=office_arrival_time;
        this.client_name = client_name;
        this.location_of_meeting = location_of_meeting;


    }

    /**
     * Same as the thirteen-argument form minus office_arrival_time; Java picks between them only by
     * argument count, and office_arrival_time stays null here.
     */
    public Teammember_getter_setter(String name,String email, String phone, String status,String notification1,String notification2,String outdoor_type,String reason,String meeting_time,String meeting_status,String client_name,String location_of_meeting) {


        this.name = name;
        this.email = email;
        this.phone = phone;
        this.status = status;
        this.notification1 = notification1;
        this.notification2 = notification2;
        this.outdoor_type = outdoor_type;
        this.reason = reason;
        this.meeting_time = meeting_time;
        this.meeting_status = meeting_status;
        this.client_name = client_name;
        this.location_of_meeting = location_of_meeting;


    }



    /**
     * Each getter returns the stored reference as is, so a field that was never assigned comes
     * back null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accessor names from here down keep the lowercase field spelling after get and set, for
     * example getnotification1 and getoutdoor_type, so callers must use exactly that spelling.
     */
    public String getnotification1() {
        return notification1;
    }

    public void setnotification1(String notification1) {
        this.notification1 = notification1;
    }

    public String getnotification2() {
        return notification2;
    }

    public void setnotification2(String notification2) {
        this.notification2 = notification2;
    }

    /**
     * One-line accessors for the fields that only the longer constructors or these setters fill.
     * Each setter overwrites its field with no check, so passing null clears it.
     */
    public String getoutdoor_type() {return outdoor_type;}
    public void setoutdoor_type(String outdoor_type){this.outdoor_type = outdoor_type;}
    public String getreason() {return reason;}
    public void setreason(String reason){this.reason = reason;}
    public String getmeeting_time() {return meeting_time;}
    public void setmeeting_time(String meeting_time){this.meeting_time = meeting_time;}
    public String getmeeting_status() {return meeting_status;}
    public void setmeeting_status(String meeting_status){this.meeting_status = meeting_status;}
    public String getoffice_arrival_time() {return office_arrival_time;}
    public void setoffice_arrival_time(String office_arrival_time){this.office_arrival_time = office_arrival_time;}
    public String getclient_name() {return client_name;}
    public void setclient_name(String client_name){this.client_name = client_name;}
    public String getlocation_of_meeting() {return location_of_meeting;}
    public void setlocation_of_meeting(String location_of_meeting){this.location_of_meeting = location_of_meeting;}

}
