/*
 * The SHA-1 counterpart of getMD5, using the same MD5.digest routine.
 */
package com.rd.net;

import com.rd.http.MD5;

/** The SHA-1 digest of a text, as 40 lower-case hex digits. */
public class SHA1 {
    public static String toSHA1(String text) {
        return MD5.digest("SHA-1", text);
    }
}
