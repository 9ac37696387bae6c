/*
 * Search screen with a text box over two tabs shown in a NoScrollViewPager:
 * MeetSearchPersonFragment and MeetSearchDeptFragment, both built with the same department id.
 * Each non-empty text change is posted on the EventBus as a MeetSearchBean carrying the current
 * SearchType. The radio group switches both the visible tab and that type, so the search reaches
 * the fragment for the selected tab. It also shows the selection total from the two shared
 * selection lists in the host activity's count label and submit button.
 */
package cn.com.evberia.intelligencepartybuilding.meet.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.eventbus.bean.MeetSearchBean;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.MainTabAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingBoxListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MeetingUserListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.utils.view.NoScrollViewPager;

import io.dcloud.H5B1841EE.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetingSearchFragment extends BaseFragment {
    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_meeting_search;
    }

    EditText editText;
    ImageView back;
    Button submit;
    TextView count;
    RadioGroup radioGroup;
    NoScrollViewPager noScrollViewPager;

    List<BaseFragment> mFragments;

    int deptId = 0;
    /**
     * 0 while the person tab is selected and 1 for the department tab; it is sent with every
     * search event so subscribers can ignore the other tab's searches.
     */
    int SearchType = 0  ;

    @Override
    public void initView(View view) {
        editText = (EditText) view.findViewById(R.id.vedio_contact_search);
        back  = (ImageView) view.findViewById(R.id.fragment_contact_search_back);
        // These two widgets belong to the activity layout and are shared with the child fragments,
        // which update the same labels.
        submit = (Button) getActivity().findViewById(R.id.vedio_contact_submit);
        count = (TextView) getActivity().findViewById(R.id.vedio_contact_count);
        radioGroup = view.findViewById(R.id.meetsearch_lcl);
        noScrollViewPager = view.findViewById(R.id.meetsraech_viewpager);


    }

    @Override
    public void initData() {
        // A missing or 0 "deptid" falls back to the user's scope department, and the result is
        // passed to both child tabs.
        deptId = getArguments().getInt("deptid",0);
        if (deptId == 0){
            deptId =  UserUtils.getInstance().getScopeDeptid();
        }

        mFragments = new ArrayList<>();
        mFragments.add(MeetSearchPersonFragment.newInstance(deptId));
        mFragments.add(MeetSearchDeptFragment.newInstance(deptId));
        noScrollViewPager.setAdapter(new MainTabAdapter(mFragments, getChildFragmentManager()));
        // With the limit equal to the number of tabs, neither page is destroyed when the other is
        // shown, so each keeps its results and paging state.
        noScrollViewPager.setOffscreenPageLimit(mFragments.size());

    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving is handed to the activity's normal back handling.
                mActivity.onBackPressed();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text posts nothing, so clearing the box sends no event and the tabs keep
                // their last results.
                if (!TextUtils.isEmpty(editable)){
                    EventBus.getDefault().post(new MeetSearchBean(SearchType,editable.toString()));
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Page index and SearchType are set together; setCurrentItem with false switches
                // without animation. Unknown ids change neither.
                switch (id){
                    case R.id.meetsearch_person:
                        SearchType = 0;
                         noScrollViewPager.setCurrentItem(0, false);
                         break;
                    case R.id.meetsearch_dept:
                          SearchType = 1;
                          noScrollViewPager.setCurrentItem(1, false);
                          break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Label text is the sum of both selection lists, e.g. 4 users and 1 box give "已选择：5人" and
        // "确定(5)".
        count.setText(String.format("已选择：%s人", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
        submit.setText(String.format("确定(%s)", MeetingUserListUtils.getInstance().size()+MeetingBoxListUtils.getInstance().size()));
    }
}
