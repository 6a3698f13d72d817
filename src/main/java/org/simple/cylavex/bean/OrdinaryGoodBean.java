/*
 * Carries one goods listing entry: route cities and codes, departure time, cargo and vehicle
 * details, contact, photos, tags and two int status values, each reached through a getter and
 * setter. Three strings, stype, goodType and check, start as the empty string, so they read back
 * as "" rather than null until set. Every other string starts null and the ints start at 0. No
 * validation or conversion is done on any value.
 */
package org.simple.cylavex.bean;

//普通货源列表
public class OrdinaryGoodBean {
    String start_city_name;//起点城市名稱
    String end_city_name;//到达城市名稱


    String strat_date;//发车时间
    String ctype_name;//货物的类型

    String car_type;//车辆类型
    String car_length;//车辆长度
    /**
     * weight and car_length are kept as strings, so callers that compare or sum them have to parse
     * them first and handle null or non-numeric text.
     */
    String weight;//货物吨数
    String smallid;
    String remark;//备注

    String linkuser;//联系人
    String linkphone;//联系号码
    String tphoto;//司机图片

    /**
     * Private with no initializer, so an unset instance reports 0 for both company and isCheck;
     * the class does not restrict the range of either.
     */
    private int company;//该用户是否有公司


    private int isCheck;//用户的审核状态

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Initialized to the empty string so getStype returns "" on a fresh instance; a later setter
     * call with null still replaces it with null.
     */
    String stype = "";//货源标签
    String cphoto;//车辆图片

    String goodType = "";//货源类型
    String check = "";//商家认证

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getTphoto() {
        return tphoto;
    }

    public void setTphoto(String tphoto) {
        this.tphoto = tphoto;
    }

    /**
     * Stored independently of start_city_name and end_city_name; setting a code never updates the
     * matching name, or the reverse.
     */
    String startcode;//始发地
    String endcode;//目的地


    public String getStartcode() {
        return startcode;
    }

    public void setStartcode(String startcode) {
        this.startcode = startcode;
    }

    public String getEndcode() {
        return endcode;
    }

    public void setEndcode(String endcode) {
        this.endcode = endcode;
    }

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getLinkuser() {
        return linkuser;
    }

    public void setLinkuser(String linkuser) {
        this.linkuser = linkuser;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }


    /**
     * Accessors follow the field name strat_date as written, so the bean property is strat_date.
     */
    public String getStrat_date() {
        return strat_date;
    }

    public void setStrat_date(String strat_date) {
        this.strat_date = strat_date;
    }

    public String getCtype_name() {
        return ctype_name;
    }

    public void setCtype_name(String ctype_name) {
        this.ctype_name = ctype_name;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getSmallid() {
        return smallid;
    }

    public void setSmallid(String smallid) {
        this.smallid = smallid;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

}
