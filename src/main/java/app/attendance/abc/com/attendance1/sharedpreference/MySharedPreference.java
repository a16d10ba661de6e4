package app.attendance.abc.com.attendance1.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the single "MyPrefs" preferences file; every setter commits synchronously and every String
 * getter returns null for a key never written.
 */
public class MySharedPreference {
    /**
     * The string values, not the constant names, are the keys in the stored file; changing one
     * makes earlier saved values unreadable under the new key.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String ISLOGGEDIN = "Login";
    public static final String MOBILE = "mobile";
    public static final String EMP_ID = "emp_id";
    public static final String OFFICE_ADDR = "office_address";
    public static final String BLOOD_GROUP = "blood_group";
    public static final String PROFILE_PIC = "profile_pic";
    public static final String USER_TYPE = "user_type";
    /**
     * Key strings do not always match the constant names; for example, SL is stored under
     * "leave_SL" and USER_ID under "uid".
     */
    public static final String COUNTER_HD = "counter_HD";
    public static final String SL = "leave_SL";
    public static final String PL = "leave_PL";
    public static final String CL = "leave_CL";
    public static final String CF = "leave_CF";
    public static final String COUNTER_CL = "counter_CL";
    public static final String DOB="dob";
    public static final String OFFICE_NUMBER = "office_number";
    public static final String LANDLINE = "landline";
    public static final String DEPARTMENT  = "department";
    public static final String DESIGNATION = "designation";
    public static final String EMERGENCY_CONTACT_NAME = "emergency_contact_name";
    public static final String EMERGENCY_PHONE = "emergency_phone";
    public static final String HR_NAME = "hr_name";
    public static final String HR_EMAIL_ID="hr_emailid";
    public static final String HR_CONTACT="hr_contact";
    public static final String RM_EMP_ID="rm_emp_id";
    public static final String RM_NAME="rm_name";
    public static final String RM_EMAIL="rm_email";
    public static final String RM_MOBILE="rm_mobile";
    public static final String STATE_ID="state_id";
    public static final String LOCATION="location";
    /**
     * Stored under the short key "uid".
     */
    public static final String USER_ID="uid";
    public static final String USER_NAME="user_name";
    public static final String EMAIL_ID="email_id";
    public static final String NOTIFICATION_1="notification_1";
    public static final String NOTIFICATION_2="notification_2";
    public static final String OFFICE_IP_ADDRESS="Office_ip_address";
    public static final String DEVICE_TOKEN="device_token";
    public static final String LEVEL="level";
    public static final String ALREADY_MARKED="marked";
    public static final String ADMIN_EMAIL="admin_email";
    public static final String ADMIN_MOBILE="admin_mobile";
    public static final String LEAVE_TYPE="leave_type";
    public static final String OUTDOOR_TYPE="outdoor_type";
    public static final String LEAVE_CATEGORY="leave_category";



    /**
     * Shared instance; once created, it keeps the context from the first getInstance call.
     */
    private static MySharedPreference instance;

    private Context mContext;

    SharedPreferences sharedpreferences;

    /**
     * A directly constructed instance reads and writes the same "MyPrefs" file as the shared one,
     * because Android returns one SharedPreferences object per file name within a process.
     */
    public MySharedPreference(Context context) {

        this.mContext = context;
        // MODE_PRIVATE restricts the file to this app's user id.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
    }

    /**
     *
     * @param context
     * @call returns the shared instance, creating it on first use
     * @return
     */
    public static MySharedPreference getInstance(Context context) {
        // Only the first call creates the instance; the context passed on later calls is not used.
        if (instance == null) {
            instance = new MySharedPreference(context);
        }

        return instance;
    }

    private static final String URL_BENDER = "urlBender";

    /**
     * This removes every key, including the login flag, so getIsLoggedIn returns false and every
     * String getter returns null afterwards.
     */
    public void clearAll() {
        sharedpreferences.edit().clear().commit();
    }

    /**
     *
     * @param isLoggedIn
     * @call setter method to chech whether app is logged in
     */
    public void addIsLoggedIn(boolean isLoggedIn) {
        // commit() writes to storage before returning, so the value is persisted once this method
        // ends; its boolean result is not checked.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(ISLOGGEDIN, isLoggedIn);
        editor.commit();
    }

    /**
     *
     * @call getter method to check whether the user is logged in or not
     * @return
     */
    public boolean getIsLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file counts as logged out.
        return sharedpreferences.getBoolean(ISLOGGEDIN, false);
    }

    /**
     *
     * @param uid
     * @call setter method to set the userid
     */
    public void addUID(String uid) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USER_ID, uid);
        editor.commit();
    }

    public String getUID() {
        // Null until addUID has been called, or after clearAll.
        return sharedpreferences.getString(USER_ID, null);
    }
    /**
     *
     * @param username
     * @call setter method to set username
     */
    public void setUserName(String username) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USER_NAME, username);
        editor.commit();
    }

    /**
     *
     * @call getter method to get user name
     */

    public String getUserName() {
        // Null until setUserName has been called.
        return sharedpreferences.getString(USER_NAME, null);
    }

    /**
     *
     * @param email
     * @call setter method to set email id of Employee
     */
    public void setEmailId(String email) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(EMAIL_ID, email);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get email id of Employee
     */
    public String getEmailId() {
        // Stored under "email_id", separate from the HR and RM email keys.
        return sharedpreferences.getString(EMAIL_ID, null);
    }
    /**
     *
     * @param mobile
     * @call setter method to set Mobile number
     */
    public void setMobile(String mobile) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(MOBILE, mobile);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get Mobile number
     */
    public String getMOBILE() {
        // Reads the "mobile" key, which is separate from OFFICE_NUMBER and the emergency and RM
        // phone keys.
        return sharedpreferences.getString(MOBILE, null);
    }
    /**
     *
     * @param img
     * @call setter method to set profile pic
     */
    public void setProfilePic(String img){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PROFILE_PIC,img);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get profile pic
     */

    public String getProfilePic(){
        // The picture is kept as whatever string the caller passed; nothing here checks or
        // converts it.
        return sharedpreferences.getString(PROFILE_PIC, null);
    }
    /**
     *
     * @param user_type
     * @call setter method to set user type
     */
    public void setUser_Type(String user_type){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(USER_TYPE,user_type);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get user type
     */
    public String getUSER_TYPE(){
        return sharedpreferences.getString(USER_TYPE, null);
    }
    /**
     * EMP ID SETTER AND GETTER
     */
    public void addEmpID(String emp_id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(EMP_ID, emp_id);
        editor.commit();
    }

    public String getEmpID() {
        // Stored as a String, so leading zeros or letters in the id are kept as given.
        return sharedpreferences.getString(EMP_ID, null);
    }

    /**
     *
     * @param bld_grup
     * @call setter method to set blood group
     */
    public void setBloodgroup(String bld_grup){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(BLOOD_GROUP,bld_grup);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get blood group
     */
    public String getBLOOD_GROUP(){
        return sharedpreferences.getString(BLOOD_GROUP, null);
    }
    /**
     *
     * @param dob
     * @call setter method to set date of birth
     */
    public void setDOB(String dob) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DOB,dob);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get date of birth
     */
    public String getDOB(){
        return sharedpreferences.getString(DOB, null);
    }
    /**
     *
     * @param cl
     * @call setter method to set casual leave count
     */

    public void setCL(String cl){
        // Leave counts are stored as Strings, so callers parse them into numbers; a getter returns
        // null before the first set, and the caller must handle that before parsing.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(CL,cl);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get casual leave count
     */
    public String getCL(){return  sharedpreferences.getString(CL,null);}
    /**
     *
     * @param sl
     * @call setter method to set sick leave count
     */

    public void setSL(String sl){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(SL,sl);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get sick leave count
     */
    public String getSL(){return  sharedpreferences.getString(SL,null);}

    /**
     *
     * @param pl
     * @call setter method to set paid leave count
     */
    public void setPL(String pl){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(PL,pl);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get paid leave count
     */
    public String getPL(){return  sharedpreferences.getString(PL,null);}
    /**
     *
     * @param counter_hd
     * @call setter method to set halfday leave count
     */
    public void setCounter_HD(String counter_hd){
        // The half-day counter is also a String and follows the same null and parsing rule as the
        // leave counts.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(COUNTER_HD,counter_hd);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get halfday leave count
     */
    public String getCounter_HD(){return  sharedpreferences.getString(COUNTER_HD,null);}
    /**
     *
     * @param  cf
     * @call setter method to set carry forward leave count
     */
    public void setCF(String cf){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(CF,cf);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get carryforward leave count
     */
    public String getCF(){return  sharedpreferences.getString(CF,null);}
    /**
     *
     * @param counter_cl
     * @call setter method to set casual leave counter
     */
    public void setCounter_CL(String counter_cl){
        // Stored under "counter_CL", separate from the casual leave count held under "leave_CL".
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(COUNTER_CL,counter_cl);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get casual leave counter
     */

    public String getCounter_CL(){return  sharedpreferences.getString(COUNTER_CL,null);}
    /**
     *
     * @param officeno
     * @call setter method to set office number
     */
    public void setOfficeNumber(String officeno){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(OFFICE_NUMBER,officeno);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get office number
     */
    public String getOFFICE_NUMBER(){return sharedpreferences.getString(OFFICE_NUMBER,null);}
    /**
     *
     * @param dep
     * @call setter method to set department name
     */
    public void setDepartment(String dep){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DEPARTMENT,dep);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get department name
     */
    public String getDEPARTMENT(){
        return sharedpreferences.getString(DEPARTMENT,null);}
    /**
     *
     * @param desig
     * @call setter method to set designation name
     */
    public void setDesignation(String desig){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(DESIGNATION,desig);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get designation name
     */
    public String getDESIGNATION(){return sharedpreferences.getString(DESIGNATION,null);}
    /**
     *
     * @param emgncy_contact_name
     * @call setter method to set emergency contact name
     */
    public void setEmergencyContactName(String emgncy_contact_name){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(EMERGENCY_CONTACT_NAME,emgncy_contact_name);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get emergency contact name
     */
    public String getEMERGENCY_CONTACT_NAME(){
        return sharedpreferences.getString(EMERGENCY_CONTACT_NAME,null);}
    /**
     *
     * @param emgncy_phone
     * @call setter method to set emergency contact phone
     */
    public void setEmergencyPhone(String emgncy_phone){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(EMERGENCY_PHONE,emgncy_phone);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get emergency contact phone
     */
    public String getEMERGENCY_PHONE(){return sharedpreferences.getString(EMERGENCY_PHONE,null);}


    /**
     *
     * @param hrname
     * @call setter method to set HR name
     */
    public void setHrName(String hrname){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(HR_NAME,hrname);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get HR name
     */

    public String getHR_NAME(){
        return sharedpreferences.getString(HR_NAME,null);
    }

    /**
     *
     * @param hremail
     * @call setter method to set HR Email Id
     */
    public void setHrEmailId(String hremail){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(HR_EMAIL_ID,hremail);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get HR Email Id
     */
    public String getHR_EMAIL_ID(){
        return sharedpreferences.getString(HR_EMAIL_ID,null);
    }

    /**
     *
     * @param hrcontact
     * @call setter method to set HR Contact
     */
    public void setHrContact(String hrcontact){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(HR_CONTACT,hrcontact);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get HR  Contact
     */
    public String getHR_CONTACT(){
        return sharedpreferences.getString(HR_CONTACT,null);
    }

    /**
     *
     * @param rm_emp_id
     * @call setter method to set RM emp Id
     */
    public void setRM_EmpId(String rm_emp_id) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(RM_EMP_ID, rm_emp_id);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get RM Emp Id
     */
    public String getRM_EMP_ID(){
        // Null until setRM_EmpId has been called.
        return sharedpreferences.getString(RM_EMP_ID,null);
    }

    /**
     *
     * @param rm_name
     * @call setter method to set RM Name
     */
    public void setRM_Name(String rm_name){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(RM_NAME,rm_name);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get RM Name
     */
    public String getRM_NAME(){
        return sharedpreferences.getString(RM_NAME,null);
    }

    /**
     *
     * @param rm_email
     * @call setter method to set RM Email
     */
    public void setRM_Email(String rm_email){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(RM_EMAIL,rm_email);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get RM Email
     */
    public String getRM_EMAIL(){
        return sharedpreferences.getString(RM_EMAIL,null);
    }

    /**
     *
     * @param rm_mobile
     * @call setter method to set RM Mobile
     */
    public void setRM_Mobile(String rm_mobile){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(RM_MOBILE,rm_mobile);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get RM Mobile
     */
    public String getRM_MOBILE(){
        return sharedpreferences.getString(RM_MOBILE,null);
    }

    /**
     *
     * @param state_id
     * @call setter method to set state id
     */
    public void setStateId(String state_id){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(STATE_ID,state_id);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get state id
     */
    public String getSTATEID(){
        // The state id is kept as a String, exactly as passed.
        return sharedpreferences.getString(STATE_ID,null);
    }

    /**
     *
     * @param loc
     * @call setter method to set location
     */
    public void setLocation(String loc){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(LOCATION,loc);
        editor.commit();
    }
    /**
     *
     * @return
     * @call getter method to get location
     */
    public String getLOCATION(){
        return sharedpreferences.getString(LOCATION,null);
    }

    /**
     *
     * @param notification1
     * @call setter method to set Notification 1 Status
     */
    public void setNotification1(String notification1) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Notification settings are kept as free-form Strings; no value is checked here.
        editor.putString(NOTIFICATION_1, notification1);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get notification 1 status
     */

    public String getNotification1() {
        return sharedpreferences.getString(NOTIFICATION_1, null);
    }

    /**
     *
     * @param notification2
     * @call setter method to set Notification 2 Status
     */

    public void setNotification2(String notification2) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(NOTIFICATION_2, notification2);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get notification 2 status
     */

    public String getNotification2() {
        return sharedpreferences.getString(NOTIFICATION_2, null);
    }


    /**
     *
     * @param marked
     * @call setter method to set already marked flag
     */

    public void setAlreadyMarked(String marked) {
        // The marked flag is a String, not a boolean; null means it was never set.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(ALREADY_MARKED, marked);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get already marked flag
     */

    public String getAlreadyMarked() {
        return sharedpreferences.getString(ALREADY_MARKED, null);
    }


    /**
     *
     * @param leave_type
     * @call setter method to set leave type
     */

    public void setLeave_type(String leave_type) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(LEAVE_TYPE, leave_type);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get leave type
     */

    public String getLeave_type() {
        // Stored under "leave_type", separate from the "leave_category" key below.
        return sharedpreferences.getString(LEAVE_TYPE, null);
    }

    /**
     *
     * @param outdoor_type
     * @call setter method to set outdoor type
     */

    public void setOutdoor_type(String outdoor_type) {
        // Writes the stored preference value; it is separate from the outdoor_type field on a team
        // member object.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(OUTDOOR_TYPE, outdoor_type);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get outdoor type
     */

    public String getOutdoor_type() {
        return sharedpreferences.getString(OUTDOOR_TYPE, null);
    }


    /**
     *
     * @param leave_category
     * @call setter method to set leave category
     */

    public void setleave_category(String leave_category) {
        // This lowercase name differs in style from setLeave_type; callers use the exact spelling.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(LEAVE_CATEGORY, leave_category);
        editor.commit();
    }

    /**
     *
     * @return
     * @call getter method to get leave category
     */

    public String getleave_category() {
        return sharedpreferences.getString(LEAVE_CATEGORY, null);
    }
}
