/*
 * The start, run under Robolectric (the Android host here): it starts the team server stand-in
 * on stubs/server/team.json, puts the signed-in user, the chosen team and the server's address
 * into the app's settings as sign-in would, opens HomeActivity, waits for the first sync and
 * leaves a screenshot of each page in target/home-<page>.png.
 * Run with: mvn -q test -Dtest=HomeStart
 */
package com.lanvaza.talk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvaza.talk.BizLogic;
import com.lanvaza.talk.MainApp;
import com.lanvaza.talk.R;
import com.lanvaza.talk.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

    /**
     * What sign-in leaves in the settings: the server's address, the user and the chosen team.
     */
    public static void signIn(TeamServer server) {
        MainApp.PREF_UTIL.putString(BizLogic.SERVER_URL, server.getUrl());
        MainApp.PREF_UTIL.putString(BizLogic.USER_ID, server.getUserId());
        MainApp.PREF_UTIL.putString(BizLogic.TEAM_ID, server.getTeamId());
    }

    /**
     * Runs the main looper, and the clock, until the condition holds; false after ten seconds.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        TeamServer server = new TeamServer(new File("stubs/server/team.json"));
        try {
            signIn(server);
            final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            boolean synced = waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
                }
            });
            System.out.println("HomeActivity open, first sync " + (synced ? "done" : "not done after 10 s"));
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                // the page's loads run on other threads: give them a moment to land
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                View decor = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File file = new File("target/home-" + pager.getAdapter().getPageTitle(page).toString().toLowerCase() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + file);
            }
        } finally {
            server.stop();
        }
    }
}
