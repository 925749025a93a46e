/*
 * Validates a card number with the Luhn checksum over its digits.
 */
package com.fennotix.lxt.util;

/**
 * 银行卡号校验（Luhn算法）
 */
public class CheckBankCard {

    public static boolean checkBankCard(String cardId) {
        // Null, empty, and any string containing a non-digit fail before the checksum is computed.
        if (cardId == null || !cardId.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // 从最后一位（校验位）开始，向左每隔一位乘2
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int n = cardId.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            twice = !twice;
        }
        // Example 18: the 8 stays, the 1 doubles to 2, the sum is 10, so the number is valid.
        return sum % 10 == 0;
    }
}
