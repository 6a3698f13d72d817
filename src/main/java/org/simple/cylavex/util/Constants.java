/*
 * Static values used for sharing: a description text, a title, a drawable resource for the logo
 * and a download page URL, plus an app id string.
 */
package org.simple.cylavex.util;

import com.cylavex.chinaqiyun.R;

/**
 * 分享用到的网页地址，应用图标，应用名称，应用内容。
 */
public class Constants {

    public static final String CONTENT = "Demo物流网聚集了中国绝大部分的汽运资讯、行情价格、煤炭信息、本地运输等咨询详情，货车人员交流涉及发布货源、发布车源、车源信息、货源信息、零担快运等诸多汽运信息，是中国新生的原创汽运交流平台。";
    public static final String TITLE = "Demo车主版";
    public static final int LOGO = R.drawable.logopak;
    /**
     * Built from the same UrlConstants.IP base that AsynHttpTools prefixes to its requests.
     */
    public static final String WEBPAGEURL = UrlConstants.IP + "/front/sysapk/cz_down_apk.jsp";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
