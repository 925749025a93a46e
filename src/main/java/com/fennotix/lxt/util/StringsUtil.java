/*
 * Collects string and view helpers: a lowercase MD5 hex digest, and a converter that replaces
 * Chinese characters with a pinyin initial, found by a range lookup on their GB2312 position code.
 * It also provides dp-to-pixel rounding and hiding of the soft keyboard.
 */
package com.fennotix.lxt.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringsUtil {
    /**
     * GB2312一级汉字各拼音首字母的起始区位码，与FIRST_LETTERS一一对应
     */
    private static final int[] GB2312_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There are 23 letters against 24 starts, because the last start only marks the upper bound of
     * the table.
     */
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * MD5（32位小写）
     */
    public static String GetMD5Code(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x gives two lowercase hex digits per
                // byte; for example, byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 汉字转拼音首字母，其他字符原样保留
     */
    public static String converterToFirstSpell(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // ASCII characters are kept; all others go through the GB2312 lookup.
            sb.append(c < 128 ? c : getFirstLetter(c));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // A character with no two-byte GB2312 form is returned as is.
            if (bytes.length < 2) {
                return c;
            }
            // Bytes 0xB0 0xA1 give (176-160)*100 + (161-160) = 1601, the first start, so the
            // result is a.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            if (code < GB2312_STARTS[0] || code >= GB2312_STARTS[GB2312_STARTS.length - 1]) {
                return c;
            }
            // Scanning from the top returns the letter of the highest start that is not above
            // code.
            for (int i = FIRST_LETTERS.length - 1; i >= 0; i--) {
                if (code >= GB2312_STARTS[i]) {
                    return FIRST_LETTERS[i];
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * scale + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
