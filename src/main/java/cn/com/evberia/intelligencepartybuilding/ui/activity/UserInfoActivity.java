/*
 * Shows the signed-in user's profile, read from the UserUtils singleton, on a page with no
 * presenter. initView binds the avatar and text views, initData fills them once from the
 * singleton, and initListener makes the title bar's left button close the page.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.utils.DateUtils;
import cn.com.evberia.intelligencepartybuilding.utils.TimeUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UIUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H5B1841EE.R;

public class UserInfoActivity extends BaseActivity {

    CustomTitleView customTitleView;

    ImageView icon;
    TextView name;
    TextView sex;
    TextView minzu;
    TextView birthday;
    TextView address;
    TextView declaration;
    TextView joinparty;

    @Override
    public void initView() {
        customTitleView = (CustomTitleView) findViewById(R.id.activity_userinfo_customTitleView);

        icon = (ImageView) findViewById(R.id.userinfo_headportrait);
        name = (TextView) findViewById(R.id.userinfo_name);
        sex = (TextView) findViewById(R.id.userinfo_sex);
        minzu = (TextView) findViewById(R.id.userinfo_volk);
        birthday = (TextView) findViewById(R.id.userinfo_birthday);
        address = (TextView) findViewById(R.id.userinfo_address);
        declaration = (TextView) findViewById(R.id.userinfo_declaration);
        joinparty = (TextView) findViewById(R.id.userinfo_joinparty);
    }

    @Override
    public void initData() {
        try {
            // When the singleton is null, nothing is filled and every view keeps its layout
            // default.
            if (UserUtils.getInstance() != null) {
                // The avatar is center-cropped to a circle and sized to 58 dp on both sides, and
                // the same round icon serves as placeholder and error image.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.icon_round)
                        .placeholder(R.mipmap.icon_round)
                        .circleCrop()
                        .override(UIUtils.dip2Px(mContext, 58), UIUtils.dip2Px(mContext, 58));
                // An empty avatar path is passed as an empty string rather than the raw value.
                Glide.with(this).load(TextUtils.isEmpty(UserUtils.getInstance().getAvatar()) ? "" : UserUtils.getInstance().getAvatar()).apply(requestOptions).into(icon);
                // Name and sex fall back to empty text, while nation, join date, origin and
                // promise fall back to a fixed placeholder text.
                name.setText(String.valueOf(TextUtils.isEmpty(UserUtils.getInstance().getName()) ? "" : UserUtils.getInstance().getName()));
                sex.setText(String.valueOf(TextUtils.isEmpty(UserUtils.getInstance().getSexName()) ? "" : UserUtils.getInstance().getSexName()));
                minzu.setText(String.valueOf(TextUtils.isEmpty(UserUtils.getInstance().getNationName()) ? "暂无" : UserUtils.getInstance().getNationName()));
                joinparty.setText(TextUtils.isEmpty(UserUtils.getInstance().getJoinPartyDate()) ? "暂无" : UserUtils.getInstance().getJoinPartyDate());
                // An empty birthday becomes "0" before Long.parseLong, so only a non-numeric value
                // throws here. The parsed value goes back to a string for DateUtils.getTime, and
                // TimeUtils.stampToDate formats the result.
                birthday.setText(String.valueOf(TimeUtils.stampToDate(DateUtils.getTime(String.valueOf(Long.parseLong(TextUtils.isEmpty(UserUtils.getInstance().getBirthday()) ? "0" : UserUtils.getInstance().getBirthday()))))));
                address.setText(String.valueOf(TextUtils.isEmpty(UserUtils.getInstance().getOrigo()) ? "暂无" : UserUtils.getInstance().getOrigo()));
                // The extra info object may be null, so the promise line then shows the
                // placeholder too.
                if (UserUtils.getInstance().getUserExtraInfo() != null) {
                    declaration.setText(String.valueOf(TextUtils.isEmpty(UserUtils.getInstance().getUserExtraInfo().getPromise()) ? "暂无" : UserUtils.getInstance().getUserExtraInfo().getPromise()));
                } else {
                    declaration.setText("暂无");
                }
            }
        } catch (Exception e) {
            // Any exception stops the filling at that step: views set before it keep their text,
            // and later ones keep their layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        customTitleView.setOnViewClick(new CustomTitleView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page needs no presenter, so none is created.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_userinfo;
    }

}
