/*
 * Fills a ListView-style list with advert rows, each showing an app's image, icon, name,
 * description and a download count. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag. It stores the row's AdvertsModel in the tags of the card and its install label. The
 * adapter is the click listener for both, so onClick reads the model back and, by its tag, opens a
 * link or starts a download.
 */
package com.ixteren.bo.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.download.DownloadService;
import com.ixteren.bo.model.AdvertsModel;
import com.ixteren.bo.util.AppInfoUtil;
import com.ixteren.bo.util.SkipUtil;
import com.ixteren.bo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * The activity supplies the resources and image-loading context, and it is passed to the web
	 * view and download helpers.
	 */
	private BaseActivity activity;
	private List<AdvertsModel> adverts = new ArrayList<AdvertsModel>();
	private LayoutInflater inflater;

	public AdvertAdapter(BaseActivity activity , List<AdvertsModel> adverts){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// The adapter holds the caller's list itself, so changes to that list show up on the next
		// redraw.
		this.adverts = adverts;
	}
	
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

	/**
	 * A single holder field that getView overwrites on every call. It is only valid inside the
	 * current getView call.
	 */
	ViewHolder holder = null;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated only when no recycled view is offered. Otherwise the holder stored
		// in its tag is reused, which saves repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.app_advert_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.advertView = (ImageView) convertView.findViewById(R.id.iv_advert);
			holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
			holder.installView = (TextView) convertView.findViewById(R.id.tv_install);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		AdvertsModel model = adverts.get(position);
		// Models with tag 2 are link adverts. For all others the install label depends on
		// AppInfoUtil.checkApp: when it returns true the label gets the first text, a blue
		// background and is clickable; when false it gets the second text and a gray background.
		if (model.getTag() != 2) {
			boolean install = AppInfoUtil.getInstance().checkApp(model);
			
			holder.installView.setText(install ? "安装" : "已安装");
			holder.installView.setBackground(activity.getResources().getDrawable(install ? R.drawable.btn_blue_shape : R.drawable.btn_gray_shape));
			holder.installView.setClickable(install);
			holder.cardView.setClickable(install);
			
		}else{
			// Only the label text is set for tag 2. Background and clickability are left as the
			// recycled row last had them.
			holder.installView.setText("打开");
		}
		GlideImageUtil.setPhotoFast(activity, null, model.getImageUrl(), holder.advertView, R.drawable.photo_default, R.drawable.img_default_loading);
		GlideImageUtil.setPhotoFast(activity, null, model.getIconUrl(), holder.iconView, R.drawable.photo_default, R.drawable.img_default_loading);
		
		holder.nameView.setText("【" + model.getAppName() + "】");
		holder.descView.setText(model.getDesc());
		
		// Html.fromHtml turns the font tag into colour, so only the download count is drawn in
		// #01B8FC.
		String wan = "<font color='#01B8FC'>" + model.getDownloads() + "</font> 人在玩";
		holder.numberView.setText(Html.fromHtml(wan));
		
		// The model rides in the view tags so the shared onClick can tell which row was tapped
		// without a position lookup.
		holder.cardView.setTag(model);
		holder.installView.setTag(model);
		holder.cardView.setOnClickListener(this);
		holder.installView.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The card and the install label lead to the same action. A null tag is ignored.
		switch (v.getId()) {
		case R.id.cardView:
		case R.id.tv_install:

			AdvertsModel model = (AdvertsModel) v.getTag();
			if (model != null) {
				// Tag 2 opens the model's link in the in-app web view. Any other tag hands the
				// model to DownloadService.
				if (model.getTag() == 2) {
					SkipUtil.goWebView(activity, model.getLinkUrl());
				}else{
					DownloadService.startDownload(model, activity);
				}
			}
			
			break;

		default:
			break;
		}
	}

	private class ViewHolder{
		CardView cardView;
		ImageView iconView;
		ImageView advertView;
		TextView nameView;
		TextView numberView;
		TextView descView;
		TextView installView;
	}
	
}
