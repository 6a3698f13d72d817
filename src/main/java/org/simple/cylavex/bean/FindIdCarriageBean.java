/*
 * Holds one comment as plain strings (comment id, commenter id, photo, name, creation time and
 * text) with getters and no setters, so it is filled by reflection-based JSON parsing such as
 * Gson; being Serializable, it can travel in a Bundle, and CommentBean reuses it unchanged.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 运费行情的评论：/carriage/findIdCarriage.do 返回的 result.praise 数组中的一项。
 */
public class FindIdCarriageBean implements Serializable {
    private String id;
    private String userid;
    private String tphoto;
    private String realname;
    private String createtime;
    private String comments;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getTphoto() {
        return tphoto;
    }

    public String getRealname() {
        return realname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getComments() {
        return comments;
    }
}
