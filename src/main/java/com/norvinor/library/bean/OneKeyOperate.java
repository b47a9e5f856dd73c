/*
 * Pairs an Action with the id of the key it targets, forming one step of a one-key operation list.
 * SEND_KEY_ID is the fixed key id "SEND", and the no-argument constructor leaves both fields null.
 */
package com.norvinor.library.bean;

import java.io.Serializable;

public class OneKeyOperate implements Serializable {

    public static final String SEND_KEY_ID = "SEND";

    private Action action;

    private String keyId;

    public OneKeyOperate() {

    }

    public OneKeyOperate(Action action, String keyId) {
        this.action = action;
        this.keyId = keyId;
    }

    public Action getAction() {
        return action;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
