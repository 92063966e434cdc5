package com.qualazo.tool;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 图片表的查询键：AES/ECB/PKCS5Padding，密钥补零到 16 字节，结果为大写十六进制。
 */
public class AESUtils {
    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
