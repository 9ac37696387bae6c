/*
 * Holds the shared integer view-type constants that the multi-type adapters return from
 * getViewType, so that each item type can be paired with the provider that draws it.
 */
package cn.com.evberia.intelligencepartybuilding.ui.adapter;

public class  HelperAdapter {
    /**
     * ChartAdapter also returns HTITLE for any item it does not recognise.
     */
    public static final int HTITLE = 110;
    public static final int HText = 210;
    public static final int HeadImage = 200;
    public static final int TopImage = 200;
    public static final int ChartImage = 300;  // 排名图表
    public static final int FootChartMore = 320;  // 排名图表尾部查看更多
    public static final int FootChartImage = 310;  // 排名图表尾部树形图
    public static final int HotText = 400;
    public static final int ScoreChartFoot = 340;  // 分数图表尾部
    public static final int ScoreChart = 330;  //分数图表
    public static final int WorkRemind = 410;
    public static final int ScoreRank = 500;  // 排名

    public static final int TITLE = 100;
    public static final int Blank = 0;

    /**
     * MeetListAdapter uses TextTiIle for String items and as its fallback, and InfomationAdapter
     * uses it for String items.
     */
    public static final int TextTiIle = 600;  // 文字+标题
    public static final int TextItem = 610;       // 文字

    public static final int RigthPicItem = 620;  // 右边图片
    public static final int CenterPicItem = 640;  // 中间大图片

    public static final int MorePicItem = 630;  // 多个图片

    public static final int VideoItem = 650;       // 视频

    /**
     * Returned by MeetListAdapter for MeetListBean, MeetList2Bean and MeetList3Bean items, in that
     * order.
     */
    public static final int MeetFirst = 800;          //会议第一类
    public static final int MeetSecond = 810;          //会议第二类
    public static final int MeetThird = 820;          //会议第三类

}
