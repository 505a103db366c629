/*
 * Encrypts strings with AES (ECB mode, PKCS5 padding) under one fixed key and returns the result
 * as lowercase hex. decrypt parses that hex back to bytes and deciphers it. Each call builds its
 * own Cipher, and a failure gives a fixed result instead of an exception.
 */
package adsource.cache;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.base.common.util.AppContext;

/**
 * Aes加解密工具
 */
public class AesCodec {
    private static final String KEY = "PLACEHOLDER_KEY!";       //密钥

    /**
     * 加密
     * @param src 需要加密的字符串
     */
    public static String encrypt(String src) {
        // Null is treated as empty, and empty input still yields one padded block.
        if (src == null) {
            src = "";
        }

        byte[] pawKey = KEY.getBytes();     //设置密钥 required for encryption
        byte[] encryptText = null;          //加密结果
        try {
            SecretKey key = new SecretKeySpec(pawKey, "AES");   //密钥
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  //加密方式
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptText = cipher.doFinal(src.getBytes(Charset.forName("utf-8")));
        } catch (Exception err) {
            err.printStackTrace();
            // On failure the output becomes a single zero byte, so the caller gets "00".
            encryptText = new byte[]{0};
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (i = 0; i < encryptText.length; i++) {
            // Masking gives 0-255, so -1 prints "ff" and 10 prints "a", which is padded to "0a".
            // This keeps every byte at exactly two characters.
            String hex = Integer.toHexString(encryptText[i] & 0xFF);
            if (hex.length() < 2){
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 解密
     * @param src 16进制编码字符串，密文
     */
    public static String decrypt(String src){
        if (AppContext.isInvalid(src)) {
            return "";
        }
        if (null == src || "".equals(src)) {
            return "";
        }
        byte[] pawKey = KEY.getBytes();     //required for decryption
        byte[] decryptedText = null;          //解密后的结果
        try {
            SecretKey key = new SecretKeySpec(pawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");   //解密方式
            cipher.init(Cipher.DECRYPT_MODE, key);

            //将16进制编码字符串转换为byte
            String hexCode = src.toUpperCase();
            char[] charHex = hexCode.toCharArray();
            int charHexLen = charHex.length;
            // Two hex characters form one byte; with an odd length the last character is left
            // unread.
            byte[] bytes = new byte[charHexLen/2];
            for (int i=0;i<bytes.length;i++){
                byte aByte;
                // For "0a", upper-cased to "0A", the high digit 0 shifts to 0 and the low digit A
                // adds 10, giving byte 10.
                aByte = (byte) (((byte) ("0123456789ABCDEF".indexOf(charHex[2*i])))<<4);
                aByte = (byte) (aByte | ((byte) ("0123456789ABCDEF".indexOf(charHex[2*i+1]))));
                bytes[i] = aByte;
            }

            decryptedText = cipher.doFinal(bytes);
        } catch (Exception err) {
        }

        // Any parse or cipher failure leaves null here, so the method returns the empty string.
        return decryptedText == null ? "" : new String(decryptedText);
    }
}
