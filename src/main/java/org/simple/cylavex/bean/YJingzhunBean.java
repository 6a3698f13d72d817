/*
 * Carries one shipment record as plain text fields, with a getter and setter per field and no
 * other behaviour. It is not Serializable, and no field has an initializer, so every value is null
 * until its setter runs.
 */
package org.simple.cylavex.bean;

public class YJingzhunBean {
	/**
	 * All fields are package-private. Code in the same package can change them without going
	 * through the setters.
	 */
	String smallid;
	String start_city;
	String start_addr;
	String end_addr;
	String car_type;
	String car_length;
	/**
	 * car_length, car_length_max and car_length_min are separate strings. Nothing here checks that
	 * min is at most max or that any of them is numeric.
	 */
	String car_length_max;
	String fname;
	String weight;
	String remark;
	String linkuser;
	String linkphone;
	/**
	 * strat_date and start_date are independent fields. Setting one leaves the other unchanged, so
	 * callers must choose which one they fill and read.
	 */
	String strat_date;

	String start_city_name;
	String end_city_name;
	String start_date;
	String cphoto;
	/**
	 * heigth, width and wide are three separate strings kept as spelled. Their accessors are
	 * getHeigth, getWidth and getWide.
	 */
	String heigth;
	String width;
	String wide;
	String createtime;
	String ctype_name;
	/**
	 * A text flag with no value check. Any string, including null, is accepted.
	 */
	String is_order;
	String car_length_min;
	String pv;
	String user_id;
	/**
	 * Coordinates are strings here, while YInfobean holds them as doubles. Copying between the two
	 * needs parsing, and an empty or non-numeric value would throw NumberFormatException in
	 * Double.parseDouble.
	 */
	String start_lat;
	String start_lon;
	
	/**
	 * There is an end_city_code but no matching start code field. end_city_name is set separately,
	 * so nothing keeps the code and the name in step.
	 */
	String end_city_code;
	String username;
	
	

	
	/**
	 * The accessors do not follow field order. Each getter returns its field exactly as last
	 * stored.
	 */
	public String getSmallid() {
		return smallid;
	}

	public void setSmallid(String smallid) {
		this.smallid = smallid;
	}

	public String getStrat_date() {
		return strat_date;
	}

	public void setStrat_date(String strat_date) {
		this.strat_date = strat_date;
	}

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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCtype_name() {
		return ctype_name;
	}

	public void setCtype_name(String ctype_name) {
		this.ctype_name = ctype_name;
	}

	public String getCar_length() {
		return car_length;
	}

	public void setCar_length(String car_length) {
		this.car_length = car_length;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStart_addr() {
		return start_addr;
	}

	public void setStart_addr(String start_addr) {
		this.start_addr = start_addr;
	}

	public String getLinkuser() {
		return linkuser;
	}

	public void setLinkuser(String linkuser) {
		this.linkuser = linkuser;
	}

	public String getHeigth() {
		return heigth;
	}

	public void setHeigth(String heigth) {
		this.heigth = heigth;
	}

	public String getStart_lon() {
		return start_lon;
	}

	public void setStart_lon(String start_lon) {
		this.start_lon = start_lon;
	}

	public String getCphoto() {
		return cphoto;
	}

	public void setCphoto(String cphoto) {
		this.cphoto = cphoto;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCar_length_min() {
		return car_length_min;
	}

	public void setCar_length_min(String car_length_min) {
		this.car_length_min = car_length_min;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getEnd_city_code() {
		return end_city_code;
	}

	public void setEnd_city_code(String end_city_code) {
		this.end_city_code = end_city_code;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getIs_order() {
		return is_order;
	}

	public void setIs_order(String is_order) {
		this.is_order = is_order;
	}

	public String getCar_length_max() {
		return car_length_max;
	}

	public void setCar_length_max(String car_length_max) {
		this.car_length_max = car_length_max;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWide() {
		return wide;
	}

	public void setWide(String wide) {
		this.wide = wide;
	}

	public String getStart_city() {
		return start_city;
	}

	public void setStart_city(String start_city) {
		this.start_city = start_city;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getEnd_addr() {
		return end_addr;
	}

	public void setEnd_addr(String end_addr) {
		this.end_addr = end_addr;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getStart_lat() {
		return start_lat;
	}

	public void setStart_lat(String start_lat) {
		this.start_lat = start_lat;
	}

}
