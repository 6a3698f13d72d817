/*
 * Read-only holder for one market news article: source, title, upload time, logo and body.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 行情资讯详情：/sysinter/newsParticulars.do 返回的 qyresult。cons 是 URL 编码的 HTML 正文。
 */
public class CoalPriceDetailBean implements Serializable {
    private String src;
    private String title;
    private String uploadTime;
    private String logo;
    private String cons;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The body is returned still encoded, so callers decode it before rendering it as HTML.
     */
    public String getCons() {
        return cons;
    }
}
