/*
 * Shows a group chat image message as a rounded image inside a clickable layout.
 * bindMessageContent parses the body into an image record and loads its URL with Glide. A tap
 * builds a one-item LocalMedia list holding that URL and passes it on.
 */
package com.ixteren.bo.chat.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixteren.bo.R;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.room.group.GroupChatDo;
import com.ixteren.bo.model.room.group.GroupChatImageDo;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.glide.GlideRoundTransform;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;

public class ImageMessageItem extends  GroupMessageItem implements View.OnClickListener, View.OnLongClickListener
{
	 private String imageUrl;
     
	 private ImageView imageView;

	private RelativeLayout imageLayout;

	private BaseActivity activity3;
	
	public ImageMessageItem(GroupChatDo chatDo, BaseActivity activity) {
		super(chatDo, activity);
		this.activity3 = activity;
	}

	@Override
	protected void createContentView()
	{
		View contentView = inflater.inflate(R.layout.message_group_image, null);
		imageView = (ImageView) contentView.findViewById(R.id.message_group_image);
		imageLayout = (RelativeLayout) contentView.findViewById(R.id.layout_image);
         
		contentLayout.addView(contentView);
	}

	@Override
	protected void bindMessageContent()
	{
	  if (chatDo!=null){
			GroupChatImageDo imageDo = JsonUtil.Json2T(chatDo.getBody().toString(),GroupChatImageDo.class);
			if (imageDo!=null){
			   this.imageUrl = imageDo.getImgUrl();
			   // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the bitmap is
			   // not scaled to the view's size. A failed load shows the default photo drawable.
			   Glide.with(activity3)
			   .load(imageUrl)
			   .crossFade()
			   .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideRoundTransform(activity3)})
			   .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
			   .error(R.drawable.ic_gf_default_photo)
			   .into(imageView);
			   // The parsed record rides on the layout as a tag so onClick can read the URL from
			   // the tapped view; onClick relies on this tag having been set.
			   imageLayout.setTag(R.id.image_tag, imageDo);
			   imageLayout.setOnClickListener(this);
			   imageLayout.setOnLongClickListener(this);
		   }
	     }	
	}

	@Override
	public void onClick(View v)
	{
		GroupChatImageDo groupChatImageDo =(GroupChatImageDo) v.getTag(R.id.image_tag);
		ArrayList<LocalMedia> selectList = new ArrayList<>();
		LocalMedia media = new LocalMedia();
		media.setPath(groupChatImageDo.getImgUrl());
		selectList.add(media);
		// hand the tapped image to the picture library at index 0
		com.luck.picture.lib.model.b.a().a(activity3, 0, selectList);
	}

	@Override
	public boolean onLongClick(View arg0) {
		// Returning true consumes the long press without doing anything.
		return true;
	}	
}
