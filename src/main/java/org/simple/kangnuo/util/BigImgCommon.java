/*
 * Starts TouchImageView as an activity, passing UrlConstants.IP joined to the given path as the
 * imgUrl extra.
 */
package org.simple.kangnuo.util;

import android.content.Context;
import android.content.Intent;

import org.cylavex.simplelib.TouchImageView;
import org.simple.cylavex.util.UrlConstants;

/**
 * 查看大图
 */
public class BigImgCommon {

    /**
     * @param photo 服务器上图片的相对路径
     */
    public static void BigImg(Context context, String photo) {
        Intent intent = new Intent();
        intent.setClass(context, TouchImageView.class);
        intent.putExtra("imgUrl", UrlConstants.IP + photo);
        context.startActivity(intent);
    }
}
