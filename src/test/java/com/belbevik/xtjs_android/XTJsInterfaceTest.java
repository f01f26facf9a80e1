/*
 * Checks the bridge's gate and the calls that need no screen: storage in shared preferences, app,
 * device, window and network info, page events, and hashes and ciphers. The gate is checked with
 * each call against the address the WebView shows now and the org's loaded permissions. Each test
 * builds a BridgePage, sends a message made by BridgePage.call and reads the ok, fail or done
 * scripts the bridge ran. Ciphertext is checked only by decrypting it again.
 */
package com.belbevik.xtjs_android;

import static com.belbevik.xtjs_android.BridgePage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.SecureRandom;

/** The bridge's gate and its calls answered at once: storage, app/device info, events, crypto. */
@RunWith(RobolectricTestRunner.class)
public class XTJsInterfaceTest {

    @Test
    public void gateLetsLocalWhiteListedAndPoweredPagesThroughAndRefusesOthersWith9004() throws Exception {
        // Org "22" loads the permission set the cases rely on.
        BridgePage page = new BridgePage("22");
        String set = call("{\"key\":\"k\",\"data\":\"v\",\"encrypt\":false}");
        String get = call("{\"key\":\"k\"}");
        // Each row holds the address to open, the message to send, and the callback expected to
        // answer.
        String[][] cases = {
                {"file:///android_asset/h5/index.html", set, "ok"},
                {page.base + "a.html", set, "ok"},
                {"http://www.example.org/a", set, "ok"},        // white list "X.example.org"
                {"http://sample.org/", set, "fail"},            // the previous page was allowed
                {"http://news.example.com/list", get, "ok"},    // granted "getStorage" only
                {"http://news.example.com/list", set, "fail"},
                {"http://all.example.com/", set, "ok"},         // granted "X": everything
                {"http://box.example.net/a", set, "ok"},        // white list "box.example.net"
                {"http://mail.example.net/", set, "fail"},      // the entry is whole: no cut at its "x"
                {"http://mybox.example.net/", set, "fail"},     // ends with the name, not a subdomain
        };
        for (String[] c : cases) {
            // Open then clear, so only this call's scripts remain; the verdict follows the address
            // shown now, not an earlier allowed page.
            page.open(c[0]);
            page.clear();
            // == compares references, which works because the rows hold the very set and get
            // objects.
            if (c[1] == set) page.bridge.setStorage(set); else page.bridge.getStorage(get);
            String answer = page.last(c[2]);
            assertTrue(c[0] + " " + page.bridge.scripts, answer != null);
            // complete runs with "{}" whether the call was allowed or refused.
            assertEquals("{}", page.last("done"));
            if (c[2].equals("fail")) {
                JSONObject refused = new JSONObject(page.last("fail"));
                assertEquals(9004, refused.getInt("code"));
                assertEquals("无权限", refused.getString("msg"));
                assertNull(page.last("ok"));
            }
        }
        // a call of a refused page that is not JSON does nothing
        page.bridge.clearStorage("undefined");
        assertTrue(page.activity.getSharedPreferences("xtjs_storage", Context.MODE_PRIVATE).contains("k"));
        // a page with no address yet is refused
        BridgePage.Bridge blank = new BridgePage.Bridge(new WebView(page.activity), page.activity);
        blank.setStorage(set);
        ShadowLooper.idleMainLooper();
        assertTrue(blank.scripts.toString(), blank.scripts.get(0).contains("9004"));
    }

    @Test
    public void storageKeepsPlainAndEncryptedValuesUntilRemovedOrCleared() throws Exception {
        BridgePage page = new BridgePage("21");
        page.bridge.setStorage(call("{\"key\":\"name\",\"data\":\"张三\",\"encrypt\":false}"));
        page.bridge.setStorage(call("{\"key\":\"card\",\"data\":\"6222 0001\",\"encrypt\":true}"));
        // The encrypted value is stored without its plaintext digits, yet getStorage returns it
        // decrypted.
        String stored = page.activity.getSharedPreferences("xtjs_storage", Context.MODE_PRIVATE).getString("card", "");
        assertFalse(stored.contains("6222"));

        page.bridge.getStorage(call("{\"key\":\"card\"}"));
        assertEquals("6222 0001", page.ok().getString("data"));
        page.bridge.getStorage(call("{\"key\":\"name\"}"));
        assertEquals("张三", page.ok().getString("data"));

        page.bridge.removeStorage(call("{\"key\":\"name\"}"));
        page.bridge.getStorage(call("{\"key\":\"name\"}"));
        // After removal the answer has no data field, and after clearStorage the encrypted key has
        // none either.
        assertFalse(page.ok().has("data"));
        page.bridge.clearStorage(call("{}"));
        page.bridge.getStorage(call("{\"key\":\"card\"}"));
        assertFalse(page.ok().has("data"));
    }

    @Test
    public void infoCallsDescribeAppDeviceWindowAndNetwork() throws Exception {
        BridgePage page = new BridgePage("21");
        page.bridge.getAppBaseInfo(call("{}"));
        JSONObject app = page.ok();
        assertEquals("1.0.0", app.getString("version"));
        assertEquals(page.activity.getPackageName(), app.getString("packageName"));
        page.bridge.getDeviceInfo(call("{}"));
        assertEquals("android", page.ok().getString("platform"));
        page.bridge.getWindowInfo(call("{}"));
        JSONObject window = page.ok();
        // The window height never exceeds the screen height.
        assertTrue(window.getInt("screenWidth") > 0 && window.getInt("windowHeight") <= window.getInt("screenHeight"));
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Sets a connected WiFi network as active in the shadow, which the bridge reports as
        // "wifi".
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.bridge.getNetworkType(call("{}"));
        assertEquals("wifi", page.ok().getString("networkType"));
    }

    @Test
    public void eventsReachOnListenersEveryTimeOnceListenersOnceAndNoneAfterOff() throws Exception {
        BridgePage page = new BridgePage("21");
        // Written out whole with their own success script names and an empty complete; both listen
        // for "news".
        String on = "{\"params\":{\"name\":\"news\"},\"success\":\"onNews(@var)\",\"complete\":\"\"}";
        String once = "{\"params\":{\"name\":\"news\"},\"success\":\"onceNews(@var)\",\"complete\":\"\"}";
        page.bridge.eventOn(on);
        page.bridge.eventOnce(once);
        page.clear();
        // The first emit reaches both listeners, the second only the on listener. After eventOff
        // with empty params, neither is reached, but the emitter still gets ok.
        page.bridge.eventEmit(call("{\"id\":1}"));
        assertEquals(1, new JSONObject(page.last("onNews")).getInt("id"));
        assertEquals(1, new JSONObject(page.last("onceNews")).getInt("id"));
        page.clear();
        page.bridge.eventEmit(call("{\"id\":2}"));
        assertEquals(2, new JSONObject(page.last("onNews")).getInt("id"));
        assertNull(page.last("onceNews"));
        page.bridge.eventOff(call("{}"));
        page.clear();
        page.bridge.eventEmit(call("{\"id\":3}"));
        assertNull(page.last("onNews"));
        assertTrue(page.last("ok") != null);
    }

    @Test
    public void cryptoHashesAndRoundTripsSm2Sm4Aes() throws Exception {
        BridgePage page = new BridgePage("21");
        // MD5 and SM3 of "abc" are compared with fixed hex; SM4, AES and SM2 are checked by round
        // trip.
        page.bridge.md5(call("{\"data\":\"abc\"}"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", page.ok().getString("data"));
        page.bridge.encryptSm3(call("{\"data\":\"abc\"}"));
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", page.ok().getString("data"));

        // The SM4 key is 32 hex digits; the AES key and IV below are 16 characters each.
        String key = "0123456789abcdeffedcba9876543210";
        page.bridge.encryptSm4(call("{\"data\":\"办事指南\",\"key\":\"" + key + "\"}"));
        String sm4 = page.ok().getString("data");
        page.bridge.decryptSm4(call("{\"data\":\"" + sm4 + "\",\"key\":\"" + key + "\"}"));
        assertEquals("办事指南", page.ok().getString("data"));

        page.bridge.encryptAes(call("{\"data\":\"hello\",\"key\":\"1234567890abcdef\",\"iv\":\"abcdef1234567890\"}"));
        String aes = page.ok().getString("data");
        page.bridge.decryptAes(call("{\"data\":\"" + aes + "\",\"key\":\"1234567890abcdef\",\"iv\":\"abcdef1234567890\"}"));
        assertEquals("hello", page.ok().getString("data"));

        // A fresh SM2 key pair is made each run. The public key is the uncompressed point in hex;
        // the private scalar is BigInteger.toString(16), which drops leading zeros.
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN()), new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        String pub = Hex.toHexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
        String priv = ((ECPrivateKeyParameters) pair.getPrivate()).getD().toString(16);
        page.bridge.encryptSm(call("{\"data\":\"身份证\",\"publicKey\":\"" + pub + "\"}"));
        String sm2Cipher = page.ok().getString("data");
        page.bridge.decryptSm(call("{\"data\":\"" + sm2Cipher + "\",\"privateKey\":\"" + priv + "\"}"));
        assertEquals("身份证", page.ok().getString("data"));
    }
}
