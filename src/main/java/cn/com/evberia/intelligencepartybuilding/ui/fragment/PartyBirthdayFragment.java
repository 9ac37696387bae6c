/*
 * Shows the political-birthday greeting screen with the user's name and party join date, both read
 * from UserUtils. initData styles the name and loadData builds the greeting sentence, and each is
 * wrapped in a try block so that a failure only logs a stack trace. The enter button swaps
 * JoinPartyFragment into first_show_fragment, and the close icon opens the admin or home activity
 * depending on MyApp.UserType. No presenter is created for this screen.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.ui.activity.AdminActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;
import cn.com.evberia.intelligencepartybuilding.utils.StringText;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;

import com.jaeger.library.StatusBarUtil;

import io.dcloud.H5B1841EE.R;

public class PartyBirthdayFragment extends BaseFragment implements View.OnClickListener {

    ImageView close;
    TextView name;
    TextView birthday;
    TextView comein;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_birthday;
    }

    @Override
    public void initView(View view) {
        close = view.findViewById(R.id.fragment_birthday_close);
        name = view.findViewById(R.id.fragment_birthday_name);
        birthday = view.findViewById(R.id.fragment_birthday_day);
        comein   = view.findViewById(R.id.come_in);
    }

    @Override
    public void initData() {
        // Makes the status bar translucent with alpha 0 so the layout draws behind it.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity,0, null);
        try {
            if (UserUtils.getInstance() != null) {
                String usernameText = StringText.NullText(UserUtils.getInstance().getName()) + "同志:";
                SpannableString spannableString = new SpannableString(usernameText);
                // Both spans run from character 0 to the length of the name, so only the name
                // becomes 24dp and bold while the appended suffix keeps the default style; the
                // true flag makes the size dip-based.
                spannableString.setSpan(new AbsoluteSizeSpan(24,true),0,UserUtils.getInstance().getName().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,UserUtils.getInstance().getName().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                name.setText(spannableString);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        try{
            // An empty join date is replaced by an empty string, so the sentence is still set,
            // just without a date in it.
            String text = String.format("　　今天是您的政治生日，%s您光荣加入了中国共产党。",
                    TextUtils.isEmpty(UserUtils.getInstance().getJoinPartyDate())?"":UserUtils.getInstance().getJoinPartyDate());
            birthday.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        comein.setOnClickListener(this);
        close.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        switch (v.getId()){
            case R.id.come_in:
                JoinPartyFragment fragment = new JoinPartyFragment();
                // replace removes whatever fragment is in first_show_fragment;
                // commitAllowingStateLoss lets this run even after the host activity has saved its
                // state, but the change can then be lost when that state is restored.
                fm.beginTransaction().replace(R.id.first_show_fragment,fragment).commitAllowingStateLoss();
                break;
            case R.id.fragment_birthday_close:
                // UserType 2 goes to AdminActivity, and every other value goes to HomeActivity.
                if(MyApp.UserType==2){
                        startActivity(new Intent(mActivity, AdminActivity.class));
                } else {
                        startActivity(new Intent(mActivity, HomeActivity.class));
                }
                // Finishing the host activity means Back from the new screen does not come back
                // here.
                mActivity.finish();
                break;
        }
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }
}
