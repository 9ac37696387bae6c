/*
 * Lets the user whose id is in MyApp.user_id change the password, without a presenter. The submit
 * button runs check(), then submitNetwork() encrypts the old and new passwords with AESUtil and
 * posts them through RetrofitFactory. While the request is pending the button is disabled and
 * relabelled, and the success and fail callbacks restore it. A reply with code 0 wipes the stored
 * preferences and user data, opens LoginActivity with "exit" set to 1 and finishes this screen. A
 * separate helper paints three strength bars from PasswordStrength.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.utils.AESUtil;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.PasswordStrength;
import cn.com.evberia.intelligencepartybuilding.utils.SharedPreferencesUtils;
import cn.com.evberia.intelligencepartybuilding.utils.UserUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private CustomTitleView customTitleView;
    private EditText uoldpassword;//旧密码
    private EditText unewpassword;//新密码
    private EditText upasswordsure;//密码确认
    private Button usubmit;//密码确认提交按钮
    private View view1, view2, view3;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is made directly in submitNetwork.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView() {
        customTitleView = findViewById(R.id.password_update_customTitleView);
        uoldpassword = findViewById(R.id.password_update_oldpassword);
        unewpassword = findViewById(R.id.password_update_pwd);
        upasswordsure = findViewById(R.id.password_update_pwdsure);
        usubmit = findViewById(R.id.password_update_submit);
        view1 = findViewById(R.id.upd1);
        view2 = findViewById(R.id.upd2);
        view3 = findViewById(R.id.upd3);
    }

    @Override
    public void initData() {
        unewpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set true only for the highest strength level in updatePasswordStrengthView and false for
     * every other recognised level.
     */
    private boolean tag = false;

    /**
     * Colours the three bars from the strength's label, compared as text: low lights only the
     * first bar red, medium adds orange on the second, high adds green on the third, and empty
     * turns all three grey. A label matching none of the four leaves the bars and tag as they
     * were.
     */
    private void updatePasswordStrengthView(String password) {
        PasswordStrength strength = PasswordStrength.calculateStrength(password);
        if (strength.getText(this).equals("低")) {
            tag = false;
            view1.setBackgroundColor(0xffff0000);
            view2.setBackgroundColor(0xffa8a8a8);
            view3.setBackgroundColor(0xffa8a8a8);
        } else if (strength.getText(this).equals("中")) {
            tag = false;
            view1.setBackgroundColor(0xffff0000);
            view2.setBackgroundColor(0xffefa31f);
            view3.setBackgroundColor(0xffa8a8a8);
        } else if (strength.getText(this).equals("高")) {
            tag = true;
            view1.setBackgroundColor(0xffff0000);
            view2.setBackgroundColor(0xffefa31f);
            view3.setBackgroundColor(0xff00ff00);
        } else if (strength.getText(this).equals("空")) {
            tag = false;
            view1.setBackgroundColor(0xffa8a8a8);
            view2.setBackgroundColor(0xffa8a8a8);
            view3.setBackgroundColor(0xffa8a8a8);
        }
    }

    @Override
    public void initListener() {
        usubmit.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_update_submit:
                if (check()) {
                    // The button is disabled before the request, so a second tap cannot start
                    // another submission until a callback or an encryption failure enables it
                    // again.
                    usubmit.setEnabled(false);
                    usubmit.setText("提交中...");
                    submitNetwork();
                }
                break;
        }
    }

    private boolean check() {
        // Checks run in order and stop at the first failure with its own toast: empty old, empty
        // new, empty confirmation, new shorter than 8, then confirmation not equal to new.
        if (TextUtils.isEmpty(uoldpassword.getText().toString())) {
            MyToastUtils.showToast(mContext, "旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(unewpassword.getText().toString())) {
            MyToastUtils.showToast(mContext, "新密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(upasswordsure.getText().toString())) {
            MyToastUtils.showToast(mContext, "确认密码不能为空");
            return false;
        }
        // Length is counted in chars of the new field: 7 fails, 8 passes.
        if (unewpassword.getText().toString().length() < 8) {
            MyToastUtils.showToast(mContext, "密码必须是8-16位");
            return false;
        }
        if (!TextUtils.equals(unewpassword.getText().toString(), upasswordsure.getText().toString())) {
            MyToastUtils.showToast(mContext, "新旧密码不一致");
            return false;
        }
        return true;
    }

    private void submitNetwork() {
        //AES加密
        String newpwd = "";
        String oldpwd = "";
        try {
            // The confirmation field is encrypted as the new password; check() has already ensured
            // it equals the new field.
            newpwd = AESUtil.aesEncrypt(upasswordsure.getText().toString(), "YOUR_AES_KEY_16B");
            oldpwd = AESUtil.aesEncrypt(uoldpassword.getText().toString(), "YOUR_AES_KEY_16B");
        } catch (Exception e) {
            e.printStackTrace();
            usubmit.setEnabled(true);
            usubmit.setText("提交");
            MyToastUtils.showToast(mContext, "密码加密失败，请重试");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", MyApp.user_id);
            jsonObject.put("newPassword", newpwd);
            jsonObject.put("oldPassword", oldpwd);
            // The call runs on the io scheduler and delivers on the main thread, which the
            // callbacks need because they touch views; bindUntilEvent(DESTROY) ends the stream
            // when the activity is destroyed, so no callback reaches a destroyed screen.
            RetrofitFactory.getInstance().updatePassword(RequestBodyUtils.getInstance(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ASObserver<BaseBean>(this) {
                @Override
                public void onSuccess(BaseBean bean) {
                    usubmit.setEnabled(true);
                    usubmit.setText("提交");
                    // Code 0 counts as success: the saved preferences and user data are cleared
                    // and the login screen is opened, while any other code keeps this screen open.
                    // The server message is shown as a toast in both cases.
                    if (bean.getCode() == 0) {
                        SharedPreferencesUtils.init(mContext).clear();
                        UserUtils.clear();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("exit", 1);
                        startActivity(intent);
                        finish();
                    }
                    MyToastUtils.showToast(mContext, bean.getMsg());
                }

                @Override
                public void onFail(String message) {
                    usubmit.setEnabled(true);
                    usubmit.setText("提交");
                    MyToastUtils.showToast(mContext, message);
                }
            });
        } catch (Exception e) {
            // Catches failures while building the JSON body, such as a JSONException from put.
            e.printStackTrace();
        }
    }
}
