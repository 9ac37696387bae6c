package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H5B1841EE.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/** Steps shared by the Mine, admin and short-video tests: log in from the launcher, read and tap screens. */
public final class MineFlow {

    private MineFlow() {
    }

    /** Launcher -> splash -> login (typed, slider, log-in) -> the screen the login opens (Home or Admin). */
    public static Activity login(String user, String password) {
        Activity splash = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        Activity login = AppRunner.start(AppRunner.nextStarted(splash));
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        AppRunner.slide(login.findViewById(R.id.login_slider));
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
        Intent next = AppRunner.nextStarted(login);
        return AppRunner.start(next);
    }

    /** The visible text under a view, one line each. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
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

    /** The visible view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = withText(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the list row (a RecyclerView child) that shows the text. */
    public static void tapRow(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + text(root));
        }
        View row = v;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRunner.settle();
    }

    /** Brings the list's row at the adapter position on screen and taps it. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout((Activity) list.getContext());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildAdapterPosition(row) == position) {
                row.performClick();
                AppRunner.settle();
                return;
            }
        }
        throw new AssertionError("row " + position + " is not shown (" + list.getChildCount() + " rows, list "
                + list.getWidth() + "x" + list.getHeight() + ", shown " + list.isShown() + ")");
    }

    /** The rows that the list lays out, each lower than the list (no row fills it). */
    public static int rows(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getHeight() >= list.getHeight()) {
                throw new AssertionError("row " + i + " is as high as the list");
            }
        }
        return list.getChildCount();
    }

    /** Lays the screen out at a phone's size so that lists bind their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2200);
        AppRunner.settle();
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
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
