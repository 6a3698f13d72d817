/*
 * Holds the fields of one vehicle's certification application as plain strings, with a getter and
 * setter per field and no other behaviour. No field has an initializer, so each value is null
 * until its setter runs, and none is validated.
 */
package org.simple.cylavex.bean;

/** 车认证 申请页面*/
public class YMycarbean {
	String carid;//车的id
	/**
	 * car_line_id is stored apart from carid. Nothing here links or checks the two.
	 */
	String car_line_id;
	String car_user_name;
	String drivlic;
	/**
	 * The realname-auth, vehicle-certification and car-status fields accept any text, including
	 * null. Their allowed values are not enforced here.
	 */
	String car_user_realname_auth;
	String car_user_vehicle_certification;
	String car_user_car_status;
	/**
	 * The loading date is text, so ordering or comparing dates needs parsing by the caller.
	 */
	String car_loading_date;
	String car_header;
	String car_startaddress;
	String car_endaddress;
	String car_type;
	/**
	 * car_weight and car_length are strings. Numeric checks are left to whoever reads them.
	 */
	String car_weight;
	String car_length;
	String user_phone;//注册电话
	
	
	
	
	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCar_line_id() {
		return car_line_id;
	}

	public void setCar_line_id(String car_line_id) {
		this.car_line_id = car_line_id;
	}

	public String getDrivlic() {
		return drivlic;
	}

	public void setDrivlic(String drivlic) {
		this.drivlic = drivlic;
	}

	public String getCar_user_name() {
		return car_user_name;
	}

	public void setCar_user_name(String car_user_name) {
		this.car_user_name = car_user_name;
	}

	public String getCar_user_realname_auth() {
		return car_user_realname_auth;
	}

	public void setCar_user_realname_auth(String car_user_realname_auth) {
		this.car_user_realname_auth = car_user_realname_auth;
	}

	public String getCar_user_vehicle_certification() {
		return car_user_vehicle_certification;
	}

	/**
	 * The parameter is wrapped onto a second line. It is a plain setter like the rest and stores
	 * its argument unchanged.
	 */
	public void setCar_user_vehicle_certification(
			String car_user_vehicle_certification) {
		this.car_user_vehicle_certification = car_user_vehicle_certification;
	}

	public String getCar_user_car_status() {
		return car_user_car_status;
	}

	public void setCar_user_car_status(String car_user_car_status) {
		this.car_user_car_status = car_user_car_status;
	}

	public String getCar_loading_date() {
		return car_loading_date;
	}

	public void setCar_loading_date(String car_loading_date) {
		this.car_loading_date = car_loading_date;
	}

	public String getCar_header() {
		return car_header;
	}

	public void setCar_header(String car_header) {
		this.car_header = car_header;
	}

	public String getCar_startaddress() {
		return car_startaddress;
	}

	public void setCar_startaddress(String car_startaddress) {
		this.car_startaddress = car_startaddress;
	}

	public String getCar_endaddress() {
		return car_endaddress;
	}

	public void setCar_endaddress(String car_endaddress) {
		this.car_endaddress = car_endaddress;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_weight() {
		return car_weight;
	}

	public void setCar_weight(String car_weight) {
		this.car_weight = car_weight;
	}

	public String getCar_length() {
		return car_length;
	}

	public void setCar_length(String car_length) {
		this.car_length = car_length;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	
	

}
