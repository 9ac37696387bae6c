/*
 * Handles item and child clicks for PartyBranchFragment's lists. A click either opens a web page
 * or shows a no-access toast, and each one first passes through SingleClickAspect's throttling.
 * Each public click method builds an AspectJ join point from a static descriptor made once at
 * class load, then hands it to its advice method together with the aspect singleton. The advice
 * takes an interval and exception lists from @SingleClick, stamps the aspect's last-click time,
 * and only then calls the matching body. The bodies read and write fields of the owning fragment,
 * including the intent it keeps.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.aop.SingleClickAspect;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.BranchScoreBean;
import cn.com.evberia.intelligencepartybuilding.network.RetrofitFactory;
import cn.com.evberia.intelligencepartybuilding.ui.activity.WebViewH5Activity;
import cn.com.evberia.intelligencepartybuilding.utils.MyToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.dcloud.H5B1841EE.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PartyBranchChildClickListener extends OnItemChildClickListener {

    /**
     * Static join-point descriptor for onItemClick, built once by initJoinPoints in the static
     * initializer; each call to onItemClick combines it with the live target and arguments.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint;

    /**
     * Static join-point descriptor for onSimpleItemChildClick, built alongside
     * onItemClickJoinPoint during class initialization.
     */
    private static JoinPoint.StaticPart onSimpleItemChildClickJoinPoint;

    /**
     * Owning fragment, set once in the constructor; the bodies read its list3, isPermission,
     * deptId and mActivity and overwrite its intent field.
     */
    final PartyBranchFragment fragment;

    @Override
    @SingleClick(1000)
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes position so the argument array holds objects only; the
        // advice later scans this array for the clicked View.
        JoinPoint instance = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        // The join point built here is also passed as the ProceedingJoinPoint, since the AspectJ
        // runtime's join point implementation supports both; aspectOf supplies the aspect
        // singleton.
        onItemClickAdvice(this, adapter, view, position, instance, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) instance);
    }

    // Woven SingleClickAspect advice: runs the body unless a click came within the interval, excepted views always pass
    private static final void onItemClickAdvice(PartyBranchChildClickListener partyBranchChildClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jPoint, SingleClickAspect aspect, ProceedingJoinPoint pjPoint) {
        try {
            boolean withSingleClick = false;
            // The reflected method is resolved from the signature; if it is null or lacks
            // @SingleClick, withSingleClick stays false and both exception lists below are
            // skipped.
            Method me = ((MethodSignature) pjPoint.getSignature()).getMethod();
            if (me != null && me.isAnnotationPresent(SingleClick.class)) {
                withSingleClick = true;
            }
            // Starts from the shared default interval and replaces it with the annotation's value,
            // so 1000 from @SingleClick(1000) whenever the method resolves with its annotation.
            int defaultEffectiveInterval = SingleClickAspect.ajc$inlineAccessFieldGet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickManager$clickInterval();
            if (withSingleClick) {
                defaultEffectiveInterval = me.getAnnotation(SingleClick.class).value();
            }
            // If no View is found among the arguments, the per-view branch is skipped and only the
            // final interval check decides.
            View clickView = aspect.findViewInMethodArgs(pjPoint.getArgs());
            if (clickView != null) {
                int id = clickView.getId();
                if (withSingleClick) {
                    SingleClick session = me.getAnnotation(SingleClick.class);
                    // An id listed in except() bypasses the interval check. The last-click time is
                    // still stamped, so the next ordinary click is measured from this one, then
                    // the body runs and the method returns.
                    for (int exceptId : session.except())  {
                        if (exceptId == id) {
                            SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                            onItemClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                            return;
                        }
                    }
                    // Names from exceptIdName() are resolved to ids in the app's own package at
                    // click time; a name with no such resource resolves to 0 and so matches only a
                    // view whose id is 0.
                    String[] exceptIdNames = session.exceptIdName();
                    Resources resources = clickView.getResources();
                    int length = exceptIdNames.length;
                    int index = 0;
                    // Example: names {a, b} where only b resolves to the clicked view's id: index
                    // moves from 0 to 1, the else branch stamps the time, runs the body and
                    // returns.
                    while (index < length) {
                        if (resources.getIdentifier(exceptIdNames[index], "id", clickView.getContext().getPackageName()) != id) {
                            index++;
                        } else {
                            SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                            onItemClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                            return;
                        }
                    }
                }
                // For a view that is not excepted, canClick with the chosen interval gates the
                // body, and the time is stamped before the body runs.
                if (aspect.canClick(defaultEffectiveInterval)) {
                    SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                    onItemClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                    return;
                }
            }
            if (aspect.canClick(defaultEffectiveInterval)) {
                SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                onItemClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
            }
        } catch (Exception e) {
            // Any exception thrown inside the guard falls back to running the body without
            // throttling, so a failure while reading the annotation or resolving ids does not
            // swallow the click.
            onItemClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
        }
    }

    @Override
    @SingleClick(1000)
    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint instance = Factory.makeJP(onSimpleItemChildClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onSimpleItemChildClickAdvice(this, adapter, view, position, instance, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) instance);
    }

    // Woven SingleClickAspect advice: runs the body unless a click came within the interval, excepted views always pass
    private static final void onSimpleItemChildClickAdvice(PartyBranchChildClickListener partyBranchChildClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jPoint, SingleClickAspect aspect, ProceedingJoinPoint pjPoint) {
        // Follows the same decision sequence as onItemClickAdvice but dispatches to
        // onSimpleItemChildClickBody; change both together to keep the two click paths throttled
        // alike.
        try {
            boolean withSingleClick = false;
            Method me = ((MethodSignature) pjPoint.getSignature()).getMethod();
            if (me != null && me.isAnnotationPresent(SingleClick.class)) {
                withSingleClick = true;
            }
            int defaultEffectiveInterval = SingleClickAspect.ajc$inlineAccessFieldGet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickManager$clickInterval();
            if (withSingleClick) {
                defaultEffectiveInterval = me.getAnnotation(SingleClick.class).value();
            }
            View clickView = aspect.findViewInMethodArgs(pjPoint.getArgs());
            if (clickView != null) {
                int id = clickView.getId();
                if (withSingleClick) {
                    SingleClick session = me.getAnnotation(SingleClick.class);
                    for (int exceptId : session.except())  {
                        if (exceptId == id) {
                            SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                            onSimpleItemChildClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                            return;
                        }
                    }
                    String[] exceptIdNames = session.exceptIdName();
                    Resources resources = clickView.getResources();
                    int length = exceptIdNames.length;
                    int index = 0;
                    while (index < length) {
                        if (resources.getIdentifier(exceptIdNames[index], "id", clickView.getContext().getPackageName()) != id) {
                            index++;
                        } else {
                            SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                            onSimpleItemChildClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                            return;
                        }
                    }
                }
                if (aspect.canClick(defaultEffectiveInterval)) {
                    SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                    onSimpleItemChildClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
                    return;
                }
            }
            if (aspect.canClick(defaultEffectiveInterval)) {
                SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                onSimpleItemChildClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
            }
        } catch (Exception e) {
            onSimpleItemChildClickBody(partyBranchChildClickListener, baseQuickAdapter, view, i, pjPoint);
        }
    }

    static {
        // makeJP reads the descriptors, so they must exist before either click method runs;
        // building them in the static initializer ensures that on class load.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The declaring type is given by name, and getMethod in the advice looks the method up on
        // that type, so the name and parameter list must match a real method for @SingleClick to
        // be seen.
        Factory factory = new Factory("PartyBranchFragment.java", PartyBranchChildClickListener.class);
        onItemClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment$4", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 471);
        onSimpleItemChildClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onSimpleItemChildClick", "cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment$4", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 490);
    }

    PartyBranchChildClickListener(PartyBranchFragment partyBranchFragment) {
        this.fragment = partyBranchFragment;
    }

    /**
     * position indexes fragment.list3 directly and must be in range. String and Integer entries
     * are accepted but do nothing, and entries of any other type besides ListBean are ignored as
     * well.
     */
    private static final void onItemClickBody(PartyBranchChildClickListener partyBranchChildClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint jPoint) {
        if ((partyBranchChildClickListener.fragment.list3.get(position) instanceof String) || (partyBranchChildClickListener.fragment.list3.get(position) instanceof Integer)) {
        } else if (partyBranchChildClickListener.fragment.list3.get(position) instanceof BranchScoreBean.DataBean.ListBean) {
            // Only the row whose userId equals the signed-in MyApp.user_id opens the score page;
            // every other row shows the no-access toast instead.
            if (((BranchScoreBean.DataBean.ListBean) partyBranchChildClickListener.fragment.list3.get(position)).getUserId() == MyApp.user_id) {
                // The intent is kept on the fragment, so each click replaces whatever intent the
                // fragment held before.
                partyBranchChildClickListener.fragment.intent = new Intent(partyBranchChildClickListener.fragment.mActivity, WebViewH5Activity.class);
                partyBranchChildClickListener.fragment.intent.putExtra("TITLE", "积分详情");
                partyBranchChildClickListener.fragment.intent.putExtra("VISIBLE", false);
                // The score page URL is WEB_BASE_URL with score?type=2 appended, and it is opened
                // with VISIBLE false; WebViewH5Activity reads these extras.
                partyBranchChildClickListener.fragment.intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "score?type=2");
                partyBranchChildClickListener.fragment.startActivity(partyBranchChildClickListener.fragment.intent);
            } else {
                MyToastUtils.showToast(partyBranchChildClickListener.fragment.mActivity, "对不起，您无权访问");
            }
        }
    }

    private static final void onSimpleItemChildClickBody(PartyBranchChildClickListener partyBranchChildClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jPoint) {
        // Only the child view new_fragment_hitem_more reacts; clicks on other children have no
        // effect, and the position is not used.
        if (view.getId() == R.id.new_fragment_hitem_more) {
            // isPermission gates the ranking page, which receives the fragment's deptId as deptid
            // and VISIBLE true; without permission the no-access toast is shown.
            if (partyBranchChildClickListener.fragment.isPermission) {
                partyBranchChildClickListener.fragment.intent = new Intent(partyBranchChildClickListener.fragment.mActivity, WebViewH5Activity.class);
                partyBranchChildClickListener.fragment.intent.putExtra("TITLE", "党员先锋榜");
                partyBranchChildClickListener.fragment.intent.putExtra("VISIBLE", true);
                partyBranchChildClickListener.fragment.intent.putExtra("deptid", partyBranchChildClickListener.fragment.deptId);
                partyBranchChildClickListener.fragment.intent.putExtra("URL", RetrofitFactory.WEB_BASE_URL + "PersonScoreRank");
                partyBranchChildClickListener.fragment.startActivity(partyBranchChildClickListener.fragment.intent);
                return;
            }
            MyToastUtils.showToast(partyBranchChildClickListener.fragment.mActivity, "对不起，您无权访问");
        }
    }

}
