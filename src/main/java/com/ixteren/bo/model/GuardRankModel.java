/*
 * Pairs the current user's own guard entry with the list of guard entries in a ranking, each held
 * as a GuardModel.
 */
package com.ixteren.bo.model;

import java.util.List;

/**
 * 守护排行榜model
 */
public class GuardRankModel {
    /**
     * 我的帮主信息
     */
    private GuardModel myDefendIno;
    /**
     * Kept in the order the setter received it; null if the setter is never called.
     */
    private List<GuardModel> defenders;

    public GuardModel getMyDefendIno() {
        return myDefendIno;
    }

    public void setMyDefendIno(GuardModel myDefendIno) {
        this.myDefendIno = myDefendIno;
    }

    public List<GuardModel> getDefenders() {
        return defenders;
    }

    public void setDefenders(List<GuardModel> defenders) {
        this.defenders = defenders;
    }
}
