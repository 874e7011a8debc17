package com.elsanix.MarwadiSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PhpServer;

/**
 * Not a test, the start: `mvn -q test -Dtest=Start` runs MainActivity under Robolectric against
 * the server stand-in and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // The server must be up before launch, because onCreate already sends requests.
        PhpServer server = PhpServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        MainActivity activity = MainActivityTest.launch();
        // Prints the activity title, then the tab titles and the list.
        System.out.println(activity.getTitle() + "\n" + MainActivityTest.screen(activity));
        server.stop();
    }
}
