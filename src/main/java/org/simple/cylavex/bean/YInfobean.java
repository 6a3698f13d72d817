/*
 * A Serializable holder for one listing's fields. Each field is written and read only through its
 * own setter and getter, with no checks or links between fields. Values can therefore be set in
 * any order, and the whole object can be passed on through Java serialization.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

public class YInfobean implements Serializable{
	/**
	 * Package-private with no initializer, so it starts as null. Code in the same package can also
	 * read it directly without the getter.
	 */
	String stype;

	/**
	 * Java serialization compares this value when reading a stream back. If it does not match the
	 * class, an InvalidClassException is thrown, so change it only when old streams should be
	 * rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String tphoto;//会员头像
	private String goodid;
	private String fname;
	private String weight;
	/**
	 * Unlike ctype, length, startcode, endcode, start_city, end_city and cphoto, which start as
	 * empty strings, tphoto, goodid, fname, weight, strat_date, distance, linkuser and linkphone
	 * have no initializer. They read back as null until set, so callers must handle both null and
	 * "".
	 */
	private String strat_date;
	/**
	 * Held as text, so any numeric sort or comparison on it needs parsing first.
	 */
	private String distance;//距离
	private String ctype = "";
	private String linkuser;//联系人
	private String linkphone;
	/**
	 * An int, so an unset value reads as 0 rather than null.
	 */
	private int imageid;//装车状态图片id
	String length = "";//车长
	/**
	 * Both coordinates are primitives that default to 0.0 when never set. That default reads the
	 * same as a real coordinate of zero.
	 */
	private double start_lat ;//纬度
	private double start_lon ;//经度
	String startcode = "";//起始地
	String endcode="";//目的地
	String start_city = "";//发货起始地
	String end_city = "";//发货目的地
	String cphoto ="";//车图片
	
	
	
	
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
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
	public String getCtype() {
		return ctype;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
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
	public String getStart_city() {
		return start_city;
	}
	public void setStart_city(String start_city) {
		this.start_city = start_city;
	}
	public String getEnd_city() {
		return end_city;
	}
	public void setEnd_city(String end_city) {
		this.end_city = end_city;
	}
	public String getCphoto() {
		return cphoto;
	}
	public void setCphoto(String cphoto) {
		this.cphoto = cphoto;
	}
	public double getStart_lat() {
		return start_lat;
	}
	public void setStart_lat(double start_lat) {
		this.start_lat = start_lat;
	}
	public double getStart_lon() {
		return start_lon;
	}
	public void setStart_lon(double start_lon) {
		this.start_lon = start_lon;
	}
	public String getGoodid() {
		return goodid;
	}
	public void setGoodid(String goodid) {
		this.goodid = goodid;
	}
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getStrat_date() {
		return strat_date;
	}
	public void setStrat_date(String strat_date) {
		this.strat_date = strat_date;
	}
	public String getTphoto() {
		return tphoto;
	}
	public void setTphoto(String tphoto) {
		this.tphoto = tphoto;
	}
	/**
	 * setImageid and setDistance sit apart from their getters. They are paired by name only, and
	 * each just stores its argument.
	 */
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getImageid() {
		return imageid;
	}
	public String getDistance() {
		return distance;
	}
	
}
