/*
 * Shows the nickname, birthday, sex and mail stored in userSp, lets each be changed in a dialog,
 * and sends all four to the server when the save menu item is chosen. The on-screen TextViews hold
 * the pending edits. The dialogs write only to them, and saveCommitInfo reads them back into the
 * m* fields just before posting. Only a successful response writes those fields to the
 * preferences, posts an UpdateUserEvent and closes the screen. A failure shows a toast and leaves
 * the edits on screen.
 */
package com.fennotix.lxt.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.sp.UserSp_;
import com.fennotix.lxt.utils.HttpUtil;
import com.fennotix.lxt.utils.LogCat;
import com.fennotix.lxt.utils.StringUtil;
import com.fennotix.lxt.utils.UpdateUserEvent;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EActivity(R.layout.activity_yhxi)
public class YhxiActivity extends BaseToolBarActivity {

    /**
     * Preference store, read once in initView and written only from the success callback of
     * saveCommitInfo.
     */
    @Pref
    UserSp_ userSp;

    @ViewById(R.id.nick_text)
    TextView nickText;
    @ViewById(R.id.birth_text)
    TextView birthText;
    @ViewById(R.id.sex_text)
    TextView sexText;
    @ViewById(R.id.mail_text)
    TextView mailText;

    /**
     * These hold the stored values until saveCommitInfo replaces them with the on-screen text, and
     * the success callback persists whatever they hold when it runs; mBirthDay also follows each
     * date picked.
     */
    private String mNickName;
    private String mBirthDay;
    private String mSex;
    private String mMail;
    /**
     * Label of the radio button checked in the open sex dialog; it reaches sexText only on OK, so
     * Cancel leaves the shown value unchanged.
     */
    private String sexTempStr;
    /**
     * Taken from the application once in initView and sent with every save request.
     */
    private String mSessionID;

    @AfterViews
    void afterViews() {
        initView();
    }

    void initView() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, "用户信息");
        MainApp mainApp = (MainApp) getApplication();
        mSessionID = mainApp.getSession();
        mNickName = userSp.nickName().get();
        mBirthDay = userSp.birthday().get();
        mSex = userSp.sex().get();
        mMail = userSp.mail().get();
        if (!TextUtils.isEmpty(mNickName)) {
            nickText.setText(mNickName);
        }
        if (!TextUtils.isEmpty(mBirthDay)) {
            birthText.setText(mBirthDay);
        }
        if (!TextUtils.isEmpty(mSex)) {
            // Stored sex "1" shows 男; any other non-empty value shows 女.
            if ("1".equals(mSex)) {
                sexText.setText("男");
            } else {
                sexText.setText("女");
            }
        }
        if (!TextUtils.isEmpty(mMail)) {
            mailText.setText(mMail);
        }
        LogCat.i("mNickName=" + mNickName);
    }

    @Click(R.id.nick_layout)
    public void nickLayout() {
        showMyDialog(nickText);
    }

    @Click(R.id.birth_layout)
    public void birthLayout() {
        // Opens at mBirthDay, which onDateSet updates, so reopening the picker starts from the
        // last date chosen rather than the stored one.
        startTimeDatePickerDialog(mBirthDay);
    }

    @Click(R.id.sex_layout)
    public void sexLayout() {
        showRadioDialog(sexText);
    }

    @Click(R.id.mail_layout)
    public void mailLayout() {
        showMyDialog(mailText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int id = item.getItemId();
        if (id == android.R.id.home) {

            onBackPressed();
            result = true;
        } else {
            // Save starts the asynchronous request and then still falls through to super, whose
            // result is returned.
            if (id == R.id.action_edit) {
                saveCommitInfo();

            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void saveCommitInfo() {
        mNickName = nickText.getText().toString().trim();
        // Only the exact text 男 is sent as "1"; any other text is sent as "0".
        if ("男".equals(sexText.getText().toString().trim())) {
            mSex = "1";
        } else {
            mSex = "0";
        }
        mBirthDay = birthText.getText().toString().trim();
        mMail = mailText.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.put("sessionID", mSessionID);
        params.put("nickName", mNickName);
        params.put("sex", mSex);
        params.put("birthday", mBirthDay);
        params.put("mail", mMail);

        // The post returns at once and the handler runs later, so it persists the values captured
        // above; a failed save leaves preferences and the screen untouched for another try.
        HttpUtil.post("https://www.app-server.example/server/app/postChangeInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogCat.i("response=" + response);
                Toast.makeText(YhxiActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                userSp.nickName().put(mNickName);
                userSp.birthday().put(mBirthDay);
                userSp.sex().put(mSex);
                userSp.mail().put(mMail);

                // Posted after all four preferences are written, so any subscriber that re-reads
                // userSp sees the new values.
                EventBus.getDefault().post(new UpdateUserEvent());

                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(YhxiActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by the nickname and mail rows. OK picks its check from the id of the TextView passed
     * in, and for any other id OK does nothing.
     */
    private void showMyDialog(final TextView textView) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle1);

        dialog.show();

        Window window = dialog.getWindow();

        View view = LayoutInflater.from(this).inflate(R.layout.dialogview, null);

        dialog.getWindow().setContentView(view);

        final EditText editText = (EditText) window.findViewById(R.id.dialog_edit);
        editText.setText(textView.getText());
        final Button buttonCancel = (Button) window.findViewById(R.id.dialog_cancel);
        final Button buttonOk = (Button) window.findViewById(R.id.dialog_ok);


        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (textView.getId() == R.id.nick_text) {
                    // Length must be 4 to 16 units: "ab张三" counts 1+1+2+2 = 6 and is accepted,
                    // while "abc" counts 3 and keeps the dialog open with a toast.
                    int length = getWordCount(text);
                    if (length <= 16 && length >= 4) {
                        textView.setText(text);
                        dialog.dismiss();
                    } else {
                        YToast.makeText(YhxiActivity.this, "请输入2-8个汉字或4-16个字符！", Toast.LENGTH_SHORT).show();
                    }
                } else if (textView.getId() == R.id.mail_text) {
                    Pattern p = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");
                    Matcher m = p.matcher(text);
                    if (m.matches()) {
                        textView.setText(text);
                        dialog.dismiss();
                    } else {
                        YToast.makeText(YhxiActivity.this, "请输入正确的邮箱！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showRadioDialog(final TextView textView) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle1);

        dialog.show();

        final Window window = dialog.getWindow();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_radio_view, null);

        dialog.getWindow().setContentView(view);

        RadioGroup gp = (RadioGroup) window.findViewById(R.id.radioGroup);
        RadioButton womanRb = (RadioButton) window.findViewById(R.id.radioFemale);
        RadioButton manRb = (RadioButton) window.findViewById(R.id.radioMale);
        // Any text other than 男 preselects the female button; the listener is registered only
        // afterwards, so sexTempStr is seeded by hand here.
        if (sexText.getText().equals("男")) {
            manRb.setChecked(true);
            sexTempStr = manRb.getText().toString();
        } else {
            womanRb.setChecked(true);
            sexTempStr = womanRb.getText().toString();
        }

        gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change records the newly checked button's label for OK to copy.
                RadioButton rb = (RadioButton) window.findViewById(checkedId);
                sexTempStr = rb.getText().toString();
            }
        });

        final Button buttonCancel = (Button) window.findViewById(R.id.radio_cancel);
        final Button buttonOk = (Button) window.findViewById(R.id.radio_ok);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // saveCommitInfo maps this text back by comparing it with 男, so the male button's
                // label must be exactly that.
                textView.setText(sexTempStr);
            }
        });
    }


    /**
     * DatePickerDialog takes and reports the month zero-based, so StringUtil.getMonth and
     * getBirthdayTime must use the same convention.
     */
    private void startTimeDatePickerDialog(String birthDay) {
        int mYear = StringUtil.getYear(birthDay);
        int mMonthOfYear = StringUtil.getMonth(birthDay);
        int mDayOfMonth = StringUtil.getDay(birthDay);

        LogCat.i("mYear=" + mYear + ",mMonthOfYear=" + mMonthOfYear + ",mDayOfMonth=" + mDayOfMonth);

        DatePickerDialog mStartDatePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The pick updates the field and the screen at once but reaches
                        // preferences only after a successful save.
                        mBirthDay = StringUtil.getBirthdayTime(year, monthOfYear, dayOfMonth);
                        birthText.setText(mBirthDay);
                    }
                }, mYear, mMonthOfYear, mDayOfMonth);
        mStartDatePicker.show();
    }

    /**
     * @method   :getWordCount()
     * @return   :int
     * @describe :获取一字符串的字数，0-255 之间的字符算 1 个，其余算 2 个
     */
    public static int getWordCount(String s) {
        // An empty string gives 0. The loop steps by char index, so a character outside the basic
        // plane is read at both surrogate indexes and adds 4; "a" plus one such character counts
        // 5.
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            if (ascii >= 0 && ascii <= 255)
                length++;
            else
                length += 2;
        }
        return length;
    }
}
