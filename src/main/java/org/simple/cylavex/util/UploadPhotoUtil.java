/*
 * Runs a pick, compress and crop pipeline. takePhotoToPath (result 1) leads to
 * compressedTakePhotoSize(path), and choosePhotos (result 0) leads to compressedChooseImageSize
 * with the picked Uri; each saves a scaled JPEG and opens the system cropper, whose result 2 goes
 * to imageCropResult. compress, save, shareUri and newFile are shared with PhotoUtils, and all
 * files land in the app's external Pictures directory.
 */
package org.simple.cylavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片: 拍照(请求码1)或相册(请求码0)取图, 压缩后裁剪(请求码2), 裁剪结果存为文件
 */
public class UploadPhotoUtil {
    // 拍照图片的保存路径
    public static String path;
    // 压缩后图片的最长边
    private static final int MAX_SIZE = 800;
    // 裁剪输出大小
    private static final int CROP_SIZE = 400;

    /**
     * 调用相机拍照, 照片存到path
     */
    public static void takePhotoToPath(Activity activity) {
        File file = newFile(activity, "photo");
        // Held in memory only; pass this value to compressedTakePhotoSize after result 1.
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 从相册选择图片
     */
    public static void choosePhotos(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 压缩相册选中的图片, 然后裁剪
     */
    public static void compressedChooseImageSize(Uri uri, Activity activity) {
        File file = compress(uri, activity);
        if (file != null) {
            // When compression fails nothing is started, so no crop result ever arrives.
            startPhotoZoom(shareUri(activity, file), activity);
        }
    }

    /**
     * 压缩拍好的照片, 然后裁剪
     */
    public static void compressedTakePhotoSize(String photoPath, Activity activity) {
        // A file Uri works here because compress reads it in-process through the ContentResolver;
        // only the cropper gets a FileProvider Uri.
        compressedChooseImageSize(Uri.fromFile(new File(photoPath)), activity);
    }

    /**
     * 裁剪结果: 显示到imageView, 存为文件并返回其路径(没有图片时返回"")
     */
    public static String imageCropResult(Intent data, ImageView imageView) {
        // With return-data set, the cropper returns the 400x400 bitmap inline in the "data" extra
        // rather than as a file.
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return "";
        }
        imageView.setImageBitmap(bitmap);
        File file = save(bitmap, imageView.getContext(), "crop");
        // save returns null on a write error, which becomes "".
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * 调用系统裁剪
     */
    private static void startPhotoZoom(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the FileProvider Uri; without the grant it cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 按比例缩小图片(最长边不超过MAX_SIZE)并存为JPEG文件
     */
    static File compress(Uri uri, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size: the returned bitmap is null, and
            // outWidth/outHeight are filled, or set to -1 if the image cannot be decoded.
            options.inJustDecodeBounds = true;
            decode(uri, context, options);
            int sample = 1;
            // Doubles the sample until the longest side fits. For 4000x3000 it goes 1, 2, 4, 8,
            // because 4000/4=1000 still exceeds 800, giving about 500x375. An undecodable image
            // gives -1, keeps sample 1 and fails in the second decode.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            // A second stream is opened because the first was read and closed; null here means the
            // image could not be decoded.
            Bitmap bitmap = decode(uri, context, options);
            if (bitmap == null) {
                return null;
            }
            return save(bitmap, context, "compress");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        // A missing or unreadable Uri throws FileNotFoundException, which is an IOException, so
        // compress returns null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    static File save(Bitmap bitmap, Context context, String prefix) {
        File file = newFile(context, prefix);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 交给相机、裁剪等其他应用的文件地址(应用的FileProvider)
     */
    static Uri shareUri(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // file; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 图片目录下的新文件
     */
    static File newFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Names differ only by millisecond timestamp, such as photo_<millis>.jpg, so two saves
        // with one prefix in the same millisecond share a file.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }
}
