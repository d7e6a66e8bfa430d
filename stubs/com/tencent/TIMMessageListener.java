// Stand-in for Tencent's IM SDK (not served here): listener of the messages that the server pushes (true stops the others).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
