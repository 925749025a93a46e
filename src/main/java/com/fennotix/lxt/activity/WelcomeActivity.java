/*
 * Runs the launch screen: it loads a welcome image, asks the presenter for an update check, and
 * then follows a chain of WelcomeView callbacks before opening MainActivity. showData reads the
 * update model and either offers an update, forced or optional, or goes on to the category
 * request. An accepted update either opens an installer file already on disk whose package and
 * signatures match the installed app, or downloads one under a progress dialog. Category success
 * and failure both lead to the area request, and a received area list replaces the local area
 * table. The error, delay and table-write callbacks end in getLocation, which stores the current
 * area and coordinates in shared preferences and then starts MainActivity.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fennotix.lxt.BaseActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.database.AreaDBHelper;
import com.fennotix.lxt.database.AreaDataBaseOperate;
import com.fennotix.lxt.database.AreaDbOpenHelper;
import com.fennotix.lxt.database.DBHandler;
import com.fennotix.lxt.mvp.model.AreaHistroy;
import com.fennotix.lxt.mvp.model.AreaModel;
import com.fennotix.lxt.mvp.model.UpdateModel;
import com.fennotix.lxt.mvp.presenter.WelcomePresenter;
import com.fennotix.lxt.mvp.view.WelcomeView;
import com.fennotix.lxt.retrofit.APIService;
import com.fennotix.lxt.update.DownloadProgressHandler;
import com.fennotix.lxt.update.ProgressHelper;
import com.fennotix.lxt.util.FileUtil;
import com.fennotix.lxt.util.LocationAddressUtil;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelcomeActivity extends BaseActivity implements WelcomeView {
    /**
     * Client type sent with the update check, together with the installed version code.
     */
    public static final String CLIENT_TYPE = "2";
    @Bind(R.id.img_welcome)
    ImageView imgWelcome;
    private WelcomePresenter presenter;
    private AreaDbOpenHelper dbOpenHelper;
    private AreaDataBaseOperate dataBaseOperate;
    /**
     * Update flag from the model: "0" means no update and "1" means an update is available;
     * showData handles any other value like "0".
     */
    private String isUpdate;
    private String updateInfo;
    /**
     * Forced flag: "1" shows a dialog that cannot be dismissed and has only an update button; any
     * other value makes the update optional.
     */
    private String isCompel;
    /**
     * Kept in a field so that the location listener can stop the same client.
     */
    private LocationClient locationClient;
    private String updatePath;
    /**
     * Named after the installed version code; for example, version 12 gives update12.apk, so a
     * file saved earlier while the same version was installed is found again by the update
     * dialogs.
     */
    private String updateFile;
    private String mVersionCode;
    /**
     * The installer file most recently created for opening or downloading.
     */
    private File mFile;
    /** The update last offered; a failed download offers it again. */
    private UpdateModel mUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        if (dbOpenHelper == null) {
            dbOpenHelper = new AreaDbOpenHelper(this);
        }
        // 加载欢迎图片
        Picasso
                .with(this)
                .load("http://welcome-images.example/welcome.png")
                .placeholder(R.mipmap.welcome)
                .error(R.mipmap.welcome)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imgWelcome);
        // Uses the same helper as dbOpenHelper; onDestroy closes both.
        dataBaseOperate = new AreaDataBaseOperate(dbOpenHelper);
        presenter = new WelcomePresenter(this);
        mVersionCode = String.valueOf(Utils.getVersionCode(this));
        // Starts the startup chain. updatePath and updateFile are assigned after this call, but
        // they are read only once the user taps an update button.
        presenter.getUpdate(CLIENT_TYPE, mVersionCode);
        updatePath = Environment.getExternalStorageDirectory() + File.separator + "/LXTS/";
        updateFile = "update" + mVersionCode + ".apk";
    }

    /**
     * 获取栏目
     */
    private void getCategoryData() {
        // The success and failure callbacks both continue to getAreaData, so the area step runs
        // either way.
        presenter.getCategoryList();
    }

    /***
     * 获取城市地区
     */
    private void getAreaData() {
        // Last stored area data version, defaulting to 1 when none is saved; it is passed to
        // getCityArea.
        int oldVer = SaveValueToShared.getIntValueFromSharedPreference(this, "ver", 1);
        LogCat.i("verOld=" + oldVer);
        presenter.getCityArea(oldVer);
    }


    /**
     * MainActivity is opened only from the location listener set up by getLocation.
     */
    private void goToNextActivity() {
        getLocation();

    }

    /**
     * 获取定位
     */
    private void getLocation() {
        locationClient = LocationAddressUtil.getLocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LogCat.i("location=" + location);
                // A null location is ignored and the client is not stopped, so this screen stays
                // until a non-null location arrives.
                if (null != location) {
                    String city = location.getCity();
                    double la = location.getLatitude();
                    double lo = location.getLongitude();
                    LogCat.i("city=" + city + ",la=" + la + ",lo=" + lo);
                    // Stopped on the first non-null location.
                    locationClient.stop();
                    // A city found in the local area table becomes the current area, using its id
                    // from the same table.
                    if (AreaDBHelper.getInstance(getApplicationContext()).isExits(city)) {
                        int areaId = AreaDBHelper.getInstance(getApplicationContext()).getAreaId(city);
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "current_area_name", city);
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "current_area_id", areaId + "");
                        // area_name and area_id are also set only while isFirstLoc is still true;
                        // afterwards this branch updates only current_area_name and
                        // current_area_id, leaving area_name and area_id untouched.
                        boolean isFristLoc = SaveValueToShared.getBooleanValueFromSharedPreference(WelcomeActivity.this, "isFirstLoc", true);
                        if (isFristLoc) {
                            SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "area_name", city);
                            SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "area_id", areaId + "");
                            SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "isFirstLoc", false);
                        }
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "la", la + "");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "lo", lo + "");

                        AreaHistroy areaHistroy = new AreaHistroy();
                        areaHistroy.setArea_name(city);
                        areaHistroy.setArea_id(areaId);
                        // The located city is also added to the area history.
                        DBHandler.getInstance(WelcomeActivity.this).putAreaHistroy(areaHistroy);
                    } else {
                        // The city is not in the table: fixed default values are stored for both
                        // the current and the stored area, with "0" for both coordinates.
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "current_area_name", "临沂市");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "current_area_id", "1538");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "area_name", "临沂市");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "area_id", "1538");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "la", "0");
                        SaveValueToShared.saveDataToSharedpreference(WelcomeActivity.this, "lo", "0");

                        AreaHistroy areaHistroy = new AreaHistroy();
                        areaHistroy.setArea_name("临沂市");
                        areaHistroy.setArea_id(828);
                        DBHandler.getInstance(WelcomeActivity.this).putAreaHistroy(areaHistroy);
                    }
                    // Opens the main screen, closes this one and applies the alpha_anim_in and
                    // alpha_anim_out transition.
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);

                }
            }
        });
        locationClient.start();
    }


    /**
     * A failed category request does not stop startup.
     */
    @Override
    public void getCategoryError() {
        getAreaData();
    }

    @Override
    public void getCategorySuccess() {
        getAreaData();
    }

    @Override
    public void showNetError() {
        // Network errors and other errors skip the remaining requests and go straight to location
        // and the main screen.
        goToNextActivity();
    }

    @Override
    public void showError(String errorMsg) {
        LogCat.i("Welcome showError=" + errorMsg);
        goToNextActivity();
    }

    @Override
    public void delayShow() {
        // The Handler is bound to the calling thread's looper, and the Runnable runs there after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToNextActivity();
            }
        }, 1000);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Receives the update model and is called again after a failed download, which is why the
     * model is kept in mUpdate.
     */
    @Override
    public void showData(UpdateModel updata) {
        //isUpdate  0不更新，1需要更新
        this.mUpdate = updata;
        this.isUpdate = updata.getIsUpdate();
        this.updateInfo = updata.getUpdateInfo();
        // Turns literal backslash-n pairs in the update text into real line breaks for the dialog
        // message.
        updateInfo = updateInfo.replace("\\n", "\n");
        this.isCompel = updata.getIsCompel();
        if ("0".equals(isUpdate)) {
            // 更新类型 0：无  1：有
            getCategoryData();
        } else if ("1".equals(isUpdate)) {
            if ("1".equals(isCompel)) {
                // 是否强制 0: 不强制 1:强制
                AlertDialog.Builder builder;
                // From Lollipop on, the dialog uses the platform's Material light alert theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(WelcomeActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(WelcomeActivity.this);
                }
                builder.setTitle("更新信息");
                builder.setMessage(updateInfo);
                builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // A file already on disk is opened directly only when it carries this
                        // app's package name and signatures; otherwise a fresh copy is downloaded.
                        if (Utils.checkFile(updatePath, updateFile)
                                && isSignedLikeThisApp(new File(updatePath, updateFile))) {
                            try {
                                mFile = FileUtil.createFile(updatePath, updateFile);
                                String name = mFile.getPath();
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.parse("file://" + name),
                                        "application/vnd.android.package-archive");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            updateDownload();
                        }
                    }
                });
                // Forced update: back presses and outside taps cannot dismiss the dialog, and
                // update is its only button.
                builder.setCancelable(false);
                builder.show();
            } else {
                //非强制更新
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(WelcomeActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(WelcomeActivity.this);
                }
                builder.setTitle("更新信息");
                builder.setMessage(updateInfo);
                // Declining continues startup with the category request.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        getCategoryData();
                    }
                });
                builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (Utils.checkFile(updatePath, updateFile)
                                && isSignedLikeThisApp(new File(updatePath, updateFile))) {
                            try {
                                mFile = FileUtil.createFile(updatePath, updateFile);
                                String name = mFile.getPath();
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.parse("file://" + name),
                                        "application/vnd.android.package-archive");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            updateDownload();
                        }
                    }
                });
                // Optional update: dismissing with back or an outside tap is handled like the
                // cancel button.
                builder.setCancelable(true);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        getCategoryData();
                    }
                });
                builder.show();
            }
        } else {
            // Any other isUpdate value, null included, continues startup the same way as "0".
            getCategoryData();
        }

    }

    /**
     * Downloads the installer through a one-off Retrofit client, writes it to
     * updatePath/updateFile, checks its package and signatures, and then opens the installer. Each
     * failure path dismisses the progress dialog and calls showData(mUpdate), so the same update
     * dialog is shown again.
     */
    private void updateDownload() {
        final ProgressDialog dialog = new ProgressDialog(this);
        // The values set on the dialog are kilobytes, so both the progress and the total read in
        // KB.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancellable, so the dialog stays until the download finishes or one of the failure
        // paths dismisses it.
        dialog.setCancelable(false);
        dialog.show();


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                        //设置要访问的URL地址
                .baseUrl("http://app-download.example/");

        // The client builder comes from ProgressHelper, and the progress handler is set through
        // the same class just below.
        OkHttpClient.Builder clientBuilder = ProgressHelper.addProgress(null);
        OkHttpClient client = clientBuilder.build();
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        APIService apiService = retrofit.create(APIService.class);
        // The handler is constructed with the main looper; onProgress logs whether it is running
        // on that looper.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler(Looper.getMainLooper()) {

            @Override
            protected void onProgress(long progress, long total, boolean done) {
                Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                Log.e("onProgress", String.format("%d%% done\n", (100 * progress) / total));
                Log.e("done", "--->" + String.valueOf(done));
                // Bytes are shown as whole kilobytes: a total of 2,500,000 bytes and progress of
                // 1,250,000 give a max of 2441 and a progress of 1220.
                dialog.setMax((int) (total / 1024));
                dialog.setProgress((int) (progress / 1024));
            }
        });
        Call<ResponseBody> update = apiService.retrofitDownload();

        update.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                InputStream is;
                // On a non-success status nothing has been written, and the update is offered
                // again.
                if (!response.isSuccessful()) {
                    dialog.dismiss();
                    showData(mUpdate);
                    return;
                }
                try {
                    is = response.body().byteStream();
                    // The response body is copied to updatePath/updateFile in chunks of up to 1024
                    // bytes, and the streams are closed once the copy ends.
                    mFile = FileUtil.createFile(updatePath, updateFile);
                    FileOutputStream fos = new FileOutputStream(mFile);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    // A downloaded file that does not carry this package name with the installed
                    // signatures is deleted, and the update is offered again.
                    if (!isSignedLikeThisApp(mFile)) {
                        mFile.delete();
                        dialog.dismiss();
                        showData(mUpdate);
                        return;
                    }
                    String name = mFile.getPath();
                    Intent i2 = new Intent();
                    i2.setAction(Intent.ACTION_VIEW);
                    i2.setDataAndType(Uri.parse("file://" + name), "application/vnd.android.package-archive");
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i2);
                    finish();
                } catch (IOException e) {
                    // A read or write error dismisses the dialog and offers the update again, the
                    // same as the other failure paths.
                    e.printStackTrace();
                    dialog.dismiss();
                    showData(mUpdate);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                showData(mUpdate);
            }
        });
    }

    /**
     * Reads the archive's package info with its signatures. Returns true only when the archive
     * names this package and its signature array equals the installed app's, element by element,
     * via Arrays.equals. An unparsable file, missing or empty signatures, another package name, or
     * a failed lookup of the installed package each give false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Continues with the category request.
     */
    @Override
    public void goNext() {
        getCategoryData();
    }

    /**
     * Replaces the local area table with the given list, then moves on to location and the main
     * screen.
     */
    @Override
    public void writeDataBase(List<AreaModel.DataListEntity> cityDataList) {
        LogCat.i("add database begin");
        // All rows are removed before the inserts, so the table ends up holding only this list.
        dataBaseOperate.deleteAll();
        dataBaseOperate.dbBeginTransaction();
        for (int i = 0; i < cityDataList.size(); i++) {
            int area_id = cityDataList.get(i).getId();
            int parent_id = cityDataList.get(i).getParentId();
            String area_name = cityDataList.get(i).getName();
            String py_name = cityDataList.get(i).getPyName();
            int area_type = cityDataList.get(i).getType();
            int special = cityDataList.get(i).getSpecial();
            // The list carries no zipcode, so 0 is stored for every row.
            int zipcode = 0;

            // Values are passed by position in this order: id, parent id, name, py name, type,
            // special, zipcode.
            Object[] addObj = {area_id, parent_id, area_name, py_name,
                    area_type, special, zipcode};
            dataBaseOperate.add(addObj);
        }
        // Ends the transaction begun before the loop, which covers all the inserts.
        dataBaseOperate.dbEndTransaction();
        LogCat.i("add database end");
        goToNextActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dataBaseOperate is closed only when dbOpenHelper is set, and after the helper itself.
        if (dbOpenHelper != null) {
            dbOpenHelper.close();
            LogCat.i("dbOpenHelper.close();");
            if (dataBaseOperate != null) {
                dataBaseOperate.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen cannot be left with back while startup runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
