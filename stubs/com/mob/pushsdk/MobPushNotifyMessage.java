/*
 * Carries a notification's title, content and string extras.
 */
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/** Stand-in for MobPush's notification message (MobPush is not served). */
public class MobPushNotifyMessage implements Serializable {
    private String title;
    private String content;
    private HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String title, String content, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
