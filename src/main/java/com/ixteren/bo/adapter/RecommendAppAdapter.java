/*
 * Lists recommended apps or web links with icon, 1-based rank, description, download count and an
 * action button. For web entries (tag 2) the button reads "打开"; for app entries
 * AppInfoUtil.checkApp decides the label, background and clickability. The adapter is its own
 * click listener: the button carries its AdvertsModel as a tag, and onClick either opens the link
 * in a web view or starts DownloadService.
 */
package com.ixteren.bo.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.util.AppInfoUtil;
import com.ixteren.bo.util.SkipUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter implements View.OnClickListener {
    BaseActivity activity;

	public RecommendAppAdapter(BaseActivity activity, List<AdvertsModel> adverts) {
		this.activity = activity;
		this.adverts = adverts;
	}
	/**
	 * Backing list, read on each getCount, getItem and getView call; a null list makes these
	 * throw.
	 */
	List<AdvertsModel> adverts;
	
	
	
	@Override
	public int getCount() {
		return adverts.size();
	}


	@Override
	public Object getItem(int position) {
		return adverts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the row's root layout params from XML are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_recommend_app, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.optionText = (TextView) convertView.findViewById(R.id.tv_option);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		AdvertsModel ad = adverts.get(position);
		//下载安装
		if (ad.getTag() == 2) { //其他网页
			holder.optionText.setText("打开");
		}else {//软件下载 ，检查app是够安装
			// A true result shows "安装" on a blue, clickable button; false shows "已安装" in gray with
			// the button and row set unclickable.
			boolean res = AppInfoUtil.getInstance().checkApp(ad);
			holder.optionText.setText(res ? "安装" : "已安装");
			holder.optionText.setBackground(activity.getResources().getDrawable(res ? R.drawable.btn_blue_shape : R.drawable.btn_gray_shape));
			holder.optionText.setClickable(res ? true : false);
			holder.itemLayout.setClickable(res ? true : false);
			
		}
		GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), ad.getIconUrl(), holder.iconView, R.drawable.photo_default);
		// Only the download count is colored, e.g. 120 shows as a colored "120" followed by "
		// 人在玩".
		holder.countText.setText(Html.fromHtml("<font color='#01B8FC'>"+ad.getDownloads()+"</font> 人在玩"));
		holder.nameText.setText(ad.getAppName());
		// Ranks are 1-based, so position 0 shows "1".
		holder.rankText.setText(Integer.toString(position+1));
		holder.stateText.setText(ad.getDesc());
		// The row's model is stored on the button so onClick can act on it.
		holder.optionText.setTag(ad);
		holder.optionText.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// Only the action button is handled; other view ids fall to the empty default.
		switch (v.getId()) {
		case R.id.tv_option:
			AdvertsModel tag = (AdvertsModel) v.getTag();
			// Tag 2 entries open their link URL; all others start a download of the advert.
			if(tag.getTag() == 2){//网页
				SkipUtil.goWebView(activity, tag.getLinkUrl());
			}else{//下载安装
				DownloadService.startDownload(tag, activity);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		ImageView iconView;
		TextView rankText;
		TextView stateText;
		TextView nameText;
		TextView optionText;
		TextView countText;
		RelativeLayout itemLayout;
	}
}
