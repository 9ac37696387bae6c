/*
 * Collects a feedback text, a contact phone number, a feedback type chosen with radio buttons and
 * up to five picked images, then submits them to the server. Images picked with MultiImageSelector
 * come back through onActivityResult into mSelectPath, the same list the grid adapter shows. On
 * send the input is validated; with no images NetWork submits at once, otherwise Upload first
 * posts the images as multipart parts, collects the returned URLs into imgUrls and then calls
 * NetWork. A ProgressDialog opened in onClick is shared by both request paths, and their callbacks
 * close it when a request finishes or fails.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.base.BaseActivity;
import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.IBean;
import cn.com.evberia.intelligencepartybuilding.listener.OnItemClickListener;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.ui.adapter.ImageAdapter;
import cn.com.evberia.intelligencepartybuilding.utils.FileSizeUtil;
import cn.com.evberia.intelligencepartybuilding.utils.GetPhoneSign;
import cn.com.evberia.intelligencepartybuilding.utils.ListUtils;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H5B1841EE.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**问题反馈页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private TextView send;
    private EditText question;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private EditText edphone;
    private RadioGroup radioGroup;
    /**
     * Created in onClick only after validation passes; the Upload and NetWork callbacks call
     * dialog.isShowing(), so those methods must run only after it has been set.
     */
    ProgressDialog dialog;
    /**
     * Filled by Upload from the server reply and sent as the "imgUrls" array by NetWork.
     */
    private List<String> imgUrls=new ArrayList<>();
    @Override
    public void initView() {
        // The views looked up here are used by initData and initListener, so this must run before
        // them.
        back=findViewById(R.id.userinfo_feedback);
        send=findViewById(R.id.userinfo_send);
        question=findViewById(R.id.userinfo_question);
        recyclerView=findViewById(R.id.userinfo_add_image);
        edphone=findViewById(R.id.userinfo_feed_phone);
        radioGroup=findViewById(R.id.userinfo_feed_type);
    }

    @Override
    public void initData() {
        // The adapter is given the mSelectPath list object itself, so the in-place clear and
        // addAll in onActivityResult followed by notifyDataSetChanged are enough to refresh the
        // grid.
        adapter=new ImageAdapter(mContext,mSelectPath);
        // Four image cells per row.
        GridLayoutManager manager=new GridLayoutManager(mContext,4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        send.setOnClickListener(this);
        // Uses the adapter built in initData, so initListener must run after initData.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a tap on the position equal to mSelectPath.size(), one past the last
                // selected path, opens the picker; for example with two images, positions 0 and 1
                // do nothing here and position 2 opens it.
                if(position==mSelectPath.size()){
                    // Opens the picker without the camera, in multi-select mode with at most 5
                    // images, preselecting the current paths; the result returns to
                    // onActivityResult under REQUEST_IMAGE.
                    MultiImageSelector.create()
                            .showCamera(false)
                            .count(5)
                            .multi()
                            .origin(mSelectPath)
                            .start(FeedbackActivity.this,REQUEST_IMAGE);
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton=group.findViewById(checkedId);
                // The handler returns unless the button for checkedId is checked, so only a newly
                // checked button sets the type.
                if(!radioButton.isChecked())
                    return;
                // Maps the three buttons to type 1, 2 and 3; any other id leaves type unchanged.
                switch (checkedId){
                    case R.id.userinfo_feed_type_1:

                        type=1;
                        break;
                    case R.id.userinfo_feed_type_2:
                        type=2;
                        break;
                    case R.id.userinfo_feed_type_3:
                        type=3;
                        break;
                        default:
                            break;
                }
            }
        });
    }
    /**
     * Defaults to 1 when no button is touched and is sent as the "type" field in NetWork.
     */
    private int type=1;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userinfo_feedback:
                finish();
                break;
            case R.id.userinfo_send:
                // Any exception thrown while validating or starting a request is only printed.
                try{
                String  content=question.getText().toString();
                String phone=edphone.getText().toString();
               // Checks run in order: non-empty content, then a phone number accepted by
               // GetPhoneSign.isPhone; each failure shows its own toast and sends nothing.
               if(!TextUtils.isEmpty(content)){
                   if(GetPhoneSign.isPhone(phone)){
                       // The dialog is created with cancelable set to false, so the user cannot
                       // dismiss it and only the code paths below close it.
                       dialog=ProgressDialog.show(this,"","正在提交中",false,false);

                       // With no selected images the upload step is skipped.
                       if(ListUtils.isEmpty(mSelectPath)){
                          NetWork(content,phone);
                       }else {
                           //计算大小

                         double size=Double.parseDouble(FileSizeUtil.getAutoFileOrFilesSize(mSelectPath));
                           if(size<10){
                              //上传
                               Upload(content,phone);
                           }else {
                               // No request will run on this branch, so the dialog is closed here
                               // before the toast.
                               if (dialog.isShowing()) {
                                   dialog.cancel();
                               }
                               MyToastUtils.showToast(mContext,"图片大小超过限制");
                           }
                       }
                   }else {
                       MyToastUtils.showToast(mContext,"手机号不正确");
                   }
               }else {
                   MyToastUtils.showToast(mContext,"问题反馈不能为空");
               }
                }catch (Exception e){
                 e.printStackTrace();
                }
                break;
        }
    }


    /**上传图片
     * @param content
     * @param phone
     */
    private void Upload(String content,String phone){
        // Builds one part per selected path, all under the form field "files" and each carrying
        // the file's own name.
        List<MultipartBody.Part> list=new ArrayList<>();
        for(int i=0;i<mSelectPath.size();i++) {
            File file=new File(mSelectPath.get(i));
            RequestBody requestBody= RequestBody.create(MediaType.parse("multipart/form-data"),file);
            MultipartBody.Part body=MultipartBody.Part.createFormData("files",file.getName(),requestBody);
            list.add(body);
        }
        // The request runs on the io scheduler, results arrive on the main thread, and the
        // subscription ends on DESTROY so callbacks do not touch a destroyed page.
        RetrofitFactory.getInstance().uploadImage(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<IBean>(this) {
                    @Override
                    public void onSuccess(IBean data) {

                        // Success requires code 0 and a data value that is an ArrayList; each
                        // element is cast to String and appended in order.
                        if(data.getCode()==0&& data.getData() instanceof ArrayList){

                            for(int j=0;j<data.getData().size();j++){
                             imgUrls.add((String) data.getData().get(j));
                            }
                            // The dialog stays open across the second request, and NetWork's
                            // callbacks close it.
                            NetWork(content,phone);
                        }else {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            MyToastUtils.showToast(mContext, "上传失败！");
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        MyToastUtils.showToast(mContext, "上传失败！");
                    }
                });



    }

    /**提交请求
     * @param content
     * @param phone
     */
    private void   NetWork(String content,String phone){
        try {
            // Body fields: userId from MyApp.user_id, content, contact set to the phone, score
            // fixed at 5, imgUrls as a JSON array, and the selected type.
            JSONObject mjson = new JSONObject();
            mjson.put("userId", MyApp.user_id);
            mjson.put("content", content);
            mjson.put("contact", phone);
            mjson.put("score", 5);
            mjson.put("imgUrls", new JSONArray(imgUrls));
            mjson.put("type", type);
            // Uses the same threading and DESTROY binding as Upload.
            RetrofitFactory.getInstance().uploadQuestion(RequestBodyUtils.getInstance(mjson)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<IBean>(this) {
                        @Override
                        public void onSuccess(IBean data) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            // Code 0 shows a toast and closes the page; any other code shows the
                            // server message and keeps the page open so the user can send again.
                            if (data.getCode() == 0) {
                               MyToastUtils.showToast(mContext,"提交成功");
                                finish();
                            }else {
                                MyToastUtils.showToast(mContext,data.getMsg());
                            }

                        }

                        @Override
                        public void onFail(String message) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            MyToastUtils.showToast(mContext,message);
                        }
                    });

        } catch (Exception e) {
            // Building the JSON can throw before any request starts, so the dialog is closed here.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            e.printStackTrace();
        }
    }

    /**
     * Declared below the methods but initialised with the object before any method runs; shared by
     * the adapter, the picker's origin and onActivityResult.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK is applied; a cancelled picker keeps the previous
        // selection.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Clearing and refilling keeps the same list object that the adapter holds; the
                // picker returns the whole selection because it was started with the current
                // paths.
                mSelectPath.clear();
                // 获取返回的图片列表
                mSelectPath.addAll(0, data.getStringArrayListExtra("select_result"));
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page uses no presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }
}
