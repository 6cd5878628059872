/*
 * Encrypts and decrypts strings with Triple DES (DESede) under a fixed key, and builds MD5 hex
 * signatures. set3DesString turns the text into UTF-8 bytes, passes them through encryptMode and
 * Base64-encodes the result; get3DesString does the same steps in reverse. Both return an empty
 * string for empty input or for any failure. getSign hashes twice with MD5, adding signKey in the
 * second round.
 */
package com.brabevel.powertool.Util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final String AesKey = "YOUR_DES_KEY";
    /**
     * No mode or padding is named, so the provider's default DESede transformation is used.
     * encryptMode and decryptMode stay compatible only because both build the cipher from this
     * same string.
     */
    private static final String Algorithm = "DESede";
    private static final String signKey = "YOUR_SIGN_KEY";


    //加密
    public static String set3DesString(String des) {
        String strs = "";
        try {
            if (!TextUtils.isEmpty(des)) {
                // If encryptMode fails and returns null, the encode call throws and the catch
                // leaves the result as "". Base64.DEFAULT wraps long output and adds a trailing
                // newline, which decoding with DEFAULT accepts.
                strs = Base64.encodeToString(encryptMode(AesKey, des.getBytes("UTF-8")), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    //解密
    public static String get3DesString(String des) {
        String strs = "";
        try {
            if (!TextUtils.isEmpty(des)) {
                // A null result from decryptMode, for example after a wrong key or corrupted
                // input, makes the String constructor throw, so the caller gets "".
                byte[] srt = decryptMode(AesKey, Base64.decode(des, Base64.DEFAULT));
                strs = new String(srt, "UTF-8");  //将解密结果转换成明文
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * 加密
     */
    private static byte[] encryptMode(String key, byte[] src) {
        try {
            //使用指定的持久密钥生成安全密钥。安全密钥存储在byte[]数组内；再从符合指名算法的byte[]数组来构造（重新设密钥）
            SecretKey deskey = new SecretKeySpec(build3DesKey(key), Algorithm);
            // 加密
            Cipher c1 = Cipher.getInstance(Algorithm);
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            return c1.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     */
    private static byte[] decryptMode(String key, byte[] src) {
        try {
            //使用指定的持久密钥生成安全密钥。安全密钥存储在byte[]数组内；再从符合指名算法的byte[]数组来构造（重新设密钥）
            SecretKey deskey = new SecretKeySpec(build3DesKey(key), Algorithm);
            // 解密
            Cipher c1 = Cipher.getInstance(Algorithm);
            c1.init(Cipher.DECRYPT_MODE, deskey);
            return c1.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据字符串生成密钥
     */
    private static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
        // DESede needs a 24-byte key. A shorter UTF-8 key is copied to the front and the remaining
        // bytes stay zero; a longer one is cut off. For example, a 10-byte key fills bytes 0–9 and
        // leaves 10–23 as zero, while a 30-byte key keeps only its first 24 bytes.
        byte[] key = new byte[24];
        byte[] temp = keyStr.getBytes("UTF-8");
        if (key.length > temp.length) {
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, key, 0, key.length);
        }
        return key;
    }

    //签名
    public static String getSign(int timestamp, String md5, String uid) {
        // timestamp + md5 is string concatenation, so timestamp 100, md5 "ab" and uid "7" hash the
        // text "100ab7". That hex digest, with signKey appended, is then hashed again.
        String sign = strToMD5(timestamp + md5 + uid);
        return strToMD5(sign + signKey);
    }

    /**
     * 字符串转成MD5
     */
    public static String strToMD5(String str) {
        // Stays empty if the digest lookup throws.
        String md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            md.update(str.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so -1 becomes 255 ("ff"). Values below 16 get a leading
                // zero, so 0x0A becomes "0a", and each byte always yields two hex characters, 32
                // in total.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            //32位加密
            md5 = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }


}
