/*
 * Displays a server image by appending path to UrlConstants.IP with no separator added, using the
 * shared ImageLoaderOptions; ImageLoader must be initialised before the first call.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载服务器图片: path为服务器上的相对路径
 */
public class PhotoLoader {

    public static void LoadImage(Context context, String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(UrlConstants.IP + path, imageView,
                ImageLoaderOptions.options);
    }
}
