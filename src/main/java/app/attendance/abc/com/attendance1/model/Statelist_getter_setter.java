/*
 * Holds a state name and its id as two strings, set through the two-argument constructor (name
 * first, then id) or through setters; unset values stay null.
 */
package app.attendance.abc.com.attendance1.model;

public class Statelist_getter_setter {
    private String ststeN,stateId;

    public Statelist_getter_setter()
    {
        //constructor
    }
    public Statelist_getter_setter(String ststeN, String stateId)
    {
        this.ststeN = ststeN;
        this.stateId = stateId;
    }

    public String getStsteN() {
        return ststeN;
    }
    public void setStsteN(String ststeN) {
        this.ststeN = ststeN;
    }
    public String getStateId() {
        return stateId;
    }
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }


}
