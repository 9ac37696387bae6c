/*
 * Loads a paged department list and a count summary for a party list screen. getDeptHotList builds
 * a JSON request body; getCount sends plain parameters. Both run on the IO scheduler, report on
 * the main thread and stop at the activity's DESTROY event. Both treat response code 0 as success
 * and tag the list 0 and the count 4. All errors go to onError with tag 0.
 */
package cn.com.evberia.intelligencepartybuilding.presenter;

import android.app.Activity;

import cn.com.evberia.intelligencepartybuilding.base.BasePresenter;
import cn.com.evberia.intelligencepartybuilding.bean.BranchListCountBean;
import cn.com.evberia.intelligencepartybuilding.bean.QueryDeptBean;
import cn.com.evberia.intelligencepartybuilding.network.ASObserver;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.network.response.RequestBodyUtils;
import cn.com.evberia.intelligencepartybuilding.presenter.view.IRecyclerView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class PartyListPresenter extends BasePresenter<IRecyclerView, LifecycleProvider<ActivityEvent>> {
    IRecyclerView view;
    LifecycleProvider<ActivityEvent> provider;
    Activity mActivity;

    public PartyListPresenter(IRecyclerView view, LifecycleProvider<ActivityEvent> provider, Activity mActivity) {
        super(view, provider);
        this.view = view;
        this.provider = provider;
        this.mActivity = mActivity;
    }

    /**
     * current is sent as "page", with "size" fixed at 10. isPartyOrganization only adds
     * "partyType":1; when it is false the key is left out rather than sent as 0.
     */
    public void getDeptHotList(int current, int id, int type,String name,boolean isPartyOrganization) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("deptId",id);
            jsonObject.put("page",current);
            jsonObject.put("size",10);
            jsonObject.put("depttype",type);
            // With org.json a null name removes the key, so the body then carries no condition
            // field.
            jsonObject.put("condition",name);
            if(isPartyOrganization){
                jsonObject.put("partyType",1);
            }
            RetrofitFactory.getInstance().getDeptHotList(RequestBodyUtils.getInstance(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ASObserver<QueryDeptBean>(mActivity) {
                        @Override
                        public void onSuccess(QueryDeptBean deptBean) {
                            if(deptBean.getCode()==0){
                                view.onSuccess(deptBean,0);
                            }else {
                                view.onError(deptBean.getMsg(),0);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            view.onError(message,0);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getCount(int id,int showOrganization) {
        RetrofitFactory.getInstance().getCount(id,showOrganization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ASObserver<BranchListCountBean>(mActivity) {
                    @Override
                    public void onSuccess(BranchListCountBean branchListCountBean) {
                        if(branchListCountBean.getCode()==0){
                            // Only getData() is forwarded, under tag 4, which no other method here
                            // uses.
                            view.onSuccess(branchListCountBean.getData(),4);
                        }else {
                            view.onError(branchListCountBean.getMsg(),0);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        view.onError(message,0);
                    }
                });
    }
}
