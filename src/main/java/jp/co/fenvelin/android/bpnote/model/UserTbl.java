/*
 * Holds one user's profile as plain mutable fields: an id and name, a birthday string, sex, a
 * target value, several int flags, three token strings and an alarm status. It implements
 * Serializable so a whole object can go through Java serialization. The two full constructors
 * differ only in alarm_status, and the getters and setters read and write the fields directly with
 * no checks.
 */
package jp.co.fenvelin.android.bpnote.model;

import java.io.Serializable;

public class UserTbl implements Serializable {

    /**
     * Fixed at 1, so a serialized copy stays readable after compatible edits such as adding a
     * field, which then reads back as its default.
     */
    private static final long serialVersionUID = 1L;

    private int uid;//ユーザＩＤ
    private String uname;//ユーザ名
    private String birthday;//ユーザの誕生日
    private int sex;//性別
    private int target;//目標設定
    /**
     * These flags are int rather than boolean, and nothing here limits them to 0 or 1, so the
     * meaning of each value is left to the code that sets and reads them.
     */
    private int youngFlag;//若年の利用者かどうか
    private int oldFlag;//高齢の利用者かどうか
    private int tounyobyoFlag;//糖尿病のフラグ
    private int ckdFlag;//CKDのフラグ
    private int kandomyakuFlag;//冠動脈疾患のフラグ
    private int nokekkanFlag;//脳血管障害のフラグ
    /**
     * The three token strings are not transient, so they are written out whenever the object is
     * serialized.
     */
    private String oAuthToken;
    private String oAuthTokenSecret;
    private String oAuthSessionHandle;
    /**
     * Only the 15-argument constructor or the setter changes this, otherwise it stays at the int
     * default of 0.
     */
    private int alarm_status;

    /**
     * Leaves every int at 0 and every string at null until the setters are called.
     */
    public UserTbl() {
        super();
    }

    /**
     * Fills every field except alarm_status, which stays 0.
     */
    public UserTbl(int uid, String uname, String birthday, int sex, int target, int youngFlag, int oldFlag, int tounyobyoFlag,
                   int ckdFlag, int kandomyakuFlag, int nokekkanFlag, String oAuthToken, String oAuthTokenSecret, String oAuthSessionHandle) {
        super();
        this.uid = uid;
        this.uname = uname;
        this.birthday = birthday;
        this.sex = sex;
        this.target = target;
        this.youngFlag = youngFlag;
        this.oldFlag = oldFlag;
        this.tounyobyoFlag = tounyobyoFlag;
        this.ckdFlag = ckdFlag;
        this.kandomyakuFlag = kandomyakuFlag;
        this.nokekkanFlag = nokekkanFlag;
        this.oAuthToken = oAuthToken;
        this.oAuthTokenSecret = oAuthTokenSecret;
        this.oAuthSessionHandle = oAuthSessionHandle;
    }

    /**
     * Many int parameters sit side by side, so swapping two flag arguments still compiles and
     * silently stores them in the wrong fields.
     */
    public UserTbl(int uid, String uname, String birthday, int sex, int target, int youngFlag, int oldFlag, int tounyobyoFlag,
                   int ckdFlag, int kandomyakuFlag, int nokekkanFlag, String oAuthToken, String oAuthTokenSecret, String oAuthSessionHandle,int alarm_status) {
        super();
        this.uid = uid;
        this.uname = uname;
        this.birthday = birthday;
        this.sex = sex;
        this.target = target;
        this.youngFlag = youngFlag;
        this.oldFlag = oldFlag;
        this.tounyobyoFlag = tounyobyoFlag;
        this.ckdFlag = ckdFlag;
        this.kandomyakuFlag = kandomyakuFlag;
        this.nokekkanFlag = nokekkanFlag;
        this.oAuthToken = oAuthToken;
        this.oAuthTokenSecret = oAuthTokenSecret;
        this.oAuthSessionHandle = oAuthSessionHandle;
        this.alarm_status = alarm_status;
    }

    //Getter
    public int getUid() {
        return uid;
    }
    public String getUname() {
        return uname;
    }
    public String getBirthday() {
        return birthday;
    }
    public int getSex() {
        return sex;
    }
    public int getTarget() {
        return target;
    }
    public int getYoungFlag() {
        return youngFlag;
    }
    public int getOldFlag() {
        return oldFlag;
    }
    public int getTounyobyoFlag() {
        return tounyobyoFlag;
    }
    public int getCkdFlag() {
        return ckdFlag;
    }
    public int getKandomyakuFlag() {
        return kandomyakuFlag;
    }
    public int getNokekkanFlag() {
        return nokekkanFlag;
    }
    public String getoAuthToken() {
        return oAuthToken;
    }
    public String getoAuthTokenSecret() {
        return oAuthTokenSecret;
    }
    public String getoAuthSessionHandle() {
        return oAuthSessionHandle;
    }
    public int getAlarm_status() {
        return alarm_status;
    }
    //Setter
    public void setUid(int uid) {
        this.uid = uid;
    }
    public void setUname(String uname) {
        this.uname = uname;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setTarget(int target) {
        this.target = target;
    }
    public void setYoungFlag(int youngFlag) {
        this.youngFlag = youngFlag;
    }
    public void setOldFlag(int oldFlag) {
        this.oldFlag = oldFlag;
    }
    public void setTounyobyoFlag(int tounyobyoFlag) {
        this.tounyobyoFlag = tounyobyoFlag;
    }
    public void setCkdFlag(int ckdFlag) {
        this.ckdFlag = ckdFlag;
    }
    public void setKandomyakuFlag(int kandomyakuFlag) {
        this.kandomyakuFlag = kandomyakuFlag;
    }
    public void setNokekkanFlag(int nokekkanFlag) {
        this.nokekkanFlag = nokekkanFlag;
    }
    public void setoAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }
    public void setoAuthTokenSecret(String oAuthTokenSecret) {
        this.oAuthTokenSecret = oAuthTokenSecret;
    }
    public void setoAuthSessionHandle(String oAuthSessionHandle) {
        this.oAuthSessionHandle = oAuthSessionHandle;
    }
    public void setAlarm_status(int alarm_status) {
        this.alarm_status = alarm_status;
    }
}
