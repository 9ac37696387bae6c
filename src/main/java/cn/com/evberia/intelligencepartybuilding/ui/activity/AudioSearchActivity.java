/*
 * Search screen with two AudioSearchFragment pages, created with arguments 1 and 2, in a pager
 * switched by a radio group. Typed text is debounced by 800 ms and then posted on the default
 * EventBus as an UpDateVideoBean carrying true and the current text. No presenter is created.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpDateVideoBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.AudioSearchFragment;
import cn.com.evberia.intelligencepartybuilding.utils.MyHandler;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioSearchActivity extends BaseActivity {

    ImageView back;
    EditText ed_search;
    private RadioGroup radioGroup;
    private NoScrollViewPager viewPager;

    @Override
    public void initView() {
        back = findViewById(R.id.ba_search_back);
        ed_search = findViewById(R.id.ba_search_edit);
        radioGroup = findViewById(R.id.ba_search_rg);
        viewPager = findViewById(R.id.ba_search_viewpager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_audiosearch;
    }

    @Override
    public int setColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR );
        return ContextCompat.getColor(mContext, R.color.bbb_161824);
    }

    @Override
    public void initData() {
        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(AudioSearchFragment.newInstance(1));
        baseFragments.add(AudioSearchFragment.newInstance(2));
        viewPager.setAdapter(new MainTabAdapter(baseFragments,getSupportFragmentManager()));
        // A limit equal to the page count keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(baseFragments.size());
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The czz button maps to page 0 (argument 1) and the bt button to page 1
                    // (argument 2); passing false switches pages without animation.
                    case R.id.ba_search_czz:
                        //创作者
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.ba_search_bt:
                        viewPager.setCurrentItem(1,false);
                        break;
                }
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending post and schedules a new one 800 ms later, so
                // typing "a", "ab", "abc" quickly posts once. Clearing the text schedules nothing,
                // but a post already pending still fires. It reads the field when it runs, so it
                // sends the text as it is then.
                if(!TextUtils.isEmpty(s.toString()) && mRunnable != null){
                    mhandler.removeCallbacks(mRunnable);
                    mhandler.postDelayed(mRunnable, 800);
                }
            }
        });
    }

    MyHandler mhandler = new MyHandler(this);
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new UpDateVideoBean(true,ed_search.getText().toString()));
            mhandler.removeCallbacks(mRunnable);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            mhandler.removeCallbacks(mRunnable);
            // A null mRunnable makes afterTextChanged skip scheduling if a text change arrives
            // after destruction.
            mRunnable = null;
            mhandler = null;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
