/*
 * Offers a null-or-empty check for object arrays and MD5 hashing. The path overload opens the file
 * and hands the stream to the stream overload, which digests it in 4096-byte chunks and returns 32
 * lowercase hex characters, or null if any exception occurs.
 */
package com.elrinix.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 
 * <p>
 * 数据组工具类
 * </p>
 * 
 */
public final class ArrayUtils {

    /**
     * 
     * isNullOrEmpty(判断数据组是否为空)
     * 
     * @param array
     * @return
     */
    public final static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length <= 0;
    }

    /**
     * 
     * md5(获取该文件的md5)
     * 
     * @param sourceDir
     * @return
     */
    public final static String md5(String sourceDir) {
        String hash = null;
        try {
            final InputStream source = new FileInputStream(sourceDir);
            hash = md5(source);
            source.close();
        } catch (final Exception e) {
        }
        return hash;
    }

    /**
     * 
     * md5(获取md5)
     * 
     * @param in
     * @return
     */
    public final static String md5(final InputStream in) {
        String hash = null;
        try {
            // 4k每个数据块
            final byte[] bytes = new byte[4096];
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            while (true) {
                final int read = in.read(bytes);
                if (read == -1)
                    break;
                digest.update(bytes, 0, read);
            }
            // 产生32位md5
            final byte[] messageDigest = digest.digest();
            final StringBuilder sb = new StringBuilder(32);
            for (final byte b : messageDigest) {
                // Both nibbles are masked because bytes are signed: 0xA5 is -91, -91 >> 4 is -6,
                // and -6 & 0xf is 10, so the pair becomes "a5".
                sb.append(HEXDIGITS[(b >> 4) & 0xf]).append(HEXDIGITS[b & 0xf]);
            }
            hash = sb.toString();
        } catch (final Exception e) {
        }
        return hash;
    }
    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private final static char HEXDIGITS[] = "0123456789abcdef".toCharArray();
}
