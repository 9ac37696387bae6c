/*
 * Hosts two branch-audio list pages in a ViewPager that the radio group switches between, and
 * serves as the control bar above them. The delete toggle and a successful publish never touch the
 * pages directly; both are broadcast as UpDateVideoBean events on the default EventBus. The add
 * button first asks for fine location permission. It then opens AudioPublishActivity with the
 * department id from the launching intent, and only a successful return from that screen posts the
 * publish event.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.UpDateVideoBean;
import cn.com.evberia.intelligencepartybuilding.listener.PermissionListener;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.BranchAudioPublishFragment;
import cn.com.evberia.intelligencepartybuilding.ui.fragment.BranchAudioUnPublishFragment;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BranchAudioPublishActivity extends BaseActivity{

    private ImageView back;
    private TextView shanchu;
    /**
     * Department id from the "deptid" extra, 0 when absent; its only use is to be forwarded to
     * AudioPublishActivity.
     */
    private int deptId = 0;
    private RadioGroup radioGroup;
    private NoScrollViewPager viewPager;
    private ImageView add;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_branchaudiopublish;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; nothing in this class calls one.
        return null;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.branchaudio_back);
        shanchu = findViewById(R.id.branchaudio_shancu);
        radioGroup = findViewById(R.id.branchaudio_radiogroup);
        viewPager = findViewById(R.id.branchaudio_viewpager);
        add = findViewById(R.id.branchaudio_add);
    }

    @Override
    public void initData() {
        deptId = getIntent().getIntExtra("deptid",0);
        // Page order fixes the indices the radio listener uses: index 0 is the published list and
        // index 1 the unpublished one.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new BranchAudioPublishFragment());
        fragments.add(new BranchAudioUnPublishFragment());
        viewPager.setAdapter(new MainTabAdapter(fragments,getSupportFragmentManager()));
        // A limit equal to the page count (2) keeps both fragments built while off screen, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public int setColor() {
        this.getWindow().getDecorView().setSystemUiVisibility(16);
        return ContextCompat.getColor(mContext, R.color.bbb_161824);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label itself holds the mode. If it shows the first text, the label changes
                // to the second and the event's second flag is true; otherwise it changes back and
                // the flag is false. Two presses in a row post true, then false.
                if(TextUtils.equals(shanchu.getText().toString(),"删除")){
                    shanchu.setText("取消");
                    EventBus.getDefault().post(new UpDateVideoBean(true,true));
                }else{
                    shanchu.setText("删除");
                    EventBus.getDefault().post(new UpDateVideoBean(true,false));
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.branchaudio_publish:
                        // Passing false jumps to the page without the scroll animation.
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.branchaudio_unpublish:
                        viewPager.setCurrentItem(1,false);
                        break;
                    default:break;
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish screen opens only after ACCESS_FINE_LOCATION is granted; on denial a
                // toast asks the user to enable location and nothing is opened.
                requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        if (X5WebUtils.isActivityAlive((Context) mContext)) {
                            Intent intent = new Intent(mContext,AudioPublishActivity.class);
                            intent.putExtra("deptid",deptId);
                            // Request code 1000 is matched in onActivityResult, and the department
                            // id travels with the intent.
                            startActivityForResult(intent,1000);
                        }
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        MyToastUtils.showToast(mContext,"请开启定位权限!");
                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000. Any other return, such as a cancelled one with result code 0,
        // posts nothing.
        if(requestCode==1000&&resultCode==1000){//发布音频成功
            try{
                // Posts the single-argument form of the event, unlike the two-argument form the
                // delete toggle sends. An exception while posting is printed and ignored.
                EventBus.getDefault().post(new UpDateVideoBean(true));
            }catch (Exception e){e.printStackTrace();}
        }
    }
}
