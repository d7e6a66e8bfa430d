/*
 * Lazy singleton linking the IM session and the voice room to device audio. login installs
 * listeners for kick-off, signature expiry and connection changes, and reports each of these, plus
 * the login result, as app-wide broadcasts. Entering a room or call sets the mic and speaker,
 * joins the VoiceRoom group and broadcasts success. Leaving turns the mic back on and the speaker
 * off, then leaves the room and broadcasts. createMessage wraps JSON in a custom element, and
 * sendMessage broadcasts a message-list refresh once the send result comes back.
 */
package com.ixteren.bo.im;

import android.content.Intent;

import com.ixteren.bo.MCApplication;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.im.room.ImRoomHelper;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;

import java.nio.charset.Charset;

import standin.voice.VoiceRoom;

/**
 * IM 登录登出，语音房间/通话的进出（麦克风、扬声器），房间消息的建立与发送
 */
public class RoomManager {

    private static RoomManager instance;

    public static RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    public void init() {
        // Binds ImRoomHelper to the application; its getInstance would otherwise create it lazily.
        ImRoomHelper.init(MCApplication.getInstance());
    }

    /** 登录 IM，结果以广播通知；帐号被踢、签名过期、连接断开/恢复也以广播通知 */
    public void login(String identifier, String userSig) {
        // Both listeners are set before the login request, and a later login sets new ones in
        // their place.
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.FORCEOFFLINE"));
            }

            @Override
            public void onUserSigExpired() {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.USERSIGEXPIRED"));
            }
        });
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.IM_CONNET"));
            }

            @Override
            public void onDisconnected(int code, String desc) {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.IM_DISCONNET"));
            }
        });
        // Only the outcome is broadcast; the error code and description are not passed along.
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.LOGIN_FAIL"));
            }

            @Override
            public void onSuccess() {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.LOGIN_SUCCES"));
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * 进入语音房间（房间为群 groupId），成功后广播 ENTER_ROOM_SUCCES；房间里有人开始/停止说话时广播 SOMEONE_VOICE/SOMEONE_SILENCE
     *
     * @param micEnabled 通话双方开麦，房间听众先关麦（上麦后由房间页打开）
     */
    public void enterChat(boolean micEnabled, int groupId, long hostId) {
        // Mic and speaker are set before the room is joined.
        openAudio(micEnabled);
        VoiceRoom.join(groupId, new VoiceRoom.Listener() {
            @Override
            public void onSpeaking(long userId, boolean speaking) {
                // speaking true maps to SOMEONE_VOICE and false to SOMEONE_SILENCE, with the user
                // id under the "identify" extra.
                MCApplication.getInstance().sendBroadcast(new Intent(speaking ? "com.ixteren.bo.SOMEONE_VOICE"
                        : "com.ixteren.bo.SOMEONE_SILENCE").putExtra("identify", userId));
            }
        });
        // Sent right after join is called, without waiting for any result from it.
        MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.ENTER_ROOM_SUCCES"));
    }

    /** 主播接听，进入通话房间 */
    public void joinRoom(boolean micEnabled, int groupId, long userId) {
        // Identical to enterChat; the two entry points differ only in their callers.
        enterChat(micEnabled, groupId, userId);
    }

    /** 用户呼叫接通，进入通话房间 */
    public void enterP2P(boolean micEnabled, int groupId, long userId) {
        enterChat(micEnabled, groupId, userId);
    }

    /** 通话结束回到原来的语音房间（不再广播） */
    public void rejoinRoom() {
        // Mutes the mic and sets the speaker from the room page's flag; no broadcast is sent.
        openAudio(false);
    }

    private void openAudio(boolean micEnabled) {
        ImRoomHelper.getInstance().setMicEnabled(micEnabled);
        // The speaker follows the room page's static flag, so a room set to use the speaker keeps
        // it.
        ImRoomHelper.getInstance().setSpeakerEnabled(RoomVoiceChatFragment.messageTipsEnabled);
    }

    /** 离开通话的语音：还原设备；还在语音房间里时如退出房间一样广播 QUITE_ROOM_SUCCES（通话页由此关闭） */
    public void stopChat() {
        release();
        // Broadcasts only when leave returns true; when it returns false, nothing is sent.
        if (VoiceRoom.leave()) {
            MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.QUITE_ROOM_SUCCES"));
        }
    }

    /** 退出房间，广播 QUITE_ROOM_SUCCES */
    public void exitRoom() {
        release();
        VoiceRoom.leave();
        // Unlike stopChat, this broadcasts whatever leave returns.
        MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.QUITE_ROOM_SUCCES"));
    }

    /** 登出后释放：麦克风取消静音、扬声器关闭，还原设备状态 */
    public void release() {
        // Unmutes the mic and turns the speakerphone off, undoing openAudio.
        ImRoomHelper.getInstance().setMicEnabled(true);
        ImRoomHelper.getInstance().setSpeakerEnabled(false);
    }

    /** 房间消息：JSON（UTF-8）放在自定义元素里 */
    public TIMMessage createMessage(String json) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(Charset.forName("UTF-8")));
        // A nonzero result means the element was not added, and null is returned in place of a
        // message.
        if (message.addElement(elem) != 0) {
            return null;
        }
        return message;
    }

    /** 重发消息，结果出来后通知消息列表刷新 */
    public void sendMessage(TIMConversation conversation, TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Both outcomes send the same refresh broadcast; the error code is not reported.
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE"));
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.REFRESH_PRIVATE_MESSAGE"));
            }
        });
    }
}
