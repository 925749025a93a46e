/*
 * Shows the personal-center screen and keeps its header (user name and logout button) in step with
 * the login state held by `mainApp`. Taps on the tiles, head image or name open the login screen
 * with request 5000 while logged out, and open the matching screen otherwise. Photo results from
 * the album or camera go to a square crop intent, and the cropped bitmap is saved through
 * `FileUtil` and shown as the head image. The fragment listens on EventBus from `afterViews` until
 * `onDestroyView`, and user events refresh the header through `checkLogin`.
 */
package com.fennotix.lxt.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotix.lxt.BaseFragment;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.activity.FixPsdActivity_;
import com.fennotix.lxt.activity.LoginActivity_;
import com.fennotix.lxt.activity.WDDJQActivity;
import com.fennotix.lxt.activity.WDDPActivity_;
import com.fennotix.lxt.activity.WDSCActivity_;
import com.fennotix.lxt.activity.WDXXActivity_;
import com.fennotix.lxt.activity.WDYYActivity;
import com.fennotix.lxt.activity.WdddActivity_;
import com.fennotix.lxt.activity.YhxiActivity_;
import com.fennotix.lxt.net.LxtObjectResult;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.FileUtil;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.UpdateUserEvent;
import com.fennotix.lxt.utils.UserEvent;
import com.fennotix.lxt.widget.CircleImageView;
import com.fennotix.lxt.widget.CustomDialog;
import com.fennotix.lxt.widget.TipEditText;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 个人中心
 *
 */
@EFragment(R.layout.fragment_grzx)
public class GrzxFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 相册获取
     */
    private static final int REQUEST_CODE_USER_ALBUM = 0;
    /**
     * 拍照
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    /**
     * 结果
     */
    private static final int REQUEST_CODE_CUT_PHOTO = 2;

    /**
     * Last cropped head bitmap, kept in a field so `onDestroy` can recycle it.
     */
    private Bitmap cutImageBitmap;

    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @Bean
    NetHandler netHandler;
    @App
    MainApp mainApp;

    @ViewById(R.id.civ_user_head)
    CircleImageView civUserHead;
    @ViewById(R.id.tv_user_name)
    TextView tvUserName;

    @ViewById(R.id.wddp)
    ImageView mWddp;
    @ViewById(R.id.wdsc)
    ImageView mWdsc;
    @ViewById(R.id.wddjq)
    ImageView mWddjq;
    @ViewById(R.id.wddd)
    TipEditText tedWddd;

    @ViewById(R.id.wdxx)
    TipEditText tedWdxx;
    @ViewById(R.id.fix_password)
    TipEditText ted_fix_pwd;
    @ViewById(R.id.my_booking)
    TipEditText ted_my_booking;

    @ViewById(R.id.bt_logout)
    Button btLogout;

    /**
     * Host activity captured in `afterViews`, used as the context for toasts and the content
     * resolver.
     */
    private Activity mThis;

    @AfterViews
    void afterViews() {
        mThis = getActivity();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // afterViews registers again when the view is created again
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each tile reports to this fragment's `onClick`, which checks login before opening anything;
     * `checkLogin` then sets the header for the current state.
     */
    void initView(){
        tvTitle.setText(getString(R.string.personal_centent));

        //我的片集
        mWddp.setOnClickListener(this);
        //我的收藏
        mWdsc.setOnClickListener(this);
        //我的代金券
        mWddjq.setOnClickListener(this);
        //我的预约
        ted_my_booking.setOnClickListener(this);
        //修改密码
        ted_fix_pwd.setOnClickListener(this);
        //我的订单
        tedWddd.setOnClickListener(this);
        //我的信息
        tedWdxx.setOnClickListener(this);

        checkLogin();
    }


    /**
     * Logged out, this opens the login screen with request 5000, whose result `onActivityResult`
     * handles; logged in, it opens the profile screen.
     */
    @Click
    void civUserHead() {
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
        } else {
            YhxiActivity_.intent(getActivity()).start();
        }
    }

    @Click
    void tvUserName() {
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
        } else {
            YhxiActivity_.intent(getActivity()).start();
        }
    }

    /**
     * Only the positive button goes on to `logout`, and both buttons dismiss the dialog first.
     */
    @Click
    void btLogout() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("是否要退出登录");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    private void uploadUserImg() {

    }

    /**
     * Only the login branch checks `resultCode` (it must also be 5000); the photo branches rely on
     * their own null checks of `data`. Album and camera results both go to cropping, and the crop
     * result becomes the head image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_USER_ALBUM:
                doPhoto(data);

                break;
            case REQUEST_CODE_TAKE_PHOTO:
                startPhotoZoom(photoUri);
                break;
            case REQUEST_CODE_CUT_PHOTO:
                cutPhoto(data);
                break;
            case 5000:
                if(resultCode==5000){
                    checkLogin();
                }

                break;

            default:
                break;
        }
    }

    /**
     * 处理剪裁后的照片并显示为头像
     *
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void cutPhoto(Intent data) {
        // Does nothing when `data` or its extras are null; because the crop asked for return-data,
        // the bitmap arrives under the "data" extra.
        if (data != null) {
            //用于获取拍照时的剪裁数据
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                cutImageBitmap = (Bitmap) data.getExtras().get("data");
                // 获取照片保存目录
                final File baseFile = FileUtil.getBaseFile(FileUtil.PATH_PHOTOGRAPH);
                // A null base directory is taken as no SD card: a toast is shown and the head
                // image stays unchanged.
                if (baseFile == null) {
                    Toast.makeText(mThis, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
                } else {
                    String fileName = FileUtil.getFileName();
                    FileUtil.saveBitmap(cutImageBitmap, fileName, baseFile);
                    String uploadPath = Environment.getExternalStorageDirectory()
                            + File.separator + FileUtil.PATH_PHOTOGRAPH + fileName;//上传文件地址
                    civUserHead.setBackground(null);//避免占位图默认占用空间
                    civUserHead.setImageBitmap(cutImageBitmap);
                    uploadUserImg();
                }
            }

        }
    }

    /**
     * 相册获取照片
     *
     * @param data
     */
    private void doPhoto(Intent data) {
        // Prefers the picked content Uri. Without one, it inserts the "data" bitmap into
        // MediaStore to get a Uri the crop intent can read.
        if (data != null) {
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {

                startPhotoZoom(mImageCaptureUri);
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap image = (Bitmap) extras.get("data");
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mThis.getContentResolver(), image, null, null));
                    startPhotoZoom(uri);
                }
            }
        }
    }


    /**
     * 剪裁
     *
     * @param uri 图片地址
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1 crop at 300x300 with return-data true, so the bitmap comes back in the
        // result extras for `cutPhoto` under `REQUEST_CODE_CUT_PHOTO`.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 防止内存溢出
        if (cutImageBitmap != null && !cutImageBitmap.isRecycled()) {
            // The `isRecycled` check keeps an already recycled bitmap from being recycled again.
            cutImageBitmap.recycle();
        }
    }

    /**
     * Uri that `onActivityResult` hands to the crop when a `REQUEST_CODE_TAKE_PHOTO` result
     * arrives.
     */
    Uri photoUri;


    /**
     * Logged in: the logout button is visible and the nickname is shown. Logged out: the button is
     * INVISIBLE, so it keeps its layout space, and the name shows the dlzc string.
     */
    void checkLogin() {
        if (mainApp.isLogin()) {
            btLogout.setVisibility(View.VISIBLE);
            tvUserName.setText(mainApp.getNickName());
        } else {
            btLogout.setVisibility(View.INVISIBLE);
            tvUserName.setText(R.string.dlzc);

        }
    }

    /**
     * The session is read before anything is cleared. Both callbacks clear the local login and
     * refresh, so the user ends up logged out even when the request fails or the server returns an
     * error.
     */
    void logout() {
        Call<LxtObjectResult> call = netHandler.getUserLogout(mainApp.getSession());
        call.enqueue(new Callback<LxtObjectResult>() {
            @Override
            public void onResponse(Response<LxtObjectResult> response, Retrofit retrofit) {
                mainApp.logout();
                checkLogin();
            }

            @Override
            public void onFailure(Throwable t) {
                mainApp.logout();
                checkLogin();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // This local shadows the field and fetches the host activity again on each click.
        Activity mThis = getActivity();


        // Every tile is gated: while logged out, any of them opens login with request 5000
        // instead.
        if (!mainApp.isLogin()) {
            LoginActivity_.intent(getActivity()).startForResult(5000);
        } else {
            // Ids not listed here fall through without effect.
            switch (v.getId()) {
                case R.id.wddp://我的片集
                    mThis.startActivity(new Intent(mThis, WDDPActivity_.class));
                    break;
                case R.id.wdsc://我的收藏
                    mThis.startActivity(new Intent(mThis, WDSCActivity_.class));
                    break;
                case R.id.wddjq://我的代金券
                    mThis.startActivity(new Intent(mThis, WDDJQActivity.class));
                    break;
                case R.id.wddd://我的订单
                    mThis.startActivity(new Intent(mThis, WdddActivity_.class));
                    break;
                case R.id.my_booking://我的预约
                    mThis.startActivity(new Intent(mThis, WDYYActivity.class));
                    break;
                case R.id.wdxx://我的信息
                    mThis.startActivity(new Intent(mThis, WDXXActivity_.class));
                    break;
                case R.id.fix_password://修改密码
                    mThis.startActivity(new Intent(mThis, FixPsdActivity_.class));
                    break;
            }
        }
    }



    /**
     * EventBus calls this on the main thread because of the `onEventMainThread` name. Only
     * messages "5000" and "5001" refresh the header.
     */
    public void onEventMainThread(UserEvent event) {
        String msg = event.getMsg();
        LogCat.i("msg="+msg);
        if (msg.equals("5000") || msg.equals("5001")) {
            checkLogin();
        }

    }

    /**
     * Any user update refreshes the name and logout button.
     */
    public void onEventMainThread(UpdateUserEvent event) {
        checkLogin();
    }


}
