package cn.com.evberia.intelligencepartybuilding;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

/** Steps of the party-building jobs: log in from the launcher, find the home screen's first tab, read screens. */
public final class PartyFlow {

    public static final String PASSWORD = "Party@123";

    private PartyFlow() {
    }

    /** Launcher -> splash -> login (types the account, slides, taps) -> the home screen. */
    public static Activity login(String user) {
        Activity screen = AppRunner.start(AppRunner.launcher());
        AppRunner.waitFor(Duration.ofSeconds(6));
        Activity login = AppRunner.start(AppRunner.nextStarted(screen));
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(PASSWORD);
        AppRunner.slide(login.findViewById(R.id.login_slider));
        login.findViewById(R.id.login_button).performClick();
        AppRunner.settle();
        Intent home = AppRunner.nextStarted(login);
        if (home == null) {
            throw new IllegalStateException("login did not move on: " + text(login));
        }
        return AppRunner.start(home);
    }

    /** The home screen's first tab (the party-building page of the user's kind). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T firstTab(Activity home) {
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().matches("NewPartyBuildFragment|PartyCommitteeFragment|PartyBranchFragment|DirectlyFragment")) {
                return (T) f;
            }
        }
        throw new IllegalStateException("no first tab");
    }

    /** Lays the list out and taps the row at the adapter position, as a finger would. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalStateException("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        holder.itemView.performClick();
        AppRunner.settle();
    }

    /** The adapter position of the first row whose text holds the words. */
    public static int rowWith(RecyclerView list, String words) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(words)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new IllegalStateException("no row with " + words + " in " + text(list));
    }

    /** The visible text of a view tree, one line per text view. */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
