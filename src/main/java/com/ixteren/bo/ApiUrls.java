/*
 * Builds every server endpoint address by joining one shared base prefix with a fixed API path,
 * and assembles the request parameter maps the networking code sends with those calls. All URL
 * constants are computed once, when the class is first initialized, from the same base, so they
 * stay in step with each other. getCommonParams carries the signed-in user's identity plus client
 * fields, while getDeviceParams carries hardware, location and client fields with no user data.
 * Both methods read global state from AppGlobals, MCApplication and SystemUtil on every call, so
 * their output reflects whatever those hold at call time.
 */
package com.ixteren.bo;

import com.ixteren.bo.enums.OsEnum;
import com.ixteren.bo.util.StringUtil;
import com.ixteren.bo.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiUrls {

    /**
     * The prefix comes from AppGlobals.sessionToken and is read only once, during class
     * initialization; every constant below is concatenated from it at that moment, so a later
     * change to AppGlobals.sessionToken does not alter any URL already built here.
     */
    private static final String baseUrl = AppGlobals.sessionToken;

    public static final String codeGetUrl = baseUrl + "/api/code/get"; // 发送短信
    public static final String codeValidUrl = baseUrl + "/api/code/valid"; // 校验验证码

    /**
     * Register, login and password update sit under the /api/encrypt/ path, as do flower sending
     * and the supplementary-profile upload further down, unlike most other endpoints.
     */
    public static final String registerUrl = baseUrl + "/api/encrypt/register"; // 注册
    public static final String loginUrl = baseUrl + "/api/encrypt/login"; // 登陆接口
    public static final String autoLoginUrl = baseUrl + "/api/user/autoLogin"; // 自动登陆接口
    public static final String passwdUpdateUrl = baseUrl + "/api/encrypt/user/passwd/update"; // 修改密码接口

    /* 个人中心:群组、关注、黑名单*/
    public static final String userInfoUrl = baseUrl + "/api/user/info"; // 获取个人资料
    public static final String userIndexUrl = baseUrl + "/api/user/index"; // 个人中心(主面板)
    public static final String userUpdateUrl = baseUrl + "/api/user/update"; // 个人中心(更新接口)
    public static final String photoAddUrl = baseUrl + "/api/user/photo/add"; // 图片上传
    public static final String photoDeleteUrl = baseUrl + "/api/user/photo/delete"; // 相册删除
    public static final String photoUrl = baseUrl + "/api/user/photo"; // 相册信息接口
    public static final String followListUrl = baseUrl + "/api/user/follow/list"; // 我的关注列表
    public static final String fansListUrl = baseUrl + "/api/user/fans/list"; // 我的粉丝列表
    public static final String followOperateUrl = baseUrl + "/api/user/follow/operate"; // 关注操作
    public static final String blackOperateUrl = baseUrl + "/api/user/black/operate"; // 拉黑操作
    public static final String friendListUrl = baseUrl + "/api/user/friend/list"; // 朋友列表
    public static final String logoutUrl = baseUrl + "/api/user/logout"; // 退出当前账户登录
    /**
     * Resolves to exactly the same path as followListUrl, so either constant reaches the same
     * endpoint.
     */
    public static final String followListAltUrl = baseUrl + "/api/user/follow/list"; // 关注列表
    public static final String blackListUrl = baseUrl + "/api/user/black/list"; // 黑名单列表
    public static final String reportUrl = baseUrl + "/api/user/report"; // 举报主播接口
    public static final String suggestionUrl = baseUrl + "/api/user/suggestion"; // 投诉建议接口
    public static final String rankTabListUrl = baseUrl + "/api/rank/tab/list"; // 魅力和财富列表页tab切换
    public static final String nearUserListUrl = baseUrl + "/api/near/user/list"; // 附近的人列表

    public static final String dailySignUrl = baseUrl + "/api/task/daily/sign"; // 用户每日签到
    /**
     * Differs from dailySignUrl only by the trailing /get, so the two must not be swapped: one
     * records a sign-in and the other reads the month's records.
     */
    public static final String dailySignGetUrl = baseUrl + "/api/task/daily/sign/get"; // 获取当前月份的签到记录
    public static final String taskReceiveUrl = baseUrl + "/api/task/task/receive"; // 任务领取（签到任务/新手任务）
    public static final String dailyTaskListUrl = baseUrl + "/api/task/daily/list"; // 任务每日列表
    public static final String oneTaskListUrl = baseUrl + "/api/task/one/list"; // 新手任务列表
    public static final String taskCallbackUrl = baseUrl + "/api/task/task/callback"; // 新手任务回调

    public static final String heartBeatUrl = baseUrl + "/api/boot/online/heartBeat"; // 用户心跳

    public static final String groupCreateUrl = baseUrl + "/api/group/create"; // 创建群

    public static final String groupJoinUrl = baseUrl + "/api/group/join";  // 加入群
    public static final String groupHomeListUrl = baseUrl + "/api/group/home/list";  // 群信息列表
    public static final String groupFollowListUrl = baseUrl + "/api/group/follow/list";  // 我关注的群
    public static final String groupMemberListUrl = baseUrl + "/api/group/member/list";  // 群成员，群管理员
    public static final String groupLogoutUrl = baseUrl + "/api/group/logout";  // 注销群
    public static final String seatOnUrl = baseUrl + "/api/group/seat/on";  // 上麦
    public static final String seatUnderUrl = baseUrl + "/api/group/seat/under";  // 下麦
    public static final String seatKickUrl = baseUrl + "/api/group/seat/kick";  // 踢下麦
    public static final String seatHoldUrl = baseUrl + "/api/group/seat/hold";  // 抱上麦
    public static final String seatStateUpdateUrl = baseUrl + "/api/group/seat/state/update";  //关闭某一个麦位
    public static final String seatSoundUpdateUrl = baseUrl + "/api/group/seat/sound/update";  //关闭某个麦位声音
    public static final String groupMemberKickUrl = baseUrl + "/api/group/member/kick";  // 踢群
    public static final String groupUpdateUrl = baseUrl + "/api/group/update";  // 更新群信息
    public static final String groupSeatListUrl = baseUrl + "/api/group/seat/list";  // 麦上用户列表
    public static final String groupReportUrl = baseUrl + "/api/group/report";  // 房间举报
    public static final String groupInviteUrl = baseUrl + "/api/group/invite";  // 群邀请
    public static final String groupSearchUrl = baseUrl + "/api/group/search";  // 搜索群
    public static final String groupFaceUseUrl = baseUrl + "/api/group/face/use";  // 房间使用表情
    public static final String groupMultiPropUseUrl = baseUrl + "/api/group/multi/prop/use";  // 使用多人固定道具
    public static final String flowerSendUrl = baseUrl + "/api/encrypt/flower/send";  // 赠送鲜花
    public static final String groupAdminUpdateUrl = baseUrl + "/api/group/admin/update";  // 管理员变更
    public static final String rankContributionsDayUrl = baseUrl + "/api/rank/contributions/queryDay";  // 贡献榜（日榜）
    public static final String rankContributionsAllUrl = baseUrl + "/api/rank/contributions/queryAll";  // 贡献榜（总榜）
    public static final String groupPropUseUrl = baseUrl + "/api/group/prop/use";  // 使用秀场道具
    public static final String groupAtmosphereUseUrl = baseUrl + "/api/group/atmosphere/use";  // 使用房间背景

    public static final String rankSendFlowerUrl = baseUrl + "/api/rank/send/flower";  // 送花榜（用户、群组）

    public static final String rankCharmQueryUrl = baseUrl + "/api/rank/charm/query";  // 魅力榜
    public static final String rankWealthQueryUrl = baseUrl + "/api/rank/wealth/query";  // 财富榜

    public static final String randomMatchUrl = baseUrl + "/api/chat/randomMatch"; // 交友 -- 匹配房间
    public static final String modeUpdateUrl = baseUrl + "/api/user/modeUpdate"; // 模式切换接口
    public static final String initRandomMatchUrl = baseUrl + "/api/chat/initRandomMatch"; // 初始化 -- 匹配房间

    /* 获取配置文件 */
    public static final String bootConfigUrl = baseUrl + "/api/boot/config"; // 启动参数

    /* 文件上传(聊天图片)*/
    public static final String imageUploadUrl = baseUrl + "/api/media/image/upload"; // 图片上传接口
    public static final String videoUploadUrl = baseUrl + "/api/media/video/upload"; // 视频上传接口

    public static final String groupTagListUrl = baseUrl + "/api/group/tag/list"; // 获取标签列表接口

    public static final String chatPermissUrl = baseUrl + "/api/chat/permiss"; // 注册权限 -- 视频 & 语音

    /* 离线消息接口*/
    public static final String offLineNoticeQueryUrl = baseUrl + "/api/user/offLineNotice/query"; // 获取通知列表接口
    public static final String offLineNoticeSaveUrl = baseUrl + "/api/user/offLineNotice/save"; // 标记已读 & 删除接口

    /* 获取系统多功能开关 */
    public static final String settingQueryUrl = baseUrl + "/api/setting/query"; // 获取面板设置
    public static final String settingSaveUrl = baseUrl + "/api/setting/save"; // 面板设置

    /* 直接呼叫 */
    public static final String recommendMasterUrl = baseUrl + "/api/chat/queryRecommendMaster"; // 获取老师推荐列表
    public static final String receiveCallUrl = baseUrl + "/api/chat/receiveCall"; // 接收呼叫
    public static final String appraisalSaveUrl = baseUrl + "/api/user/appraisal/save"; // 保存评价
    public static final String chatLogsUrl = baseUrl + "/api/chat/logs"; // 通话记录
    public static final String unreadChatLogUrl = baseUrl + "/api/chat/logs/unread"; // 未读通话记录数
    public static final String messageTagUrl = baseUrl + "/api/chat/messageTag"; // 获取通话标签
    public static final String chatChargeUrl = baseUrl + "/api/chat/charge"; // 获取模式计费

    /* VIP会员 */
    public static final String userLevelUrl = baseUrl + "/api/user/level"; // 获取等级升级信息
    public static final String vipItemListUrl = baseUrl + "/api/vip/item/list"; // 获取商品列表
    public static final String vipReceiveGoldUrl = baseUrl + "/api/vipReceiveGold"; // 领取返金
    public static final String vipCenterUrl = baseUrl + "/api/user/vipCenter"; // 获取会员中心信息

    /* 会员照片 + 通话对话*/
    public static final String faceImgUrl = baseUrl + "/api/chat/faceImg"; // 发送头像礼物消息
    /**
     * Same path as photoDeleteUrl; both constants address one endpoint.
     */
    public static final String photoDeleteAltUrl = baseUrl + "/api/user/photo/delete"; // 相册删除
    public static final String readMsgUrl = baseUrl + "/api/chat/readMsg"; // 已读消息同步

    /* 获取模式点数 */
    public static final String pointRecordUrl = baseUrl + "/api/user/pointRecord"; // 获取对应通话模式点数明细
    public static final String chargeItemListUrl = baseUrl + "/api/charge/item/list"; // 充值商品列表接口
    public static final String chargeItemBuyUrl = baseUrl + "/api/user/charge/item/buy"; // 创建充值订单接口
    public static final String balanceGetUrl = baseUrl + "/api/user/balance/get"; // 获取余额

    /* 获取礼物列表 */
    public static final String giftListUrl = baseUrl + "/api/gift/list"; // 获取礼物列表
    public static final String giftSendUrl = baseUrl + "/api/gift/send"; // 发送房间礼物

    /* 获取表情配置文件 */
    public static final String faceConfigUrl = baseUrl + "/api/face/config"; // 获取表情包列表

    /* 热门动态展示 */
    public static final String hotDynamicListUrl = baseUrl + "/api/dynamic/hotDynamicList"; // 获取热门动态
    public static final String allDynamicsUrl = baseUrl + "/api/dynamic/allDynamics"; // 获取所有人动态
    public static final String friendsDynamicsUrl = baseUrl + "/api/dynamic/friendsDynamics"; // 获取好友动态
    public static final String dynamicAddUrl = baseUrl + "/api/dynamic/add"; // 添加动态
    public static final String dynamicAddLikesUrl = baseUrl + "/api/dynamic/addLikes"; // 点赞或取消点赞
    public static final String dynamicUpdateStateUrl = baseUrl + "/api/dynamic/updateState"; // 更新动态的状态,公开or私密
    public static final String dynamicDetailUrl = baseUrl + "/api/dynamic/detail"; //动态详情
    public static final String commentAddUrl = baseUrl + "/api/comment/add"; // 评论
    public static final String commentSelectUrl = baseUrl + "/api/comment/select"; // 查看评论
    public static final String dynamicMessageListUrl = baseUrl + "/api/dynamic/message/list"; // 我的消息列表
    public static final String userDynamicListUrl = baseUrl + "/api/dynamic/getUserDynamicListByUserId"; // 主页个人动态列表
    public static final String mediaMultipartUrl = baseUrl + "/api/media/multipart"; // 图片和视频上传

    public static final String userDefendersUrl = baseUrl + "/api/user/defenders"; // 获取用户守护者

    /* 送礼 */
    public static final String giftSendToUserUrl = baseUrl + "/api/gift/send2User";  // 发送主播礼物 -- 单人

    /* 聊天推荐 */
    public static final String chatRecommendUrl = baseUrl + "/api/chat/recommend";

    /* 推荐关注列表 */
    public static final String recommendFollowListUrl =  baseUrl + "/api/recommend/followList";

    /* 获取轮播图 */
    public static final String bannerListUrl =  baseUrl + "/api/boot/bannerList";

    /* 获取我的标签 */
    public static final String myTagUrl =  baseUrl + "/api/user/myTag";

    /*----------------------- 单人房间 -----------------------*/
    public static final String callMasterUrl = baseUrl + "/api/chat/callMaster"; // 呼叫主播
    public static final String hangUpUrl = baseUrl + "/api/chat/hangUp"; // 挂断电话接口
    public static final String acceptUrl = baseUrl + "/api/chat/accept"; // 单人会话接口
    public static final String heartUrl = baseUrl + "/api/chat/heart"; // 心跳接口
    /**
     * Same path as giftSendToUserUrl declared earlier, so single-user gift sending has two names
     * for one endpoint.
     */
    public static final String giftSendToUserAltUrl = baseUrl + "/api/gift/send2User"; // 发送主播礼物
    public static final String notConnectUrl = baseUrl + "/api/chat/notConnect"; // 主播未接通
    public static final String securityVideoUrl= baseUrl + "/api/chat/sendSecurityVideo"; // 防身视频
    /**
     * Same path as userUpdateUrl; personal-settings updates and profile updates go to one
     * endpoint.
     */
    public static final String userUpdateAltUrl = baseUrl + "/api/user/update"; // 个人设置更新

    public static final String encryptMediaUploadUrl = baseUrl + "/api/encrypt/media/upload"; // 补充资料上传图片接口

    /* 批量关注 */
    public static final String batchFollowUrl = baseUrl + "/api/user/follow/batchFollow";

    public static final String channelContentSwitchUrl = baseUrl + "/api/boot/channelContentSwitch"; // 获取动态内链开关


    /* 获取请求参数 */
    public static Map<String, String> getCommonParams(){
        // A fresh HashMap is built on each call, so a caller can add or remove entries without
        // affecting other requests.
        Map<String, String> params = new HashMap<>();

        // User fields are added only when someone is signed in; with no current user the map still
        // gets os, version, packId and possibly channel below.
        if (AppGlobals.getCurrentUser() != null){
            // userId is always added for a signed-in user, converted to text with String.valueOf
            // whatever its stored type.
            params.put("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
            String token = AppGlobals.getCurrentUser().getToken();
            // token is omitted rather than sent empty when it is null or blank, so the server sees
            // no token key at all in that case.
            if (StringUtil.isNotBlank(token)){
                params.put("token", token);
            }
            // syncVersion follows the same rule as token: it is put in the map only when it has
            // non-blank content.
            if (StringUtil.isNotBlank(AppGlobals.getCurrentUser().getSyncVersion())){
                params.put("syncVersion", AppGlobals.getCurrentUser().getSyncVersion());
            }
        }
        // os is the numeric type of the ANDROID enum constant written as text, identical for every
        // request.
        params.put("os", String.valueOf(OsEnum.ANDROID.getType()));
        // version is filled from AppGlobals.startPage and packId from AppGlobals.pageSize, both
        // read as they are at call time.
        params.put("version", String.valueOf(AppGlobals.startPage));
        params.put("packId", AppGlobals.pageSize);

        // 添加渠道平台标识
        String channel = SystemUtil.getAppMetaData(MCApplication.getInstance());
        // The channel value from the application meta-data is included only when present and not
        // blank, so builds without it simply send no channel key.
        if (StringUtil.isNotBlank(channel)){
            params.put("channel", channel);
        }
        // Callers usually add their endpoint-specific parameters to this map before sending it.
        return params;
    }

    /**
     * Gathers device, location and client details without any user identity, for requests that
     * identify the hardware rather than the account; like getCommonParams it returns a new map
     * each time.
     */
    public static Map<String, String> getDeviceParams(){
        Map<String, String> params = new HashMap<>();

        // Both udid and mac are looked up through SystemUtil with the application instance on
        // every call, so nothing is cached here.
        params.put("udid", SystemUtil.getUDID(MCApplication.getInstance()));
        params.put("mac", SystemUtil.getMacAddress(MCApplication.getInstance()));
        // The enum type is cast to int and turned into text by concatenation, giving the same
        // decimal digits the common parameters send for os.
        params.put("os", (int) OsEnum.ANDROID.getType() + "");

        // 添加渠道平台标识
        String channel = SystemUtil.getAppMetaData(MCApplication.getInstance());
        // This negated isBlank test is the same condition as the isNotBlank check in
        // getCommonParams, so channel is omitted under the same circumstances.
        if (!StringUtil.isBlank(channel)) {
            params.put("channel", channel);
        }
        // device and osVersion come from SystemUtil and are put in unchecked, so whatever text it
        // returns is sent as is.
        params.put("device", SystemUtil.getDevice());
        params.put("osVersion", SystemUtil.getOSVersion());
        // Longitude and latitude are read from static fields on MCApplication and converted by
        // string concatenation, so they are sent in their default string form with no rounding; if
        // no location has been stored yet, whatever those fields currently hold is sent.
        params.put("lon", MCApplication.longitude + "");
        params.put("lat", MCApplication.latitude + "");
        // version uses the same AppGlobals.startPage source as getCommonParams, so both maps
        // report the same client version.
        params.put("version", AppGlobals.startPage + "");

        // Unlike the common parameters, this map never contains userId, token, syncVersion or
        // packId.
        return params;
    }

}
