/*
 * Fetches the gift list with a GET and hands the parsed gifts to whichever caller built the task.
 * That caller is either a BaseActivity, where only a GiftActivity receives the list, or one of
 * three popup types kept in a single PopupWindow field. requestGifts adds the common parameters
 * and sends the request to ApiUrls.giftListUrl. doSuccess caches the raw JSON, parses it into
 * GiftModel objects and routes them by instanceof checks. Popups are notified only while they are
 * showing.
 */
package com.ixteren.bo.task;

import android.widget.PopupWindow;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.GiftActivity;
import com.ixteren.bo.model.GiftModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.view.chatgift.ChatGiftPopup;
import com.ixteren.bo.view.gift.GiftPopupWindow;
import com.ixteren.bo.view.giftgrid.P2PGiftPopup;

import java.util.List;

public class GiftListTask extends BaseTask {

    /**
     * Set only by the activity constructor and null when the task was built for a popup.
     */
    private BaseActivity activity;
    /**
     * Set by whichever popup constructor was used and null for the activity constructor, which is
     * why every use checks for null first.
     */
    private PopupWindow popup;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public GiftListTask(BaseActivity activity) {
        this.activity = activity;
    }

    public GiftListTask(P2PGiftPopup giftPopup) {
        popup = giftPopup;
    }

    public GiftListTask(GiftPopupWindow giftPopup) {
        popup = giftPopup;
    }

    public GiftListTask(ChatGiftPopup giftPopup) {
        popup = giftPopup;
    }

    public void requestGifts() {
        putParam(ApiUrls.getCommonParams());
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.giftListUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        // Missing or blank data is reported to a showing popup as a failed load, while the
        // activity gets no call in that case.
        if (viewResult.getData() != null && StringUtil.isNotBlank(viewResult.getData().toString())) {
            // The raw JSON string is stored under GIFT_LIST before parsing, so the cache holds the
            // server text itself rather than the parsed list.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GIFT_LIST, viewResult.getData().toString());
            List<GiftModel> gifts = JsonUtil.Json2List(viewResult.getData().toString(), GiftModel.class);
            // isShowing keeps results from being pushed into a popup the user has already closed.
            if (popup != null && popup.isShowing()) {
                if (popup instanceof P2PGiftPopup) {
                    ((P2PGiftPopup) popup).onGiftsLoaded(true, gifts);
                }
                if (popup instanceof GiftPopupWindow) {
                    ((GiftPopupWindow) popup).onGiftsLoaded(true, gifts);
                }
                if (popup instanceof ChatGiftPopup) {
                    ((ChatGiftPopup) popup).onGiftsLoaded(true, gifts);
                }
            }
            // A plain BaseActivity gets nothing on success; only a GiftActivity is given the
            // gifts.
            if (activity != null && activity instanceof GiftActivity) {
                ((GiftActivity) activity).showGifts(gifts);
            }
        } else if (popup != null && popup.isShowing()) {
            if (popup instanceof P2PGiftPopup) {
                ((P2PGiftPopup) popup).onGiftsLoaded(false, null);
            }
            if (popup instanceof GiftPopupWindow) {
                ((GiftPopupWindow) popup).onGiftsLoaded(false, null);
            }
            if (popup instanceof ChatGiftPopup) {
                ((ChatGiftPopup) popup).onGiftsLoaded(false, null);
            }
        }
    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        // Popups receive the same (false, null) signal as for empty data, so they cannot tell a
        // failed request from an empty reply.
        if (popup != null && popup.isShowing()) {
            if (popup instanceof P2PGiftPopup) {
                ((P2PGiftPopup) popup).onGiftsLoaded(false, null);
            }
            if (popup instanceof GiftPopupWindow) {
                ((GiftPopupWindow) popup).onGiftsLoaded(false, null);
            }
            if (popup instanceof ChatGiftPopup) {
                ((ChatGiftPopup) popup).onGiftsLoaded(false, null);
            }
        }
        if (activity != null) {
            // The server message is shown only through the activity, so a task built for a popup
            // shows no toast.
            activity.showCustomToast(resultMsg);
        }
    }

    @Override
    public void doAfter() {
        // Only a GiftActivity has its refresh ended; tasks built for a popup do nothing here.
        if (activity != null && activity instanceof GiftActivity) {
            ((GiftActivity) activity).endRefresh();
        }
    }

    @Override
    public void doLogin() {

    }

    public ViewResult buildEntity() {
        // Returns null, so getEntity gives no request body object.
        return null;
    }

}
