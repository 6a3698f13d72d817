/*
 * Carries one order record for the in-progress order view as plain strings, with a getter and
 * setter per field. It has no logic, and no field has an initializer, so every value is null until
 * set. It holds the same order, user and route fields as YMyOrderSuccessbean, and adds czphone and
 * hzname.
 */
package org.simple.cylavex.bean;

/** 我的订单 进行中 */
public class YMyOrderjinxingBean {
	String userid;// 自己可为货主或者车主
	/**
	 * Package-private fields, so same-package code can read or change them without the accessors.
	 */
	String car_id;
	String owner_bzj;
	/**
	 * czphone and hzphone are stored separately. The class does not tie either one to owneruser_id
	 * or driveruser_id.
	 */
	String czphone;
	String hzname;//货主名字
	String hzphone;
	String cnum;
	String start_city_name;
	String end_city_name;
	/**
	 * good_type and gtype are independent. A caller that fills one leaves the other null.
	 */
	String good_type;
	String weight;
	String remark;
	/**
	 * status, is_check and check_time accept any text. No allowed values or date format are
	 * enforced.
	 */
	String status;
	String is_check;
	String check_time;
	String ctype;
	String order_id;//订单id
	String owneruser_id;//货主的id
	String driveruser_id;//车主id
	String gtype;
	/**
	 * username comes after the commented ids but has no link to them. It is set on its own.
	 */
	String username;
	
	
	/**
	 * hzname's accessors come first. Accessor order otherwise does not follow field order.
	 */
	public String getHzname() {
		return hzname;
	}
	public void setHzname(String hzname) {
		this.hzname = hzname;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getGtype() {
		return gtype;
	}
	public void setGtype(String gtype) {
		this.gtype = gtype;
	}
	public String getOwneruser_id() {
		return owneruser_id;
	}
	public void setOwneruser_id(String owneruser_id) {
		this.owneruser_id = owneruser_id;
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
	public String getCzphone() {
		return czphone;
	}
	public void setCzphone(String czphone) {
		this.czphone = czphone;
	}
	public String getHzphone() {
		return hzphone;
	}
	public void setHzphone(String hzphone) {
		this.hzphone = hzphone;
	}
	public String getStart_city_name() {
		return start_city_name;
	}
	public void setStart_city_name(String start_city_name) {
		this.start_city_name = start_city_name;
	}
	
	

}
