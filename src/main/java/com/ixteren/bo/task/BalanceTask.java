/*
 * Fetches the user's balance with a GET to ApiUrls.balanceGetUrl and pushes the result to the
 * screen that created the task. Each constructor sets only one of activity or popup and leaves the
 * other null, so every callback checks which one it has before using it. A RechargeActivity caller
 * gets a progress dialog from load until doAfter, plus a discount message update. A gift popup
 * that is still showing is told to refresh its gold.
 */
package com.ixteren.bo.task;

import android.widget.PopupWindow;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.model.BalanceModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.chatgift.ChatGiftPopup;
import com.ixteren.bo.view.giftgrid.P2PGiftPopup;

/**
 * @category 查询余额
 */
public class BalanceTask extends BaseTask {

	private BaseActivity activity;

	private PopupWindow popup;

	public BalanceTask(BaseActivity activity) {
		this.activity = activity;
	}

	public BalanceTask(P2PGiftPopup popup) {
		this.popup = popup;
	}

	public BalanceTask(ChatGiftPopup popup) {
		this.popup = popup;
	}

	public void load() {
		if (activity instanceof RechargeActivity) {
			activity.showProgressDialog(activity);
		}
		putParam(ApiUrls.getCommonParams());
		request(OkHttpUtils.get_2());
	}

	@Override
	public String getUrl() {
		return ApiUrls.balanceGetUrl;
	}

	@Override
	public void doSuccess(ViewResult result, String msg) {
		// The popup constructors leave activity null, so the toast is skipped for them.
		if (!StringUtil.isBlank(msg) && activity != null) {
			activity.showCustomToast(msg);
		}
		if (result.getData() != null) {
			BalanceModel model = JsonUtil.Json2T(result.getData().toString(), BalanceModel.class);
			// The gold value is stored globally before any screen is refreshed.
			AppGlobals.lastActiveTime = model.getGold();

			if (activity instanceof RechargeActivity) {
				// The response can arrive after the recharge screen has closed; the update is
				// skipped then.
				if (!activity.isFinishing()) {
					((RechargeActivity) activity).updateInfo(model.getDiscountMessage());
				}
			}
			// Only a popup that is still on screen is refreshed.
			if (popup != null && popup.isShowing()) {
				if (popup instanceof P2PGiftPopup) {
					((P2PGiftPopup) popup).refreshGold();
				}
				if (popup instanceof ChatGiftPopup) {
					((ChatGiftPopup) popup).refreshGold();
				}
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
	}

	@Override
	public void doAfter() {
		if (activity instanceof RechargeActivity) {
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void doLogin() {
	}

	@Override
	public Object getEntity() {
		return buildResult();
	}

	public ViewResult buildResult() {
		return null;
	}

}
