package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evberia.intelligencepartybuilding.ui.activity.HomeActivity;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/** Steps shared by the study and micro-class tests: log in from the launcher and open a home tab. */
public final class StudyFlow {

    private StudyFlow() {
    }

    /** Launcher -> splash -> login (typed, slider, log-in) -> the home screen. */
    public static HomeActivity home(String user, String password) {
        Activity splash = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        Activity login = AppRunner.start(AppRunner.nextStarted(splash));
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        AppRunner.slide(login.findViewById(R.id.login_slider));
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
        Intent next = AppRunner.nextStarted(login);
        return (HomeActivity) AppRunner.start(next);
    }

    /** Taps the home screen's bottom item (0 party, 1 study, 2 micro-class, 3 mine). */
    public static void tab(HomeActivity home, int index) {
        ViewGroup bar = home.findViewById(R.id.activity_home_rg);
        bar.getChildAt(index).performClick();
        AppRunner.settle();
    }

    /** The list of the channel page at the position of a channel pager (its fragment's RecyclerView). */
    public static android.support.v7.widget.RecyclerView channelList(android.support.v4.view.ViewPager pager, int position) {
        android.support.v4.app.FragmentStatePagerAdapter adapter = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        View page = adapter.getItem(position).getView();
        return page.findViewById(R.id.news_rl_news);
    }

    /** The row view at the adapter position, laid out first. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out at once (a frame may not have come since its data arrived). */
    public static android.support.v7.widget.RecyclerView layOut(android.support.v7.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        return list;
    }

    /** The visible text under a view, one line each. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() > 0) {
                text.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Saves a PNG of the screen under target/screens (needs @GraphicsMode(NATIVE) to show anything). */
    public static void shot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
