/*
 * Takes a photo or picks one from the gallery, then on the activity result compresses it with
 * UploadPhotoUtil, shows it and returns the compressed file's path. The caller passes
 * currentTakePhotoPath to processingPhotoResults on result 1000, or the picked Uri to
 * HandleGalleryResults on result 10001. These request codes differ from UploadPhotoUtil's, so one
 * activity can use both.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

/**
 * 证件照片: 拍照(请求码1000)或相册(请求码10001)取图, 压缩后显示并返回文件路径
 */
public class PhotoUtils {
    // 当前拍照图片的保存路径
    public static String currentTakePhotoPath;

    /**
     * 调用相机拍照, 照片存到currentTakePhotoPath
     */
    public static void takePhotoToPath(Activity activity) {
        File file = UploadPhotoUtil.newFile(activity, "photo");
        // The path lives only in a static field, so a second call before the result replaces it
        // and a killed process loses it.
        currentTakePhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a FileProvider Uri, which needs the write grant added next.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UploadPhotoUtil.shareUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 从相册选择图片
     */
    public static void choosePhotos(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * 处理拍照结果: 压缩path处的照片, 显示到imageView, 返回压缩后文件的路径
     */
    public static String processingPhotoResults(String path, ImageView imageView) {
        return show(UploadPhotoUtil.compress(Uri.fromFile(new File(path)), imageView.getContext()), imageView);
    }

    /**
     * 处理相册结果: 压缩选中的图片, 显示到imageView, 返回压缩后文件的路径
     */
    public static String HandleGalleryResults(Uri uri, ImageView imageView, Activity activity) {
        return show(UploadPhotoUtil.compress(uri, activity), imageView);
    }

    private static String show(File file, ImageView imageView) {
        // Returns "" when compression failed, so callers check for an empty path rather than null.
        if (file == null) {
            return "";
        }
        // The compressed file is decoded again, so the image shown is exactly the saved file.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        return file.getAbsolutePath();
    }
}
