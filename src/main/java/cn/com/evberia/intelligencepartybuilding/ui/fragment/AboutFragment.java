/*
 * An about screen that shows the installed version name, a full-screen QR popup, a help page and a
 * manual update check. initView finds the views, initListener attaches the click handlers, and
 * loadData writes the version text. The update check builds an UpdateAppManager with a custom HTTP
 * helper. Its parseJson turns the server reply into an UpdateAppBean, or shows an "already latest"
 * dialog when the reply's code is not "0". The popup is rebuilt on every tap, and any popup
 * already showing is dismissed first.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.base.BaseFragment;
import cn.com.evberia.intelligencepartybuilding.base.BaseFragmentPresenter;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.update.UpdateAppHttpUtil;
import cn.com.evberia.intelligencepartybuilding.utils.view.CustomDialog;
import cn.com.evberia.intelligencepartybuilding.webview.X5WebUtils;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.utils.AppUpdateUtils;

import io.dcloud.H5B1841EE.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Besides showing the version, this view is the anchor that showAtLocation uses to place the
     * QR popup.
     */
    private TextView version;

    private FrameLayout check;
    private ImageView qr;
    private FrameLayout help;
    /**
     * The dialog is kept in a field so that its own button listener can reach it and dismiss it.
     */
    private CustomDialog mDialog;


    @Override
    public void initView(View view) {
        version = view.findViewById(R.id.fragment_about_version);
        check = view.findViewById(R.id.fragment_check);
        qr = view.findViewById(R.id.fragment_about_qr);
        help = view.findViewById(R.id.fragment_userhelp);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        help.setOnClickListener(this);

        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new manager is built on every tap of the check row. Ignoring a version is
                // offered to the user, and exceptions raised by the library are only printed.
                UpdateAppManager updateAppManager = new UpdateAppManager
                        .Builder()
                        .setActivity(mActivity)
                        .setUpdateUrl("http://203.0.113.10:8184/app/apkVersion/check?deviceType=1")
                        .handleException(new ExceptionHandler() {
                            @Override
                            public void onException(Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .setHttpManager(new UpdateAppHttpUtil())
                        .showIgnoreVersion()
                        .build();

                updateAppManager.checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        //解析后台返回的数据
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException when "code" is missing. That is
                            // caught below, and the bean is then returned with its default values.
                            String code = jsonObject.getString("code");
                            if(TextUtils.equals(code, "0")){


                                // The full reply is parsed again to read "data". isUpdate and
                                // forceUpdate count as true only when equal to "1". For example,
                                // isUpdate "1" and forceUpdate "0" give update "Yes" without
                                // forcing it.
                                JSONObject jsonObject1 = new JSONObject(json).getJSONObject("data");

                                updateAppBean

                                        //（必须）是否更新Yes,No
                                        .setUpdate(TextUtils.equals(jsonObject1.getString("isUpdate"), "1") ? "Yes" : "No")
                                        //（必须）新版本号，
                                        .setNewVersion(jsonObject1.getString("newVersion"))
                                        //（必须）下载地址
                                        .setApkFileUrl(jsonObject1.getString("apkUrl"))
                                        //（必须）更新内容
                                        .setUpdateLog(jsonObject1.getString("updateDescription"))
                                        //是否强制更新，可以不设置
                                        .setConstraint(TextUtils.equals(jsonObject1.getString("forceUpdate"), "1"));
                            }else {
                                // The dialog is built only while the host activity is alive, so no
                                // window is attached to one that is finishing. On this path the
                                // returned bean keeps its defaults.
                                if(X5WebUtils.isActivityAlive(mActivity)){
                                    mDialog = new CustomDialog(mActivity, "您所使用的已是最新版本", "",
                                            "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                    // Back and outside taps cannot close the dialog, so only the
                                    // confirm button dismisses it.
                                    mDialog.setCanotBackPress();
                                    mDialog.setCanceledOnTouchOutside(false);
                                    mDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        return updateAppBean;
                    }
                });

            }
        });

    }


    /**
     * Null until the first tap on the QR image. Afterwards it holds the most recently built popup.
     */
    private PopupWindow popupWindow;

    private void show() {
        // Nothing happens when the activity is not alive. Otherwise any existing popup is
        // dismissed and dropped, and a fresh one is built, so at most one popup is on screen.
        if(X5WebUtils.isActivityAlive(mActivity)) {
            if (popupWindow == null) {
                showPopwindow();
            } else {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
                showPopwindow();
            }
        }
    }

    private void showPopwindow() {
        // The layout is inflated with no parent; its size comes from the MATCH_PARENT width and
        // height given to the PopupWindow.
        View popwindowView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_sign, null);
        popupWindow = new PopupWindow(popwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //获取popwindow焦点
        popupWindow.setFocusable(true);
        //设置popwindow如果点击外面区域，便关闭。
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A translucent dark background fills the screen behind the QR. PopupWindow also needs a
        // background drawable for outside touches to close it.
        popupWindow.setBackgroundDrawable(dw);
        // The popup is shown centred in the window, with the version view serving only as the
        // anchor. Outside touch is turned on right after it is shown.
        popupWindow.showAtLocation(version, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);

        ImageView imageView = popwindowView.findViewById(R.id.popu_qr);
        imageView.setImageResource(R.mipmap.qr_big);

        // Tapping the large QR image also closes the popup.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void loadData() {

        version.setText(AppUpdateUtils.getVersionName(mActivity));
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the help row uses this listener; the QR image and check row have their own.
        // WebViewH5Activity receives the help list URL built from WEB_BASE_URL, a title, and
        // VISIBLE set to true.
        if(view.getId() == R.id.fragment_userhelp){
            Intent intent = new Intent(mActivity, WebViewH5Activity.class);
            intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "helpList?");
            intent.putExtra("TITLE","帮助手册");
            intent.putExtra("VISIBLE",true);
            startActivity(intent);
        }
    }

}
