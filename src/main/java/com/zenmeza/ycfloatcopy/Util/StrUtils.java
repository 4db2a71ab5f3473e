/*
 * Builds a random string of the given length, each character drawn from 62 letters and digits. A
 * length of zero or less gives an empty string.
 */
package com.zenmeza.ycfloatcopy.Util;

import java.util.Random;

public class StrUtils {

    /**
     * 获取指定长度的随机字符串
     * @return  此字符串中包含大，小写字母，数字
     */
    public static String getRandomString(int length){
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String BASE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"; // 生成字符串从此序列中取
        for (int i = 0; i < length; i++){
            int number = random.nextInt(BASE.length());
            sb.append(BASE.charAt(number));
        }
        return sb.toString();
    }
}
