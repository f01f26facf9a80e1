/*
 * Stores the page's string values in private preferences, each prefixed with a one-letter mark
 * that tells getStorage whether to decrypt. Encrypted values go through crypt, which makes a
 * random 128-bit AES key on first use and keeps it in Base64 in a second preferences file; each
 * encryption uses a fresh iv stored in front of the cipher text. clearStorage empties only the
 * values file, so the key survives and later encrypted values keep using it.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The page's key-value storage (app preferences "xtjs_storage"). With encrypt, a value is kept
 * AES-encrypted under a key made once for this installation (preferences "xtjs_storage_key").
 * Stored values carry a mark: "P" plain, "E" encrypted.
 */
public class JsStorageUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xtjs_storage", Context.MODE_PRIVATE);
    }

    public static void setStorage(Context context, String key, String data, boolean encrypt) {
        // apply writes to disk later, but the new value is visible to getStorage at once.
        prefs(context).edit().putString(key, encrypt ? "E" + crypt(context, Cipher.ENCRYPT_MODE, data) : "P" + data).apply();
    }

    public static void removeStorage(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The stored value, or null. */
    public static String getStorage(Context context, String key) {
        String value = prefs(context).getString(key, null);
        // An empty stored string has no mark and reads as null.
        if (value == null || value.isEmpty()) return null;
        // Any mark other than E, P included, is stripped and the rest returned as is; a failed
        // decryption throws IllegalStateException to the caller.
        return value.charAt(0) == 'E' ? crypt(context, Cipher.DECRYPT_MODE, value.substring(1)) : value.substring(1);
    }

    /** Puts the stored value into out as "data". */
    public static JSONObject getStorage(Context context, String key, JSONObject out) {
        try {
            // A null result adds no "data" key: JSONObject.put with null removes the name.
            out.put("data", getStorage(context, key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static void clearStorage(Context context) {
        // Leaves the key file alone, so values encrypted after a clear use the same key.
        prefs(context).edit().clear().apply();
    }

    /** AES/CBC: encrypting gives Base64 of iv + cipher text; decrypting takes that back. */
    private static String crypt(Context context, int mode, String text) {
        try {
            SharedPreferences keys = context.getSharedPreferences("xtjs_storage_key", Context.MODE_PRIVATE);
            String stored = keys.getString("key", null);
            // The key is made lazily; commit rather than apply writes it before any value
            // encrypted under it is saved.
            if (stored == null) {
                byte[] raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                stored = Base64.encodeToString(raw, Base64.NO_WRAP);
                keys.edit().putString("key", stored).commit();
            }
            SecretKeySpec key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                // A fresh iv per call, so storing the same value twice gives different text.
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, key, new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                // Layout is iv then cipher text; a 5-byte value pads to 16 bytes, giving 32 bytes
                // and 44 Base64 characters.
                byte[] all = new byte[16 + body.length];
                System.arraycopy(iv, 0, all, 0, 16);
                System.arraycopy(body, 0, all, 16, body.length);
                return Base64.encodeToString(all, Base64.NO_WRAP);
            }
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            // The first 16 bytes are the iv; the rest is decrypted.
            cipher.init(mode, key, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, from a bad Base64 value to a wrong padding, becomes an unchecked
            // IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
    }
}
