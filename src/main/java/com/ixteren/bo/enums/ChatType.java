/*
 * Chat message kinds, each keyed by a distinct byte code and carrying a display tip; getType(byte)
 * maps a received code back to its constant.
 */
package com.ixteren.bo.enums;

/**
 * 聊天消息类型
 */
public enum ChatType {
  TEXT((byte) 1,"文本"),
  IMAGE((byte) 2,"图片"),
  SUPERTEXT((byte) 3,"超文本"),
  SOUND((byte)4,"语音"),
  VIDEO((byte)5,"视频"),
  CHAT_GIFT((byte) 6, "聊天礼物"),

  NOTIFY((byte) -24, "提示"),
  NOTIFY_MORE((byte) 8, "提示"),
  CALL_INVITE((byte) 57, "通话邀请"),
  SAY_HI((byte) 58, "新注册用户打招呼"),
  /**
   * Char literals become their ASCII codes, so CALL through FREEZE use 50 to 55 ('2' is 50). None
   * of these collide with the numeric codes used here.
   */
  CALL((byte)'2',"呼叫"),
  CONNECT((byte)'3',"接通"),
  POINT((byte)'4',"积分"),
  DISCONNECT((byte)'5',"断开连接"),
  UPDATEINFO((byte)'6',"更新个人信息"),
  FREEZE((byte)'7',"冻结个人帐号"),
  APPRAISAL((byte) 60, "主播评价"),
  BROADCAST((byte) 61, "广播"),
  IM_READ((byte) 62, "消息已读"),
  FACE((byte) 101, "大表情"),
  GIFT((byte) 102, "礼物"),
  PROP((byte) 103, "道具"),
  PASS((byte) 104, "进出房间通知"),
  SEAT((byte) 105, "座位用户更新"),
  STATE((byte) 106, "座位封禁更新"),
  MANAGE((byte) 107, "成员管理更新"),
  UPDATE((byte) 108, "房间信息更新通知"),
  MULTIPROP((byte) 109,"一起玩道具"),
  ATMOSPHERE((byte) 110,"房间氛围灯通知"),
  CLOSE((byte) 111,"房间关闭");


  ChatType(byte type,String tip){
    this.type = type;
    this.tip = tip;
  }

  private byte type;
  private String tip;

  /**
   * Scans values() and returns null for an unknown code.
   */
  public static ChatType getType(byte type){

    for(ChatType val:values()){
      if(val.getType() == type){
        return val;
      }
    }
    return null;
  }
  
  public byte getType() {
    return type;
  }
  /**
   * Changing the code alters what getType(byte) matches for this constant across the whole
   * process, because each enum constant is a single shared instance.
   */
  public void setType(byte type) {
    this.type = type;
  }
  public String getTip() {
    return tip;
  }
  public void setTip(String tip) {
    this.tip = tip;
  }


}
