package com.iflytek.cloud;

/** Stand-in for iFlytek's error codes (iFlytek MSC is not served; see SpeechRecognizer). */
public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
}
