/*
 * Fills item_recharge rows with the option's title, its price followed by 元, an optional discount
 * line and a checked state. The checked state is looked up by row position in a map supplied by
 * the constructor. setCheckedMap replaces that map, and later binds read the new one.
 */
package com.ixteren.bo.adapter;

import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.a;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.RechargeActivity;
import com.ixteren.bo.model.RechargeModel;
import com.ixteren.bo.util.StringUtil;

import java.util.Map;

public class RechargeAdapter extends a<RechargeModel> {

	/**
	 * Keyed by row position; each value is that row's checked state.
	 */
	private Map<Integer, Boolean> checkedMap;
	private RechargeActivity activity;

	public RechargeAdapter(RechargeActivity activity, Map<Integer, Boolean> _checkedMap) {
		super(activity, R.layout.item_recharge);
		this.activity = activity;
		checkedMap = _checkedMap;
	}
	
	public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
		this.checkedMap = checkedMap;
	}

	@Override
	protected void a(BGAViewHolderHelper helper, int position, RechargeModel model) {
		// A blank description hides the discount view and sets its text to empty, so a recycled
		// row shows nothing stale.
		helper.setText(R.id.text_recharge_amount, model.getTitle())
		.setText(R.id.text_recharge_price, model.getPrice()+"元")
		.setVisibility(R.id.text_discount_amount, StringUtil.isBlank(model.getDesc()) ? View.GONE : View.VISIBLE)
		.setText(R.id.text_discount_amount, StringUtil.isBlank(model.getDesc()) ? "" : model.getDesc())
		.setChecked(R.id.check_recharge, checkedMap.get(position));
	}

}
