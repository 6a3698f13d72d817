/*
 * Holds the password change reply, a success flag and an error text, which are read only through
 * getters.
 */
package org.simple.kangnuo.bean;

/**
 * 修改密码：/sysinter/revampPwd.do 的返回。
 */
public class ChanggePwdBean {
    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
