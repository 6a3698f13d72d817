/*
 * Shows an update prompt and, once the user confirms, downloads an APK over HTTP, saves it at the
 * root of external storage under appname, and opens the package installer. alertVersion shows the
 * prompt, and its onSure callback calls downloadFile. The download callbacks then run in order:
 * onStart builds the progress dialog through alertNoNetworks, onProgress updates its percentage
 * text and bar, and onSuccess or onFailure finish the job. The fields dialog, bar and jdcout are
 * filled only by alertNoNetworks, so the progress and failure callbacks depend on onStart having
 * run first.
 */
package org.simple.cylavex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavex.chinaqiyun.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public class DialogViewUtil {
    /**
     * Static, so each new instance replaces the context that every instance uses, including the
     * callbacks of a download already running.
     */
    private static Context context;
    public AlertDialog dialog;
    /**
     * Also static; the constructor's this.appname assignment writes this shared value, and
     * onSuccess reads it when it builds the file path.
     */
    static String appname = "";
    public ProgressBar bar;
    SimpleDialogUtil.SimpleDialog simpleDialog;
    private TextView jdcout;
    private String title = "";
    private String text = "";
    private String url = "";

    /**
     * 构造方法
     */
    public DialogViewUtil(Context contex, String title, String text, String url, String appname) {
        context = contex;
        this.title = title;
        this.text = text;
        this.url = url;
        this.appname = appname;
    }

    /**
     * 设置更新版本dialog
     */

    public void alertVersion() {
        // The listener is created before simpleDialog is assigned, but its callbacks only run
        // after a button press, by which time the field is set.
        simpleDialog = SimpleDialogUtil.DownLoadDialog(context, R.style.custom_Dialog, new SimpleDialogUtil.OnSimpleDialogListener() {

            @Override
            public void onSure() {
                simpleDialog.dismiss();
                // The APK is written under the external storage root, so the download starts only
                // when that storage is mounted.
                if (NetWorkEnabledUtil.hasSDCard()) {
                    try {
                        downloadFile(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToastLong("请先插入SD卡", context);
                }
            }

            @Override
            public void onCancel() {
                simpleDialog.dismiss();

            }

        });
        simpleDialog.show();


    }

    /**
     * 设置更新进度条dialog
     */

    public void alertNoNetworks() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Not cancelable, so the user cannot close the progress dialog mid-download; it is closed
        // at 100% or on failure instead.
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.cylavex.chinaqiyun.R.layout.update, null);
        // onProgress writes to jdcout and bar; they stay null until this method runs.
        jdcout = (TextView) view.findViewById(com.cylavex.chinaqiyun.R.id.pcount);
        bar = (ProgressBar) view.findViewById(com.cylavex.chinaqiyun.R.id.upbars);
        dialog.setContentView(view);

    }

    /**
     * 文件下载
     */
    public void downloadFile(String url) throws Exception {

        Log.e("APK下载地址", url);

        AsyncHttpClient client = new AsyncHttpClient();
        // BinaryHttpResponseHandler matches the response Content-Type against this list, and a
        // response of any other type goes to onFailure instead of onSuccess.
        String[] allowedTypes = new String[]{"application/vnd.android.package-archive;charset=UTF-8"};
        client.get(UrlConstants.IP + url, new BinaryHttpResponseHandler(allowedTypes) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

                FileOutputStream fos = null;

                // The installer intent below reuses this path; for example, an appname of
                // "demo.apk" gives "<external root>/demo.apk".
                String apkDownFile = Environment.getExternalStorageDirectory().getPath() + "/" + appname;
                File file = null;
                try {
                    file = new File(apkDownFile);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    // The whole APK is already in memory in binaryData and is written in one call,
                    // replacing any existing file at that path.
                    fos = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    bos.write(binaryData);
                    bos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "下载失败" + e, Toast.LENGTH_LONG).show();
                    // Returning here skips the installer launch, because there is no usable file
                    // to install.
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // 跳转安装软件
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(apkDownFile)), "application/vnd.android.package-archive");
                // Starting an activity from a context that may not be an Activity requires
                // NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.e("binaryData:", "共下载了：" + binaryData.length);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                Log.e("下载失败", "" + error);
                Toast.makeText(context, "下载失败" + error, Toast.LENGTH_LONG).show();
                // dialog was created in onStart, so here it is normally the progress dialog.
                dialog.dismiss();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percent is truncated toward zero, so 512 of 2048 bytes gives 25, and 2047 of
                // 2048 gives 99. It reaches 100 only when every byte has arrived.
                int count = (int) (((double) bytesWritten * 1.0 / totalSize) * 100);
                jdcout.setText(count + "%");
                bar.setProgress(count);
                if (count == 100) {
                    // The progress dialog closes at 100%, which happens before onSuccess writes
                    // the file.
                    if (dialog != null) dialog.dismiss();

                }
                Log.e("181", "下载 Progress>>>>>" + bytesWritten + " / " + totalSize);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);

            }

            @Override
            public void onStart() {
                super.onStart();
                // Builds the progress dialog as the request begins, so onProgress has views to
                // update.
                alertNoNetworks();

            }
        });
    }
}
