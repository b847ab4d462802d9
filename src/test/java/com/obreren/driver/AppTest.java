package com.obreren.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.api.open.Cheoa;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: a fresh back-end store, the main looper run until idle, view look-ups.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStore() {
        Cheoa.resetStandIn();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity with the intent (or none) and runs the looper until its first requests are answered. */
    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    protected static View decorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown view of the type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out tall enough to bind every row, then returns the row at the adapter position, or null. */
    protected static View rowAt(View recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = ((RecyclerView) recyclerView).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        return holder.itemView;
    }

    /** Runs the looper until the condition holds, waiting up to five seconds for the uploads that were started. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    protected static void waitUntilFinishing(Activity activity) throws InterruptedException {
        waitUntil(activity::isFinishing);
    }

    /** The yyyy-MM-dd date that many days after today. */
    protected static String dateAfterDays(int dayOffset) {
        return String.format("%tF", System.currentTimeMillis() + dayOffset * 86400000L);
    }

    protected static String textOf(View root, int viewId) {
        TextView textView = root.findViewById(viewId);
        return textView.getText().toString();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String nextStartedActivityClassName(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
