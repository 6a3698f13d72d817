/*
 * Wraps a list of News items, each holding five String values behind accessors. The outer list
 * starts as an empty ArrayList, so getData returns a usable list until setData replaces it.
 */
package org.simple.cylavex.bean;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsBean {
    List<News> data = new ArrayList<MoreNewsBean.News>();

    public void setData(List<News> data) {
        // Stores the given list itself, so later changes made by the caller show through getData,
        // and passing null makes getData return null.
        this.data = data;
    }

    public List<News> getData() {
        return data;
    }

    /**
     * Because this class is static, News objects can be created without an enclosing MoreNewsBean.
     * src starts as "" while the other four fields start null.
     */
    public static class News {
        private String truck_id;
        private String truck_source;
        private String truck_time;
        private String truck_thumbnail;
        private String src = "";

        public String getTruck_source() {
            return truck_source;
        }

        public String getTruck_time() {
            return truck_time;
        }

        public String getTruck_thumbnail() {
            return truck_thumbnail;
        }

        public void setTruck_source(String truck_source) {
            this.truck_source = truck_source;
        }

        public void setTruck_time(String truck_time) {
            this.truck_time = truck_time;
        }

        public void setTruck_thumbnail(String truck_thumbnail) {
            this.truck_thumbnail = truck_thumbnail;
        }

        public String getTruck_id() {
            return truck_id;
        }

        public void setTruck_id(String truck_id) {
            this.truck_id = truck_id;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
