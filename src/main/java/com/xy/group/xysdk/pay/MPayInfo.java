/*
 * Holds the details of one payment order as a plain bean with no logic beyond getting and setting.
 * Several accessors differ from their fields' names: the party accessors use the sociaty_* fields,
 * product name uses dpt and product number uses product_amount. Fields that start as "" return
 * empty rather than null when never set. The other strings return null and the numbers 0.
 */
package com.xy.group.xysdk.pay;

public class MPayInfo {

    /**
     * The order amount as a float, 0 until setDmoney is called.
     */
    private float dmoney;
    /**
     * Starts as an empty string, so getAccess_token never returns null unless null is set
     * explicitly.
     */
    private String access_token ="";
    private String sociaty_rank="";
    private String product_id;
    private String doid;
    private String dpt;
    private String sociaty_name="";
    private String sociaty_id="";
    /**
     * A primitive int, so an unset quantity reads as 0 rather than null.
     */
    private int product_amount;
    private String dext="";
    private String role_gender="";
    private String dsid;
    private String role_type="";
    private String dsname;
    private String drname;
    /**
     * A primitive int that reads 0 when no role level has been set.
     */
    private int drlevel;
    private String moid;
    //cp透传字段
    private String ext;
    /**
     * Reached only through getCurrenty and setCurrenty, and null until set.
     */
    private String currenty;
    private String drid;

    /**
     * Both this and notify_url start as null, unlike the fields initialised to empty strings.
     */
    private String product_desc;
    private String notify_url;

    public String getCurrenty() {
        return currenty;
    }

    public void setCurrenty(String currenty) {
        this.currenty = currenty;
    }


    public String getAccess_token() {
        return access_token;
    }

    public String getDext() {
        return dext;
    }

    // getter方法
    public float getDmoney() {
        return dmoney;
    }

    public String getDoid() {
        return doid;
    }

    public String getDrid() {
        return drid;
    }

    public int getDrlevel() {
        return drlevel;
    }

    public String getDrname() {
        return drname;
    }

    public String getDsid() {
        return dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public String getExt() {
        return ext;
    }

    public String getMoid() {
        return moid;
    }

    /**
     * Returns sociaty_id, which setPartyId writes. It is empty rather than null by default.
     */
    public String getPartyId() {
        return sociaty_id;
    }

    public String getPartyName() {
        return sociaty_name;
    }

    public String getPartyRank() {
        return sociaty_rank;
    }

    public String getProductDesc() {
        return product_desc;
    }

    public String getProductId() {
        return product_id;
    }

    /**
     * The product name is stored in dpt, so getProductName and setProductName are the only way to
     * reach it.
     */
    public String getProductName() {
        return dpt;
    }

    /**
     * Returns product_amount, which setProductNum writes.
     */
    public int getProductNum() {
        return product_amount;
    }

    public String getRoleGender() {
        return role_gender;
    }

    public String getRoleType() {
        return role_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    // setter方法
    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public void setPartyId(String sociaty_id) {
        this.sociaty_id = sociaty_id;
    }

    public void setPartyName(String sociaty_name) {
        this.sociaty_name = sociaty_name;
    }

    public void setPartyRank(String sociaty_rank) {
        this.sociaty_rank = sociaty_rank;
    }

    public void setProductDesc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public void setProductName(String dpt) {
        this.dpt = dpt;
    }

    public void setProductNum(int product_amount) {
        this.product_amount = product_amount;
    }

    public void setRoleGender(String role_gender) {
        this.role_gender = role_gender;
    }

    public void setRoleType(String role_type) {
        this.role_type = role_type;
    }

    /**
     * Has an empty body, so calling it logs and changes nothing.
     */
    public void showStringLog() {
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    /**
     * Null until setNotify_url is called, since the field has no initial value.
     */
    public String getNotify_url() {
        return notify_url;
    }
}
