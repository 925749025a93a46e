/*
 * Shows the logged-in user's profile read from shared preferences and opens a separate editing
 * screen for each profile row. It also handles logout, which clears stored data, cookies and the
 * push alias before closing. A second flow changes the avatar: camera or album, then a square crop
 * written back to `photoUri`, a saved file whose path goes into `imagePath`, then an upload token
 * request. The upload to the bucket happens in `showData(OssTokenModel)`, and the progress dialog
 * can cancel it through the shared `task`. `initView` runs on create and again from `showData()`,
 * so returning to the screen shows values that the editing screens saved.
 */
package com.fennotix.lxt.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.fennotix.lxt.mvp.presenter.GetUserInfoPresenter;
import com.fennotix.lxt.mvp.presenter.LoginPresenter;
import com.fennotix.lxt.mvp.view.CommonView;
import com.fennotix.lxt.mvp.view.OssTokenView;
import com.fennotix.lxt.util.FileUtil;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;
import com.fennotix.lxt.util.Utils;
import com.fennotix.lxt.widget.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SaveUserInfoActivity extends BaseToolBarActivity implements CommonView, OssTokenView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_user_pic)
    CircleImageView imgUserPic;
    @Bind(R.id.img01)
    ImageView img01;
    @Bind(R.id.user_icon_layout)
    RelativeLayout userIconLayout;
    @Bind(R.id.nick_text)
    TextView nickText;
    @Bind(R.id.img02)
    ImageView img02;
    @Bind(R.id.nick_layout)
    RelativeLayout nickLayout;
    @Bind(R.id.birth_text)
    TextView birthText;
    @Bind(R.id.img03)
    ImageView img03;
    @Bind(R.id.birth_layout)
    RelativeLayout birthLayout;
    @Bind(R.id.sex_text)
    TextView sexText;
    @Bind(R.id.img04)
    ImageView img04;
    @Bind(R.id.sex_layout)
    RelativeLayout sexLayout;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.img05)
    ImageView img05;
    @Bind(R.id.email_layout)
    RelativeLayout emailLayout;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.img06)
    ImageView img06;
    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.img07)
    ImageView img07;
    @Bind(R.id.change_password_layout)
    RelativeLayout changePasswordLayout;
    @Bind(R.id.phone_text)
    TextView phoneText;
    @Bind(R.id.img08)
    ImageView img08;
    @Bind(R.id.change_phone_layout)
    RelativeLayout changePhoneLayout;
    @Bind(R.id.logout_layout)
    RelativeLayout logoutLayout;

    /**
     * Used for both reading user info and logging out, with this activity passed in as its view.
     */
    private GetUserInfoPresenter mPresenter;
    /**
     * `mSessionId` is captured in `onCreate` and refreshed in `cutPhoto`. `mUserName` becomes the
     * object key `<userName>.png`, so each user's avatar overwrites the same object.
     */
    private String mNickName, mUserName, mEmail, mSex, mAddress, mSessionId, mBirthDay, mImgUrl;
    private ChangeInfoPresenter changeInfoPresenter;
    //上传头像
    private static final int REQUEST_CODE_USER_ALBUM = 1;//相册选择
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;//拍摄照片
    private static final int REQUEST_CODE_CUT_PHOTO = 3;//剪切图片
    /**
     * Labels in adapter order. The dialog's `which` index 0, 1 and 2 maps to camera, album and
     * cancel.
     */
    private List<String> list = new ArrayList<>();
    private ArrayAdapter adapter;
    private AlertDialog.Builder builder;
    Uri photoUri;
    private Bitmap cutImageBitmap;
    /**
     * Local path of the saved cropped picture. `showData(OssTokenModel)` uploads from this path,
     * and `onSuccess` reloads the avatar from it.
     */
    private String imagePath = "";
    private Map<String, RequestBody> map = new HashMap<>();
    /**
     * Holds the running upload, so cancelling the progress dialog can stop it. It stays null until
     * the first token arrives.
     */
    private OSSAsyncTask task;
    private LoginPresenter loginPresenter;
    private String sexTempStr;
    private ProgressDialog dialog;

    /**
     * Bind views first, because `initView` at the end writes into the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        mPresenter = new GetUserInfoPresenter(this);
        changeInfoPresenter = new ChangeInfoPresenter(this);
        mSessionId = Utils.getSessionId(this);
        mUserName = Utils.getUserName(this);
        dialog = new ProgressDialog(this);
        dialog.setTitle("正在上传头像，请稍候");
        dialog.setMessage("上传中...");
        dialog.setCancelable(true);

        // Cancelling by back press stops the upload only if one has started. Otherwise the dialog
        // just closes, with no toast.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null) {
                    task.cancel();
                    showToast("更换头像已取消");
                }
            }
        });
        list.add("相机");
        list.add("相册");
        list.add("取消");
        adapter = new ArrayAdapter<String>(SaveUserInfoActivity.this, R.layout.support_simple_spinner_dropdown_item, list);
        // From Lollipop on, the dialog gets the platform Material light alert theme. Older
        // versions use the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(SaveUserInfoActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(SaveUserInfoActivity.this);
        }
        builder.setCancelable(true);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://拍照
                        String status = Environment.getExternalStorageState();
                        // The camera writes its full-size output to `photoUri`, a new empty entry
                        // in the external image store. That needs mounted storage, so without it
                        // only a toast is shown.
                        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                            ContentValues values = new ContentValues();
                            photoUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
                        } else {
                            Toast.makeText(SaveUserInfoActivity.this, "请确认已插入SD卡", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1://相册选择图片
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_USER_ALBUM);
                        break;
                    case 2://取消
                        // For "取消" the chooser is closed explicitly, because selecting a list item
                        // here does nothing else.
                        dialog.dismiss();
                        break;
                }
            }
        });

        initToolbar(R.id.toolbar, R.id.toolbar_title, "用户信息");
        initView();
    }

    @Override
    public void showData() {
        initView();
    }

    /**
     * Reads each value from shared preferences through the utility helpers, so it shows whatever
     * was last saved, with an empty string as the fallback.
     */
    private void initView() {
        nickText.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "nickName", ""));
        birthText.setText(Utils.getBirthDay(this));
        mBirthDay = Utils.getBirthDay(this);
        emailText.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "email", ""));
        addressText.setText(SaveValueToShared.getStringValueFromSharedPreference(this, "address", ""));
        mImgUrl = SaveValueToShared.getStringValueFromSharedPreference(this, "imgUrl", "");
        // Memory and network caches are bypassed because the avatar URL stays the same for a user
        // across uploads. A cached copy would hide a new picture.
        Picasso.with(SaveUserInfoActivity.this)
                .load(mImgUrl).placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imgUserPic);
        String phone = Utils.getPhone(this);
        // Masks the middle digits. For example, "13812345678" becomes "138" + "****" + "5678" =
        // "138****5678". The phone value must be at least seven characters, or `substring(7)`
        // throws.
        String showPhone = ((phone.substring(0, 3)) + "****" + (phone.substring(7)));
        phoneText.setText(showPhone);


        // Only the stored value "1" shows "男". Any other value, including empty, shows "女".
        if ("1".equals(Utils.getSex(this))) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }

    }

    /**
     * Each row opens its own editing activity. The avatar row goes to `ChangePicActivity`, not to
     * the camera/album chooser built in `onCreate`.
     */
    @OnClick({R.id.user_icon_layout, R.id.nick_layout, R.id.birth_layout, R.id.sex_layout,
            R.id.email_layout, R.id.address_layout, R.id.change_password_layout, R.id.change_phone_layout, R.id.logout_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_icon_layout://上传头像
                startActivity(new Intent(this, ChangePicActivity.class));
                break;
            case R.id.nick_layout:
                startActivity(new Intent(this, ChangeNickNameActivity.class));
                break;
            case R.id.birth_layout:
                startActivity(new Intent(this, ChangeBirthdayActivity.class));
                break;
            case R.id.sex_layout:
                startActivity(new Intent(this, ChangeSexActivity.class));
                break;
            case R.id.email_layout:
                startActivity(new Intent(this, ChangeEmailActivity.class));
                break;
            case R.id.address_layout:
                startActivity(new Intent(this, ChangeAddressActivity.class));
                break;
            case R.id.change_password_layout:
                startActivity(new Intent(this, ChangePswActivity.class));
                break;
            case R.id.change_phone_layout:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.logout_layout:
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(SaveUserInfoActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(SaveUserInfoActivity.this);
                }
                builder.setTitle("退出登录");
                builder.setMessage("是否退出登录");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tells the server first, using the session id captured earlier. It then
                        // clears the local preferences and the WebView cookies so no login state
                        // remains.
                        mPresenter.getUserLogout(mSessionId);
                        SaveValueToShared.logout(SaveUserInfoActivity.this);
                        CookieSyncManager.createInstance(SaveUserInfoActivity.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        CookieSyncManager.getInstance().sync();

                        String userName = Utils.getUserName(SaveUserInfoActivity.this);
                        PushAgent mPushAgent = PushAgent.getInstance(SaveUserInfoActivity.this);
                        // Removing the push alias is wrapped in a try/catch, so a failure there is
                        // only printed and still lets `finish()` run.
                        try {
                            mPushAgent.deleteAlias(userName, "LXT_User");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
                // Not cancelable, so the user must choose one of the two buttons.
                builder.setCancelable(false);
                builder.show();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (TextUtils.isEmpty(Utils.getSessionId(this))) {
            finish();
        }
        mPresenter.getUserInfo(mSessionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO://拍照
                // The camera result carries no data. The picture is at the `photoUri` chosen
                // before launch.
                startPhotoZoom(photoUri);
                break;
            case REQUEST_CODE_USER_ALBUM://相册
                doPhoto(data);
                break;
            case REQUEST_CODE_CUT_PHOTO:
                cutPhoto(data);
                break;
        }
    }

    /**
     * The crop wrote its output to `photoUri`, so the bitmap is read from there and the `data`
     * intent is ignored. A read failure is only printed: no dialog is shown and no upload starts.
     */
    private void cutPhoto(Intent data) {
        try {
            cutImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    photoUri);
            File baseFile = FileUtil.getBaseFile(FileUtil.PATH_PHOTOGRAPH);
            if (baseFile == null) {
                Toast.makeText(SaveUserInfoActivity.this, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
            } else {
                String name = FileUtil.getFileName();
                FileUtil.saveBitmap(cutImageBitmap, baseFile + "/" + name);
                // `imagePath` is the path that the upload reads. It is made of the external
                // storage root, `PATH_PHOTOGRAPH` and the generated file name.
                imagePath = Environment.getExternalStorageDirectory()
                        + File.separator + FileUtil.PATH_PHOTOGRAPH + name;
                mSessionId = Utils.getSessionId(this);
                imgUserPic.setImageBitmap(cutImageBitmap);
                dialog.show();
                // The progress dialog is shown before the token is requested, so it covers the
                // whole span until `onSuccess` or `onFailure` dismisses it.
                saveImg();


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveImg() {
        // Asks the presenter for an upload token for this bucket name. The token reaches
        // `showData(OssTokenModel)`.
        changeInfoPresenter.postImageOss("lxt-header");

    }

    /**
     * A pick result is used through its content Uri when it has one. Otherwise the bitmap in the
     * "data" extra is stored in the media store to get a Uri. With neither, nothing happens.
     */
    private void doPhoto(Intent data) {
        if (data != null) {
            photoUri = data.getData();
            if (photoUri != null) {
                startPhotoZoom(photoUri);
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    photoUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                    startPhotoZoom(photoUri);
                }
            }
        }
    }

    /**
     * Requests a square crop. A 1:1 aspect ratio and a 600 by 600 output mean any selection is
     * scaled to 600x600. Because "return-data" is false and `EXTRA_OUTPUT` is the source `uri`,
     * the cropped image replaces the picked one in place, which is why `cutPhoto` reads
     * `photoUri`.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);

        startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
    }


    @Override
    public void showNetError() {
        showNetToast();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showData(OssTokenModel tokenModel) {
        final String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenModel.getAccessKeyId(), tokenModel.getAccessKeySecret(), tokenModel.getSecurityToken());
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        PutObjectRequest put = new PutObjectRequest("lxt-header", mUserName + ".png", imagePath);
        // The public URL is made from the same bucket and key as the request, so it points at the
        // object being written.
        final String url = "http://lxt-header.oss-cn-shanghai.aliyuncs.com/" + mUserName + ".png";
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mImgUrl = "http://lxt-header.oss-cn-shanghai.aliyuncs.com/" + mUserName + ".png";
                LogCat.i(url);
                SaveValueToShared.saveDataToSharedpreference(App.app, "imgUrl", url);
                dialog.dismiss();
                showToast("头像修改成功");
                final File file = new File(imagePath);
                Picasso.with(SaveUserInfoActivity.this)
                        .load(file)
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgUserPic);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dialog.dismiss();
                showError("头像修改失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogCat.e("ErrorCode", serviceException.getErrorCode());
                    LogCat.e("RequestId", serviceException.getRequestId());
                    LogCat.e("HostId", serviceException.getHostId());
                    LogCat.e("RawMessage", serviceException.getRawMessage());
                }
            }
        };
        // The task is stored before waiting so that the dialog's cancel listener can reach it.
        // `waitUntilFinished` blocks the calling thread until the upload ends.
        task = oss.asyncPutObject(put, callback);
        task.waitUntilFinished();
    }

}
