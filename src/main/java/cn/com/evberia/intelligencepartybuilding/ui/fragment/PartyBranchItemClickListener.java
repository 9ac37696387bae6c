/*
 * Handles clicks for PartyBranchFragment's list2 and adapter2. A click on the child more control
 * toggles the list between expanded and collapsed, and a click on an item opens the screen that
 * entry asks for. The toggle runs directly. onItemClick first goes through a join point and
 * SingleClickAspect advice before it reaches onItemClickBody, as PartyBranchChildClickListener
 * does. The body checks the entry's ifSee flag, then its title, then its type to choose between a
 * web page, the party list and the party committee screen.
 */
package cn.com.evberia.intelligencepartybuilding.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.aop.SingleClickAspect;
import cn.com.evberia.intelligencepartybuilding.bean.NewConditionBean;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyCommitteeActivity;
import cn.com.evberia.intelligencepartybuilding.ui.activity.PartyListActivity;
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

class PartyBranchItemClickListener extends OnItemChildClickListener {
    /**
     * Static join-point descriptor for onItemClick, built once in the static initializer before
     * any click can use it.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint;

    /**
     * Owning fragment, set once in the constructor; the listener reads its list2, adapter2, deptId
     * and mActivity.
     */
    final PartyBranchFragment fragment;

    @Override
    public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // This toggle carries no @SingleClick and does not pass through the aspect, so rapid taps
        // are not throttled. Only the new_fragment_item_more child reacts.
        if (view.getId() == R.id.new_fragment_item_more) {
            ImageView imageView = (ImageView) view.findViewById(R.id.new_fragment_item_more_image);
            // isAll is read before the change, so true means the list is expanded now: collapse
            // it, relabel it and rotate the arrow back to 0 degrees; otherwise expand it and turn
            // the arrow to 180.
            if (this.fragment.adapter2.isAll) {
                this.fragment.adapter2.setItemCount(false);
                ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("更多");
                // The pivot is reset to the image centre before rotating, so the arrow flips in
                // place; for example, a 48 by 48 image gives pivot (24, 24) through >> 1.
                imageView.setPivotX(imageView.getWidth() >> 1);
                imageView.setPivotY(imageView.getHeight() >> 1);
                imageView.setRotation(0.0f);
                return;
            }
            this.fragment.adapter2.setItemCount(true);
            ((TextView) view.findViewById(R.id.new_fragment_item_more_text)).setText("收起");
            imageView.setPivotX(imageView.getWidth() >> 1);
            imageView.setPivotY(imageView.getHeight() >> 1);
            imageView.setRotation(180.0f);
        }
    }

    @Override
    @SingleClick(1000)
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The join point is built from the static descriptor, which initJoinPoints must already
        // have set, with position boxed into the argument array.
        JoinPoint instance = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, instance, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) instance);
    }

    // Woven SingleClickAspect advice: runs the body unless a click came within the interval, excepted views always pass
    private static final void onItemClickAdvice(PartyBranchItemClickListener partyBranchItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jPoint, SingleClickAspect aspect, ProceedingJoinPoint pjPoint) {
        // Same throttling sequence as in the child-click listener. Excepted ids run at once, other
        // clicks must pass canClick, and a thrown exception runs the body anyway.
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
                            onItemClickBody(partyBranchItemClickListener, baseQuickAdapter, view, i, pjPoint);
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
                            onItemClickBody(partyBranchItemClickListener, baseQuickAdapter, view, i, pjPoint);
                            return;
                        }
                    }
                }
                if (aspect.canClick(defaultEffectiveInterval)) {
                    SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                    onItemClickBody(partyBranchItemClickListener, baseQuickAdapter, view, i, pjPoint);
                    return;
                }
            }
            if (aspect.canClick(defaultEffectiveInterval)) {
                SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
                onItemClickBody(partyBranchItemClickListener, baseQuickAdapter, view, i, pjPoint);
            }
        } catch (Exception e) {
             onItemClickBody(partyBranchItemClickListener, baseQuickAdapter, view, i, pjPoint);
        }
    }

    static {
        // Builds the descriptor on class load so that makeJP never sees it unset.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PartyBranchFragment.java", PartyBranchItemClickListener.class);
        // The declaring type is named PartyBranchFragment$3; getMethod in the advice looks up
        // onItemClick there to find @SingleClick.
        onItemClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemClick", "cn.com.evberia.intelligencepartybuilding.ui.fragment.PartyBranchFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 405);
    }

    PartyBranchItemClickListener(PartyBranchFragment partyBranchFragment) {
        this.fragment = partyBranchFragment;
    }

    /**
     * i indexes fragment.list2 directly and must be in range; entries that are not
     * NewConditionBean ListBean are ignored.
     */
    private static final void onItemClickBody(final PartyBranchItemClickListener partyBranchItemClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint jPoint) {
                if (partyBranchItemClickListener.fragment.list2.get(i) instanceof NewConditionBean.DataBean.ListBean) {
                    Intent intent = null;
                    String url = ((NewConditionBean.DataBean.ListBean) partyBranchItemClickListener.fragment.list2.get(i)).getUrl();
                    String title = ((NewConditionBean.DataBean.ListBean) partyBranchItemClickListener.fragment.list2.get(i)).getTitle();
                    int type = ((NewConditionBean.DataBean.ListBean) partyBranchItemClickListener.fragment.list2.get(i)).getType();
                    int id = ((NewConditionBean.DataBean.ListBean) partyBranchItemClickListener.fragment.list2.get(i)).getId();
                    // An entry with ifSee false stops here with the no-access toast, before any
                    // title or type check.
                    if (!((NewConditionBean.DataBean.ListBean) partyBranchItemClickListener.fragment.list2.get(i)).isIfSee()) {
                        MyToastUtils.showToast(partyBranchItemClickListener.fragment.mActivity, "对不起，您无权访问");
                        return;
                    }
                    // An entry whose title matches this exact text always opens the web page with
                    // VISIBLE false and no deptid, whatever its type.
                    if (TextUtils.equals(title, "发展党员")) {
                        Intent intent2 = new Intent(partyBranchItemClickListener.fragment.mActivity, WebViewH5Activity.class);
                        intent2.putExtra("URL", url);
                        intent2.putExtra("VISIBLE", false);
                        intent2.putExtra("TITLE", title);
                        partyBranchItemClickListener.fragment.startActivity(intent2);
                        return;
                    }
                    // type picks the screen. Types 1 (web page) and 3 (party list) get the
                    // fragment's deptId, while type 4 opens the committee screen with the entry's
                    // own id as deptid; for example, type 4 with id 12 sends deptid 12. Any other
                    // type leaves intent null, and the click does nothing.
                    if (type == 1) {
                        intent = new Intent(partyBranchItemClickListener.fragment.mActivity, WebViewH5Activity.class);
                        intent.putExtra("deptid", partyBranchItemClickListener.fragment.deptId);
                    } else if (type == 3) {
                        intent = new Intent(partyBranchItemClickListener.fragment.mActivity, PartyListActivity.class);
                        intent.putExtra("deptid", partyBranchItemClickListener.fragment.deptId);
                    } else if (type == 4) {
                        intent = new Intent(partyBranchItemClickListener.fragment.mActivity, PartyCommitteeActivity.class);
                        intent.putExtra("deptid", id);
                    }
                    // URL and TITLE are added to whichever intent was chosen, and that intent is
                    // then started from the fragment.
                    if (intent != null) {
                        intent.putExtra("URL", url);
                        intent.putExtra("TITLE", title);
                        partyBranchItemClickListener.fragment.startActivity(intent);
                    }
                }
    }
}
