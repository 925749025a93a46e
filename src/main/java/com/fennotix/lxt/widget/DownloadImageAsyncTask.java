/*
 * Downloads one image over HTTP on a background thread, saves it under a timestamp-based .png name
 * in a DCIM folder, and reports the outcome with a toast. onPreExecute creates a non-cancelable
 * horizontal progress dialog. doInBackground publishes percentages into that dialog through
 * onProgressUpdate. onPostExecute dismisses it, so the dialog field must exist before any of those
 * callbacks run, which the AsyncTask lifecycle guarantees. Only the first URL parameter is used.
 */
package com.fennotix.lxt.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fennotix.lxt.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
    private Activity mActivity;
    private String mPicUrl;
    private ProgressDialog mDialog;
    public DownloadImageAsyncTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(mActivity);
        mDialog.setTitle("提示");
        mDialog.setMessage("正在下载，请稍等...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(params[0]);
        mPicUrl = params[0];
        Bitmap bm = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Any status other than 200 skips the read and leaves bm null, which onPostExecute
            // reports as a failed download.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream is = httpResponse.getEntity().getContent();
                // 获取文件的总的大小
                long filesize = httpResponse.getEntity().getContentLength();
                // 下载的长度
                int bytesum = 0;
                // 读取的长度
                int byteread = 0;
                // 循环读取
                byte[] buffer = new byte[1024];
                while ((byteread = is.read(buffer)) != -1) {
                    bytesum += byteread;
                    // Percentage of the declared content length, e.g. 51200 of 204800 bytes read
                    // gives (51200 / 204800) * 100 = 25.
                    int value = (int) (((float) bytesum / filesize) * 100);
                    publishProgress(value);
                    bos.write(buffer, 0, byteread);
                }
                byte[] result = bos.toByteArray();
                // decodeByteArray returns null when the bytes are not a decodable image, which
                // ends in the same failure toast as a network error.
                bm = BitmapFactory.decodeByteArray(result, 0, result.length);
                is.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null here covers a non-200 status, an exception during the request or read, and
        // undecodable data.
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The dialog is dismissed before any branch, so it closes on both success and failure.
        mDialog.dismiss();
        if (result == null) {
            Toast.makeText(mActivity, "图片下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String picPath = System.currentTimeMillis() + ".png";
        File dir = FileUtil.getDCIMFile(FileUtil.PATH_PHOTOGRAPH);
        // A null directory from FileUtil is treated as a missing SD card, and nothing is saved.
        if (dir == null) {
            Toast.makeText(mActivity, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
        } else {
            File file = FileUtil.saveBitmap2(result, picPath, dir);
            Toast toast = Toast.makeText(mActivity, "图片已保存至" + file.getPath(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the 0–100 percentage from doInBackground, matching the dialog's default
        // maximum of 100.
        mDialog.setProgress(values[0]);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }
}
