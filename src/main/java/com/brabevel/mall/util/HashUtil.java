/*
 * Computes MD5-based signatures. md5Keyed prefixes a normalized key to the message and hashes it
 * through md5Hex, which returns a dash-separated uppercase hex string. hmacMd5 builds an HMAC over
 * MD5 with a 64-byte block, using md5Bytes for every digest step, and hmacMd5Base64 turns that
 * result into Base64 text. The string helpers catch every exception, log it and return null,
 * whereas hmacMd5 passes NoSuchAlgorithmException on to its caller. No state is shared between
 * calls.
 */
package com.brabevel.mall.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与哈希相关的工具方法，包括MD5， HMAC-MD5签名等。
 */
public class HashUtil {

    /**
     * 对字符串求MD5哈希值。
     *
     * @param msg 参与hash计算的字符串。
     * @return MD5哈希值，注意其中包含'-'作为各字节之间的间隔符。
     */
    private static String md5Hex(String msg) {
        // Lookup table indexed by a 4-bit nibble value from 0 to 15.
        char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        String result = null;
        try {

            // getBytes() uses the platform default charset.
            byte[] data = msg.getBytes();
            // 每个字节后补一个0字节
            byte[] dataPadding = new byte[data.length * 2];
            // Each source byte is followed by a zero byte. For ASCII text such as "ab" the buffer
            // becomes 61 00 62 00, which equals its UTF-16LE bytes. Multi-byte characters are
            // still expanded one byte at a time.
            for (int i = 0; i < dataPadding.length; i++) {
                if (i % 2 == 0) {
                    dataPadding[i] = data[i / 2];
                } else {
                    dataPadding[i] = 0;
                }
            }

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(dataPadding);
            byte[] digest = md5.digest();

            // Three chars per digest byte: 16 bytes give 48 slots, and dropping the trailing dash
            // leaves 47 characters.
            char chs[] = new char[digest.length * 3];
            int pos = 0;
            for (byte b : digest) {
                // The byte is sign-extended to int before >>>, so negative bytes would keep high
                // bits set. The & 0xF mask keeps only the high nibble; for example, byte 0xA3
                // gives index 10 ('a') and then 3.
                chs[pos++] = digit[(b >>> 4) & 0xF];
                chs[pos++] = digit[b & 0xF];
                chs[pos++] = '-';
            }
            // The length chs.length - 1 drops the final dash, and upper-casing turns 'a'-'f' into
            // 'A'-'F', giving strings like "A3-0F-...".
            result = new String(chs, 0, chs.length - 1).toUpperCase();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // Stays null if any step above threw.
        return result;
    }

    /**
     * 由密钥key对消息msg进行签名, 相当于hash(key|msg)的计算。签名时先用trim().tolowercase()标准化密钥， 在与msg拼接成字符串，再求此字符串的MD5哈希值。
     *
     * @param msg 待签名的消息
     * @param key 密钥。
     * @return 签名字符串，是MD5哈希值，注意其中包含'-'作为各字节之间的间隔符。
     */
    public static String md5Keyed(String msg, String key) {
        // For example, key " AbC " with msg "x" hashes "abcx"; msg itself is not normalized. A
        // null key throws NullPointerException from this method, because the call is outside
        // md5Hex's try block.
        return md5Hex(key.trim().toLowerCase() + msg);
    }


    /**
     * 对字节数组求MD5哈希值。
     */
    private static byte[] md5Bytes(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        return md.digest();
    }

    /**
     * 使用key对message计算MD5哈希值。其算法如描述：<br>
     * function hmac (key, message) // Compute HMAC using the H hash function 1. if (length(key) > blocksize) then // keys longer than blocksize are shortened key
     * = MD5 (key) 2. endif 3. ipad = byte[blocksize] i_key_pad 4. opad = byte[blocksize] o_key_pad 5. foreach byte i in key 6. i_key_pad ^= i 7. o_key_pad ^= i 8.
     * endfor 9. return MD5( o_key_pad || MD5(i_key_pad || message) ) 10.end function
     *
     * @param key     计算hash值所用密钥。
     * @param message 带签名字节序列
     * @return 签名MD5哈希结果。
     * @throws java.security.NoSuchAlgorithmException
     */
    public static byte[] hmacMd5(byte[] key, byte[] message) throws java.security.NoSuchAlgorithmException {
        // 64 is MD5's block size in bytes; both pads are fixed-byte blocks that are XORed with the
        // padded key below.
        byte[] ipad = new byte[64];
        byte[] opad = new byte[64];
        for (int i = 0; i < 64; i++) {
            ipad[i] = 0x36;
            opad[i] = 0x5c;
        }

        byte[] origin_key_pad = new byte[64];
        // Only keys strictly longer than 64 bytes are replaced by their 16-byte digest; a key of
        // exactly 64 bytes is used as is.
        if (key.length > origin_key_pad.length) {
            key = md5Bytes(key);
        }

        for (int i = 0; i < key.length; i++) {
            origin_key_pad[i] = key[i];
        }
        // Bytes past the key stay zero; for example, a 10-byte key leaves indices 10 to 63 zero.
        if (key.length < origin_key_pad.length) {
            for (int i = key.length; i < origin_key_pad.length; i++) {
                origin_key_pad[i] = 0;
            }
        }

        // now compute (origin_key_pad ^ ipad )
        byte[] ikeypad = new byte[ipad.length];
        for (int i = 0; i < ikeypad.length; i++) {
            ikeypad[i] = (byte) (origin_key_pad[i] ^ ipad[i]);
        }

        // now compute ((origin_key_pad ^ ipad ) || message )
        byte[] msg = new byte[ikeypad.length + message.length];
        // The inner input is the 64-byte inner key pad followed by the message. The message starts
        // at offset 64 because origin_key_pad and ikeypad have the same length.
        for (int i = 0; i < ikeypad.length; i++) {
            msg[i] = ikeypad[i];
        }
        for (int i = 0; i < message.length; i++) {
            msg[origin_key_pad.length + i] = message[i];
        }

        // 16-byte inner digest.
        byte[] digest = md5Bytes(msg);

        byte[] opadInput = new byte[opad.length];
        for (int i = 0; i < opadInput.length; i++) {
            opadInput[i] = (byte) (origin_key_pad[i] ^ opad[i]);
        }

        // The outer input is 64 + 16 = 80 bytes: the outer key pad, then the inner digest.
        byte[] input2 = new byte[opadInput.length + digest.length];
        for (int i = 0; i < opadInput.length; i++) {
            input2[i] = opadInput[i];
        }
        for (int i = 0; i < digest.length; i++) {
            input2[origin_key_pad.length + i] = digest[i];
        }
        digest = md5Bytes(input2);

        // 16-byte HMAC-MD5 result.
        return digest;
    }

    /**
     * 对二个字符串拼接后， 求其’hmac md5'哈希值。
     *
     * @param key 求hash值所用密钥。
     * @param str1 第一个字符串，其是UTF-8编码。
     * @param str2 第二个字符串，其是UTF-8编码
     * @return 返回str1与str2拼接后的UTF-8字符串的hmac值，并且被Base64编码。
     */
    public static String hmacMd5Base64(String key, String str1, String str2) {
        byte[] nonce;
        String result = null;
        try {
            String msg = str1 + str2;
            // The key is converted with the platform default charset, while the concatenated
            // message is always UTF-8, so non-ASCII keys depend on that default.
            nonce = hmacMd5(key.getBytes(), msg.getBytes("UTF-8"));
            // NO_WRAP omits line breaks; the 16-byte digest encodes to 24 characters ending in
            // "==".
            byte[] encodedData = Base64.encode(nonce, Base64.NO_WRAP);
            result = new String(encodedData);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Null when hashing or encoding threw.
        return result;
    }
}
