package cn.com.evberia.intelligencepartybuilding;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H5B1841EE.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app the way a user would: launches activities as Android starts them and lets its looper, its Rx
 * threads and its timers run.
 */
public final class AppRunner {

    private AppRunner() {
    }

    public static Application app() {
        // Called only for its side effect; the return value is ignored.
        ServerRule.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front means permission checks pass, so no flow stops at a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        return app;
    }

    /** The launcher intent, resolved from the manifest as the home screen would. */
    public static Intent launcher() {
        Application app = app();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and becoming visible, as a
            // real launch would.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launcher -> splash -> the screen the splash opens after its timer (the login screen without an account). */
    public static <T extends Activity> T throughSplash() {
        Activity splash = start(launcher());
        // Advances the clock past the splash screen's timer so that it starts the next screen.
        waitFor(Duration.ofSeconds(6));
        return start(nextStarted(splash));
    }

    /** Types the account into the login screen, slides the slider when asked and taps log-in; the intent it starts, or null. */
    public static Intent typeAndLogin(Activity login, String user, String password, boolean slide) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_passward)).setText(password);
        if (slide) {
            slide(login.findViewById(R.id.login_slider));
        }
        login.findViewById(R.id.login_button).performClick();
        settle();
        return nextStarted(login);
    }

    /** Logs in from the launcher and returns the screen the login opens (Home, Admin or First). */
    public static <T extends Activity> T login(String user, String password) {
        Activity login = throughSplash();
        Intent next = typeAndLogin(login, user, password, true);
        // A null result means the login screen did not move on. Its visible text goes into the
        // message to show why.
        if (next == null) {
            throw new IllegalStateException("login did not move on: " + text(login));
        }
        return start(next);
    }

    /** Lets background requests come back and the main looper run what they post. */
    public static void settle() {
        // 40 rounds of 25 ms give background threads about one second of real time to answer. The
        // main looper runs between rounds, and the final idle runs anything posted during the last
        // sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on, as a user waiting would. */
    public static void waitFor(Duration duration) {
        // Runs the delayed main-looper tasks that fall due in this span, then lets background work
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Drags from the left end of a view to its right end, as a finger would. */
    public static void slide(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Starts at x 5, moves to the middle, then to twice the width, past the right end. There
        // are 4 actions but only 3 xs, so the UP event repeats the last x through Math.min.
        float[] xs = {5, view.getWidth() / 2f, view.getWidth() * 2f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The events are 20 ms apart: 0, 20, 40 and 60 ms after the start.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[Math.min(i, 2)], y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** The visible text under a view, one line each; an empty field shows its hint in brackets. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0 && view instanceof EditText) {
                // An empty field shows up as "[hint]". An empty TextView that is not an EditText
                // adds nothing.
                t = "[" + ((EditText) view).getHint() + "]";
            }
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

    /** The first visible view under root that shows exactly the text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text by characters, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (or the nearest clickable view holding it: a list row, a dialog's button). */
    public static void tapText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" in:\n" + text(root));
        }
        // Climbs to the nearest clickable ancestor. If none is clickable, the topmost view is
        // tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    public static Intent nextStarted(Activity activity) {
        // Each call consumes the intent it returns, so a second call gives the next one, or null
        // when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
