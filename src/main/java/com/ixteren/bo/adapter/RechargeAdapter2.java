/*
 * Lists recharge options in an AdapterView: each row inflates item_goldmoney and shows the option
 * title and its price in 元. getView reuses recycled rows through the ViewHolder kept in the view
 * tag, then bindView fills it from the list.
 */
package com.ixteren.bo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.model.RechargeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值adapter
 */
public class RechargeAdapter2 extends BaseAdapter {
	
	/**
	 * Replaced by the constructor's list, which is stored as given, so later changes to the
	 * caller's list appear after the adapter is told to refresh; a null list makes getCount throw.
	 */
	List<RechargeModel> rechargeList = new ArrayList<>();
	
	@Override
	public Object getItem(int position) {
		return getRecharge(position);
	}
	
	public RechargeAdapter2(List<RechargeModel> rechargeList){
		this.rechargeList = rechargeList;
	}

	@Override
	public int getCount() {
		return rechargeList.size();
	}

	public RechargeModel getRecharge(int position) {
		return rechargeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions.
		return position;
	}

	// 这里会保留之前加载的引用
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false keeps the row's layout params
			// without adding it to the parent.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goldmoney, parent, false);
			holder = new ViewHolder();
			holder.goldText = (TextView) view.findViewById(R.id.tv_gold);
			holder.moneyText = (TextView) view.findViewById(R.id.tv_money);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		bindView(holder, position);
		return view;
	}


	private void bindView(ViewHolder holder, int position) {
		RechargeModel rechargeModel = rechargeList.get(position);
		holder.goldText.setText(rechargeModel.getTitle());
		// The price gets a 元 suffix, e.g. price 6 gives "6元".
		holder.moneyText.setText(rechargeModel.getPrice()+"元");
	}

	private class ViewHolder {
		TextView goldText;
		TextView moneyText;
	}
}
