/*
 * Runs MainActivity under Robolectric against an in-process PhpServer bound to the port of
 * R.string.base_url, and checks the screen as text. launch builds the activity and pumps the main
 * looper, where Retrofit posts replies, until the video list has rows. screen renders the tab
 * labels and the list rows as one string. The single test launches twice with different device ids
 * to show that a saved user id skips registration.
 */
package com.elsanix.MarwadiSong;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanix.MarwadiSong.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import server.PhpServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper, where replies arrive, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep plus a looper idle, about ten seconds, before the
        // final assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String join(int count, IntFunction<Object> item) {
        // Joins item(0) to item(count-1) with "|": count 2 with "a" and "b" gives "a|b", and count
        // 0 gives an empty string.
        return IntStream.range(0, count).mapToObj(i -> "" + item.apply(i)).collect(Collectors.joining("|"));
    }

    static String screen(MainActivity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        ListView videos = activity.findViewById(R.id.videos);
        return join(tabs.getChildCount(), i -> ((TextView) tabs.getChildAt(i)).getText()) + "\n" + join(videos.getCount(), videos::getItemAtPosition);
    }

    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((ListView) activity.findViewById(R.id.videos)).getCount() > 0);
        return activity;
    }

    @Test
    public void launchRegistersSavesSettingsAndShowsTheHomeSections() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PhpServer server = PhpServer.start(context.getString(R.string.base_url));
        try {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
            MainActivity activity = launch();
            waitFor(() -> Util.getAppOpenCount(context) == 1);
            assertEquals("1", Util.getUserId(context));
            assertEquals("SERVER_KEY", Util.getYoutubeApiKey(context));
            // With no watch history yet, the server sends no continue-watching section, so tab 0
            // is New videos and the list shows its titles.
            assertEquals("New videos|Evergreen songs|Recommended|Old songs\nPabuji Ri Phad|Mehndi Geet|Tejaji Bhajan", screen(activity));
            ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
            // Clicking tab 1, Evergreen songs, selects it, and the list is rebuilt from that
            // section.
            assertTrue(screen(activity).endsWith("\nKesariya Balam|Ghoomar"));

            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
            launch();
            waitFor(() -> Util.getAppOpenCount(context) == 2);
            // Still "1" because the saved id skips registration, which for a second device would
            // have returned "2".
            assertEquals("1", Util.getUserId(context));
        } finally {
            server.stop();
        }
    }
}
