/*
 * Reply to starting a call, carrying only the chatLogId, the same key P2PModel holds.
 */
package com.ixteren.bo.model.p2p;

/**
 * 发起通话
 */
public class CallMasterModel {

    private long chatLogId;

    public long getChatLogId() {
        return chatLogId;
    }

    public void setChatLogId(long chatLogId) {
        this.chatLogId = chatLogId;
    }
}
