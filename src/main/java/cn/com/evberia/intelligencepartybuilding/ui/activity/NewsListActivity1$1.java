/*
 * Item click listener for the news list screen, whose handler runs inside the click throttling of
 * SingleClickAspect. onSimpleItemClick packs its arguments into a join point built from the static
 * part prepared at class load. It then hands that join point to the advice, which decides whether
 * to run the body. The body opens the tapped article in NewsInfoWebActivity. It also writes the
 * activity's package-private flag and intent fields and reads its list, so the activity still
 * knows the clicked position when the detail screen returns.
 */
package cn.com.evberia.intelligencepartybuilding.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import cn.com.evberia.intelligencepartybuilding.aop.SingleClick;
import cn.com.evberia.intelligencepartybuilding.aop.SingleClickAspect;
import cn.com.evberia.intelligencepartybuilding.app.MyApp;
import cn.com.evberia.intelligencepartybuilding.bean.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class NewsListActivity1$1 extends OnItemClickListener {
	/**
	 * Static description of the onSimpleItemClick execution, built once by preClinit and shared by
	 * every click.
	 */
	private static JoinPoint.StaticPart clickStaticPart = null;
	/**
	 * Enclosing screen whose list, flag, intent and context the body uses.
	 */
	final NewsListActivity1 activity;
	static {
		preClinit();
	}

	@Override
	@SingleClick(value = 1000)
	public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
		// Position is boxed so that it can travel in the Object array that the advice later scans
		// for a View.
		JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickStaticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(position)});
		NewsListActivity1$1.onSimpleItemClickAdvice(this, baseQuickAdapter, view, position, linkClosureAndJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) linkClosureAndJoinPoint);
	}

	private static void preClinit() {
		Factory factory = new Factory("NewsListActivity1.java", NewsListActivity1$1.class);
		clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSimpleItemClick", "cn.com.evberia.intelligencepartybuilding.ui.activity.NewsListActivity1$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 89);
	}

	// Click throttling of SingleClickAspect around onSimpleItemClick; excepted view ids always pass
	private static final void onSimpleItemClickAdvice(NewsListActivity1$1 outer, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint proceedingJoinPoint, SingleClickAspect aspect, ProceedingJoinPoint multiClick) {
		int annotated;
		Method method;
		int minInterval;
		int targetViewId;
		View targetView;
		String[] exceptIdName;
		int[] except;
		Resources resources;
		try {
			// The reflected Method is what carries the @SingleClick annotation read below.
			method = ((MethodSignature) multiClick.getSignature()).getMethod();
			annotated = method != null ? ((!method.isAnnotationPresent(SingleClick.class) ? 0 : 1)) : 0;
			// Default interval, taken from the aspect's clickInterval field; it only holds when
			// the method has no annotation. Here onSimpleItemClick carries @SingleClick(value =
			// 1000), so minInterval ends as 1000.
			minInterval = SingleClickAspect.ajc$inlineAccessFieldGet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickManager$clickInterval();
			if(annotated != 0) {
				minInterval = method.getAnnotation(SingleClick.class).value();
			}

			// Looks for a View among the call arguments; without one, the except lists can't be
			// matched and only the final interval check applies.
			targetView = aspect.findViewInMethodArgs(multiClick.getArgs());
			if(targetView != null) {
				targetViewId = targetView.getId();
				if(annotated != 0) {
					SingleClick annotation = method.getAnnotation(SingleClick.class);
					except = annotation.except();
					// A view whose id is in except skips the interval check but still stamps
					// mLastClickTime, so the next click on a view that isn't excepted is measured
					// from it.
					for(int exceptId : except) {
						if(exceptId == targetViewId) {
							SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
							NewsListActivity1$1.onSimpleItemClickBody(outer, baseQuickAdapter, view, position, multiClick);
							return;
						}
					}

					exceptIdName = annotation.exceptIdName();
					resources = targetView.getResources();
					// Names in exceptIdName are resolved to ids in the app's own package and
					// compared with the view id in the same way.
					for(String idName : exceptIdName) {
						if(resources.getIdentifier(idName, "id", targetView.getContext().getPackageName()) == targetViewId) {
							SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
							NewsListActivity1$1.onSimpleItemClickBody(outer, baseQuickAdapter, view, position, multiClick);
							return;
						}
					}
				}

				// The body runs only when aspect.canClick accepts minInterval, and the click time
				// is stamped just before it runs.
				if(aspect.canClick(minInterval)) {
					SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
					NewsListActivity1$1.onSimpleItemClickBody(outer, baseQuickAdapter, view, position, multiClick);
					return;
				}
			}

			// Reached when no View was among the arguments, or when the check above returned
			// false; in the second case canClick is asked a second time.
			if(aspect.canClick(minInterval)) {
				SingleClickAspect.ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(System.currentTimeMillis());
				NewsListActivity1$1.onSimpleItemClickBody(outer, baseQuickAdapter, view, position, multiClick);
			}
		}
		catch(Exception e) {
			// An exception in the checks above runs the body with no interval check.
			NewsListActivity1$1.onSimpleItemClickBody(outer, baseQuickAdapter, view, position, multiClick);
		}
	}

	/**
	 * Keeps the screen so the static body can reach its fields through outer.activity.
	 */
	NewsListActivity1$1(final NewsListActivity1 outer) {
		super();
		this.activity = outer;
	}

	private static final void onSimpleItemClickBody(NewsListActivity1$1 outer, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint proceedingJoinPoint) {
		// Recorded before the type check, so flag moves even when the row isn't a
		// NewsBean.DataBean; onActivityResult and the event handler use it as the row to update.
		outer.activity.flag = position;
		if(outer.activity.list.get(position) instanceof NewsBean.DataBean) {
			NewsBean.DataBean bean = (NewsBean.DataBean)outer.activity.list.get(position);
			// MyApp.idList keeps each opened article id once, as a string; a second tap on the
			// same article leaves it unchanged.
			if(!MyApp.idList.contains(String.valueOf(bean.getId()))) {
				MyApp.idList.add(String.valueOf(bean.getId()));
			}

			outer.activity.intent = new Intent(outer.activity.mContext, NewsInfoWebActivity.class);
			outer.activity.intent.putExtra("URL", bean.getUrl());
			outer.activity.intent.putExtra("TITLE", bean.getTitle());
			outer.activity.intent.putExtra("ARTICLE_ID", bean.getId());
			outer.activity.intent.putExtra("ARTTYPE", 1);
			// HITS carries the count from before this tap, and the local bean is raised
			// afterwards, so a row showing 5 hits sends 5 and then shows 6 once it is redrawn.
			outer.activity.intent.putExtra("HITS", bean.getHits());
			bean.setHits(bean.getHits() + 1);
			// Request code 1 is what the activity's onActivityResult checks before it refreshes
			// the row at flag.
			outer.activity.startActivityForResult(outer.activity.intent, 1);
		}
	}
}
