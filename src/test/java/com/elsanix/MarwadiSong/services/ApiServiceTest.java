/*
 * Calls ApiService synchronously against a PhpServer that is started before each test and stopped
 * after it, so user ids, favourites, history and counters start fresh every time. The helper body
 * runs a call with execute on the test thread, so no looper pumping is needed. ids reduces a video
 * list to its comma-joined ids for compact assertions.
 */
package com.elsanix.MarwadiSong.services;

import com.elsanix.MarwadiSong.R;
import com.elsanix.MarwadiSong.model.Ad;
import com.elsanix.MarwadiSong.model.CategoryVideo;
import com.elsanix.MarwadiSong.model.Favourite;
import com.elsanix.MarwadiSong.model.HomeFragmentModel;
import com.elsanix.MarwadiSong.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import server.PhpServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private final ApiService api = ApiClient.getApiService(RuntimeEnvironment.getApplication());
    private PhpServer server;

    @Before
    public void startServer() throws IOException {
        server = PhpServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T body(Call<T> call) throws IOException {
        // execute blocks until the reply arrives; body() is null when the status is not 2xx.
        return call.execute().body();
    }

    private static String ids(Call<? extends List<Video>> call) throws IOException {
        return ids(body(call));
    }

    private static String ids(List<Video> videos) {
        // An empty list joins to "", as the cleared lists below expect.
        return videos.stream().map(Video::getId).collect(Collectors.joining(","));
    }

    @Test
    public void registrationGivesOneIdPerDevice() throws IOException {
        assertEquals("1", body(api.getUserId("deviceA")));
        assertEquals("2", body(api.getUserId("deviceB")));
        // A device seen before gets its old id back, not a third one.
        assertEquals("1", body(api.getUserId("deviceA")));
    }

    @Test
    public void videoListsPageFromOffsetAndSearchIgnoresCase() throws IOException {
        // Pages hold PhpServer.PAGE_SIZE = 3 videos, newest first: offset 0 yields 7,6,5 and
        // offset 3 the next page, 4,3,2.
        assertEquals("7,6,5", ids(api.getHomeVideos("1", 0, "")));
        assertEquals("4,3,2", ids(api.getLatestVideos(3, "")));
        assertEquals("7", body(api.getNotificationVideo("1")).getId());
        assertEquals("3,2", ids(api.getHomeVideosByCategoryId(1, 2, "")));
        assertEquals("6,4", ids(api.getHomeVideosBySubCategoryId(0, 31, "")));
        assertEquals("5,3,2", ids(api.getHDVideos(0)));
        body(api.insertUserVideo("1", "1", "1"));
        // The reply is video 1's watch count. With two watches it leads the trending list, whose
        // ties keep newest-first order: 1,7,6.
        assertEquals("2", body(api.insertUserVideo("2", "1", "1")));
        assertEquals("1,7,6", ids(api.getTrendingVideos(0, "")));
        // Title and keyword are both lower-cased, so "BHAJAN" matches, and the hits keep
        // newest-first order.
        assertEquals("5,1", ids(api.getSearchVideos("1", "BHAJAN", 0)));
    }

    @Test
    public void homeSectionsCategoryVideosAndCategories() throws IOException {
        HomeFragmentModel home = body(api.getHomeFragment("1", 0));
        // With no history the server leaves the section out, and Gson leaves the field null.
        assertNull(home.getContinueWatchingVideos());
        assertEquals("7,6,5", ids(home.getNewVideos()));
        assertEquals("3,2", ids(home.getEvergreensongs()));
        assertEquals("7,1", ids(home.getOldsongs()));
        body(api.insertUserVideo("1", "2", "2"));
        assertEquals("2", ids(body(api.getHomeFragment("1", 0)).getContinueWatchingVideos()));

        CategoryVideo byCategory = body(api.getCategoryVideos("1"));
        assertEquals("Folk", byCategory.getCategories().get(1).getName());
        // videos.get(1) holds the videos of categories.get(1), here Folk.
        assertEquals("7,3,2", ids(byCategory.getVideos().get(1)));
        assertEquals(2, body(api.getCategories()).get(1).getId());
    }

    @Test
    public void favouritesAreKeptPerUser() throws IOException {
        // Closing the response body releases its connection.
        body(api.addFavouriteVideo("1", "pkg", "2")).close();
        assertTrue(body(api.setFavouriteVideo("1", "5")).isFavourite());
        // Favourites are appended in the order added: 2, then 5.
        assertEquals("2,5", ids(api.getFavouriteVideos("1", "pkg")));
        Favourite suggested = body(api.getSuggestedVideos("1", "2", 2, "pkg"));
        // Suggestions share the category and leave out the video itself.
        assertEquals("7,3", ids(suggested.getSuggestedVideos()));
        assertTrue(suggested.isFavourite());
        // Favourites are kept per user, and user 2 has none.
        assertFalse(body(api.getSuggestedVideos("2", "2", 2, "pkg")).isFavourite());
        body(api.removeFavouriteVideo("1", "pkg", "2")).close();
        assertEquals("5", ids(api.getFavouriteVideos("1", "pkg")));
        body(api.removeAllFavouriteVideos("1", "pkg")).close();
        assertEquals("", ids(api.getFavouriteVideos("1", "pkg")));
    }

    @Test
    public void historyListsWatchesNewestFirst() throws IOException {
        for (String videoId : new String[]{"1", "2", "5", "1"}) {
            // Each watch moves the video to the front, so watching 1,2,5,1 lists 1,5,2 with no
            // duplicate.
            body(api.insertUserVideo("1", videoId, "1"));
        }
        assertEquals("1,5,2", ids(api.getHistoryVideos("1", 0, "pkg")));
        body(api.removeHistory("1", "pkg", "5")).close();
        assertEquals("1,2", ids(api.getHistoryVideos("1", 0, "pkg")));
        body(api.removeAllHistory("1", "pkg")).close();
        assertEquals("", ids(api.getHistoryVideos("1", 0, "pkg")));
    }

    @Test
    public void userMessagesAreStoredAndNumbered() throws IOException {
        // Every message path appends to one shared record list and replies with its size, so six
        // calls in this left-to-right order give 1 to 6. Some replies are raw bodies, read with
        // string().
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), List.of(body(api.saveReview("1", "Lovely songs")),
                body(api.addComment("1", "Nice", "3")), body(api.feedback("Asha", "98", "bug", "No sound")).string(),
                body(api.updateUserName("1", "Asha")).string(), body(api.updateVideoError("not playing", "3", "1")),
                body(api.updateOnServerThatUserMadeAdFree("1"))));
    }

    @Test
    public void aboutUsAndAds() throws IOException {
        assertEquals("Marwadi songs and bhajans.", body(api.aboutUs()));
        Ad ad = body(api.getAds("1", "pkg"));
        assertEquals("http://localhost:8089/ad.png", ad.getImg_link());
        // The ad counters share that record list, so on a fresh server they reply 1 and then 2.
        assertEquals("1", body(api.updateAdsSeen("1", "pkg", ad.getId())).string());
        assertEquals("2", body(api.updateBackAdsSeen("1", "pkg", ad.getId())).string());
    }
}
