/*
 * Holds three public, mutable static strings named key, secret and base64EncodedPublicKey, which
 * any code can read or reassign.
 */
package com.lanbenix.face.analyzer.faceplusplus;

public class Key {
    public static String key = "YOUR_FACEPP_API_KEY";
    public static String secret = "YOUR_FACEPP_API_SECRET";
    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
