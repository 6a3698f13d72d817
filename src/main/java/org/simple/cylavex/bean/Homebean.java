/*
 * Holds six package-private String values with getter and setter pairs and no logic. Every field
 * starts null. Because none is private, classes in the same package can also set them directly.
 */
package org.simple.cylavex.bean;

public class Homebean {

    /**
     * Accessor names keep the underscores, so bean introspection reports properties such as
     * car_carousel_id and upload_time.
     */
    String car_carousel_id;
    String car_carousel_title;
    String car_carousel_thumbnail;
    String cons;
    String src;
    String upload_time;

    public String getCar_carousel_id() {
        return car_carousel_id;
    }

    public void setCar_carousel_id(String car_carousel_id) {
        this.car_carousel_id = car_carousel_id;
    }

    public String getCar_carousel_title() {
        return car_carousel_title;
    }

    public void setCar_carousel_title(String car_carousel_title) {
        this.car_carousel_title = car_carousel_title;
    }

    public String getCar_carousel_thumbnail() {
        return car_carousel_thumbnail;
    }

    public void setCar_carousel_thumbnail(String car_carousel_thumbnail) {
        this.car_carousel_thumbnail = car_carousel_thumbnail;
    }

    public String getCons() {
        return cons;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }
}
