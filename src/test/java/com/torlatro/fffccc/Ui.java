package com.torlatro.fffccc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android would under Robolectric: starts activities from intents, lets the main looper and the
 * network threads run, and reads what a screen shows.
 */
public final class Ui {

    private Ui() {
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        // Both resets run before every start, so each new screen has clicks enabled and reads the
        // preferences afresh.
        enableClicks();
        rereadPreferences();
        try {
            // The intent must name its component; an implicit intent fails here with a
            // NullPointerException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
            // 300 ms lets the screen's first requests answer before the caller looks.
            settle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife ignores a click that follows another within one main-looper turn, through a static flag that a
     * posted task sets again. A test that ended right after a click leaves it off for the next test: set it again.
     */
    public static void enableClicks() {
        try {
            // Reflection on the library's private field; a renamed field fails at once as an
            // AssertionError.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The signed-in user and the chosen city are kept in static fields in front of the shared preferences. A
     * device's new process starts with them empty; under Robolectric they outlive a test. Emptying them makes the
     * app read the preferences again (fresh for each test, unchanged within one).
     */
    private static void rereadPreferences() {
        try {
            setStatic(com.torlatro.fffccc.location.CityLocationHelper.class, "cachedCityId", null);
            setStatic(com.torlatro.fffccc.location.CityLocationHelper.class, "cachedCityName", null);
            setStatic(com.torlatro.fffccc.manager.user.UserManager.class, "sUser", null);
            setStatic(com.torlatro.fffccc.manager.user.UserManager.class, "sLoaded", false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits for the activity that {@code from} (or the application) starts next, and starts it. */
    public static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = nextIntent(from)) != null);
        return start(intent[0]);
    }

    public static Intent nextIntent(Activity from) {
        // Starts made from an activity are queued on its shadow, starts through the application
        // context on the application's; the activity is checked first, and null skips it.
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper, with network threads going on, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // Real time bounds the wait. The condition is tested after each tick, so at least one tick
        // runs even when it already holds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            tick();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
        }
    }

    /** Lets the main looper and the network threads run for the given real time. */
    public static void settle(long millis) {
        // About one tick per 20 ms: settle(100) runs about 5 ticks and moves the looper clock
        // about 100 ms; zero or less runs none.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
    }

    /** 20 ms pass, for the network threads in real time and for the main looper's clock alike. */
    private static void tick() {
        try {
            // The real sleep gives the network threads time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The looper clock moves by the same 20 ms, so delayed tasks such as countdowns fire in
        // step with real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Advances the main looper's clock, as time passing on a device does for timers. */
    public static void advance(long millis) {
        // Only the looper clock moves; the network threads get no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is read.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped. Others are trimmed and their newlines turned into spaces,
            // so a two-line label matches as one string.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** True when a shown TextView under the activity's window has text containing the given part. */
    public static boolean shows(Activity activity, String part) {
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The first shown TextView under the root whose text is the given one, or null. */
    public static View shownText(View root, String text) {
        // An exact, untrimmed comparison, unlike texts(): a label with spaces or a newline around
        // it does not match.
        return firstShown(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The first shown view with the id under the root (pages of a pager share ids), or null. */
    public static View shown(View root, int id) {
        return firstShown(root, v -> v.getId() == id);
    }

    private static View firstShown(View root, Predicate<View> match) {
        // Depth-first, parent before children, so the result is the first match in layout order.
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstShown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the id in the activity's window; fails when there is none. */
    public static <T extends View> T shownView(Activity activity, int id) {
        @SuppressWarnings("unchecked")
        T view = (T) shown(activity.getWindow().getDecorView(), id);
        assertNotNull("shown: " + id, view);
        return view;
    }

    /** Taps the shown text as a finger does: the nearest view that takes the click. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text under the root as a finger does: the nearest view that takes the click. */
    public static void tap(View root, String text) {
        View view = shownText(root, text);
        assertNotNull("shown: " + text + " in " + texts(root), view);
        clickable(view).performClick();
    }

    /** The view itself or its nearest parent that takes a click. */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            // Above the top view the parent is not a View, so a tree with no listener at all fails
            // here.
            assertTrue("nothing takes the click", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Signs in as a user does: opens the login screen through JumpHelper's path (LoginActivity.start), types the
     * phone, asks for a code, types the code the server sent and taps login. Returns when UserManager keeps the user.
     */
    public static void login(String phone) {
        // A bare host activity, since LoginActivity.start needs an activity to start from.
        Activity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        com.torlatro.fffccc.mine.login.activity.LoginActivity.start(host, "");
        Activity login = next(host);
        ((TextView) view(login, R.id.act_login_layout_phone_num_et)).setText(phone);
        View getCode = view(login, R.id.act_login_layout_get_valid_tv);
        getCode.performClick();
        // The code button counts down once the app holds the request id of the code the server sent.
        await(() -> !getCode.isEnabled());
        ((TextView) view(login, R.id.act_login_layout_verification_code_et)).setText(stubs.server.StubServer.lastCode(phone));
        view(login, R.id.act_login_layout_login_tv).performClick();
        await(com.torlatro.fffccc.manager.user.UserManager::isLoggedIn);
    }

    public static <T extends View> T view(Activity activity, int id) {
        // Unlike shownView, this also finds hidden views.
        T view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        return view;
    }
}
