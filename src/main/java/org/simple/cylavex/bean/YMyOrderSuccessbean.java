/*
 * Carries one order record for the finished and cancelled order view as plain strings, with a
 * getter and setter per field. It has no logic or validation, and no field has an initializer, so
 * each value is null until set.
 */
package org.simple.cylavex.bean;

/** 我的订单  已完成 已取消*/
public class YMyOrderSuccessbean {
	String userid;// 自己可为货主或者车主
	String  car_id;//车的id
	/**
	 * owner_bzj, cnum and similar fields are opaque text. Nothing here checks their format.
	 */
	String owner_bzj;
	/**
	 * hzphone is the only phone field in this class. The in-progress bean also carries czphone.
	 */
	String hzphone;
	String username;
	String cnum;
	String start_city_name;
	String end_city_name;
	/**
	 * good_type and gtype are two independent fields. Each has its own accessors, and setting one
	 * does not affect the other.
	 */
	String good_type;
	String weight;
	String remark;
	/**
	 * status and is_check accept any string. No allowed set of values is enforced here.
	 */
	String status;
	String is_check;
	/**
	 * check_time is kept as text, so any date comparison needs parsing by the caller.
	 */
	String check_time;
	String ctype;
	String order_id;//订单id
	String owneruser_id;//货主的id
	String driveruser_id;//车主id
	String gtype;
	
	
	
	
	/**
	 * Accessors do not follow field order. Each one reads or writes only its own field.
	 */
	public String getHzphone() {
		return hzphone;
	}
	public void setHzphone(String hzphone) {
		this.hzphone = hzphone;
	}
	public String getOwneruser_id() {
		return owneruser_id;
	}
	public void setOwneruser_id(String owneruser_id) {
		this.owneruser_id = owneruser_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getDriveruser_id() {
		return driveruser_id;
	}
	public void setDriveruser_id(String driveruser_id) {
		this.driveruser_id = driveruser_id;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getOwner_bzj() {
		return owner_bzj;
	}
	public void setOwner_bzj(String owner_bzj) {
		this.owner_bzj = owner_bzj;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIs_check() {
		return is_check;
	}
	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public String getCtype() {
		return ctype;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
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
	public String getGood_type() {
		return good_type;
	}
	public void setGood_type(String good_type) {
		this.good_type = good_type;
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
	public String getGtype() {
		return gtype;
	}
	public void setGtype(String gtype) {
		this.gtype = gtype;
	}
	
	

}
