// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.done;
import static com.fennotix.lxt.server.StandInServer.envelope;
import static com.fennotix.lxt.server.StandInServer.fail;
import static com.fennotix.lxt.server.StandInServer.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Account endpoints: SMS codes, register, login/logout, profile, passwords, avatar token, feedback. */
class AccountApi {

    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final Pattern MD5 = Pattern.compile("^[0-9a-fA-F]{32}$");
    static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** The avatar bucket the app uploads to (SaveUserInfoActivity). */
    static final String AVATAR_BUCKET = "lxt-header";
    static final String AVATAR_URL = "http://lxt-header.oss-cn-shanghai.aliyuncs.com/";

    static void register(StandInServer s) {
        State state = s.state;

        s.register("getMobileCode", p -> {
            String phone = phone(p);
            String codeSession = state.sendSms(phone, null);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("sessionId", codeSession);
            return envelope("0", "验证码已发送", data);
        });

        s.register("getCheckCode", p -> {
            String code = p.need("code");
            String phone = phone(p);
            String codeSession = p.need("sessionId");
            if (!state.checkSms(phone, code, codeSession)) {
                return fail("验证码错误或已失效");
            }
            return done("验证成功");
        });

        s.register("postUserRegister", p -> {
            String phone = phone(p);
            String md5Password = md5(p, "md5Password");
            String code = p.need("code");
            String codeSession = p.need("sessionId");
            String inviteId = p.get("inviteId");
            if (state.userByPhone(phone) != null || state.userByName(phone) != null) {
                return fail("该手机号已注册");
            }
            State.User inviter = null;
            if (inviteId != null && !inviteId.trim().isEmpty()) {
                inviter = state.userByInviteId(inviteId.trim());
                if (inviter == null) {
                    return fail("邀请码不存在");
                }
            }
            if (!state.takeSms(phone, code, codeSession)) {
                return fail("验证码错误或已失效");
            }
            state.addUser(phone, md5Password, inviter == null ? "" : inviter.inviteId);
            return done("注册成功");
        });

        s.register("getUserLogin", p -> {
            String phone = p.need("phone");
            String md5Password = p.need("md5Password");
            State.User user = state.userByPhone(phone.trim());
            if (user == null) {
                user = state.userByName(phone.trim());
            }
            if (user == null) {
                return fail("该用户不存在");
            }
            if (!State.passwordMatches(user, md5Password)) {
                return fail("密码错误");
            }
            String sessionId = state.newSession(user);
            return envelope("0", "登录成功", userInfo(user, sessionId));
        });

        s.register("getUserLogout", p -> {
            s.user(p);
            state.endSession(p.session());
            return done("退出成功");
        });

        s.register("getCheckSessionId", p -> {
            s.user(p);
            return done("");
        });

        s.register("getUserInfo", p -> ok(userInfo(s.user(p), p.session())));

        // No code travels with it: the phone must have passed getCheckCode just before.
        s.register("postFindPassword", p -> {
            String phone = phone(p);
            String md5Password = md5(p, "md5Password");
            State.User user = state.userByPhone(phone);
            if (user == null) {
                return fail("该用户不存在");
            }
            if (!state.takeVerified(phone)) {
                return fail("请先验证手机号");
            }
            user.md5Password = md5Password.toLowerCase();
            return done("密码修改成功");
        });

        s.register("postChangePassword", p -> {
            State.User user = s.user(p);
            String md5Old = md5(p, "md5Old");
            String md5New = md5(p, "md5New");
            if (!State.passwordMatches(user, md5Old)) {
                return fail("原密码错误");
            }
            user.md5Password = md5New.toLowerCase();
            return done("密码修改成功");
        });

        // The new phone must have passed getCheckCode just before.
        s.register("postChangePhone", p -> {
            State.User user = s.user(p);
            String phone = phone(p);
            State.User owner = state.userByPhone(phone);
            if (owner != null) {
                return fail(owner == user ? "新手机号与原手机号相同" : "该手机号已注册");
            }
            if (!state.takeVerified(phone)) {
                return fail("请先验证新手机号");
            }
            user.phone = phone;
            return done("手机号修改成功");
        });

        s.register("postChangeBirthday", p -> {
            State.User user = s.user(p);
            String birthday = p.need("birthday").trim();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            try {
                if (birthday.length() != 10 || format.parse(birthday).after(new Date())) {
                    return fail("生日格式不正确");
                }
            } catch (ParseException e) {
                return fail("生日格式不正确");
            }
            user.birthday = birthday;
            return done("修改成功");
        });

        s.register("postChangeEmail", p -> {
            State.User user = s.user(p);
            String email = p.need("email").trim();
            if (!EMAIL.matcher(email).matches()) {
                return fail("邮箱格式不正确");
            }
            user.email = email;
            return done("修改成功");
        });

        s.register("postChangeSex", p -> {
            State.User user = s.user(p);
            String sex = p.need("sex").trim();
            if (!sex.equals("0") && !sex.equals("1")) {
                return fail("性别参数错误");
            }
            user.sex = sex;
            return done("修改成功");
        });

        s.register("postChangeNickName", p -> {
            State.User user = s.user(p);
            String nickName = p.get("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            if (nickName.trim().length() > 16) {
                return fail("昵称不能超过16个字");
            }
            user.nickName = nickName.trim();
            return done("修改成功");
        });

        // The delivery address; the app checks none of its fields, and any may be left empty.
        s.register("postChangeAddress", p -> {
            State.User user = s.user(p);
            user.address_name = optional(p, "address_name");
            user.address_phone = optional(p, "address_phone");
            user.address = optional(p, "address");
            user.postcode = optional(p, "postcode");
            return done("修改成功");
        });

        // An STS token for the avatar bucket; the app sends no session with it.
        s.register("postImageOss", p -> {
            String bucketName = p.need("bucketName");
            if (!AVATAR_BUCKET.equals(bucketName)) {
                return fail("存储空间不存在");
            }
            Map<String, Object> token = new LinkedHashMap<String, Object>();
            token.put("accessKeyId", "STS." + state.newToken().substring(0, 24));
            token.put("accessKeySecret", state.newToken());
            String securityToken = state.newToken() + state.newToken();
            state.part(OutsideHosts.Bucket.class).tokens.add(securityToken);
            token.put("securityToken", securityToken);
            return ok(token);
        });

        s.register("postFeedback", p -> {
            State.User user = s.user(p);
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("内容不能为空");
            }
            State.Feedback feedback = new State.Feedback();
            feedback.userId = user.userId;
            feedback.contact = optional(p, "contact");
            feedback.content = content.trim();
            feedback.type = p.num("type", 1);
            feedback.time = State.now();
            state.feedback.add(feedback);
            return done("提交成功");
        });
    }

    /** The UserInfo the app reads at login and on refresh; inviterId is the user's own invite id. */
    static Map<String, Object> userInfo(State.User user, String sessionId) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("userName", user.userName);
        info.put("sessionId", sessionId);
        info.put("inviterId", user.inviteId);
        info.put("bankCardNum", user.bankCardNum());
        info.put("balance", String.valueOf(user.balance));
        info.put("phone", user.phone);
        info.put("nickName", user.nickName);
        info.put("birthday", user.birthday);
        info.put("sex", user.sex);
        info.put("imgUrl", AVATAR_URL + user.userName + ".png");
        info.put("email", user.email);
        info.put("address_name", user.address_name);
        info.put("address_phone", user.address_phone);
        info.put("address", user.address);
        info.put("postcode", user.postcode);
        info.put("nowExp", String.valueOf(user.exp));
        return info;
    }

    /** The request's trimmed value of the name, empty when not sent. */
    static String optional(Params p, String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    /** The request's phone, which must be a mainland mobile number. */
    static String phone(Params p) {
        String phone = p.need("phone").trim();
        if (!PHONE.matcher(phone).matches()) {
            throw new StandInServer.Answer(fail("手机号码格式不正确"));
        }
        return phone;
    }

    /** An MD5 password parameter, which must be 32 hex digits. */
    static String md5(Params p, String... names) {
        String md5 = p.need(names).trim();
        if (!MD5.matcher(md5).matches()) {
            throw new StandInServer.Answer(fail("密码格式不正确"));
        }
        return md5;
    }
}
