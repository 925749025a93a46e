/*
 * Shows a splash screen that, on its first run, copies bundled area data into a local database.
 * Two seconds after the views are injected it opens MainActivity and closes itself with a fade.
 * The Back key is swallowed for as long as the splash is showing.
 */
package com.fennotix.lxt.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.fennotix.lxt.R;
import com.fennotix.lxt.datebase.AreaDataBaseOperate;
import com.fennotix.lxt.datebase.AreaDbOpenHelper;
import com.fennotix.lxt.net.NetHandler;
import com.fennotix.lxt.utils.SaveValueToShared;
import com.fennotix.lxt.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_welcom)
public class WelcomActivity extends AppCompatActivity {
    @Bean
    NetHandler netHandler;
    private ProgressDialog progressDialog;
    private MyHandler mHandler = new MyHandler();
    private AreaDbOpenHelper dbOpenHelper;
    private AreaDataBaseOperate dataBaseOperate;


    @AfterViews
    void afterViews() {
        //将area加入数据库
        boolean isFirst = SaveValueToShared.getBooleanValueFromSharedPreference(this, "isFirst", true);
        if (isFirst) {
            Utils.imporDatabase(getApplicationContext());
            //导入完成
            SaveValueToShared.saveDataToSharedpreference(this, "isFirst", false);
        }

        // The Handler is bound to the main thread's looper, so goToNextActivity runs on the UI
        // thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToNextActivity();
            }
        }, 2000);
    }

    private void getAreaData() {
    }

    private void dismiss() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goToNextActivity();
        }
    }

    private void goToNextActivity() {
        MainActivity_.intent(this).start();
        // The transition override comes after start and finish so that the fade animations apply
        // to this switch.
        finish();
        overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the splash cannot be closed before it moves on by
            // itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
