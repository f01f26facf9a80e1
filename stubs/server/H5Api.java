package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** The H5 hosts' endpoints: news detail, HTML and read-aloud, journalist replies, statistics, SMS codes. */
class H5Api {

    /** EncryptUtil's key: the backend's copy. */
    private static final String SMS_KEY = "belbevik-sms-key";

    static void register(StubServer s) {
        s.route("service/app/29/news/detail", req -> news(s, req.need("newsId")));
        s.route("service/app/29/news/html", req -> {
            JsonObject n = news(s, req.need("newsId"));
            return "<html><head><title>" + n.get("title").getAsString() + "</title></head><body><p>"
                    + n.get("content").getAsString() + "</p></body></html>";
        });
        // the text becomes a silent WAV of 0.1 s per character, served below
        s.route("service/app/29/readnews/textToSpeech", req -> {
            String content = req.need("content");
            JsonArray tts = s.db.getAsJsonArray("h5Tts");
            tts.add(content.length());
            JsonObject data = new JsonObject();
            data.addProperty("url", req.raw.getRequestUrl().resolve("audio?id=" + (tts.size() - 1)).toString());
            data.addProperty("duration", content.length() * 100);
            return data;
        });
        s.route("service/app/29/readnews/audio", req -> {
            int chars = s.db.getAsJsonArray("h5Tts").get(Integer.parseInt(req.need("id"))).getAsInt();
            return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(wav(chars * 800))));
        });
        s.route("service/app/29/journa/reply", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("id", req.need("id"));
            reply.addProperty("content", req.need("content"));
            s.db.getAsJsonArray("h5Replies").add(reply);
            return s.db.getAsJsonArray("h5Replies").size();
        });
        // the statistics service's action "statistics.record", at the host the app's setting names
        s.route("osps/statistics/record", req -> {
            JsonObject hit = new JsonObject();
            hit.addProperty("clientId", req.raw.getHeader("clientId"));
            hit.addProperty("body", new String(req.body, StandardCharsets.UTF_8));
            s.db.getAsJsonArray("h5Osps").add(hit);
            JsonObject data = new JsonObject();
            data.addProperty("count", s.db.getAsJsonArray("h5Osps").size());
            return data;
        });
        // password = AES("phone,uuid,seconds"); randStr from the slide captcha
        s.route("service/app/29/member/sendCodeNew", req -> {
            String phone = req.need("phone");
            req.need("randStr");
            String[] token = decrypt(req.need("password")).split(",");
            if (token.length != 3 || !token[0].equals(phone)
                    || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(token[2])) > 300) {
                throw new StubServer.Fail("验证失败");
            }
            s.db.getAsJsonObject("h5SmsCodes").addProperty(phone, String.format("%06d", new Random().nextInt(1000000)));
            return "验证码已发送";
        });
    }

    private static JsonObject news(StubServer s, String id) {
        JsonObject all = s.db.getAsJsonObject("h5News");
        if (!all.has(id)) {
            throw new StubServer.Fail("文章不存在");
        }
        return all.getAsJsonObject(id);
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SMS_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** 8 kHz, 8-bit mono PCM of silence. */
    private static byte[] wav(int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }
}
