/*
 * Tests of the profile screen (SaveUserInfoActivity), each of its editors, and logging out, run
 * against ServerRule's server. Before each test, the test user is logged in and its server record
 * is kept in user. Each test edits a value through the UI, then checks it twice: in the server
 * record and in the client's shared preferences, read through Ui.pref. Toasts and isFinishing show
 * whether a save was accepted. Other tests cover avatar cropping and upload, the input checks of
 * the password and phone editors, what logout clears, and where an expired session leads.
 */
package com.fennotix.lxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.DatePicker;

import com.fennotix.lxt.App;
import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.CookieUtil;
import com.fennotix.lxt.util.StringsUtil;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import okio.BufferedSource;
import okio.Okio;

import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.menu;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static com.fennotix.lxt.activity.Ui.smsCode;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-28: the profile, its editors, and log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * The server's own record of the logged-in user, so a test can read a saved value directly or
     * change what the server returns next.
     */
    private State.User user;

    @Before
    public void login() {
        user = rule.login("13800000022", "abc123");
    }

    @Test
    public void profileShowsTheUserOpensEachEditorAndRefreshesOnReturn() {
        ActivityController<SaveUserInfoActivity> controller = Robolectric.buildActivity(SaveUserInfoActivity.class).setup();
        SaveUserInfoActivity info = controller.get();
        // The phone number is shown masked: 13800000022 keeps its first three and last four
        // digits, giving 138****0022.
        assertEquals("138****0022", text(info, R.id.phone_text));
        assertEquals("女", text(info, R.id.sex_text));
        // rows and editors are parallel arrays; the row at index i must open editors[i], so both
        // arrays need the same length and order.
        int[] rows = {R.id.user_icon_layout, R.id.nick_layout, R.id.birth_layout, R.id.sex_layout, R.id.email_layout,
                R.id.address_layout, R.id.change_password_layout, R.id.change_phone_layout};
        Class<?>[] editors = {ChangePicActivity.class, ChangeNickNameActivity.class, ChangeBirthdayActivity.class,
                ChangeSexActivity.class, ChangeEmailActivity.class, ChangeAddressActivity.class, ChangePswActivity.class,
                ChangePhoneActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            // next takes the started intent off the queue, so each pass of the loop sees only the
            // start caused by its own click.
            next(info, editors[i]);
        }
        // Changes the name on the server alone; the screen can show it only by asking the server
        // again.
        user.nickName = "小乐";
        // This lifecycle sequence stands in for a return from an editor; the await below passes
        // once the restarted screen has fetched and shown the new name.
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> "小乐".equals(text(info, R.id.nick_text)));
    }

    @Test
    public void nickNameIsChangedOnTheServer() {
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class);
        type(nick, R.id.et_nickname, "小乐");
        // The save action is an options-menu item, not a button, so it is triggered through the
        // activity shadow.
        menu(nick, R.id.action_edit);
        toast("修改成功");
        assertEquals("小乐", user.nickName);
        assertEquals("小乐", pref("nickName"));
        assertTrue(nick.isFinishing());
    }

    @Test
    public void emailIsCheckedAndChangedOnTheServer() {
        ChangeEmailActivity email = start(ChangeEmailActivity.class);
        // "lx@" has no domain part and must be refused with the format toast; the valid address
        // typed next then saves.
        type(email, R.id.et_email, "lx@");
        menu(email, R.id.action_edit);
        toast("邮箱格式不正确");
        type(email, R.id.et_email, "lx@app.example");
        menu(email, R.id.action_edit);
        toast("修改成功");
        assertEquals("lx@app.example", user.email);
        assertEquals("lx@app.example", pref("email"));
    }

    @Test
    public void birthdayAndSexAreChangedOnTheServer() {
        ChangeBirthdayActivity birthday = start(ChangeBirthdayActivity.class);
        ((DatePicker) birthday.findViewById(R.id.dp_birthday)).updateDate(1990, 4, 20);
        menu(birthday, R.id.action_edit);
        toast("修改成功");
        assertEquals("1990-05-20", user.birthday);
        assertEquals("1990-05-20", pref("birthday"));

        ChangeSexActivity sex = start(ChangeSexActivity.class);
        click(sex, R.id.rb_male);
        menu(sex, R.id.action_edit);
        // No toast is awaited here; the screen finishing shows that the save completed.
        ServerRule.await(sex::isFinishing);
        // Choosing the male button stores sex as "1", both on the server and in the preferences.
        assertEquals("1", user.sex);
        assertEquals("1", pref("sex"));
    }

    @Test
    public void addressIsChangedOnTheServer() {
        ChangeAddressActivity address = start(ChangeAddressActivity.class);
        type(address, R.id.et_address_name, "乐小享");
        type(address, R.id.et_address_phone, "13800000033");
        type(address, R.id.et_address, "临沂市兰山区1号");
        type(address, R.id.et_postcode, "276000");
        menu(address, R.id.action_edit);
        toast("修改成功");
        // The four server fields are joined with spaces so a single assertion covers them all.
        assertEquals("乐小享 13800000033 临沂市兰山区1号 276000",
                user.address_name + " " + user.address_phone + " " + user.address + " " + user.postcode);
        assertEquals("乐小享", pref("address_name"));
        // A newly started profile screen must show the new address, not the one it had at login.
        assertEquals("临沂市兰山区1号", text(start(SaveUserInfoActivity.class), R.id.address_text));
    }

    @Test
    public void avatarIsCroppedAndUploadedToTheBucketItIsShownFrom() throws Exception {
        // The crop writes its file under external storage, which the activity uses only if storage
        // reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChangePicActivity pic = start(ChangePicActivity.class);
        click(pic, R.id.bt_album);
        ShadowActivity.IntentForResult pick = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Hands the 800x600 PNG back as the picked photo, which makes the activity go on to the
        // crop step.
        shadowOf(pic).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request must ask for an output 600 pixels wide.
        assertEquals(600, crop.intent.getIntExtra("outputX", 0));
        // The crop result carries no data, so the activity has to take the picture from the file
        // it wrote under LXTS/photo.
        shadowOf(pic).receiveResult(crop.intent, Activity.RESULT_OK, null);
        toast("头像修改成功");
        assertTrue(pic.isFinishing());
        // The avatar address is built from the bucket host plus the user's userName and ".png",
        // and it is also saved to the preferences.
        String imgUrl = "http://lxt-header.oss-cn-shanghai.aliyuncs.com/" + user.userName + ".png";
        assertEquals(imgUrl, pref("imgUrl"));
        File[] cropped = new File(Environment.getExternalStorageDirectory(), "LXTS/photo").listFiles();
        // Exactly one cropped file must be left, so the comparison below knows which file to
        // check.
        assertEquals(1, cropped.length);
        // the picture shown from imgUrl (through the stand-in, see README) is the cropped file
        BufferedSource shown = Okio.buffer(Okio.source(new URL(imgUrl).openStream()));
        assertArrayEquals(Files.readAllBytes(cropped[0].toPath()), shown.readByteArray());
        shown.close();
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPassword() {
        ChangePswActivity psw = start(ChangePswActivity.class);
        // The checks run in a fixed order. A wrong old password together with a mismatched
        // confirmation first gets the mismatch toast. With the confirmation fixed, it gets the
        // old-password toast. A 3-character "new" then fails the 6 to 16 character rule.
        type(psw, R.id.et_oldPsw, "abc124");
        type(psw, R.id.et_newPsw, "new456");
        type(psw, R.id.et_confire_newPsw, "new457");
        click(psw, R.id.bt_save);
        toast("两次密码不一致");
        type(psw, R.id.et_confire_newPsw, "new456");
        click(psw, R.id.bt_save);
        toast("原密码错误");
        type(psw, R.id.et_oldPsw, "abc123");
        type(psw, R.id.et_newPsw, "new");
        type(psw, R.id.et_confire_newPsw, "new");
        click(psw, R.id.bt_save);
        toast("请填写6-16位字母或数字的组合");
        type(psw, R.id.et_newPsw, "new456");
        type(psw, R.id.et_confire_newPsw, "new456");
        click(psw, R.id.bt_save);
        toast("密码修改成功");
        // The server checks the new password by its MD5 digest, and the client keeps the same
        // digest under userPsd.
        assertTrue(State.passwordMatches(user, StringsUtil.GetMD5Code("new456")));
        assertEquals(StringsUtil.GetMD5Code("new456"), pref("userPsd"));
    }

    @Test
    public void phoneIsChangedAfterTheOldOneIsConfirmedAndTheNewOneVerified() {
        ChangePhoneActivity phone = start(ChangePhoneActivity.class);
        // The number ends in 23 but the user's phone ends in 22, so it is refused before any SMS
        // step is reached.
        type(phone, R.id.et_oldPhone, "13800000023");
        click(phone, R.id.bt_verification);
        toast("原手机号输入错误");
        type(phone, R.id.et_oldPhone, "13800000022");
        click(phone, R.id.bt_verification);
        // Only a confirmed old number shows the section for binding the new phone.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_bindNewPhone).getVisibility());
        type(phone, R.id.et_phone, "13900000027");
        // smsCode taps the request button, waits for the sent toast, and returns the code the
        // server recorded for 13900000027.
        type(phone, R.id.yzm, smsCode(rule, phone, R.id.bt_hqyzm, "13900000027"));
        // the countdown runs: the button takes no second tap
        assertFalse(phone.findViewById(R.id.bt_hqyzm).isClickable());
        click(phone, R.id.bt_save);
        toast("手机号修改成功");
        assertEquals("13900000027", user.phone);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheDevice() {
        // Read before logout, which clears it, so the server-side check below can still look the
        // session up.
        String sessionId = pref("sessionId");
        // A cookie and a push alias are put in place first, so the assertions below prove that
        // logout removes them.
        CookieUtil.injectCookie(App.app, App.DOMAIN);
        PushAgent.getInstance(App.app).setAlias(user.userName, "LXT_User");
        SaveUserInfoActivity info = start(SaveUserInfoActivity.class);
        click(info, R.id.logout_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(info::isFinishing);
        // Awaited separately, because the server may drop the session after the screen has already
        // finished.
        ServerRule.await(() -> rule.server.state.userBySession(sessionId) == null);
        assertEquals("", pref("sessionId"));
        assertNull(CookieManager.getInstance().getCookie(App.DOMAIN));
        assertNull(PushAgent.getInstance(App.app).getAlias("LXT_User"));
    }

    @Test
    public void anExpiredSessionSendsAChangeToLogin() {
        // Only the server ends the session, so the client still sends its old id with the save and
        // gets the session-invalid toast.
        rule.server.state.endSession(pref("sessionId"));
        ChangeSexActivity sex = start(ChangeSexActivity.class);
        menu(sex, R.id.action_edit);
        toast("登录失效，请重新登录");
        next(sex, LoginActivity.class);
    }
}
