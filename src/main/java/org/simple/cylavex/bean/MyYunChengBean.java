/*
 * Holds one vehicle record as plain mutable state: string fields for plate, type, start and end
 * cities, allowed times, status, counts, line, size and photo, plus four int check flags, each
 * with a matching getter and setter. Nothing is validated or converted, so numeric-looking values
 * such as count and width stay strings exactly as set. Unset strings read back as null and unset
 * ints read back as 0. toString renders the state for inspection.
 */
package org.simple.cylavex.bean;

public class MyYunChengBean {
    /**
     * Builds the text by concatenation, so a null string field appears as 'null' inside quotes and
     * each int flag appears unquoted; carcode is the one field not included in the output.
     */
    @Override
    public String toString() {
        return "MyYunChengBean{" +
                "createtime='" + createtime + '\'' +
                ", cnum='" + cnum + '\'' +
                ", dicname='" + dicname + '\'' +
                ", start_city_name='" + start_city_name + '\'' +
                ", end_city_name='" + end_city_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", car_statu='" + car_statu + '\'' +
                ", count='" + count + '\'' +
                ", lineid='" + lineid + '\'' +
                ", isuse='" + isuse + '\'' +
                ", width='" + width + '\'' +
                ", cphoto='" + cphoto + '\'' +
                ", isCheck=" + isCheck +
                ", carCheck=" + carCheck +
                ", drivlicCheck=" + drivlicCheck +
                ", licenceCheck=" + licenceCheck +
                '}';
    }

    /**
     * These package-private fields can also be read or written directly by other classes in
     * org.simple.cylavex.bean, bypassing the setters; all of them start as null.
     */
    String createtime;  //日期
    String cnum;//车牌编号
    String dicname;//车辆类型
    String start_city_name;//起点城市
    String end_city_name;//终点城市
    String start_time;//允许始发时间
    String end_time;//允许终点时间
    String car_statu;//状态
    String count;// 完成单数

    /**
     * Private, unlike the string fields around it, so code outside this class reaches it only
     * through getCarcode and setCarcode.
     */
    private String carcode;
    String lineid;

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    String isuse;//车辆单数
    String width;//车辆宽
    String cphoto;//车辆图片


    /**
     * The four check flags are private ints with no initializer, so a fresh instance reports 0 for
     * each until a setter runs; the class places no limit on the values stored.
     */
    private int isCheck;//用户的审核状态

    private int carCheck;
    private int drivlicCheck;
    private int licenceCheck;

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getCarCheck() {
        return carCheck;
    }

    public void setCarCheck(int carCheck) {
        this.carCheck = carCheck;
    }

    public int getDrivlicCheck() {
        return drivlicCheck;
    }

    public void setDrivlicCheck(int drivlicCheck) {
        this.drivlicCheck = drivlicCheck;
    }

    public int getLicenceCheck() {
        return licenceCheck;
    }

    public void setLicenceCheck(int licenceCheck) {
        this.licenceCheck = licenceCheck;
    }

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getIsuse() {
        return isuse;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getDicname() {
        return dicname;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    /**
     * Accessor names keep the underscore of the field, so under JavaBean naming the property is
     * start_city_name rather than a camel-case form; the same holds for the other underscored
     * fields below.
     */
    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCar_statu() {
        return car_statu;
    }

    public void setCar_statu(String car_statu) {
        this.car_statu = car_statu;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }
}
