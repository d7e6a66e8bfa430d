/*
 * Keeps process-wide app state in static fields that other classes read and write directly: the
 * session token, paging settings, the signed-in user, the current room and P2P session, level
 * privileges, the tag list and fixed download folders. The user and privilege fields are private
 * and reached through accessors. getCurrentUser fills its cache lazily, first from the database
 * and then from stored JSON. getLevelPrivilege hands back a default object while none has been
 * set.
 */
package com.ixteren.bo;

import android.os.Environment;

import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.TagModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.model.level.LevelPrivilegeModel;
import com.ixteren.bo.model.p2p.P2PModel;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AppGlobals {

	public static String sessionToken = "";

	public static long lastActiveTime = 0;

	public static String pageSize = "30";

	private static UserModel currentUser = null;

	private static LevelPrivilegeModel levelPrivilege = null;
	
	public static RoomModel currentRoom = null;

	public static P2PModel currentP2P = null;

	public static int groupId = 0; // 匹配到的用户所在房间

	private static int lastLevel = -1; // 用户上一次打开的等级，默认为-1
	
	public static int startPage = 1;

	//替身id最大为9999
	public static int userIdLimit = 10000;

	public static List<TagModel> tagList = new ArrayList<TagModel>();

	public static MCApplication application = null; // 应用对象

	/**
	 * Each folder path is built once, when the class loads, from the external storage root. Each
	 * ends in a slash, so callers can append a file name directly.
	 */
	public static final String picDir = Environment.getExternalStorageDirectory() + "/michun/Downloader/pic/";

	public static final String apkDir = Environment.getExternalStorageDirectory() + "/michun/Downloader/apk/";

	public static final String voiceDir = Environment.getExternalStorageDirectory() + "/michun/Downloader/voice/";

	public static final String videoDir = Environment.getExternalStorageDirectory() + "/michun/Downloader/video/";

	public static final String otherApkDir = Environment.getExternalStorageDirectory() + "/other/Downloader/apk/";

	public static LevelPrivilegeModel getLevelPrivilege() {
		// When nothing was set, a fresh default is returned on every call and is never stored, so
		// edits made to it are lost.
		if (levelPrivilege != null) { // 首先试图取得已设置的数据

			return levelPrivilege;
		}
		return new LevelPrivilegeModel(); // 返回默认对象
	}

	public static void setLevelPrivilege(LevelPrivilegeModel levelPrivilege) {
		AppGlobals.levelPrivilege = levelPrivilege;
	}

	public static void setCurrentUser(UserModel currentUser) {
		AppGlobals.currentUser = currentUser;
	}

	public static UserModel getCurrentUser() {
		// The database copy wins; stored JSON is read only when the database has no user. Either
		// result is cached for later calls, so a null return means neither source yielded a user.
		if (currentUser == null) {
			currentUser = UserDao.getInstance(MCApplication.getInstance()).getUser();
		}
		if (currentUser == null) {
			String whoisme=
					PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.ISME,"");
			if(!StringUtil.isBlank(whoisme)){
				currentUser= JsonUtil.Json2T(whoisme,UserModel.class);
			}
		}
		return currentUser;
	}

	public static void setGroupId(int groupId) {
		AppGlobals.groupId = groupId;
	}

	public static void setLastLevel(int lastLevel) {
		AppGlobals.lastLevel = lastLevel;
	}

	//判断userId是否小于替身id上限
	public static boolean isBelowUserIdLimit(long userId) {
		// Strict comparison: with the limit at 10000, id 9999 gives true and 10000 gives false.
		return userId < userIdLimit;
	}

	public static void setTagList(List<TagModel> tags) {
		if (tagList == null) {
			tagList = new ArrayList<TagModel>();
		}
		// The given list reference itself is kept, not a copy.
		AppGlobals.tagList = tags;
	}

}
