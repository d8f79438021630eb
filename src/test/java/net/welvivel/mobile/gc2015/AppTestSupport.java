package net.welvivel.mobile.gc2015;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import net.welvivel.mobile.gc2015.widget.ListProviderParameter;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps. Robolectric keeps static fields between tests, so the app's singletons, which
 * hold the previous test's context and database, are dropped before each test.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        setStatic(Appdata.class, "ourInstance", null);
        setStatic(SQLiteData.class, "ourInstance", null);
        Constructor<ListProviderParameter> c = ListProviderParameter.class.getDeclaredConstructor();
        c.setAccessible(true);
        setStatic(ListProviderParameter.class, "ourInstance", c.newInstance());
    }

    private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field f = clazz.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts MainActivity as the launcher does, or with the given extras, and lets it settle. */
    public static MainActivity startMain(Intent intent) {
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper while AsyncTasks and Picasso finish on their own threads. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Holds back the next AsyncTask that starts, as a slow load would; later ones run as usual.
     * The returned step lets the held task finish and delivers its result.
     */
    public static Runnable holdNextTask() {
        Runnable[] held = new Runnable[1];
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (held[0] == null) held[0] = r; else AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
        });
        return () -> {
            ShadowPausedAsyncTask.overrideExecutor(null);
            held[0].run();
            settle();
        };
    }

    /** Every visible text below the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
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
