/*
 * Collects application-wide string constants as static fields, read as Constant.NAME without
 * creating an instance. Most are final literals of three kinds: messages shown to users, fixed
 * service addresses, and short key names such as TYPE, ARTICLE_ID or OrderAmount, so separate
 * pieces of code can agree on one tag for a value. Only the first three fields, the video address
 * prefix, the customer-service address and its prompt text, are not final, so any code can
 * reassign them at run time and later readers see the new value. The customer-service address ends
 * in a question mark, ready for appended query parameters.
 */
package cn.com.evberia.intelligencepartybuilding.constants;

/**
 * 常量类
 */
public class Constant {
    /**视频播放*/
    public static String VIDEOIP = "https://video.example/redexpro/";
    //微信客服
    public static String CustomerService = "http://chat.service.example/hollybeacon-sns/rest/channel/webchat/redirect/CHANNEL_ID?";
    //微信客服上半部分提示语
    public static String CustomerTips = "您好，我是先锋小晋，很高兴为您服务，平台使用过程中遇到的问题尽管问我，请点我进入。";
    //权限无消息
    public static final String PermissionTip = "对不起，您无权访问";
    /**
     * Message for an expired login state. Like every final String here initialized with a literal,
     * it is a compile-time constant that Java inlines into each class referencing it, so changing
     * the text means recompiling those classes as well, unlike the non-final fields above.
     */
    public static final String TokenTip = "您的登录状态失效，跳转登录中!";
    //发行类型
    public static final String CHANNEL_CODE = "channelCode";
    //党员ID
    public static final String USER_ID = "USER_ID";
    //党委ID
    public static final String DEPTID = "deptid";
    //分页参数 第一页参数
    /**
     * 分页页面当前第一页的参数Tag
     */
    public static final String ISHEAD = "ISHEAD";
    /**
     * 页码
     */
    public static final String POSITION = "POSITION";
    //分享的包名
    public static final String PACKNAME = "cn.xuexi.android";
    //服务电话
    public static final String PHONE = "4000000000";
    /**
     * 文章的类型
     */
    public static final String TYPE = "TYPE";
    /**
     * 文章的类型的栏目ID
     */
    public static final String TYPEID = "TYPEID";
    /**
     * 文章的类型的栏目ArticleTid
     */
    public static final String ARTTYPE = "ARTTYPE";
    //文章ID
    public static final String ARTICLE_ID = "ARTICLE_ID";
    /**
     * 视频路径
     */
    public static final String URL = "URL";
    /**
     * 标题
     */
    public static final String TITLE = "TITLE";
    //浏览量
    public static final String HITS = "HITS";
    //发布
    public static final String PUBLISH = "PUBLISH";

    //字体大小
    public static final String FONT = "FONTSIZE";
    //图片路径
    public static final String IMG_URL = "IMG_URL";
    //二维码拼接地址
    public static final String CODED_CONTENT = "codedContent";
    /**
     * 默认图片
     */
    public static final String ERRORIMG = "http://resource.example:8080/version/yanshi/sjxfload/error.json";

    /**
     * 搜索项
     */
    public static final String SEARCH = "SEARCH";

    /**
     * 轮播缓存
     */
    public static final String SAVE = "SAVE";

    /**
     * 设置图标是否显示
     */
    public static final String VISIBLE = "VISIBLE";
    /**
     * Bean缓存中如果有List集合事使用
     */
    public static final String LIST = "LIST";
    /**
     * Bean中的Data数据用来放置文章评论IDS
     */
    public static final String DATA = "DATA";
    /**
     * 数据库版本信息表
     */
    public static final String UserInfoTable = "UserInfoTable";
    /**
     * 访问UserInfoTable 中的 UpDateMember 用来存储缴纳党费信息
     */
    public static final String UpDateMember = "UpDateMember";
    /**
     * 访问UserInfoTable 中的 OrderIDS 用来存储是否有手机充值消息
     */
    public static final String OrderIDS = "OrderIDS";
    /**
     * 访问UserInfoTable 中的 0rderDetails 用来存储在线缴费的详细信息
     */
    public static final String OrderDetails = "0rderDetails";

    /**
     *   '1：用于提示（购买页面跳转至本页面）
     *   0或空：用于查询
     */
    public static final String OrderFlag = "orderFlag";

    /**
     * 缴纳党费
     */
    public static final String OrderAmount = "OrderAmount";

    /******************************************************************
     * uniCode二维码配置
     ******************************************************************/

    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /**
     * Boolean 以值的形势缓存在本地
     */
    public static final String BOOLEAN = "BOOLEAN";
    /**
     * 存储对象
     */
    public static final String STATUS = "STATUS";

}
