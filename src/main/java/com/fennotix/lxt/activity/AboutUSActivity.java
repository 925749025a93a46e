/*
 * Shows the about screen: the version name, links to a protocol page and a feedback form, and a
 * dialog that offers to dial a service number. In debug builds it also shows a panel for switching
 * the server the app talks to. Each server choice writes a URL and DOMAIN pair to shared
 * preferences, shows a toast saying the change takes effect after reopening the app, and closes
 * the screen. The pair can come from either of two fixed rows or from a host typed into the edit
 * box.
 */
package com.fennotix.lxt.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.util.LogCat;
import com.fennotix.lxt.util.SaveValueToShared;

public class AboutUSActivity extends BaseToolBarActivity {

	@Bind(R.id.iv_logo)
	ImageView ivLogo;
	@Bind(R.id.tv_app_info)
	TextView tvAppInfo;
	@Bind(R.id.ll_yijianfankui)
	LinearLayout llYijianfankui;
	@Bind(R.id.ll_service_tel)
	LinearLayout llServiceTel;
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
    @Bind(R.id.ll_zs)
    LinearLayout llZs;
    @Bind(R.id.ll_cs)
    LinearLayout llCs;
    /**
     * Holds a host typed by the user, optionally with a port such as host:8080. It is read only on
     * the keyboard's done action set up in onCreate.
     */
    @Bind(R.id.edit_zdy)
    EditText editZdy;
    @Bind(R.id.ll_zdy)
    LinearLayout llZdy;
    @Bind(R.id.ll_change_fuwuqi)
    LinearLayout llChangeFuwuqi;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// Must come after setContentView so the bound views exist, and before initToolbar and the
		// field uses below.
		ButterKnife.bind(this);
		initToolbar(R.id.toolbar, R.id.toolbar_title, "关于我们");
		// Prefixes the version with v, so an empty result from getAppVersionName shows just v.
		tvAppInfo.setText("v" + getAppVersionName(this));
        editZdy.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the done action saves, but every action, done or not, is reported as
                // handled by returning true.
                if(i == EditorInfo.IME_ACTION_DONE) {
                    showToast("重新打开APP生效");
                    SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "URL", "http://" + editZdy.getText().toString().trim() + "/");
                    SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "DOMAIN", editZdy.getText().toString().trim().split(":")[0]);
                    finish();
                }
                return true;
            }
        });

        // The server panel shows only when LogCat.DEBUG is true; otherwise GONE removes it from
        // the layout entirely.
        if(LogCat.DEBUG) {
            llChangeFuwuqi.setVisibility(View.VISIBLE);
        }
        else
            llChangeFuwuqi.setVisibility(View.GONE);
	}

	/**
	 * Handles the five ids the binder attaches listeners to. ll_zdy and ll_change_fuwuqi get no
	 * click handling.
	 */
	@OnClick({R.id.ll_about_versions, R.id.ll_yijianfankui, R.id.ll_service_tel, R.id.ll_cs, R.id.ll_zs})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_about_versions:
				Intent intent = new Intent(this, ProtocolActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_yijianfankui:
				Intent intent1 = new Intent(this, AdviseActivity.class);
				startActivity(intent1);
				break;
			case R.id.ll_service_tel:
                AlertDialog.Builder builder;
                // From Lollipop on, the platform's Material light alert theme is applied; older
                // versions use the activity's default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder = new AlertDialog.Builder(AboutUSActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    builder = new AlertDialog.Builder(AboutUSActivity.this);
                builder.setMessage("400-000-0000");
                builder.setTitle("欢迎致电示例客服热线");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse("tel:400-000-0000");
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
				break;
			case R.id.ll_zs:
                showToast("重新打开APP生效");
                // Same pair shape as the typed entry: the URL carries the scheme and a trailing
                // slash, while DOMAIN is the bare host.
                SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "URL","https://www.app.example/");
                SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "DOMAIN","www.app.example");
                finish();
				break;
			case R.id.ll_cs:
                showToast("重新打开APP生效");
                SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "URL","http://203.0.113.10/");
                SaveValueToShared.saveDataToSharedpreference(AboutUSActivity.this, "DOMAIN","203.0.113.10");
                finish();
				break;
		}

	}

	/**
	 * 此方法用于获取app版本name
	 */

	public static String getAppVersionName(Context context) {
		// Starts empty so that a failed lookup returns an empty string rather than null.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName is also returned as an empty string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			LogCat.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
}
