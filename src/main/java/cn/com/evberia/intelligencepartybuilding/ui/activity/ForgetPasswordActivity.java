/*
 * Resets a forgotten password. The user enters an account, the ID-card digits, a new password
 * twice and an SMS code; on submit the form is validated, the new password is AES-encrypted, and
 * the account, ID-card value and encrypted password are sent as JSON through
 * RetrofitTokenFactory.ForgetPassword. The account may be prefilled from the "username" intent
 * extra. A reply code of 0 returns result code 1 with the account and the plain new password and
 * closes the screen; any other code shows a modal dialog with the server message, and a transport
 * failure shows a toast. The submit button is disabled and relabeled while a request is in flight,
 * and restored when a reply arrives or encryption fails.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitTokenFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.utils.AESUtil;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;
import cn.com.evberia.intelligencepartybuilding.utils.PasswordStrength;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;
import cn.com.evberia.intelligencepartybuilding.widget.CustomTitleView;
import cn.com.evberia.intelligencepartybuilding.widget.verifyedittextlibrary.VerifyEditText;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

// 忘记密码
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private CustomTitleView customTitleView;
    //帐号
    private EditText username;
    //身份证号
    private VerifyEditText idcard;
    //新密码
    private EditText newpassword;
    //确认密码
    private EditText passwordsure;
    //短信验证码
    private EditText smscode;
    //获取短信验证码
    private TextView getsmscode;
    //提交
    private Button submit;
    //密码强度相关view
    private View view1, view2, view3;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_password;
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, after showing its own
     * toast, so the user sees one message per attempt.
     */
    private boolean check() {
        if (TextUtils.isEmpty(username.getText().toString())) {
            MyToastUtils.showToast(mContext, "手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(idcard.getContent())) {
            MyToastUtils.showToast(mContext, "身份证后四位不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newpassword.getText().toString())) {
            MyToastUtils.showToast(mContext, "新密码不能为空");
            return false;
        }
        // Enforces a minimum of 8 characters: for example, "abc12345" passes and "abc1234" fails.
        if (newpassword.getText().toString().length() < 8) {
            MyToastUtils.showToast(mContext, "密码必须是8-16位");
            return false;
        }

        // Runs before the emptiness check on the confirmation field, so a blank confirmation next
        // to a filled new password is reported as a mismatch.
        if (!TextUtils.equals(newpassword.getText().toString(), passwordsure.getText().toString())) {
            MyToastUtils.showToast(mContext, "两次输入的新密码不一致");
            return false;
        }

        if (TextUtils.isEmpty(passwordsure.getText().toString())) {
            MyToastUtils.showToast(mContext, "确认密码不能为空");
            return false;
        }

        return true;

    }

    @Override
    public void initView() {
        customTitleView = (CustomTitleView) findViewById(R.id.password_customTitleView);
        username = (EditText) findViewById(R.id.password_username);
        idcard = (VerifyEditText) findViewById(R.id.password_idcard);
        newpassword = (EditText) findViewById(R.id.password_newpwd);
        passwordsure = (EditText) findViewById(R.id.password_pwdsure);
        smscode = (EditText) findViewById(R.id.password_smscode);
        getsmscode = (TextView) findViewById(R.id.password_getsmscode);
        submit = (Button) findViewById(R.id.password_submit);
        view1 = findViewById(R.id.pd1);
        view2 = findViewById(R.id.pd2);
        view3 = findViewById(R.id.pd3);


    }

    @Override
    public void initData() {
        // An absent or empty extra leaves the account field as laid out.
        String username = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(username)) {
            this.username.setText(username);
        }

    }

    @Override
    public void initListener() {
        submit.setOnClickListener(this);
        getsmscode.setOnClickListener(this);
        newpassword.addTextChangedListener(new TextWatcher() {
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

    /**
     * Maps the label from PasswordStrength to three indicator bars. Low lights only the first bar
     * red, medium adds an amber second bar, high adds a green third bar, and empty greys out all
     * three. Tag becomes true only for high; a label matching none of the four leaves the bars and
     * tag unchanged.
     */
    private void updatePasswordStrengthView(String password) {
        PasswordStrength mPasswordStrength = PasswordStrength.calculateStrength(password);
        if (mPasswordStrength.getText(this).equals("低")) {
            tag = false;
            view1.setBackgroundColor(0xFFFF0000);
            view2.setBackgroundColor(0xFFA8A8A8);
            view3.setBackgroundColor(0xFFA8A8A8);
        } else if (mPasswordStrength.getText(this).equals("中")) {
            tag = false;
            view1.setBackgroundColor(0xFFFF0000);
            view2.setBackgroundColor(0xFFEFA31F);
            view3.setBackgroundColor(0xFFA8A8A8);
        } else if (mPasswordStrength.getText(this).equals("高")) {
            tag = true;
            view1.setBackgroundColor(0xFFFF0000);
            view2.setBackgroundColor(0xFFEFA31F);
            view3.setBackgroundColor(0xFF00FF00);
        } else if (mPasswordStrength.getText(this).equals("空")) {
            tag = false;
            view1.setBackgroundColor(0xFFA8A8A8);
            view2.setBackgroundColor(0xFFA8A8A8);
            view3.setBackgroundColor(0xFFA8A8A8);
        }
    }

    /**
     * Set by updatePasswordStrengthView; true only when the last rated password was high.
     */
    private boolean tag = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the code link only runs check(); when that fails, a second toast about
            // password composition follows the one check() already showed.
            case R.id.password_getsmscode:
                if (!check())
                    MyToastUtils.showToast(mContext, "密码必须包含数字大小写字母或特殊字符");
                break;
            case R.id.password_submit:
                // The button is disabled before the request so repeated taps cannot send
                // duplicates; submitNetwork or its callbacks enable it again.
                if (check()) {
                    submit.setEnabled(false);
                    submit.setText("提交中...");
                    submitNetwork();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    CustomDialog mDialog;

    private void submitNetwork() {
        String pwd = "";
        try {
            // Encrypts the confirmation field, which check() has already proven equal to the new
            // password. If encryption throws, the button is restored and no request is sent.
            pwd = AESUtil.aesEncrypt(passwordsure.getText().toString(), "AES_KEY_16_BYTES");
        } catch (Exception e) {
            e.printStackTrace();
            submit.setEnabled(true);
            submit.setText("提交");
            MyToastUtils.showToast(mContext, "提交失败");
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject();
            // The ID-card and account values are trimmed before sending, while the password goes
            // out only in encrypted form.
            jsonObject.put("identitycard", idcard.getContent().trim());
            jsonObject.put("account", username.getText().toString().trim());
            jsonObject.put("password", pwd);

            // Runs the call on the IO scheduler and delivers results on the main thread so views
            // can be touched. The subscription ends when the activity is destroyed, so no callback
            // reaches a destroyed screen.
            RetrofitTokenFactory.getInstance().ForgetPassword(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<BaseBean>(this) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            submit.setEnabled(true);
                            submit.setText("提交");
                            // Code 0 is success: result code 1 hands the account and the
                            // unencrypted new password back to the caller before the screen
                            // closes.
                            if (baseBean.getCode() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("username", username.getText().toString());
                                intent.putExtra("password", newpassword.getText().toString());
                                setResult(1, intent);
                                MyToastUtils.showToast(mContext, baseBean.getMsg());
                                finish();

                            } else {
                                // The dialog is shown only while the activity is still alive,
                                // since adding a dialog window to a finishing activity can fail.
                                if (X5WebUtils.isActivityAlive((Context) mContext)) {
                                    mDialog = new CustomDialog(mContext, baseBean.getMsg(),
                                            "", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mDialog.dismiss();

                                        }

                                    });
                                    mDialog.setCanotBackPress();
                                    // Outside taps do not close the dialog; its confirm button
                                    // dismisses it.
                                    mDialog.setCanceledOnTouchOutside(false);
                                    mDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            submit.setEnabled(true);
                            submit.setText("提交");
                            MyToastUtils.showToast(mContext, error);
                        }
                    });

        } catch (Exception e) {
            // Errors while building the JSON body are only logged here.
            e.printStackTrace();
        }
    }
}
