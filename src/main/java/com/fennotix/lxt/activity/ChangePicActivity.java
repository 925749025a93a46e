package com.fennotix.lxt.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.mvp.model.OssTokenModel;
import com.fennotix.lxt.mvp.presenter.ChangeInfoPresenter;
import com.fennotix.lxt.mvp.view.OssTokenView;
import com.fennotix.lxt.util.FileUtil;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

/**
 * 更换头像：拍照或从相册选图，裁剪成600x600，用服务器给的STS凭证上传到阿里云OSS（lxt-header/用户名.png）
 */
public class ChangePicActivity extends BaseToolBarActivity implements OssTokenView, View.OnClickListener {
    private static final int REQUEST_CODE_USER_ALBUM = 1;//相册选择
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;//拍摄照片
    private static final int REQUEST_CODE_CUT_PHOTO = 3;//剪切图片

    private ImageView mImgPic;
    private String mUserName;
    private ChangeInfoPresenter mPresenter;
    private ProgressDialog dialog;
    private OSSAsyncTask task;
    /**
     * 拍照、选图和裁剪共用，裁剪结果写回这个Uri
     */
    private Uri photoUri;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pic);
        initToolbar(R.id.toolbar, R.id.toolbar_title, "更换头像");
        mUserName = Utils.getUserName(this);
        mPresenter = new ChangeInfoPresenter(this);
        mImgPic = (ImageView) findViewById(R.id.iv_pic);
        findViewById(R.id.bt_take_photo).setOnClickListener(this);
        findViewById(R.id.bt_album).setOnClickListener(this);
        String imgUrl = SaveValueToShared.getStringValueFromSharedPreference(this, "imgUrl", "");
        if ("".equals(imgUrl)) {
            mImgPic.setImageResource(R.mipmap.default_icon);
        } else {
            Picasso.with(this).load(imgUrl).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mImgPic);
        }
        dialog = new ProgressDialog(this);
        dialog.setTitle("正在上传头像，请稍候");
        dialog.setMessage("上传中...");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel();
                    showToast("更换头像已取消");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_take_photo:
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断是否有SD卡
                    Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    Toast.makeText(this, "请确认已插入SD卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.bt_album:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_USER_ALBUM);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                startPhotoZoom(photoUri);
                break;
            case REQUEST_CODE_USER_ALBUM:
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                    startPhotoZoom(photoUri);
                }
                break;
            case REQUEST_CODE_CUT_PHOTO:
                cutPhoto();
                break;
        }
    }

    /**
     * 裁剪成600x600的正方形，写回原Uri
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
    }

    /**
     * 裁剪后的图片存到SD卡，再申请上传凭证
     */
    private void cutPhoto() {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
            File baseFile = FileUtil.getBaseFile(FileUtil.PATH_PHOTOGRAPH);
            if (baseFile == null) {
                Toast.makeText(this, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(baseFile, FileUtil.getFileName());
            FileUtil.saveBitmap(bitmap, file.getPath());
            imagePath = file.getPath();
            mImgPic.setImageBitmap(bitmap);
            dialog.show();
            mPresenter.postImageOss("lxt-header");
        } catch (IOException e) {
            LogCat.e("ChangePicActivity", "cut photo", e);
        }
    }

    @Override
    public void showData(OssTokenModel tokenModel) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenModel.getAccessKeyId(),
                tokenModel.getAccessKeySecret(), tokenModel.getSecurityToken());
        OSS oss = new OSSClient(getApplicationContext(), "http://oss-cn-shanghai.aliyuncs.com", credentialProvider);
        // 每个用户一个文件，上传覆盖旧头像，地址不变
        PutObjectRequest put = new PutObjectRequest("lxt-header", mUserName + ".png", imagePath);
        final String url = "http://lxt-header.oss-cn-shanghai.aliyuncs.com/" + mUserName + ".png";
        // 回调在OSS的线程上，界面操作回到主线程
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SaveValueToShared.saveDataToSharedpreference(App.app, "imgUrl", url);
                        dialog.dismiss();
                        showToast("头像修改成功");
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 本地异常如网络异常等
                    LogCat.e("ChangePicActivity", "oss client", clientException);
                }
                if (serviceException != null) {
                    LogCat.e("ErrorCode", serviceException.getErrorCode());
                    LogCat.e("RawMessage", serviceException.getRawMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showError("头像修改失败");
                    }
                });
            }
        });
    }

    @Override
    public void showError(String msg) {
        dialog.dismiss();
        showToast(msg);
    }

    @Override
    public void showNetError() {
        dialog.dismiss();
        showNetToast();
    }
}
