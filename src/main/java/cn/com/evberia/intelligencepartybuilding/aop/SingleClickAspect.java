package cn.com.evberia.intelligencepartybuilding.aop;

import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 防重复点击: 带 @SingleClick 的方法在间隔 (注解 value, 毫秒) 内对同一个 View 的第二次点击被丢弃.
 * except / exceptIdName 中的 View 不受限制. 织入后的代码通过 aspectOf() 调用本类.
 */
@Aspect
public class SingleClickAspect {

    /**
     * This is the single instance returned to woven code. The click state is static, so every
     * annotated method in the process throttles against the same last click.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    //上次放行的点击时间 (System.currentTimeMillis)
    private static long mLastClickTime;
    //上次放行的点击对应的 View
    private static WeakReference<View> mLastClickView = new WeakReference<>(null);
    //本次正在判断的点击对应的 View (findViewInMethodArgs 找到的)
    private View mCurrentView;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@cn.com.evberia.intelligencepartybuilding.aop.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    /**
     * 点击方法的环绕处理
     */
    @Around("methodAnnotated()")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = null;
        Signature signature = joinPoint.getSignature();
        if (signature instanceof MethodSignature) {
            method = ((MethodSignature) signature).getMethod();
        }
        SingleClick singleClick = method == null ? null : method.getAnnotation(SingleClick.class);
        // Without a readable annotation, the global SingleClickManager.clickInterval is used
        // instead of value().
        int interval = singleClick == null ? SingleClickManager.clickInterval : singleClick.value();

        // This must run before canClick. It stores the clicked View in mCurrentView, which
        // canClick reads and clears.
        View view = findViewInMethodArgs(joinPoint.getArgs());
        // Excepted views always run. Their time is still recorded, which restarts the interval for
        // the view that canClick last let through.
        if (view != null && singleClick != null && isExcept(singleClick, view)) {
            mLastClickTime = System.currentTimeMillis();
            return joinPoint.proceed();
        }
        // Worked example: value 1000 and the last allowed click on view A at 5000 ms. Another
        // click on A at 5600 is dropped and one at 6000 runs. A click on view B at 5600 runs at
        // once.
        if (canClick(interval)) {
            mLastClickTime = System.currentTimeMillis();
            return joinPoint.proceed();
        }
        //间隔内的重复点击, 丢弃
        return null;
    }

    private boolean isExcept(SingleClick singleClick, View view) {
        int id = view.getId();
        for (int exceptId : singleClick.except()) {
            if (exceptId == id) {
                return true;
            }
        }
        String[] names = singleClick.exceptIdName();
        if (names.length > 0) {
            String packageName = view.getContext().getPackageName();
            for (String name : names) {
                // getIdentifier returns 0 for an unknown name, so a missing name never matches a
                // view with a real id.
                if (view.getResources().getIdentifier(name, "id", packageName) == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 参数中的第一个 View (被点击的 View), 没有时返回 null
     */
    public View findViewInMethodArgs(Object[] args) {
        View view = null;
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        // The view is stored even when null, so canClick never sees a view left over from an
        // earlier click.
        mCurrentView = view;
        return view;
    }

    /**
     * 本次点击是否放行: 与上次放行的不是同一个 View, 或距上次已超过 interval 毫秒.
     * 放行时记下这个 View; 点击时间由调用方写入 mLastClickTime.
     */
    public boolean canClick(int interval) {
        // The view is read and cleared together, so each stored view is used by exactly one
        // canClick call.
        View current = mCurrentView;
        mCurrentView = null;
        long now = System.currentTimeMillis();
        // When no View argument is passed, both sides can be null, so all view-less annotated
        // methods count as one shared target.
        boolean sameView = current == mLastClickView.get();
        // The now < mLastClickTime test lets a click through after the system clock moves
        // backwards, so clicks are not blocked until the clock catches up.
        if (!sameView || now - mLastClickTime >= interval || now < mLastClickTime) {
            mLastClickView = new WeakReference<>(current);
            return true;
        }
        return false;
    }

    /* 织入代码访问字段用的方法 (名称由 ajc 生成) */

    public static int ajc$inlineAccessFieldGet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickManager$clickInterval() {
        // Woven code calls these accessors by their exact names, so they must not be renamed.
        return SingleClickManager.clickInterval;
    }

    public static void ajc$inlineAccessFieldSet$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$cn_com_evberia_intelligencepartybuilding_aop_SingleClickAspect$mLastClickTime(long time) {
        mLastClickTime = time;
    }
}
