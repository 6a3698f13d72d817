/*
 * Shared Universal Image Loader display options. They use the same placeholder while loading, for
 * an empty URI and on failure, cache images in memory and on disk, honour EXIF orientation, and
 * draw images with corners rounded by 6 pixels.
 */
package org.simple.cylavex.util;

import com.cylavex.chinaqiyun.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderOptions {
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loader_image)// 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.loader_image)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.loader_image)// 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(6))
            .build();
}
