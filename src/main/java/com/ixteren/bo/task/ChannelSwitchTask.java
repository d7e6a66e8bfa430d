/*
 * Requests per-channel feature switches by channel name and stores each one as an int preference.
 * requestChannelSwitch sends channelName with packId and version taken from AppGlobals. doSuccess
 * parses the data into SwithByChannel and writes ten flags, while the fail, after and login hooks
 * do nothing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.model.SwithByChannel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.ApiUrls;

public class ChannelSwitchTask extends BaseTask {
	
	@Override
	public Object getEntity() {
		return this.buildEntity();
	}
	
	public void requestChannelSwitch(String channelName){
		// Unlike most tasks here, no common parameters are added. packId carries
		// AppGlobals.pageSize and version carries AppGlobals.startPage converted to a string.
		this.putParam("channelName",channelName);
		this.putParam("packId", AppGlobals.pageSize);
		this.putParam("version",AppGlobals.startPage+"");
		this.request(OkHttpUtils.get());				
	}
	
	@Override
	public String getUrl(){
		return ApiUrls.channelContentSwitchUrl;
	}
	
	@Override
	public void doSuccess(ViewResult result, String msg){
		// Null data, or a parse that yields null, skips every write, so all ten stored switches
		// keep their previous values.
		if(result.getData()!=null){
			SwithByChannel swithByChannel = JsonUtil.Json2T(result.getData().toString(), SwithByChannel.class);
			if(swithByChannel!=null){
				// Each model getter is written to its own SpKey, so adding a switch needs both a
				// new getter and a new key written here.
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.DYNAMIC_SWITCH,swithByChannel.getDynamicSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_SWITCH,swithByChannel.getRoomSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CASH_SWITCH,swithByChannel.getCashSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.REAL_FACESWITCH,swithByChannel.getRealFaceSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHARGE_SWITCH,swithByChannel.getChargeSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.SEND_GIFTSWITCH,swithByChannel.getSendGiftSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.WHITE_LISTSWITCH,swithByChannel.getWhiteListSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHAT_FREESWITCH,swithByChannel.getChatFreeSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.CHANNEL_USERSWITCH,swithByChannel.getChannelUserSwitch());
				PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.SAY_HISWITCH,swithByChannel.getSayHiSwitch());
			}
		}
	}
	
	@Override
	public void doFail(ViewResult result, String msg){
		
	}
	
	@Override
	public void doAfter(){
		
	}
	
	@Override
	public void doLogin(){
		
	}
	
	public ViewResult buildEntity(){
		return null;
	}

}
