/*
 * Shows the contact-type entry screen, with a back button, a search entry and an organisation
 * entry, and pushes the next screen into the host activity's meeting_fragment container. Search
 * opens MeetingSearchFragment directly. The organisation entry first fetches department info for
 * the user's scope department. On a "0" code it opens MemberFragment when the department is a base
 * party and DeptFragment otherwise. Each pushed screen gets the same deptid argument and goes on
 * the back stack above this one. There is no presenter, and nothing loads until a button is
 * tapped.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.bean.DeptInfoBean;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.DeptFragment;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.MeetingSearchFragment;
import cn.com.evberia.intelligencepartybuilding.meet.fragment.MemberFragment;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 *    所属组织,党员分类界面
 */
public class ContactTypeFragment extends BaseFragment {
    ImageView back;
    TextView search;
    LinearLayout zhibu;
    LinearLayout zuzhi;

    RelativeLayout relativeLayout ;
    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is used; the request below goes straight through RetrofitFactory.
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        // Looked up in the host activity's layout rather than this fragment's view, so it is null
        // when the activity has no meeting_fragment_bottom.
        relativeLayout = (RelativeLayout)getActivity().findViewById(R.id.meeting_fragment_bottom);
        back =(ImageView)view.findViewById(R.id.fragment_contact_back);
        search = (TextView)view.findViewById(R.id.fragment_contact_search);
        zhibu = (LinearLayout)view.findViewById(R.id.contact_type_zhibu);
        zuzhi = (LinearLayout)view.findViewById(R.id.contact_type_zuzhi);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity instead of popping a fragment.
                mActivity.finish();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment meetingSearchFragment = new MeetingSearchFragment();
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                // The search screen is limited to the user's scope department id.
                bundle.putInt("deptid",UserUtils.getInstance().getScopeDeptid());
                meetingSearchFragment.setArguments(bundle);
                // add keeps this fragment underneath, and addToBackStack(null) lets the back key
                // return to it. commitAllowingStateLoss commits even after state has been saved,
                // but such a commit is not restored if the activity is recreated.
                fragmentManager.beginTransaction().add(R.id.meeting_fragment,meetingSearchFragment).addToBackStack(null).commitAllowingStateLoss();
            }
        });
        zuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and results come back on the main thread.
                // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed,
                // so neither callback runs after that.
                RetrofitFactory.getInstance()
                        .getDeptInfo(UserUtils.getInstance().getScopeDeptid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ASObserver<String>(mActivity) {
                            @Override
                            public void onSuccess(String t) {
                                try{
                                    // The reply is read twice: org.json checks code as a string,
                                    // and only then fastjson maps the whole body to DeptInfoBean.
                                    // A missing code or msg field throws and is caught below.
                                    JSONObject jsonObject = new JSONObject(t);
                                    if (TextUtils.equals(jsonObject.getString("code"),"0")){
                                        Fragment fragment ;
                                        DeptInfoBean infoBean = JSON.parseObject(t,DeptInfoBean.class);
                                        // isbaseparty 1 selects MemberFragment and any other value
                                        // selects DeptFragment; both then get the same deptid
                                        // argument and the same back-stack push.
                                        if (infoBean.getData().getIsbaseparty() == 1){
                                            fragment = new MemberFragment();
                                        }else {
                                            fragment = new DeptFragment();
                                        }
                                        FragmentManager fragmentManager = getFragmentManager();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("deptid",UserUtils.getInstance().getScopeDeptid());
                                        fragment.setArguments(bundle);
                                        fragmentManager.beginTransaction().add(R.id.meeting_fragment,fragment).addToBackStack(null).commitAllowingStateLoss();
                                    }else {
                                        MyToastUtils.showToast(mActivity,jsonObject.getString("msg"));
                                    }


                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // Network or server failures reported by ASObserver are shown as a
                                // toast.
                                MyToastUtils.showToast(mActivity,errorMsg);
                            }
                        });
            }
        });
    }










    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_contact_type;
    }

    @Override
    protected void loadData() {

    }
}
