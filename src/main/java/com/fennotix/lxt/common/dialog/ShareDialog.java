/*
 * Bottom-anchored, full-width dialog offering three share targets in a grid. Tapping a cell maps
 * its position to a platform name and builds share parameters from the current ShareModel, then
 * hands them to ShareSDK. The shared listener reports the result with a prompt, dismisses the
 * dialog, and posts a ShareEvent that is true only when the share completes. The model comes from
 * the one-argument constructor's default, from setShareData, or from the five-argument share call;
 * without one, sharing does nothing.
 */
package com.fennotix.lxt.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fennotix.lxt.R;
import com.fennotix.lxt.event.ShareEvent;
import com.fennotix.lxt.mvp.model.ShareModel;
import com.fennotix.lxt.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享对话框.
 */
public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Link placed in the default model built by the one-argument constructor.
     */
    public static final String DEFAULT_SHARE_URL = "http://www.shopapp.example/app/resources/wap/register.html";

    /**
     * Bounds the grid-building loop; both arrays below need at least this many entries, in the
     * same order as the cases in onItemClick.
     */
    private static final int SHARE_COUNT = 3;

    private static final int[] SHARE_DRAWABLE_ICON = {
            R.mipmap.ssdk_oks_logo_wechat,
            R.mipmap.ssdk_oks_logo_wechatmoments,
            R.mipmap.ssdk_oks_logo_qq
    };

    private final String[] shareText = {
            "微信",
            "朋友圈",
            "QQ",
    };

    private GridView mShareGridView;

    private ShareModel mShareModel;

    /**
     * Every outcome dismisses the dialog; subscribers can tell a completed share apart from an
     * error or a cancel by the event's flag.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            DialogUtil.showPrompt(getContext(), "分享成功");
            dismiss();
            EventBus.getDefault().post(new ShareEvent(true));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            DialogUtil.showPrompt(getContext(), "分享失败");
            dismiss();
            EventBus.getDefault().post(new ShareEvent(false));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            DialogUtil.showPrompt(getContext(), "分享取消");
            dismiss();
            EventBus.getDefault().post(new ShareEvent(false));
        }
    };

    /**
     * The content view is built before the default model is set, and the model is not read until a
     * cell is tapped.
     */
    public ShareDialog(Context context) {
        super(context, R.style.add_dialog);
        initContentView();
        mShareModel = new ShareModel(DEFAULT_SHARE_URL, "title", "content", null);
    }

    /**
     * Leaves mShareModel null, so grid taps share nothing until setShareData or the five-argument
     * share supplies a model.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
        initContentView();
    }

    /**
     * Passing null turns later shares into no-ops.
     */
    public void setShareData(ShareModel shareData) {
        this.mShareModel = shareData;
    }

    private void initContentView() {
        // Runs for every dialog built, before any platform is looked up in share.
        ShareSDK.initSDK(getContext().getApplicationContext());
        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.dialog_share);
        mShareGridView = (GridView) findViewById(R.id.gv_share);
        mShareGridView.setAdapter(getAdapter());
        getWindow().setGravity(Gravity.BOTTOM);
        // Sets the window width to the full display width so the bottom sheet spans the screen.
        getWindow().getAttributes().width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        mShareGridView.setOnItemClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds one map per cell; the "image" and "txt" keys bind, in the order given in from, to
     * iv_share and tv_share in the cell layout.
     */
    private BaseAdapter getAdapter() {
        ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < SHARE_COUNT; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", SHARE_DRAWABLE_ICON[i]);
            map.put("txt", shareText[i]);
            listItems.add(map);
        }
        String[] from = { "image", "txt" };
        return new SimpleAdapter(getContext(), listItems, R.layout.item_gridview_share, from, new int[] { R.id.iv_share, R.id.tv_share });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 shares to WeChat chat, 1 to Moments and 2 to QQ; any other position is
        // ignored.
        switch (position) {
            case 0:
                share(Platform.SHARE_WEBPAGE, Wechat.NAME);
                break;
            case 1:
                share(Platform.SHARE_WEBPAGE, WechatMoments.NAME);
                break;
            case 2:
                share(Platform.SHARE_WEBPAGE, QQ.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the stored model, with no image URL, so this share and later ones use the fallback
     * image address.
     */
    public void share(int shareType, String platformName, String url, String title, String content) {
        mShareModel = new ShareModel(url, title, content, null);
        share(shareType, platformName);
    }

    public void share(int shareType, String platformName) {
        if (mShareModel != null) {
            // The same WeChat parameter type is used for all three platforms, including QQ.
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setShareType(shareType);
            sp.setTitle(mShareModel.title);
            sp.setText(mShareModel.desc);
            // Decodes the app logo resource on each share call.
            sp.setImageData(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.logo));
            sp.setUrl(mShareModel.url);
            // Uses a fixed image address when the model's image URL is null or empty.
            sp.setImageUrl(!TextUtils.isEmpty(mShareModel.imgUrl) ? mShareModel.imgUrl : "https://mmbiz.qlogo.cn/mmbiz/2ToD1JT2icgITsRhhYcPGeeG9FKC0KyVN6XhZGCZcf1uOlnwHe7H3nW3bwemZOvwnsU7qtEoZ535mtxwlIj7AAw/0?wx_fmt=png");
            sp.setTitleUrl(mShareModel.url);
            Platform platform = ShareSDK.getPlatform(platformName);
            // The listener is attached before sharing, so the result callbacks go to this dialog.
            platform.setPlatformActionListener(mPlatformActionListener);
            platform.share(sp);
        }
    }
}
