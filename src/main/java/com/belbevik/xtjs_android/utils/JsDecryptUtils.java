/*
 * Runs each crypto request through answer, which calls a job with the params and puts its string
 * into out as "data", or the exception text as "errMsg"; no method throws, so a caller tells
 * success from failure by which key is present. SM2 uses the sm2p256v1 curve built once at class
 * load; SM4 and AES share block, which picks ECB or CBC by whether an iv is given. Fields are read
 * with getString, so a missing field fails the job with a JSONException.
 */
package com.belbevik.xtjs_android.utils;

import android.util.Base64;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The page's crypto. params: "data" and, as the algorithm needs, "publicKey"/"privateKey" (SM2,
 * hex; a public key with or without its leading 04), "key" and optional "iv" (SM4: hex, ECB
 * without iv, CBC with; AES: UTF-8 text of 16/24/32 bytes). SM2 (C1C3C2), SM3, SM4 and MD5 give
 * hex, AES gives Base64. The result goes into out as "data"; on a failure out gets "errMsg".
 */
public class JsDecryptUtils {
    /**
     * Looked up once and shared by every SM2 call through DOMAIN.
     */
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN());

    private interface Job {
        String run(JSONObject params) throws Exception;
    }

    /**
     * out is filled in place and returned; the one used by the caller also holds anything it put
     * before.
     */
    private static JSONObject answer(JSONObject params, JSONObject out, Job job) {
        try {
            out.put("data", job.run(params));
        } catch (Exception e) {
            try {
                out.put("errMsg", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static JSONObject encryptSm(JSONObject params, JSONObject out) {
        return answer(params, out, p -> {
            // 128 hex characters is a bare 64-byte x and y pair; the 04 prefix marks it
            // uncompressed so decodePoint accepts it. A key already starting 04 or a compressed
            // key is decoded as given.
            String key = p.getString("publicKey");
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // SM2 encryption needs a random value per call, so the same data gives different
            // cipher text each time.
            engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(
                    SM2.getCurve().decodePoint(Hex.decode(key.length() == 128 ? "04" + key : key)), DOMAIN), new SecureRandom()));
            byte[] in = utf8(p.getString("data"));
            // C1C3C2 orders the output as the point C1, the SM3 hash C3, then the encrypted bytes
            // C2, all hex-encoded together.
            return Hex.toHexString(engine.processBlock(in, 0, in.length));
        });
    }

    public static JSONObject decryptSm(JSONObject params, JSONObject out) {
        return answer(params, out, p -> {
            String data = p.getString("data");
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // The private key is read as one hex integer on the same curve.
            engine.init(false, new ECPrivateKeyParameters(new BigInteger(p.getString("privateKey"), 16), DOMAIN));
            // Cipher text is taken with or without the leading 04 of C1; the prefix is added when
            // absent so decodePoint gets an uncompressed point.
            byte[] in = Hex.decode(data.startsWith("04") ? data : "04" + data);
            return new String(engine.processBlock(in, 0, in.length), StandardCharsets.UTF_8);
        });
    }

    public static JSONObject encryptSm3(JSONObject params, JSONObject out) {
        return answer(params, out, p -> {
            byte[] in = utf8(p.getString("data"));
            SM3Digest digest = new SM3Digest();
            digest.update(in, 0, in.length);
            // SM3 gives 32 bytes, so the result is 64 hex characters.
            byte[] hash = new byte[digest.getDigestSize()];
            digest.doFinal(hash, 0);
            return Hex.toHexString(hash);
        });
    }

    public static JSONObject encryptSm4(JSONObject params, JSONObject out) {
        // The SM4 key is hex for 16 bytes (32 hex characters); an iv, when given, must also be 16
        // bytes for CBC.
        return answer(params, out, p -> Hex.toHexString(block(new SM4Engine(), true, Hex.decode(p.getString("key")),
                p.has("iv") ? Hex.decode(p.getString("iv")) : null, utf8(p.getString("data")))));
    }

    public static JSONObject decryptSm4(JSONObject params, JSONObject out) {
        return answer(params, out, p -> new String(block(new SM4Engine(), false, Hex.decode(p.getString("key")),
                p.has("iv") ? Hex.decode(p.getString("iv")) : null, Hex.decode(p.getString("data"))), StandardCharsets.UTF_8));
    }

    public static JSONObject encryptAes(JSONObject params, JSONObject out) {
        // The AES key and iv are the UTF-8 bytes of the text, so a 16-character ASCII key means
        // AES-128 and the iv must be 16 characters; NO_WRAP keeps the Base64 on one line.
        return answer(params, out, p -> Base64.encodeToString(block(new AESEngine(), true, utf8(p.getString("key")),
                p.has("iv") ? utf8(p.getString("iv")) : null, utf8(p.getString("data"))), Base64.NO_WRAP));
    }

    public static JSONObject decryptAes(JSONObject params, JSONObject out) {
        // Mirrors encryptAes: the Base64 is decoded first and the plain bytes read back as UTF-8.
        return answer(params, out, p -> new String(block(new AESEngine(), false, utf8(p.getString("key")),
                p.has("iv") ? utf8(p.getString("iv")) : null, Base64.decode(p.getString("data"), Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    public static JSONObject encryptMd5(JSONObject params, JSONObject out) {
        // MD5 of the UTF-8 bytes, giving 32 hex characters.
        return answer(params, out, p -> Hex.toHexString(MessageDigest.getInstance("MD5").digest(utf8(p.getString("data")))));
    }

    /** A block cipher with PKCS#7 padding: ECB without iv, CBC with one. */
    private static byte[] block(BlockCipher engine, boolean encrypt, byte[] key, byte[] iv, byte[] in) throws Exception {
        // Without an iv the bare engine handles each block on its own (ECB); with one,
        // CBCBlockCipher chains the blocks.
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(iv == null ? engine : CBCBlockCipher.newInstance(engine), new PKCS7Padding());
        CipherParameters keyParam = new KeyParameter(key);
        cipher.init(encrypt, iv == null ? keyParam : new ParametersWithIV(keyParam, iv));
        // getOutputSize is an upper bound: decrypting 16 bytes that hold 5 bytes of data allots
        // 16, and n ends at 5.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        // On decryption doFinal checks and strips the padding; a wrong key usually fails here with
        // an exception that answer turns into errMsg.
        n += cipher.doFinal(out, n);
        // Trims the buffer to the bytes actually produced.
        return Arrays.copyOf(out, n);
    }
}
