/*
 * Holds one order's details and its progress timestamps as strings, behind a getter and setter per
 * field with no logic. It implements Serializable but declares no serialVersionUID. Java
 * serialization therefore derives one from the class structure, and any change to fields or
 * methods changes it.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

public class YMyOrderInfoBean implements Serializable{
	/**
	 * The first twelve fields are package-private and have no initializer, so they start as null.
	 * cphoto is the exception and starts as "".
	 */
	String mobile;
	String weight;
	String car_length_min;
	String car_length_max;
	String realname;
	String ctype_name;
	String end_city_name;
	String goodtype;
	String cphoto = "";
	String start_city_name;
	/**
	 * The spelling order_owerid is kept in the accessor names getOrder_owerid and setOrder_owerid.
	 * Renaming the field alone would not rename them.
	 */
	String order_owerid;
	String remark;
	
	/**
	 * The four time fields start as "" rather than null. A caller that tests only for null will
	 * treat an unset time as present.
	 */
	String createTime = "";
	String affirmTime = "";
	String serviceTime = "";
	String completeTime = "";
	
	/**
	 * freight and stype also default to "". Their setters accept null and will replace that
	 * default.
	 */
	String freight = "";
	String stype = "";
	
	
	/**
	 * Accessors are listed in a different order from the fields. Each one only returns or stores
	 * its field.
	 */
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAffirmTime() {
		return affirmTime;
	}
	public void setAffirmTime(String affirmTime) {
		this.affirmTime = affirmTime;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	public String getCphoto() {
		return cphoto;
	}
	public void setCphoto(String cphoto) {
		this.cphoto = cphoto;
	}
	public String getEnd_city_name() {
		return end_city_name;
	}
	public void setEnd_city_name(String end_city_name) {
		this.end_city_name = end_city_name;
	}
	public String getGoodtype() {
		return goodtype;
	}
	public void setGoodtype(String goodtype) {
		this.goodtype = goodtype;
	}
	public String getCtype_name() {
		return ctype_name;
	}
	public void setCtype_name(String ctype_name) {
		this.ctype_name = ctype_name;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getCar_length_min() {
		return car_length_min;
	}
	public void setCar_length_min(String car_length_min) {
		this.car_length_min = car_length_min;
	}
	public String getCar_length_max() {
		return car_length_max;
	}
	public void setCar_length_max(String car_length_max) {
		this.car_length_max = car_length_max;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrder_owerid() {
		return order_owerid;
	}
	public void setOrder_owerid(String order_owerid) {
		this.order_owerid = order_owerid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStart_city_name() {
		return start_city_name;
	}
	public void setStart_city_name(String start_city_name) {
		this.start_city_name = start_city_name;
	}
}
