/*
 * Declares the app's server calls as a Retrofit interface. Each method maps to one HTTP request
 * and returns an RxJava 2 Observable, so nothing is sent until a subscriber attaches, and each new
 * subscription sends the request again. Relative paths resolve against the base URL of the
 * Retrofit instance that creates the interface. Methods taking an @Url argument send to whatever
 * address the caller passes. Plain RequestBody arguments go out unchanged, bean arguments and bean
 * results pass through the registered converters, and String results arrive as raw response text
 * through the scalars converter that RetrofitFactory registers. Several endpoints are declared
 * more than once with different result types, so the caller picks how the same reply is parsed.
 */
package cn.com.evberia.intelligencepartybuilding.network;

import cn.com.evberia.intelligencepartybuilding.bean.ActiveNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.AdminWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.AdvertBean;
import cn.com.evberia.intelligencepartybuilding.bean.AlarmTimesBean;
import cn.com.evberia.intelligencepartybuilding.bean.BannerBean;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchBulidNotifyBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchContactBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchListCountBean;
import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.bean.CharmBean;
import cn.com.evberia.intelligencepartybuilding.bean.ClipboardBean;
import cn.com.evberia.intelligencepartybuilding.bean.CollNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.ConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.CornerMarkBean;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInBean;
import cn.com.evberia.intelligencepartybuilding.bean.DownImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.FollowBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideBean;
import cn.com.evberia.intelligencepartybuilding.bean.GuideImageBean;
import cn.com.evberia.intelligencepartybuilding.bean.HomeUserInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.IBean;
import cn.com.evberia.intelligencepartybuilding.bean.IndividuationBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetAccountBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetStatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.MeetingListBean;
import cn.com.evberia.intelligencepartybuilding.bean.MineWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewBaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean1;
import cn.com.evberia.intelligencepartybuilding.bean.NoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyBuildWorkBean;
import cn.com.evberia.intelligencepartybuilding.bean.PartyNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.PayBean;
import cn.com.evberia.intelligencepartybuilding.bean.PermissionBean;
import cn.com.evberia.intelligencepartybuilding.bean.QueryDeptBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordNoticeBean;
import cn.com.evberia.intelligencepartybuilding.bean.RecordRemindBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.SearchBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreBean;
import cn.com.evberia.intelligencepartybuilding.bean.ScoreSpreadBean;
import cn.com.evberia.intelligencepartybuilding.bean.SearchPartyBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoPageBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoTypeBean;
import cn.com.evberia.intelligencepartybuilding.bean.ShortVideoUploadBean;
import cn.com.evberia.intelligencepartybuilding.bean.SpecialtyBrandsBean;
import cn.com.evberia.intelligencepartybuilding.bean.StatusBean;
import cn.com.evberia.intelligencepartybuilding.bean.StringBean;
import cn.com.evberia.intelligencepartybuilding.bean.StudyHeadBean;
import cn.com.evberia.intelligencepartybuilding.bean.SummaryDetailBean;
import cn.com.evberia.intelligencepartybuilding.bean.TabListBean;
import cn.com.evberia.intelligencepartybuilding.bean.UserInfoBean;
import cn.com.evberia.intelligencepartybuilding.bean.VedioBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiConfig {

    /**
     * 获取服务器时间
     */
    @GET("time")
    Observable<StringBean> getServiceTime();

    /**
     * 获取背景图片
     */
    @GET("sysConfig/index")
    Observable<DownImageBean> downImage(@Query("value") boolean value);

    /**
     * 用户点赞接口
     */
    @POST
    Observable<BaseBean> setLove(@Url String url, @Body RequestBody body);

    /**
     * Posts a caller-built body to a full caller-supplied URL. The reply is parsed into
     * NewConditionBean, the same type that getCondition and getNewCondition return, so a change to
     * that bean affects all three calls.
     */
    @POST
    Observable<NewConditionBean> getIndivi(@Url String url, @Body RequestBody body);

    /**
     * 检测版本号
     */
    @POST("newCode")
    Observable<BaseBean> getNewCode(@Body RequestBody body);

    /**
     * 获取个人中心模块信息
     */
    @GET("personalCenter/config")
    Observable<MineWorkBean> getMineWorkList();

    /**
     * 个人信息
     */
    @GET("personalCenter/userInfo")
    Observable<UserInfoBean> QueryUserInfo(@Query("userId") int userId);

    /**
     * 首页用户信息
     */
    @GET("home/info")
    Observable<HomeUserInfoBean> getHomeUserInfo(@Query("userId") int userId);

    /**
     * 文章阅读时长
     */
    @POST("personalCenter/articleTime")
    Observable<String> uploadTime(@Body RequestBody body, @Query("type") String type, @Query("articleId") String articleId, @Query("time") String time, @Query("appStartTime") long appStartTime);

    /**
     * 轨迹以及埋点开关
     */
    @GET("personalCenter/traceNum")
    Observable<String> getTraceNum();

    /**
     * 获取轨迹提醒次数
     */
    @POST("userTrack/getTrackAlarmTimes")
    Observable<AlarmTimesBean> getTrackAlarmTimes();

    /**
     * 首次安装任务完成送积分
     */
    @GET("personalCenter/installDailyTask")
    Observable<BaseBean> setInitPoint();

    /**
     * 用户取消点赞接口
     */
    @POST
    Observable<BaseBean> delLove(@Url String url, @Body RequestBody body);

    /**
     * 上传视频
     *
     * @param fileName 上传地址
     * @param video    视频文件
     */
    @Multipart
    @POST
    Observable<String> uploadVideo(@Url String fileName, @Part MultipartBody.Part video);

    /**
     * 上传图片
     */
    @Multipart
    @POST("sftp/upload/images")
    Observable<IBean> uploadImage(@Part List<MultipartBody.Part> izzy);

    /**
     * 我要反馈
     */
    @POST("user/tfeedBack")
    Observable<IBean> uploadQuestion(@Body RequestBody question);

    /**
     * 获取视频video的token
     */
    @POST("shortVideoToken")
    Observable<String> getVideotoken(@Body RequestBody body);

    /**
     * 视频发布上传
     */
    @POST("shortVideo")
    Observable<BaseBean> putVideoInfo(@Body ShortVideoUploadBean shortVideoUploadBean);

    /**
     * 首页的数字统计
     */
    @GET("count/memberAndDept")
    Observable<NewBaseBean> getNumber(@Query("deptId") int deptId);

    /**
     * Same GET path and deptId query as getNumber, with only the result type different (BaseBean
     * instead of NewBaseBean). Any change to the server reply for count/memberAndDept has to keep
     * parsing into both beans.
     */
    @GET("count/memberAndDept")
    Observable<BaseBean> getMemberAndDept(@Query("deptId") int deptId);

    /**
     * @param signature 签名
     */
    @POST("api/adminIcons")
    Observable<AdminWorkBean> QueryAdminWorkApp(@Header("signature") String signature, @Body RequestBody body);

    /**
     * @param signature 签名
     */
    @POST("api/adminCalIcons")
    Observable<AdminWorkBean> QueryAdminCensus(@Header("signature") String signature, @Body RequestBody body);

    /**
     * @param signature 签名
     */
    @POST("api/isOrNotShowChart")
    Observable<String> isOrNotShowChart(@Header("signature") String signature, @Body RequestBody body);

    /**
     * The reply comes back as the raw response text, so the caller does its own parsing. A non-2xx
     * status still surfaces as an error, not as text.
     */
    @POST("api/custService")
    Observable<String> getCustService(@Body RequestBody body);

    /**
     * Takes no arguments. Nothing in the call itself tells the server who is asking beyond the
     * headers added by the shared client.
     */
    @POST("api/signId")
    Observable<BaseBean> getsignId();

    /**
     * Sends whatever RequestBody the caller prepared to api/addSignTask and parses the reply as
     * BaseBean. This interface fixes nothing about the body's fields or encoding.
     */
    @POST("api/addSignTask")
    Observable<BaseBean> getSignData(@Body RequestBody body);

    /**
     * Same shape as getSignData: a caller-built body goes out to api/getSignResult and comes back
     * as BaseBean. The interface itself imposes no order between the signId, addSignTask and
     * getSignResult calls.
     */
    @POST("api/getSignResult")
    Observable<BaseBean> getSignResult(@Body RequestBody body);

    /**
     * 获取用户视频会议账号
     */
    @GET("videoMeeting/getUserVideoMeetAccount/{userId}")
    Observable<MeetAccountBean> getUserVideoMeetAccount(@Path("userId") int userId);

    /**
     * 获取当前会议状况
     */
    @GET("videoMeeting/videoMeetStatus")
    Observable<MeetStatusBean> QueryvideoMeetStatus(@Query("userId") int userId, @Query("code") String code);

    /**
     * 获取历史会议
     */
    @POST("videoMeeting/getMeetList/{userId}")
    Observable<MeetingListBean> QueryHistoryMeeting(@Path("userId") int userId, @Body RequestBody body);

    /**
     * 获取历史会议 详情
     */
    @GET("videoMeeting/summaryDetail?")
    Observable<SummaryDetailBean> QueryMeetingDetail(@Query("code") String code);

    /**
     * 加入会议
     */
    @POST("videoMeeting/join")
    Observable<BaseBean> JoinMeeting(@Body RequestBody body);

    /**
     * 结束会议
     */
    @GET("videoMeeting/endMeeting")
    Observable<BaseBean> putMeetEnd(@Query("userId") int userId, @Query("code") String code);

    /**
     * 生成会议名称
     */
    @POST("videoMeeting/generate/summary")
    Observable<BaseBean> pushMeetingName(@Body RequestBody body);

    /**
     * 修改会议名称
     */
    @POST("videoMeeting/updateSummary")
    Observable<BaseBean> UpDateMeetingName(@Body RequestBody body);

    /**
     * 上报推送注册ID
     */
    @POST("videoMeeting/addRegistrationId")
    Observable<BaseBean> putRegistrationId(@Body RequestBody body);

    /**
     * 根据用户ID批量获取用户信息
     */
    @POST("videoMeeting/userInfoByIds")
    Observable<BranchContactBean> QueryUserInfo(@Body RequestBody body);

    /**
     * 获取支部联系人
     */
    @GET("videoMeet?pageSize=20")
    Observable<BranchContactBean> QueryContactByName(@Query("deptId") int deptId, @Query("page") int page, @Query("name") String name);

    /**
     * Overload of QueryContactByName on the same path, chosen by Java when four arguments are
     * passed. It sends userId and toDeptId instead of deptId, and the fixed pageSize=20 stays
     * first because Retrofit appends parameters after the query already in the path. For example,
     * QueryContactByName(12, 1, null, 4) requests
     * videoMeet?pageSize=20&userId=12&page=1&toDeptId=4, with name omitted because it is null.
     */
    @GET("videoMeet?pageSize=20")
    Observable<BranchContactBean> QueryContactByName(@Query("userId") int userId, @Query("page") int page, @Query("name") String name, @Query("toDeptId") int toDeptId);

    /**
     * 获取支部联系人
     */
    @GET("videoMeeting/contactsByBranch?pageSize=20")
    Observable<BranchContactBean> getBranchContact(@Query("deptId") int deptId, @Query("page") int page);

    /**
     * 获取子支部联系人
     */
    @GET("videoMeeting/getSubBranchListByDept?pageSize=20")
    Observable<BranchContactBean> getSubBranchListByDept(@Query("deptId") int deptId, @Query("page") int page);

    /**
     * 支部推荐接口
     */
    @GET("index/tabLists/{id}")
    Observable<TabListBean> getTabList(@Path("id") int id, @Query("phone") String phone);

    /**
     * 支部推荐内容接口
     */
    @GET
    Observable<NewsBean> getTabListContent(@Url String url, @Query("size") int size, @Query("page") int page);

    /**
     * 支部推荐内容接口M
     */
    @GET
    Observable<NewsBean> getTabListContentM(@Url String url, @Query("min_id") int id);

    /**
     * POST支部推荐内容接口
     */
    @POST
    Observable<NewsBean> PostTabListContent(@Url String url, @Body RequestBody body);

    /**
     * 获取党务首页
     */
    @GET
    Observable<NewsBean1> QueryWorkList(@Url String url, @Query("deptId") int deptId, @Query("page") int page, @Query("size") int size, @Query("keyWord") String keyWord);

    /**
     * 获取党务首页置顶文章
     */
    @GET("businessTop")
    Observable<NewsBean> QueryWorkListTop(@Query("deptId") int deptId, @Query("typeId") int typeId);

    /**
     * 获取个性化配置
     */
    @GET("columnCustom")
    Observable<IndividuationBean> QueryIndividuation(@Query("deptId") int deptId);

    /**
     * 获取角标
     */
    @GET("personalCenter/anglesByType")
    Observable<CornerMarkBean> QueryCornerMark(@Query("type") int type, @Query("userId") int userId);

    /**
     * 获取广告栏
     */
    @GET("bannerList")
    Observable<AdvertBean> getAdvert(@Query("name") int name);

    /**
     * 搜索文章
     */
    @POST("search/list/article?size=10")
    Observable<NewsBean> getSearchArticle(@Body SearchBean body, @Query("page") int page, @Query("userId") int userId);

    /**
     * 搜索视频
     */
    @POST("search/list/video?size=10")
    Observable<NewsBean> getSearchVedio(@Body SearchBean body, @Query("page") int page, @Query("userId") int userId);

    /**
     * 获取各单位排名积分
     */
    @POST("party/list/dept")
    Observable<SearchPartyBean> getStructureList(@Query("size") int size, @Query("deptId") int deptId, @Query("page") int page, @Query("dataType") String dataType, @Body SearchBean body);

    /**
     * 获取头部积分信息
     */
    @GET("party/menu")
    Observable<NewConditionBean> getCondition(@Query("fromUserId") int fromUserId, @Query("toDeptId") int toDeptId);

    /**
     * 获取新头部积分信息
     */
    @GET("my/branch/list")
    Observable<NewConditionBean> getNewCondition(@Query("fromUserId") int fromUserId, @Query("toDeptId") int toDeptId);

    /**
     * Takes the same two query parameters and returns the same NewConditionBean as
     * getNewCondition, but reads my/branch/list/partyBuild. A caller can switch between the two
     * without changing how it reads the reply.
     */
    @GET("my/branch/list/partyBuild")
    Observable<NewConditionBean> QueryPartyBuildingGarden(@Query("fromUserId") int fromUserId, @Query("toDeptId") int toDeptId);

    /**
     * 获取支部详细信息
     */
    @GET("my/branch/deptDetailInfo")
    Observable<DeptInBean> getBranchDeptDetailInfo(@Query("userId") int userId, @Query("deptId") int deptId);

    /**
     * 获取支部建设通知列表
     */
    @GET
    Observable<BranchBulidNotifyBean> getWorkList(@Url String url, @Query("userId") int userId, @Query("page") int page, @Query("size") int size);

    /**
     * 获取党建工作信息列表
     */
    @GET
    Observable<PartyBuildWorkBean> getPartyBuildWorkBean(@Url String url, @Query("deptId") int deptId, @Query("page") int page, @Query("size") int size);

    /**
     * Sends a GET to the caller's URL and parses the reply as BaseBean. A full URL is used as
     * given, while a relative string resolves against the base URL. For example, "time" becomes
     * the base URL followed by time.
     */
    @GET
    Observable<BaseBean> getNUll(@Url String url);

    /**
     * 获取公告通知列表
     */
    @POST("tRecordRemind/getTRecordNotice")
    Observable<RecordNoticeBean> getTRecordNotice(@Body RequestBody body);

    /**
     * 获取公告提醒列表
     */
    @POST("tRecordRemind/getTRecordRemind")
    Observable<RecordRemindBean> getTRecordRemind(@Body RequestBody body);

    /**
     * 获取党建权限
     */
    @GET("party/permission")
    Observable<PermissionBean> getPermission(@Query("fromUserId") int fromUserId, @Query("toDeptId") int toDeptId);

    /**
     * 获取全部部门积分排行榜
     */
    @GET("score/scoreRankList")
    Observable<ScoreBean> getScore(@Query("deptId") int deptId, @Query("type") int type);

    /**
     * 获取字符串
     */
    @GET
    Observable<BaseBean> getBaseData(@Url String url);

    /**
     * 获取advert
     */
    @GET
    Observable<BannerBean> getBanner(@Url String url);

    /**
     * 获取文章轮播图
     */
    @GET("study/list_article/{id}?size=4&page=1")
    Observable<BannerBean> getArticleBanner(@Path("id") int id);

    /**
     * 支部点赞
     */
    @POST("deptLover")
    Observable<BaseBean> setLoverRecord(@Body RequestBody body);

    /**
     * 关注或取消关注支部
     */
    @POST("uFollow/{type}")
    Observable<BaseBean> setFollowBranch(@Path("type") String type, @Body RequestBody body);

    /**
     * 获取关注列表
     */
    @POST("followList")
    Observable<FollowBean> getFollowlist(@Body RequestBody body);

    /**
     * 获取阿里短视频类型库
     */
    @POST("shortVideoType")
    Observable<ShortVideoTypeBean> shortVideoType();

    /**
     * 获取阿里短视频全部
     */
    @POST("shortVideoPage")
    Observable<ShortVideoPageBean> shortVideoPage(@Body RequestBody body);

    /**
     * Takes the same caller-built body and returns the same ShortVideoPageBean as shortVideoPage,
     * but posts to shortVideoDeptPage. Code that renders one page type can render the other.
     */
    @POST("shortVideoDeptPage")
    Observable<ShortVideoPageBean> shortVideoDeptPage(@Body RequestBody body);


    /**
     * Returns the raw reply text rather than a bean, so the caller interprets it.
     */
    @POST("shortVideoDeptFollow")
    Observable<String> shortVideoDeptFollow(@Body RequestBody body);

    /**
     * 阿里短视频点赞
     */
    @POST("shortVideoIssue")
    Observable<BaseBean> shortVideoIssue(@Body RequestBody body);

    /**
     * 阿里短视频删除
     */
    @POST("shortVideoDelete")
    Observable<BaseBean> shortVideoDelete(@Body RequestBody body);

    /**
     * 阿里短视频分享
     */
    @POST("shortVideoShare")
    Observable<BaseBean> shortVideoShare(@Body RequestBody body);

    /**
     * 获取支部导航
     */
    @GET("index/branch_nav/list/{deptId}/{menu_id}")
    Observable<ConditionBean> getBranchNavigation(@Path("deptId") int deptId, @Path("menu_id") int menuId);

    /**
     * 获取热度排行文章
     */
    @GET("index/hotRank/list/{deptId}")
    Observable<NewsBean> getArtsHitsList(@Path("deptId") int deptId, @Query("keyWord") String keyWord);

    /**
     * 独立的支部积分排行
     */
    @GET("my/branch/integral/rank?page=1&size=10")
    Observable<BranchScoreBean> QueryBranchScore(@Query("deptId") int deptId, @Query("userId") int userId);

    /**
     * 独立的支部成员数量
     */
    @GET("my/branch/partyNumber")
    Observable<BaseBean> QueryBranchMemeberCount(@Query("deptId") int deptId);

    /**
     * 独立的支部成员信息
     */
    @GET("detp/getPartymembers")
    Observable<String> QueryBranchMemeber(@Query("deptid") int deptId);

    /**
     * 独立的支部领导信息
     */
    @GET("detp/getPartyLeaders")
    Observable<String> QueryLeaderMemeber(@Query("deptid") int deptId);

    /**
     * 独立的支部文章信息
     */
    @GET("my/branch/list/article?size=10")
    Observable<NewsBean> QueryBranchArtList(@Query("typeId") String typeId, @Query("deptId") int deptId, @Query("page") int page, @Query("keyWord") String keyWord);

    /**
     * 通知公告  公告
     */
    @GET
    Observable<NewsBean> getNewsBeanMore(@Url String url, @Query("size") int size, @Query("page") int page, @Query("keyWord") String keyWord);

    /**
     * 通知公告  公告
     */
    @GET
    Observable<NewsBean> getNewlsitContent(@Url String url);

    /**
     * 学习中心
     */
    @GET("userStudyIntegral")
    Observable<ScoreSpreadBean> getStudylsitContent(@Query("userId") int userId);

    /**
     * 上报学习记录
     */
    @POST("learnRecord")
    Observable<BaseBean> UpdataLearnRecord(@Body RequestBody body);

    /**
     * 获取专业品牌列表
     */
    @POST("collectList")
    Observable<SpecialtyBrandsBean> QuerySpecialtyBrandsList(@Body RequestBody body);

    /**
     * 获取文章列表
     */
    @POST("collectList")
    Observable<NewsBean> QueryCollectList(@Body RequestBody body);

    /**
     * 白名单校验
     */
    @POST("whiteList")
    Observable<BaseBean> ifWhiteList(@Body ClipboardBean clipboardBean);


    /**
     * Posts the caller's RequestBody unchanged to user/updatePassword. Any field names or encoding
     * of the password data are decided entirely by the caller.
     */
    @POST("user/updatePassword")
    Observable<BaseBean> updatePassword(@Body RequestBody requestBodyWith);

    /**
     * 获取引导页面
     */
    @POST("guidePage")
    Observable<GuideBean> getGuidePage();

    /**
     * 获取引导页面 多图
     */
    @POST("guidePageList")
    Observable<GuideImageBean> getGuidePageList();


    /**
     * Sends a GET to userScoreHead with the user id as a query parameter and parses the reply into
     * StudyHeadBean.
     */
    @GET("userScoreHead")
    Observable<StudyHeadBean> getStudyHeader(@Query("userId") int userId);

    /**
     * Sends the key as a query parameter and parses the reply as BaseBean. A null key drops the
     * parameter, so the request becomes a bare GET to yml.
     */
    @GET("yml")
    Observable<BaseBean> getIP(@Query("key") String key);

    /**
     * 获取公告列表
     */
    @POST("djNotice")
    Observable<NoticeBean> getNotice(@Body RequestBody body);

    /**
     * 获取活动公告
     */
    @GET("djNotice")
    Observable<ActiveNoticeBean> getActiveNotice(@Query("showType") String showType);

    /**
     * 获取支付的key
     */
    @POST("paySign")
    Observable<PayBean> getPaySign(@Body RequestBody body);

    /**
     * Shares the tRecordRemind prefix with getTRecordNotice and getTRecordRemind but parses into
     * its own PartyNoticeBean. The three replies are not interchangeable.
     */
    @POST("tRecordRemind/getPartyNotice")
    Observable<PartyNoticeBean> getPartyNotice(@Body RequestBody body);

    /**
     * 获取支部信息
     */
    @GET("branch/dept/info")
    Observable<String> getDeptInfo(@Query("deptId") int deptId);

    /**
     * Sends a GET with deptId only and expects a BaseBean reply. The department id is sent even
     * when it is 0.
     */
    @GET("isOrNotExistMap")
    Observable<BaseBean> getisOrNotExistMap(@Query("deptId") int deptId);

    /**
     * 获取收藏通知列表
     */
    @POST("collectList")
    Observable<CollNoticeBean> QueryCollNoticeList(@Body RequestBody body);

    /**
     * 点赞收藏
     */
    @POST("loveAndCollect")
    Observable<String> loveAndCollect(@Body RequestBody body);

    /**
     * 获取点赞收藏状态
     */
    @POST("loveAndCollect")
    Observable<StatusBean> getStatus(@Body RequestBody body);

    /**
     * 获取魅力部门
     */
    @GET("charmDept")
    Observable<CharmBean> QuerycharmDept(@Query("deptId") int deptId);

    /**
     * Posts a caller-built body and hands back the raw reply text, unlike getCharmDeptScore's
     * neighbours, which return beans.
     */
    @POST("businessScore")
    Observable<String> getBusinessScore(@Body RequestBody body);

    /**
     * 获取魅力部门分数
     */
    @POST("charmDeptScore")
    Observable<String> getCharmDeptScore(@Body RequestBody body);

    /**
     * This is the fourth declaration posting to collectList, after QuerySpecialtyBrandsList,
     * QueryCollectList and QueryCollNoticeList. Each parses the same endpoint into a different
     * bean, so whatever body the caller sends here must produce a reply that fits
     * ShortVideoPageBean.
     */
    @POST("collectList")
    Observable<ShortVideoPageBean> QueryShortVideoPageList(@Body RequestBody requestBody);


    @GET("detp/getDeptList1/{deptid}?pageSize=10")
    Observable<QueryDeptBean> QueryPartyDept(@Path("deptid") int deptid, @Query("depttype") int depttype, @Query("page") int page, @Query("condition") String condition);

    /**
     * The Java parameter is called deptid, but Retrofit binds it through the annotation value
     * "deptId", which must match the placeholder. For example, getCount(7, 3) requests
     * detp/getDeptAndUserCountByDeptID/7?depttype=3.
     */
    @GET("detp/getDeptAndUserCountByDeptID/{deptId}")
    Observable<BranchListCountBean> getCount(@Path("deptId") int deptid, @Query("depttype") int depttype);

    /**
     * Returns the home ranking as raw text for the given user id. The caller parses the String
     * itself.
     */
    @GET("home/rank")
    Observable<String> QueryScoreRank(@Query("userId") int userId);

    /**
     * 登录排行
     */
    @POST("home/loginRanking")
    Observable<NewBaseBean> QueryLoginRank(@Body RequestBody body);


    /**
     * Posts a caller-built body and reuses QueryDeptBean, the same result type as QueryPartyDept.
     * Both replies must keep that bean's shape.
     */
    @POST("dept/getBranchNavigationList")
    Observable<QueryDeptBean> getDeptHotList(@Body RequestBody body);

    /**
     * Posts the caller's body to pay/getSwiftNumber and returns the raw reply text.
     */
    @POST("pay/getSwiftNumber")
    Observable<String> getSwiftNumber(@Body RequestBody requestBody);

    /**
     * Posts the caller's body to pay/payFinished and returns the raw reply text. The interface
     * does not enforce any ordering relative to getSwiftNumber.
     */
    @POST("pay/payFinished")
    Observable<String> payFinished(@Body RequestBody requestBody);

    /**
     * 用户使用足迹汇总
     */
    @GET("userTraceSummary")
    Observable<ScoreSpreadBean> QueryScoreSpread(@Query("userId") int userId);

    /**
     * 获取视频分类
     */
    @POST("study/list_series/{user_id}")
    Observable<VedioBean> getVedioList(@Path("user_id") int userId, @Body RequestBody body);
}
