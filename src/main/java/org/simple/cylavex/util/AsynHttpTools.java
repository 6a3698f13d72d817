/*
 * Static wrappers that send GET and POST requests through one shared AsyncHttpClient with an 11
 * second timeout. Most methods prefix a relative path with UrlConstants.IP; getAbsoluteUrl and
 * getAbsoluteUrl1 build the same string. httpPostMethod1 and httpPostMethodByParams1 use the url
 * exactly as given. Replies arrive asynchronously through the handler the caller passes in.
 */
package org.simple.cylavex.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AsynHttpTools {

    /**
     * One client shared by every caller in the process, so a change to its settings affects all
     * requests.
     */
    public static AsyncHttpClient asynClient;


    public static final String QIYUN_URL = UrlConstants.IP;

    static {
        asynClient = new AsyncHttpClient();
        // Timeout in milliseconds, applied to every request made through this class.
        asynClient.setTimeout(11000);
    }

    /**
     * Private, so the class is only used through its static methods.
     */
    private AsynHttpTools() {

    }

    public static void httpGetMethod(String url, AsyncHttpResponseHandler responseHandler) {
        asynClient.get(getAbsoluteUrl(url), responseHandler);
    }

    public static void httpGetMethodByParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        asynClient.get(getAbsoluteUrl(url), params, responseHandler);
        // The log runs after the request is dispatched; with null params this line throws, unlike
        // httpPostMethodByParams2.
        Log.v("Demo", url + params.toString());
    }

    public static void httpGetMethodByParams2(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        asynClient.get(getAbsoluteUrl1(url), params, responseHandler);
        Log.v("Demo", url + params.toString());
    }

    public static void httpPostMethod(String url, AsyncHttpResponseHandler responseHandler) {
        asynClient.post(getAbsoluteUrl(url), responseHandler);
    }

    public static void httpPostMethod1(String url, AsyncHttpResponseHandler responseHandler) {
        // No prefix is added here, so url must already be absolute.
        asynClient.post(url, responseHandler);
    }

    public static void httpPostMethod2(String url, AsyncHttpResponseHandler responseHandler) {
        Log.v("Demo", getAbsoluteUrl1(url));
        asynClient.post(getAbsoluteUrl1(url), responseHandler);
    }

    public static void httpPostMethodByParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.i("Demo", "绝对路径：" + getAbsoluteUrl(url) + params.toString());
        asynClient.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void httpPostMethodByParams1(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        // Logs the full url with the params appended after a question mark.
        Log.e("181","最终请求链接"+ url +"?"+ params);
        asynClient.post(url, params, responseHandler);
    }

    public static void httpPostMethodByParams2(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        asynClient.post(getAbsoluteUrl1(url), params, responseHandler);
        // AddressTopWindow passes null params for the province request, which makes
        // params.toString() throw; the catch stops that after the request has already been sent.
        try {
            Log.v("Demo", url + "?" + params.toString());
        } catch (NullPointerException e) {

        }

    }

    /**
     * For example, "/gooduserinter/access_province.do" becomes UrlConstants.IP followed by that
     * path.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return QIYUN_URL + relativeUrl;
    }

    private static String getAbsoluteUrl1(String relativeUrl) {
        return QIYUN_URL + relativeUrl;
    }
}
