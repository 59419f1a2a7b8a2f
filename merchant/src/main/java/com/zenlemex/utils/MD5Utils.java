/*
 * Turns a string into the uppercase hex MD5 of its bytes in the platform default charset, or null
 * if hashing throws.
 */
package com.zenlemex.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 产生签名的工具
     */
    public static String MD5(String origin) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(origin.getBytes());
            byte[] digest = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed; adding 256 maps, for example, -1 to 255, so toHexString
                // gives ff instead of ffffffff.
                int n = digest[i];
                if (n < 0)
                    n += 256;
                // Values below 16 get a leading zero, so 10 becomes 0a and each byte gives two
                // digits, 32 digits in all.
                if (n < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(n));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
