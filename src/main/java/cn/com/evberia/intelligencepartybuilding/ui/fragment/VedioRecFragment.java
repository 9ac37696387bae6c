/*
 * Builds a learning hub screen: it binds a banner and twelve clickable entries (three
 * LinearLayouts and nine CustomImageTexts) from its layout, and routes each click by view id to a
 * web or list screen. When loading, it asks the presenter for banner data. Results come back
 * through onSuccess keyed by an integer type: a list fills the banner through the inner factory,
 * and a string is opened as a web page. Clicks, results and banner taps all write to the one
 * shared intent field before starting an activity. initView must run before initListener, because
 * initListener dereferences every view that initView binds.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.bean.BannerBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.presenter.NewsListPresenter;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsInfoWebActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.VedioInfoActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.IntentAppUtils;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomImageText;
import cn.com.evberia.intelligencepartybuilding.widget.view.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视听学习的fragment
 */
public class VedioRecFragment extends BaseFragment<NewsListPresenter> implements IRecyclerView, View.OnClickListener {
    /**
     * Bound in initView, but it only gets its factory, data and start call once a list result
     * arrives in onSuccess.
     */
    BannerView banner;

    /**
     * Click targets whose layout ids differ from their names: xxxfb is bound to the rdst id and
     * zxzcb to the rdwz id, and onClick switches on those ids.
     */
    LinearLayout kcph;
    LinearLayout xxxfb;
    LinearLayout zxzcb;

    CustomImageText zxzc;
    CustomImageText bgz;
    CustomImageText xxqg;
    CustomImageText dzdg;
    CustomImageText dwwd;
    CustomImageText jpkt;
    CustomImageText shbk;
    CustomImageText zssw;
    CustomImageText myyx;
    /**
     * Shared by onClick, onSuccess and the banner tap handlers; each path assigns a fresh Intent
     * before adding extras, so no extras carry over between launches.
     */
    Intent intent;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_vedio_rec;
    }

    @Override
    public void initView(View mainView) {
        // Each cast must match the widget type declared for that id in the layout, otherwise a
        // ClassCastException is thrown here.
        banner = (BannerView) findViewById(R.id.fragment_vedio_rec_banner);
        kcph = (LinearLayout) findViewById(R.id.frgment_vedio_rec_kcph);
        xxxfb = (LinearLayout) findViewById(R.id.frgment_vedio_rec_rdst);
        zxzcb = (LinearLayout) findViewById(R.id.frgment_vedio_rec_rdwz);
        zxzc = (CustomImageText) findViewById(R.id.frgment_vedio_rec_zxzc);
        bgz = (CustomImageText) findViewById(R.id.frgment_vedio_rec_bgz);
        xxqg = (CustomImageText) findViewById(R.id.frgment_vedio_rec_xxqg);
        dzdg = (CustomImageText) findViewById(R.id.frgment_vedio_rec_dzdg);
        dwwd = (CustomImageText) findViewById(R.id.frgment_vedio_rec_dwwd);
        jpkt = (CustomImageText) findViewById(R.id.frgment_vedio_rec_jpkt);
        shbk = (CustomImageText) findViewById(R.id.frgment_vedio_rec_shbk);
        zssw = (CustomImageText) findViewById(R.id.frgment_vedio_rec_zssw);
        myyx = (CustomImageText) findViewById(R.id.frgment_vedio_rec_myyx);
    }

    @Override
    public void initListener() {
        // Every bound view except the banner gets this fragment as its listener, so all twelve
        // taps arrive in onClick; these fields are still null if initView has not run.
        kcph.setOnClickListener(this);
        xxxfb.setOnClickListener(this);
        zxzcb.setOnClickListener(this);

        zxzc.setOnClickListener(this);
        bgz.setOnClickListener(this);
        xxqg.setOnClickListener(this);
        dzdg.setOnClickListener(this);
        dwwd.setOnClickListener(this);
        jpkt.setOnClickListener(this);
        shbk.setOnClickListener(this);
        zssw.setOnClickListener(this);
        myyx.setOnClickListener(this);
    }

    @Override
    protected NewsListPresenter createPresenter() {
        // The fragment itself receives presenter results through onSuccess and onError.
        return new NewsListPresenter(this, this, mActivity);
    }

    @Override
    protected void loadData() {

        // Only the banner is requested up front; the other request in this class is made on demand
        // from onClick.
        mPresenter.getBanner("bin/broad_cast");
    }

    @Override
    public void onSuccess(Object object, int type) {
        try {
            // The type code decides how the result is read, and any other code is ignored. Each
            // case also checks the runtime class, so a result of the wrong shape is skipped
            // instead of cast.
            switch (type) {
                case 2:
                    if (object instanceof ArrayList) {
                        // One factory serves as both view factory and title adapter, so each image
                        // and caption come from the same item; start is called only after the data
                        // list is set.
                        BannerViewFactory factory = new BannerViewFactory();
                        banner.setViewFactory(factory);
                        banner.setTitleAdapter(factory);
                        // The raw list is handed over as is; its elements are expected to be
                        // BannerBean.DataBean, the type the factory methods take.
                        banner.setDataList((List) object);
                        banner.start();
                    }
                    break;
                case 6:
                    if (object instanceof String) {
                        intent= new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("TITLE", "掌上书屋");
                        // The fixed parameters begin with &, so the returned string is expected to
                        // already carry a query part; for example, a result ending in ?a=1 becomes
                        // ?a=1&sjxfIntegral=2&sjxfArticleId=9.
                        intent.putExtra("URL",object.toString()+"&sjxfIntegral=2&sjxfArticleId=9");
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception is only printed, and the banner or screen is left as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error, int type) {
        // Errors of every type are shown the same way, as a toast with the message text.
        MyToastUtils.showToast(mActivity, error);
    }


    @Override
    public void initData() {

    }

    @SingleClick(1000)
    @Override
    public void onClick(View v) {
        // Dispatch is by the clicked view's id, so each case matches one id bound in initView; any
        // unlisted id falls to the default and does nothing.
        switch (v.getId()) {
            case R.id.frgment_vedio_rec_kcph://热点课程
                intent = new Intent(mActivity, NewsListActivity.class);
                intent.putExtra("URL", "http://203.0.113.10:8184/app/learn/course?");
                intent.putExtra("TITLE", "热点课程");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_rdst: //热点视听
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("URL", "http://dygbjy.12371.cn/kjpd?sjxfIntegral=2&sjxfArticleId=11");
                intent.putExtra("TITLE", "热点视听");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_rdwz: //热点文章
                intent = new Intent(mActivity, NewsListActivity.class);
                intent.putExtra("URL", "http://203.0.113.10:8184/app/learn/article?");
                intent.putExtra("TITLE", "热点文章");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_zxzc: //自学自测
                // Unlike the WebViewActivity entries, this one builds its URL from the web base
                // URL in RetrofitFactory and passes VISIBLE as false.
                intent = new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE", "自学自测");
                intent.putExtra("VISIBLE", false);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "zxzcStudyList?");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_bgz://笔杆子
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("URL", "http://www.sxdygbjy.gov.cn/column/73.html?sjxfIntegral=1&sjxfArticleId=5");
                intent.putExtra("TITLE", "笔杆子");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_xxqg:// 学习强国
                // The other app is opened by package name only after a check that it is installed;
                // otherwise a toast is shown and nothing starts.
                if (IntentAppUtils.checkPackInfo(mActivity, "cn.xuexi.android")) {
                    IntentAppUtils.openPackage(mActivity, "cn.xuexi.android");
                } else
                    MyToastUtils.showToast(mActivity, "没有安装学习强国");
                break;
            case R.id.frgment_vedio_rec_dzdg://党章党规
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("TITLE", "党章党规");
                intent.putExtra("URL", "http://www.12371.cn/special/dnfg?sjxfIntegral=1&sjxfArticleId=6");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_dwwd:
                intent= new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("TITLE","党务问答");
                intent.putExtra("URL","http://fuwu.12371.cn/dwwd?sjxfIntegral=1&sjxfArticleId=7");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_jpkt:
                intent= new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("TITLE","精品课堂");
                intent.putExtra("URL","http://dygbjy.12371.cn/2018/06/29/VIDA1530256097477586.shtml?sjxfIntegral=2&sjxfArticleId=8");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_shbk:
                intent= new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("URL","https://wapbaike.baidu.com/vbaike?bk_fr=home&sjxfIntegral=1&sjxfArticleId=10");
                intent.putExtra("VISIBLE",true);
                intent.putExtra("TITLE","生活百科");
                startActivity(intent);
                break;
            case R.id.frgment_vedio_rec_zssw:
                // This entry starts no activity itself: it asks the presenter for data with the
                // phone value as a query parameter, and the reply is handled in onSuccess or
                // onError.
                String phone= GetPhoneSign.getPhone();
                mPresenter.getBaseData("http://203.0.113.10:8184/app/learn/url?type=1&phone="+phone);
                break;
            case R.id.frgment_vedio_rec_myyx:
                intent= new Intent(mActivity, WebViewH5Activity.class);
                intent.putExtra("TITLE","每月一学");
                intent.putExtra("VISIBLE",true);
                intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "monthStudyList?sjxfIntegral=1&sjxfArticleId=4");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns each banner item into a tappable image and supplies its caption, using the outer
     * fragment's mActivity and its shared intent field.
     */
    private class BannerViewFactory implements BannerView.ViewFactory<BannerBean.DataBean>,
            BannerView.TitleAdapter<BannerBean.DataBean> {
        @Override
        public View create(final BannerBean.DataBean mData, int position, ViewGroup container) {
            ImageView imageView = new ImageView(mActivity);
            // The banner background drawable is shown both while loading and on a load error, and
            // images are center-cropped.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.banner_bg)
                    .placeholder(R.drawable.banner_bg).centerCrop();

            // thumb stays empty when the thumbnail list is empty or its first entry is empty. Only
            // the first entry is ever used, so a list of three images shows the first.
            String thumb="";
            if(!ListUtils.isEmpty(mData.getIthumb()))
                if(!TextUtils.isEmpty(mData.getIthumb().get(0)))
                    thumb=mData.getIthumb().get(0);
            Glide.with((Activity) mActivity).load(thumb).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Items of type 4 or 5 open the video detail screen by id and series;
                        // every other type opens the web article screen with its URL and hit
                        // count.
                        if (mData.getType() == 4 || mData.getType() == 5) {
                            intent = new Intent(mActivity, VedioInfoActivity.class);
                            intent.putExtra("article_id", mData.getId());
                            intent.putExtra("series_type", mData.getSeriesType());
                            intent.putExtra("TYPEID", mData.getTypeid());
                            intent.putExtra("ARTTYPE", 1);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mActivity, NewsInfoWebActivity.class);
                            intent.putExtra("URL", mData.getUrl());
                            intent.putExtra("TITLE", mData.getTitle());
                            intent.putExtra("ARTICLE_ID", mData.getId());
                            intent.putExtra("HITS", mData.getHits());
                            intent.putExtra("ARTTYPE", 1);
                            // The hit count is raised after the old value is already in the
                            // extras. An item with 5 hits sends 5 and then holds 6 for the next
                            // tap; only this in-memory item changes.
                            mData.setHits(mData.getHits() + 1);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A failure while reading the item or starting the activity is printed,
                        // and the tap is dropped.
                        e.printStackTrace();
                    }
                }
            });
            return imageView;
        }

        @Override
        public CharSequence getTitle(BannerBean.DataBean data) {
            // A null or empty title becomes an empty caption instead of being passed through.
            return TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        }
    }
}
