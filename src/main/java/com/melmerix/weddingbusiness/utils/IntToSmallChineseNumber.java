/*
 * Writes a non-negative int of up to five digits as Chinese numerals. ToCH picks a branch by digit
 * count and writes the leading digit with its place word. It inserts a zero character when the
 * remainder is nonzero but shorter than the place below, then recurses on the remainder. GetCH
 * supplies single digits.
 */
package com.melmerix.weddingbusiness.utils;

public class IntToSmallChineseNumber {
    public static String ToCH(int intInput) {
        //1.将整数转换为字符串
        String si = String.valueOf(intInput);

        String sd = "";
        if (si.length() == 1) // 个
        {
            sd += GetCH(intInput);
            return sd;
        } else if (si.length() == 2)  // 十
        {
            // A two-digit number starting with 1 drops the leading one: 15 gives 十 followed by
            // ToCH(5).
            if (si.substring(0, 1).equals("1"))  // 十二、十五
                sd += "十";
            else
                sd += (GetCH(intInput / 10) + "十");
            // A remainder of 0 adds nothing because GetCH(0) is empty, so 20 gives 二十.
            sd += ToCH(intInput % 10);
        } else if (si.length() == 3)  // 百
        {
            sd += GetCH(intInput / 100) + "百";
            // A zero is inserted when the remainder skips a place: 105 leaves 5, which has one
            // digit, giving 一百零五.
            if (intInput % 100 != 0 && String.valueOf(intInput % 100).length() < 2)
                sd = sd + "零";
            sd += ToCH(intInput % 100);
        } else if (si.length() == 4) // 千
        {
            sd += GetCH(intInput / 1000) + "千";
            if (intInput % 1000 != 0 && String.valueOf(intInput % 1000).length() < 3)
                sd = sd + "零";
            sd = sd + ToCH(intInput % 1000);
        } else if (si.length() == 5)  // 万
        {
            sd = sd + GetCH(intInput / 10000) + "万";
            if (intInput % 10000 != 0 && String.valueOf(intInput % 10000).length() < 4)
                sd = sd + "零";
            sd += ToCH(intInput % 10000);
        }

        // Inputs of six or more digits match no branch and return an empty string.
        return sd;

    }

    //将数字转换为汉字
    private static String GetCH(int input) {
        // Any input other than 1..9, including 0, yields an empty string.
        String s = "";
        switch (input) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
            case 7:
                s = "七";
                break;
            case 8:
                s = "八";
                break;
            case 9:
                s = "九";
                break;
        }

        return s;
    }
}
