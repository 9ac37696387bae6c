package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.gilde.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: 左右滑动查看 H5 页面传来的图片 (extra mImageUrls), 从第 position 张开始, 点击图片关闭
 */
public class ImageViewPagerActivity extends BaseActivity {

    public static final String IMAGE_URLS = "mImageUrls";
    public static final String POSITION = "position";

    ViewPager viewPager;
    TextView indicator;
    List<String> mImageUrls = new ArrayList<>();
    int position = 0;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // 布局在 initView 中用代码创建
        return 0;
    }

    @Override
    public void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        // A view saves and restores its state only when it has an id, and this layout is built in
        // code, so an id is generated.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 30 dp converted to pixels for the current screen density.
        params.bottomMargin = UIUtils.dip2Px(this, 30);
        root.addView(indicator, params);

        setContentView(root);
    }

    @Override
    public void initData() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        if (urls != null) {
            mImageUrls.addAll(urls);
        }
        position = getIntent().getIntExtra(POSITION, 0);
        // An index outside the list falls back to the first image, e.g. position 5 with 3 urls
        // shows image 1. With no urls it stays 0.
        if (position < 0 || position >= mImageUrls.size()) {
            position = 0;
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        // false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
        // Set here for the starting page. After that, onPageSelected keeps the page number
        // current.
        showIndicator(position);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the field in step with the visible page. The parameter shadows it.
                ImageViewPagerActivity.this.position = position;
                showIndicator(position);
            }
        });
    }

    /**
     * 页码, 如 "2/5"; 只有一张或没有图片时不显示
     */
    private void showIndicator(int position) {
        if (mImageUrls.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText(String.format("%s/%s", position + 1, mImageUrls.size()));
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the key and the
            // view are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page as it comes into range and is removed again in
            // destroyItem.
            ImageView imageView = new ImageView(ImageViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the viewer.
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.load(ImageViewPagerActivity.this, mImageUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
