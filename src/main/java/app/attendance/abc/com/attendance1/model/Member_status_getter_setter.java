/*
 * Carries one employee row from a search result to whatever displays it. All seven values are
 * fixed at construction, and each has a getter but none a setter.
 */
package app.attendance.abc.com.attendance1.model;

/**
 * One searched employee: contact fields, the attendance status and outdoor type codes, and the
 * photo URL, all text.
 */
public class Member_status_getter_setter {
    private String empId, name, email, mobile, status, outdoor_type, userimage;

    /**
     * Seven String parameters bind by position, so two swapped arguments still compile; the order
     * is id, name, email, mobile, status, outdoor type, image.
     */
    public Member_status_getter_setter(String empId, String name, String email, String mobile, String status, String outdoor_type, String userimage) {
        this.empId = empId;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.status = status;
        this.outdoor_type = outdoor_type;
        this.userimage = userimage;
    }

    public String getEmpId() {
        return empId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getOutdoor_type() {
        return outdoor_type;
    }

    public String getUserimage() {
        return userimage;
    }

}
