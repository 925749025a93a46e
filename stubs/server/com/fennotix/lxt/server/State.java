// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's whole in-memory state: the catalogue seeded from seed.json (areas,
 * categories, banners, shops, commodities, comments), the users, their login sessions, the SMS
 * codes the gateway would have sent, feedback, and one state object per later endpoint group
 * (see part). Endpoints run one at a time under this object's lock.
 */
public class State {

    public static class User {
        public int userId;
        /** The account name, the phone it registered with; the avatar file is named after it. */
        public String userName;
        public String phone;
        public String md5Password;
        /** The user's own invite id (the app reads it as UserInfo.inviterId and shares it). */
        public String inviteId;
        /** The invite id of the user who invited this one, "" if none. */
        public String inviterId = "";
        public String nickName;
        public String email = "";
        public String sex = "0";
        public String birthday = "";
        /** Balance in fen. */
        public long balance;
        public int exp;
        public String address_name = "";
        public String address_phone = "";
        public String address = "";
        public String postcode = "";
        /** Bound bank card; cardId is null while none is bound. */
        public String cardId;
        public String cardBank;
        public String cardName;
        public String time;

        public String bankCardNum() {
            return cardId == null ? "0" : "1";
        }
    }

    public static class Area {
        public int id;
        public int parentId;
        public String name;
        public String pyName;
        public int type;
        public int special;
    }

    public static class Category {
        public int id;
        public String name;
        public List<Category> list;
    }

    public static class Banner {
        public String imageURL;
        public String url;
        public String title;
    }

    public static class Shop {
        public String storeId;
        public String storeName;
        public int areaId;
        public int typeId;
        /** "lng,lat". */
        public String coordinate;
        public String star;
        /** Average price per person, yuan. */
        public String price;
        /** Picture URLs joined by '|'. */
        public String imageURL;
        public String address;
        public String phone;
        /** Opening hours. */
        public String time;
        /** Trades made before the server started. */
        public int num;
        public boolean recommend;
    }

    public static class Commodity {
        public String commodityId;
        public String storeId;
        public String name;
        public String imageURL;
        /** Prices in yuan: market price, deal price, first-order price. */
        public String price;
        public String nowPrice;
        public String firstOrderPrice;
        /** Units sold. */
        public int num;
        public String hasImage;
        public String descImage;
        public String content;
        public String date;
        public String time;
        public List<Map<String, Object>> taocanList;
        public List<Map<String, String>> remarkList;
        public List<Map<String, String>> ruleList;
    }

    public static class Comment {
        public String storeId;
        /** 0 for seeded comments. */
        public int userId;
        public String nickName;
        public String content;
        /** 0..5. */
        public int star;
        /** 3 good, 2 medium, 1 bad. */
        public int level;
        public String time;
        public String imgURL = "";
    }

    public static class Version {
        public int versionCode;
        public String info;
        public boolean forced;
    }

    public static class SmsCode {
        public String phone;
        public String code;
        public String sessionId;
        public boolean verified;
    }

    public static class Feedback {
        public int userId;
        public String contact;
        public String content;
        public int type;
        public String time;
    }

    private static class Seed {
        int areaVer;
        Version newestVersion;
        List<Area> areas;
        List<Category> categories;
        List<Banner> banners;
        List<Shop> shops;
        List<Commodity> commodities;
        List<Comment> comments;
    }

    public final SecureRandom random = new SecureRandom();
    public final int areaVer;
    public Version newestVersion;
    public final List<Area> areas;
    public final List<Category> categories;
    public final List<Banner> banners;
    public final List<Shop> shops;
    public final List<Commodity> commodities;
    public final List<Comment> comments;
    public final List<User> users = new ArrayList<User>();
    public final Map<String, User> sessions = new HashMap<String, User>();
    public final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    public final List<Feedback> feedback = new ArrayList<Feedback>();
    private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();
    private int lastId = 10000;

    public State() {
        Seed seed;
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path next to State");
        }
        try {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            seed = new Gson().fromJson(reader, Seed.class);
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        areaVer = seed.areaVer;
        newestVersion = seed.newestVersion;
        areas = seed.areas;
        categories = seed.categories;
        banners = seed.banners;
        shops = seed.shops;
        commodities = seed.commodities;
        comments = seed.comments;
    }

    /** A new number, unique within this server (users, orders). */
    public int nextId() {
        return ++lastId;
    }

    /** A new random 32-hex-digit id (sessions, SMS sessions). */
    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The state object of a later endpoint group, made with its no-argument constructor on first
     * use and kept for this server's life.
     */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            try {
                part = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, part);
        }
        return (T) part;
    }

    // users and sessions

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByName(String userName) {
        for (User user : users) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    public User userById(int userId) {
        for (User user : users) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    public User userByInviteId(String inviteId) {
        for (User user : users) {
            if (user.inviteId.equals(inviteId)) {
                return user;
            }
        }
        return null;
    }

    /** The users that the given user invited. */
    public List<User> invitedBy(User inviter) {
        List<User> result = new ArrayList<User>();
        for (User user : users) {
            if (inviter.inviteId.equals(user.inviterId)) {
                result.add(user);
            }
        }
        return result;
    }

    public User userBySession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public String newSession(User user) {
        String sessionId = newToken();
        sessions.put(sessionId, user);
        return sessionId;
    }

    public void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public User addUser(String phone, String md5Password, String inviterId) {
        User user = new User();
        user.userId = nextId();
        user.userName = phone;
        user.phone = phone;
        user.md5Password = md5Password.toLowerCase();
        user.nickName = phone;
        user.inviterId = inviterId;
        do {
            user.inviteId = String.valueOf(100000 + random.nextInt(900000));
        } while (userByInviteId(user.inviteId) != null);
        user.time = now();
        users.add(user);
        return user;
    }

    public static boolean passwordMatches(User user, String md5Password) {
        return md5Password != null && user.md5Password.equalsIgnoreCase(md5Password);
    }

    // SMS gateway

    /**
     * "Sends" a new random 6-digit code to the phone, bound to the given code session (a new one
     * when null), replacing any earlier code of that phone. Returns the code session id.
     */
    public String sendSms(String phone, String sessionId) {
        SmsCode sms = new SmsCode();
        sms.phone = phone;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sessionId = sessionId != null ? sessionId : newToken();
        smsCodes.put(phone, sms);
        System.out.println("[sms] " + phone + " " + sms.code);
        return sms.sessionId;
    }

    /** True when code is the last one sent to phone within that code session; marks the phone verified. */
    public boolean checkSms(String phone, String code, String sessionId) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || !sms.code.equals(code) || !sms.sessionId.equals(sessionId)) {
            return false;
        }
        sms.verified = true;
        return true;
    }

    /** True once if the phone passed checkSms since its last code was sent; the code is then used up. */
    public boolean takeVerified(String phone) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || !sms.verified) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Checks the code like checkSms and uses it up when it matches. */
    public boolean takeSms(String phone, String code, String sessionId) {
        if (!checkSms(phone, code, sessionId)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    // catalogue

    public Area area(int id) {
        for (Area area : areas) {
            if (area.id == id) {
                return area;
            }
        }
        return null;
    }

    /** True when areaId is ancestorId or lies under it (a city holds its counties). */
    public boolean within(int areaId, int ancestorId) {
        Area area = area(areaId);
        while (area != null) {
            if (area.id == ancestorId) {
                return true;
            }
            area = area.parentId == 0 ? null : area(area.parentId);
        }
        return false;
    }

    /** True when a shop of typeId falls under the wanted category: 0 all, n*10 a parent and its children. */
    public static boolean ofType(int typeId, int wanted) {
        if (wanted == 0) {
            return true;
        }
        if (wanted % 10 == 0) {
            return typeId / 10 == wanted / 10;
        }
        return typeId == wanted;
    }

    public Shop shop(String storeId) {
        for (Shop shop : shops) {
            if (shop.storeId.equals(storeId)) {
                return shop;
            }
        }
        return null;
    }

    public Commodity commodity(String commodityId) {
        for (Commodity commodity : commodities) {
            if (commodity.commodityId.equals(commodityId)) {
                return commodity;
            }
        }
        return null;
    }

    public List<Commodity> commoditiesOf(String storeId) {
        List<Commodity> result = new ArrayList<Commodity>();
        for (Commodity commodity : commodities) {
            if (commodity.storeId.equals(storeId)) {
                result.add(commodity);
            }
        }
        return result;
    }

    /** The shop's comments, newest first. */
    public List<Comment> commentsOf(String storeId) {
        List<Comment> result = new ArrayList<Comment>();
        for (Comment comment : comments) {
            if (comment.storeId.equals(storeId)) {
                result.add(0, comment);
            }
        }
        return result;
    }
}
