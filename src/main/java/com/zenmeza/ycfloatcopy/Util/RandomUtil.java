package com.zenmeza.ycfloatcopy.Util;

import java.util.Random;

public class RandomUtil {


    /**
     * 获取指定范围内的随机整数
     */
    public static int getRandomNum(int min,int max){
        int result = 0;
        try {
            // Example: min 3, max 10 gives nextInt(8) + 3, a value from 3 to 10. When max is below
            // min, the call returns 1.
            result = new Random().nextInt(max - min + 1);
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
        return result+min;
    }

    public static int getRandomNumSign(int min,int max){
        // A negative max is made positive and the result negated. Example: min 2, max -5 yields -5
        // to -2.
        if(max < 0){
            max = Math.abs(max);
            int result = 0;
            try {
                result = new Random().nextInt(max - min + 1);
            }catch (Exception e){
                e.printStackTrace();
                return 1;
            }
            return (result+min)*-1;
        }else{
            int result = 0;
            try {
                result = new Random().nextInt(max - min + 1);
            }catch (Exception e){
                e.printStackTrace();
                return 1;
            }
            return result+min;
        }

    }

    /**
     * 获取指定长度的随机字符串
     * @return 此字符串中包含大小写字母和数字
     */
    public static String getRandomString(int length){
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String BASE = "abcdefghijklmnpqrstuvwxyzABCDEFGHIJKLMNPQRSTUVWXYZ123456789"; // 生成字符串从此序列中取
        for (int i = 0; i < length; i++){
            // Every index of BASE can be drawn. BASE leaves out o, O and 0. A length ≤ 0 gives "".
            int number = random.nextInt(BASE.length());
            sb.append(BASE.charAt(number));
        }
        return sb.toString();
    }
}
