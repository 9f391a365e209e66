package com.dallerio.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 男 or 女 from a Chinese ID number: the 17th digit of 18, the last of 15, odd for 男; "" for a
     * missing or malformed number.
     */
    public static String getSexFromIdNo(String idNo) {
        if (idNo == null || (idNo.length() != 18 && idNo.length() != 15)) {
            return "";
        }
        char c = idNo.charAt(idNo.length() == 18 ? 16 : 14);
        if (c < '0' || c > '9') {
            return "";
        }
        return c % 2 == 1 ? "男" : "女";
    }
}
