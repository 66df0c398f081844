/*
 * Encrypts a string with the embedded RSA public key. On every call the key is decoded and the
 * cipher built afresh. The UTF-8 bytes are then cut into blocks, each block is encrypted, and the
 * ciphertext blocks are joined and Base64-encoded without line breaks.
 */
package com.dy.zmt.tool;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 公共参数加密：RSA/ECB/PKCS1Padding，2048 位公钥，按 245 字节分块加密后 Base64。
 */
public class RSAEncrypt {
    /** 本项目生成的 2048 位 RSA 公钥（X.509 DER，Base64）；私钥只在测试资源 src/test/resources/rsa_private_key.pem。 */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq1vIKplxjk0RmuODLC/nbdfXhXxAL8ZnB4ARGMZVo8xO1QyT/l9XVtchgfQHRnmn/wEomelPdB00FAveT8qx/DgK2+4HdCcZutNQ8jLWqhCdWBX3cAqrPdvYiqkVOJC4n4A2fobyBkoinwD1I1U3Rr5e3/ffiKs6mFMyEd2nm8tjnHa6ibInYV6m6q1o1K06rOefRJpUFGcA9FFIfocPrVhcS/AtUQtntXfgYXwcEq/mcLn8x15uJGJaEMrffJ1kqyuENZRRZxjgVs8CmbOvglQJklYg9PGAoz7zSlcqglUvgchhf2PHSMZrRO5uMBL5Hfz9wKVBY1mKX+s5SrsuOQIDAQAB";
    /** 2048 位密钥 PKCS#1 v1.5 填充时每块最多 256 - 11 字节明文。 */
    private static final int MAX_BLOCK = 245;

    /**
     * 加密失败时返回 ""，不向调用方抛出异常。
     */
    public static String encrypt(String plain) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The offset == 0 term makes empty or null input still run once, encrypting zero bytes
            // into one block. For example, 300 bytes are split into blocks of 245 and 55 bytes.
            for (int offset = 0; offset < data.length || offset == 0; offset += MAX_BLOCK) {
                int len = Math.min(MAX_BLOCK, data.length - offset);
                // Each doFinal yields 256 bytes for a 2048-bit key. So 300 input bytes become 512
                // bytes, which Base64 turns into 684 characters.
                out.write(cipher.doFinal(data, offset, len));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
