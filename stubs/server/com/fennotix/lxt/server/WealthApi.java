// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import static com.fennotix.lxt.server.StandInServer.done;
import static com.fennotix.lxt.server.StandInServer.fail;
import static com.fennotix.lxt.server.StandInServer.ok;
import static com.fennotix.lxt.server.StandInServer.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Bank card, withdrawals, funds and rebate ledger, contacts. */
class WealthApi {

    static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5]{2,4}");
    static final Pattern ID_NUMBER = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    /** The least a withdrawal may be, in fen (10 yuan). */
    static final long MIN_WITHDRAW = 1000;

    static void register(StandInServer s) {
        State state = s.state;

        s.register("getBoundBankCard", p -> {
            State.User user = s.user(p);
            // No card bound: the fields are empty.
            Map<String, Object> card = new LinkedHashMap<String, Object>();
            card.put("cardId", user.cardId == null ? "" : user.cardId);
            card.put("cardBank", user.cardId == null ? "" : user.cardBank);
            card.put("name", user.cardId == null ? "" : user.cardName);
            return ok(card);
        });

        // The code goes to the account's own phone and is bound to the login session.
        s.register("getMobileCode1", p -> {
            State.User user = s.user(p);
            if (!AccountApi.phone(p).equals(user.phone)) {
                return fail("手机号与账号不符");
            }
            state.sendSms(user.phone, p.session());
            return done("验证码已发送");
        });

        s.register("bindBankCard", p -> {
            State.User user = s.user(p);
            String cardId = p.need("cardId").trim();
            String certifId = p.need("certifId").trim();
            String name = p.need("name").trim();
            String code = p.need("identifyingCode").trim();
            if (user.cardId != null) {
                return fail("已绑定银行卡，请先解绑");
            }
            if (!NAME.matcher(name).matches()) {
                return fail("持卡人姓名格式有误");
            }
            if (!ID_NUMBER.matcher(certifId).matches()) {
                return fail("身份证号码格式有误");
            }
            if ((cardId.length() != 16 && cardId.length() != 19) || !luhn(cardId)) {
                return fail("银行卡号有误");
            }
            if (!state.takeSms(user.phone, code, p.session())) {
                return fail("验证码错误或已失效");
            }
            user.cardId = cardId;
            user.cardBank = bank(cardId);
            user.cardName = name;
            return done("绑定成功");
        });

        s.register("unBindingBankCard", p -> {
            State.User user = s.user(p);
            if (user.cardId == null) {
                return fail("未绑定银行卡");
            }
            user.cardId = null;
            user.cardBank = null;
            user.cardName = null;
            return done("解绑成功");
        });

        s.register("withDraw", p -> {
            State.User user = s.user(p);
            String md5Password = AccountApi.md5(p, "md5Password");
            long amount = p.num("amountFen", 0);
            if (!State.passwordMatches(user, md5Password)) {
                return fail("密码错误");
            }
            if (user.cardId == null) {
                return fail("请先绑定银行卡");
            }
            if (amount < MIN_WITHDRAW) {
                return fail("提现金额不得少于10元");
            }
            if (amount > user.balance) {
                return fail("余额不足");
            }
            user.balance -= amount;
            state.part(Ledger.class).record(user.userId, "0", -amount, "提现",
                    "提现到" + user.cardBank + "(" + user.cardId.substring(user.cardId.length() - 4) + ")", user.nickName);
            return done("提现申请提交成功");
        });

        // Type "0" is the funds flow, any other type the rebates.
        s.register("getTopUpListForUser", p -> {
            State.User user = s.user(p);
            String type = "0".equals(p.get("type")) ? "0" : "1";
            return ok(page(state.part(Ledger.class).of(user.userId, type), p.num("page", 1)));
        });

        s.register("getMyContacts", p -> {
            State.User user = s.user(p);
            List<State.User> contacts = state.invitedBy(user);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            int two = 0;
            for (State.User contact : contacts) {
                Map<String, Object> row = contact(contact);
                int num = state.invitedBy(contact).size();
                row.put("num", String.valueOf(num));
                rows.add(row);
                two += num;
            }
            Map<String, Object> data = page(rows, p.num("page", 1));
            data.put("oneContact", String.valueOf(contacts.size()));
            data.put("twoContact", String.valueOf(two));
            return ok(data);
        });

        // Only the contact's inviter may list whom the contact invited.
        s.register("getIndirectContacts", p -> {
            State.User user = s.user(p);
            State.User contact = state.userByPhone(p.need("phone").trim());
            if (contact == null || !user.inviteId.equals(contact.inviterId)) {
                return fail("该用户不是您的人脉");
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (State.User invitee : state.invitedBy(contact)) {
                rows.add(contact(invitee));
            }
            return ok(page(rows, p.num("page", 1)));
        });
    }

    static Map<String, Object> contact(State.User user) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("name", user.nickName);
        row.put("phone", user.phone);
        row.put("time", user.time);
        row.put("imgUrl", AccountApi.AVATAR_URL + user.userName + ".png");
        return row;
    }

    /** The Luhn check digit test that bank card numbers pass. */
    static boolean luhn(String cardId) {
        if (!cardId.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardId.length(); i++) {
            int n = cardId.charAt(cardId.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            }
            sum += n;
        }
        return sum % 10 == 0;
    }

    /** The issuing bank, by the card's first six digits where they are well known. */
    static String bank(String cardId) {
        switch (cardId.substring(0, 6)) {
            case "622202":
                return "中国工商银行";
            case "622848":
                return "中国农业银行";
            case "621700":
                return "中国建设银行";
            case "622588":
                return "招商银行";
            default:
                return "银联卡";
        }
    }
}
