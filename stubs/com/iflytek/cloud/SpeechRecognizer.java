package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for iFlytek's dictation engine (microphone + cloud recognition, a device service, not
 * rebuilt): the words spoken into the microphone ({@link #speak}) while it listens come back, when
 * listening stops, as results in iFlytek's JSON form {"sn", "ls", "ws": [{"cw": [{"w"}]}]}, one a word
 * (sn 1, 2, ...; "ls" and isLast on the last) until the listener cancels; no words give the "no
 * speech" error, as does a session that hears nothing before it is stopped ({@link #hearNothing}).
 */
public class SpeechRecognizer {

    private static final List<String> microphone = new ArrayList<>();
    private static SpeechRecognizer listening;
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    /** Someone speaks these words into the microphone. */
    public static synchronized void speak(String... words) {
        for (String w : words) {
            microphone.add(w);
        }
    }

    /** Nobody speaks for the whole front-silence time: the listening session ends with the "no speech" error. */
    public static void hearNothing() {
        SpeechRecognizer r = listening;
        RecognizerListener l = r == null ? null : r.listener;
        if (l != null) {
            r.listener = null;
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener l) {
        synchronized (SpeechRecognizer.class) {
            microphone.clear();
        }
        listener = l;
        listening = this;
        l.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        List<String> words;
        synchronized (SpeechRecognizer.class) {
            words = new ArrayList<>(microphone);
            microphone.clear();
        }
        l.onEndOfSpeech();
        if (words.isEmpty()) {
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            return;
        }
        try {
            for (int i = 0; i < words.size() && listener == l; i++) {
                JSONArray ws = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", words.get(i)).put("sc", 0))));
                boolean last = i == words.size() - 1;
                l.onResult(new RecognizerResult(new JSONObject().put("sn", i + 1).put("ls", last).put("ws", ws).toString()), last);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
