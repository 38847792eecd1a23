/*
 * Builds the text of the SMS fee code and converts integers to uppercase hex strings. `getFeeCode`
 * joins seven fields: the amount, a fixed "11", `cpCode`, `serviceCode`, a fixed block that holds
 * `EgameFee.mChannel`, the hex user id and the hex serial. `getDecToHexString` fits the output of
 * `DtoX` to a fixed width. `DtoX` builds its digits by repeated division by 16, and `chang` maps
 * one digit.
 */
package com.branovex.webfee.common;

import com.branovex.webfee.EgameFee;

public class DecToHex {

    /**
     * The result's first two characters are the amount field, which `SmsFeeTask` appends to the
     * destination number.
     */
    public static String getFeeCode(int money, String cpCode,
            String serviceCode, String userId, String serialnoHex) {
        final String format_str = "%1$s%2$s%3$s%4$s%5$s%6$s%7$s";
        String monyStr = money + "";
        // Single-digit amounts get a leading zero, e.g. 5 becomes "05"; 10 and above are used as
        // they are, e.g. 150 stays "150".
        if (money < 10) {
            monyStr = 0 + monyStr;
        }
        return String
                .format(format_str, monyStr, "11", cpCode, serviceCode,
                        "12032100900101" + EgameFee.mChannel + "000000000000",
                        userId, serialnoHex);
    }

    public static String getDecToHexString(String[] temp, int length, int src) {
        /******* 将 src 转为 length 位16进制串，位数不足时高位取 temp 中的字符，超出时截取前 length 位 ******/
        String toInt2 = Integer.toHexString(src);
        String des = DtoX(src);
        // `temp` is written in place from its right end, and `temp[0..length-1]` must be filled
        // beforehand. For example, with seven "0" entries and src 255, `DtoX` gives "FF", so the
        // result is "00000FF".
        if (des.length() < length) {
            int m = des.length() - 1;
            for (int n = length - 1; n >= 0 && m >= 0; n--, m--) {
                if (m >= 0)
                    temp[n] = des.charAt(m) + "";
            }
            des = "";
            for (int i = 0; i < length; i++) {
                des += temp[i];
            }
        } else {
            // When the hex text is as long as `length` or longer, the leftmost `length` characters
            // are kept, e.g. 0x12345678 with length 7 gives "1234567".
            des = des.substring(0, length);
        }
        return des;
    }

    /**
     * 把十进制数字转为16进制数串，如 4095->"FFF"
     * 255->"FF"
     * 0 转为"0"
     */
    public static String DtoX(int d) {
        String x = null;
        if (d >= 16) {
            int s = 0;
            int m = d;
            // Counts how many more digits follow the leading one; for 300 the loop runs twice, so
            // `s` is 1 and `p` holds 2 digits.
            for (int a = 0; m >= 16; a++) {
                m = m / 16;
                s = a;
            }
            String p[] = new String[s + 1];
            int n = 0;
            // Stores the low digits in reverse order, then puts the leading digit first. For 300:
            // `p[0]` is "C" and d becomes 18, then `p[1]` is "2" and d becomes 1, giving "1" + "2"
            // + "C" = "12C".
            do {
                p[n++] = chang(d % 16);
                d = d / 16;
                if (d < 16) {
                    x = chang(d);
                    for (int j = p.length - 1; j >= 0; j--) {
                        x += p[j];
                    }
                }
            } while (d >= 16);
        } else {
            x = chang(d);
        }
        return x;
    }

    /**
     * 十进制的0-15转为一位 16进制 数 如 10->"A"
     */
    public static String chang(int d) {
        String hex;
        switch (d) {
        case 10:
            hex = "A";
            break;
        case 11:
            hex = "B";
            break;
        case 12:
            hex = "C";
            break;
        case 13:
            hex = "D";
            break;
        case 14:
            hex = "E";
            break;
        case 15:
            hex = "F";
            break;
        // 0 to 9, and any value outside 0 to 15, fall through to their decimal text.
        default:
            hex = String.valueOf(d);
        }
        return hex;
    }
}
