/*
 * Target screens keyed by an integer index, which get resolves back to a constant.
 */
package com.ixteren.bo.enums;

/**
 * 跳转页面
 */
public enum JumpEnum {

  HOME(1,"主界面"),
  ONE_TASK(2,"新手任务界面"),
  FEMALE_MAKE_MONEY_STRATEGY(4,"女性赚钱攻略"),
  DYNAMIC(5,"动态页最新"),
  PRICE(6,"价格调整规则"),
  PRIVILEGE(7,"特权等级"),
  VIP(8,"vip充值页"),
  DEFENDERS(9,"守护榜单"),
  WITHDRAW(10,"提现页"),
  CHARGE(11,"充值页"),
  RECOMMEND(12,"推荐页");

  private int index;

  private String desc;

  private JumpEnum(int index,String desc) {
    this.index = index;
    this.desc = desc;
  }

  /**
   * Returns null for an unknown index, including 3, which no constant uses.
   */
  public static JumpEnum get(int tip) {

    for (JumpEnum io : JumpEnum.values()) {
      if (tip == io.index) {
        return io;
      }
    }

    return null;
  }

  public int getIndex(){
    return this.index;
  }

  public String getDesc() {
    return desc;
  }
}
