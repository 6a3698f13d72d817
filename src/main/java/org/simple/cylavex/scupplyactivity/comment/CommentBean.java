package org.simple.cylavex.scupplyactivity.comment;

import java.io.Serializable;

/**
 * 路况的评论：/roadCondition/getRoadCondition.do 返回的 result.praise 数组中的一项。
 */
public class CommentBean implements Serializable {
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
