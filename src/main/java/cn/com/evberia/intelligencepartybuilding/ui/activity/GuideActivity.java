/*
 * Shows the first-run guide: three full-screen images in a ViewPager with a circle indicator, and
 * an enter button that appears only on the last page. The pager adapter builds one ImageView per
 * drawable on demand and removes it when the pager drops it. The enter button reads the
 * remembered-login flag, account and password from the UserInfoTable preferences. In both branches
 * it opens LoginActivity and finishes the guide.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;

import io.dcloud.H5B1841EE.R;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {

    ViewPager viewPager;
    CircleIndicator indicator;
    Button button;
    /**
     * Drawables in page order; the array length sets the page count and decides which page is the
     * last.
     */
    int[] index = {R.drawable.index_one,
            R.drawable.index_two, R.drawable.index_three};


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        indicator = (CircleIndicator) findViewById(R.id.activity_guide_indicator);
        button = (Button) findViewById(R.id.activity_guide_button);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new SamplePagerAdapter());
        indicator.setViewPager(viewPager);
        // With the limit equal to the page count, all three pages stay built while the user swipes
        // back and forth.
        viewPager.setOffscreenPageLimit(index.length);
    }

    @Override
    public void initListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login counts as remembered only when isChecked is true and both stored strings
                // are non-empty; an absent string reads as empty through the "" default.
                boolean isChecked = (boolean) SharedPreferencesUtils.init(mContext, "UserInfoTable").
                        getBoolean("isChecked");
                String username = (String) SharedPreferencesUtils.init(mContext, "UserInfoTable").
                        getString("username", "");
                String password = (String) SharedPreferencesUtils.init(mContext, "UserInfoTable").
                        getString("password", "");

                if (!isChecked || TextUtils.isEmpty(username)
                        || TextUtils.isEmpty(password)) {
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    finish();
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index, 2 for three images, shows the button. Its visibility before
                // any page change comes from the layout, since this callback fires only when the
                // selection changes.
                if (position == index.length - 1) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class SamplePagerAdapter extends PagerAdapter {
        public SamplePagerAdapter() {
        }

        @Override
        public int getCount() {
            return index.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned for this position, keeping the
            // container in step with the pager.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(container.getContext());
            // The drawable is set as the background so it stretches to fill the whole page.
            imageView.setBackgroundResource(index[position]);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            // The view itself serves as the page key, which isViewFromObject compares by identity.
            return imageView;
        }

        /**
         * 判断页面视图是否就是instantiateItem返回的对象
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
