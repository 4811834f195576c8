/*
 * Base for Robolectric tests of HomeActivity. Before each test, signIn runs against a TeamServer
 * built from the team file. open builds the activity and waits for its progress bar to go, and
 * settle drives the main looper until background Rx work has drained. Other helpers find a pager
 * fragment, lay out a RecyclerView so its rows exist, read the next started activity, and pick
 * from the latest MaterialDialog. A test must call open before any helper that reads home.
 */
package com.lanvaza.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.talk.activity.HomeActivity;
import com.lanvaza.talk.stub.HomeStart;
import com.lanvaza.talk.stub.TeamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

/**
 * Signs in against a fresh team server stand-in on stubs/server/team.json; open() starts the
 * program at HomeActivity and waits for its first sync.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    /**
     * Touched from scheduler threads and the test thread, so the counter is atomic. It is static
     * because the Rx hook is installed once, when the class loads.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        // counts the actions scheduled on the io threads until they have run
        RxJavaHooks.setOnScheduleAction(action -> {
            RUNNING.incrementAndGet();
            // The wrapper decrements in finally, so an action that throws still leaves the count
            // accurate and settle does not spin until its deadline.
            return () -> {
                try {
                    action.call();
                } finally {
                    RUNNING.decrementAndGet();
                }
            };
        });
    }

    protected TeamServer server;
    protected HomeActivity home;
    protected ActivityController<HomeActivity> controller;

    @Before
    public void signIn() throws Exception {
        // an exception that would end the app on a device fails the test
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // Rethrowing as AssertionError turns a crash on the test thread into a test failure.
            throw new AssertionError(e);
        });
        server = new TeamServer(new File("stubs/server/team.json"));
        HomeStart.signIn(server);
    }

    @After
    public void close() {
        // Null when a test never called open; in that case only the server is stopped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected void open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Polls until the progress bar is gone, then settles so that follow-up work runs.
        until(() -> home.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        settle();
    }

    protected static void until(Callable<Boolean> condition) throws Exception {
        assertTrue(HomeStart.waitFor(condition));
    }

    /**
     * Runs the main looper, and its clock, until no work is left on the io threads for a while.
     */
    protected static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        // Needs 15 consecutive quiet passes, each advancing the main clock by 100 ms, so at least
        // 1.5 s in all. Any busy pass resets the run, and the 10 s deadline ends the loop even if
        // work never drains.
        for (int quiet = 0; quiet < 15 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (RUNNING.get() == 0) {
                quiet++;
            } else {
                quiet = 0;
                Thread.sleep(5);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type);
    }

    protected RecyclerView list(Class<? extends Fragment> type, int id) {
        return (RecyclerView) page(type).getView().findViewById(id);
    }

    protected View row(RecyclerView list, int position) {
        // Measuring and laying out at 320 by 2000 makes the RecyclerView create view holders.
        // Without this, findViewHolderForAdapterPosition finds none for the position.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Picks an item of the MaterialDialog on screen and returns its items.
     */
    protected static String pick(int item) throws Exception {
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Makes the ListView create its item views so that performItemClick has one to click.
        shadowOf(items).populateItems();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Labels are joined by commas, for example Pin to top,Mute.
            labels.append(i == 0 ? "" : ",").append(items.getAdapter().getItem(i));
        }
        shadowOf(items).performItemClick(item);
        settle();
        return labels.toString();
    }
}
