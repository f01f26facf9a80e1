package com.iflytek.cloud;

/** Stand-in for iFlytek's engine set-up callback (see SpeechRecognizer). */
public interface InitListener {
    void onInit(int code);
}
