/*
 * Drives the login, register, scan and two-step reset screens against the server ServerRule starts
 * fresh for each test, typing and clicking through the Ui helpers. Accounts are seeded straight
 * into the server state, and results are checked in three places: the toasts shown, the
 * preferences the app writes, and the users the server holds. The register test feeds the scanner
 * a generated QR image through a system property and hands the scan result back to the register
 * screen by hand.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fennotix.lxt.R;
import com.fennotix.lxt.ServerRule;
import com.fennotix.lxt.server.State;
import com.fennotix.lxt.util.StringsUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static com.fennotix.lxt.activity.Ui.click;
import static com.fennotix.lxt.activity.Ui.next;
import static com.fennotix.lxt.activity.Ui.pref;
import static com.fennotix.lxt.activity.Ui.smsCode;
import static com.fennotix.lxt.activity.Ui.start;
import static com.fennotix.lxt.activity.Ui.text;
import static com.fennotix.lxt.activity.Ui.toast;
import static com.fennotix.lxt.activity.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-19: log in, register (with a scanned invite code), reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs after each test so a scan image set by one test is never seen by the next.
     */
    @After
    public void clearScan() {
        System.clearProperty("lxt.scan.image");
    }

    /**
     * Seeds an account straight into the server state, holding the password's MD5 digest rather
     * than the password.
     */
    private State.User user(String phone, String password) {
        return rule.server.state.addUser(phone, StringsUtil.GetMD5Code(password), "");
    }

    @Test
    public void loginKeepsTheSessionAndSetsThePushAlias() {
        State.User user = user("13800000017", "abc123");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800000017");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        ServerRule.await(login::isFinishing);
        // assertSame checks that the saved session id resolves to the very user object seeded
        // above, not merely an equal one.
        assertSame(user, rule.server.state.userBySession(pref("sessionId")));
        assertEquals(StringsUtil.GetMD5Code("abc123"), pref("userPsd"));
        assertEquals(user.inviteId, pref("inviterId"));
        assertEquals("13800000017", PushAgent.getInstance(login).getAlias("LXT_User"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        user("13800000017", "abc123");
        LoginActivity login = start(LoginActivity.class);
        // The checks fire in order: an empty phone is refused before the password is looked at, so
        // filling one field at a time shows each message.
        click(login, R.id.bt_login);
        toast("请填写用户名！");
        type(login, R.id.et_phone, "13800000017");
        click(login, R.id.bt_login);
        toast("请填写密码!");
        type(login, R.id.et_password, "abc124");
        click(login, R.id.bt_login);
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", pref("sessionId"));
    }

    @Test
    public void registerWithAScannedInviteCodeKeepsOnlyThePasswordDigest() throws Exception {
        State.User inviter = user("13800000001", "abc123");
        // The QR encodes a register link carrying the inviter's invite id; the scanner has to read
        // that id back out of the link.
        System.setProperty("lxt.scan.image", qrImage("http://www.app.example/app/resources/wap/register.html?inviteId=" + inviter.inviteId));
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, next(login, RegisterActivity.class));

        click(register, R.id.iv_saoma);
        // The scan is started for a result; its request code is checked and the same intent then
        // starts ScanActivity.
        ShadowActivity.IntentForResult scanRequest = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.CODE_SCAN, scanRequest.requestCode);
        ScanActivity scan = start(ScanActivity.class, scanRequest.intent);
        ServerRule.await(scan::isFinishing);
        // Robolectric does not route results between activities, so the scan's result code and
        // intent are delivered to the register screen by hand.
        shadowOf(register).receiveResult(scanRequest.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(inviter.inviteId, text(register, R.id.tv_yqm));

        type(register, R.id.et_phone, "13800000018");
        type(register, R.id.et_check_code, smsCode(rule, register, R.id.bt_hqyzm, "13800000018"));
        // editing the phone while the countdown runs asks for no second code
        type(register, R.id.et_phone, "13800000018");
        // The get-code button stays unclickable during its countdown even after the phone text
        // changes.
        assertFalse(register.findViewById(R.id.bt_hqyzm).isClickable());
        type(register, R.id.et_psd, "abc12345");
        type(register, R.id.et_psd_ensure, "abc12345");
        click(register, R.id.bt_commit);
        toast("注册成功");
        // The new user's inviter is the scanned id, so the code shown on screen is what
        // registration sends.
        assertEquals(inviter.inviteId, rule.server.state.userByPhone("13800000018").inviterId);
        assertTrue(register.isFinishing());
        assertEquals(StringsUtil.GetMD5Code("abc12345"), pref("userPsd"));
    }

    @Test
    public void registerRefusesBadPhonesAndBadPasswords() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.bt_hqyzm);
        toast("手机号码填写有误");
        type(register, R.id.et_phone, "1380000001");
        click(register, R.id.bt_hqyzm);
        toast("手机号码填写有误");
        // Both bad phones, empty and ten digits, are refused before any request, so the server
        // recorded no SMS code.
        assertTrue(rule.server.state.smsCodes.isEmpty());

        type(register, R.id.et_psd, "abc123");
        type(register, R.id.et_psd_ensure, "abc124");
        click(register, R.id.bt_commit);
        // The match check comes before the format check: mismatched six-character passwords give
        // the mismatch message, and the equal three-character pair then reaches the 6 to 16 rule.
        toast("密码不一致，请重新填写！");
        type(register, R.id.et_psd, "abc");
        type(register, R.id.et_psd_ensure, "abc");
        click(register, R.id.bt_commit);
        toast("密码格式为6-16个数字或字母, 输入有误!");
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndOnlyItsDigestIsKept() {
        State.User user = user("13800000019", "old123");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        ForgetActivity forget = start(ForgetActivity.class, next(login, ForgetActivity.class));
        type(forget, R.id.et_phone, "13800000019");
        type(forget, R.id.et_check_code, smsCode(rule, forget, R.id.bt_hqyzm, "13800000019"));
        type(forget, R.id.et_phone, "13800000019");
        assertFalse(forget.findViewById(R.id.bt_hqyzm).isClickable());
        click(forget, R.id.bt_next_step);
        // Step one passes the phone to step two as the "phone" extra; step two sets the password
        // for that number.
        Intent step2 = next(forget, ForgetActivitySecond.class);
        assertEquals("13800000019", step2.getStringExtra("phone"));
        ForgetActivitySecond second = start(ForgetActivitySecond.class, step2);
        type(second, R.id.et_psd, "new456");
        type(second, R.id.et_psd_ensure, "new456");
        click(second, R.id.bt_commit);
        toast("修改成功");
        // The server keeps the new password's digest, checked through passwordMatches rather than
        // by reading the stored field.
        assertTrue(State.passwordMatches(user, StringsUtil.GetMD5Code("new456")));
        assertTrue(forget.isFinishing());
        assertEquals(StringsUtil.GetMD5Code("new456"), pref("userPsd"));
    }

    @Test
    public void resetRefusesAnEmptyPhoneAndAWrongCode() {
        user("13800000019", "old123");
        ForgetActivity forget = start(ForgetActivity.class);
        click(forget, R.id.bt_hqyzm);
        toast("请输入手机号码");
        click(forget, R.id.bt_next_step);
        toast("请输入手机号码或者验证码");
        type(forget, R.id.et_phone, "13800000019");
        String code = smsCode(rule, forget, R.id.bt_hqyzm, "13800000019");
        // Types a code that cannot match: 000000 unless that is the real code, otherwise 111111.
        type(forget, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.bt_next_step);
        toast("验证码错误或已失效");
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    /** A PNG of a QR code holding text, as the camera would see it. */
    static String qrImage(String text) throws Exception {
        // Encodes the text into a 240 by 240 module matrix, one matrix cell per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black pixels and the rest white, so a decoder reads the image
                // as it would a printed code.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect and the pixels are written
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
