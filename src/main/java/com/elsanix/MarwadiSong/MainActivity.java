/*
 * Startup runs in two stages. onCreate reads the saved user id; when it is empty, it first
 * registers the device's ANDROID_ID and saves the id the server returns. load then sends the
 * settings and home-section requests, and their replies can arrive in either order. Every reply
 * goes through Reply, which turns a missing body into the failure toast. The sections list and the
 * tab strip are kept in step, so a tab's position is the index of its videos in sections.
 */
package com.elsanix.MarwadiSong;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.elsanix.MarwadiSong.model.HomeFragmentModel;
import com.elsanix.MarwadiSong.model.Setting;
import com.elsanix.MarwadiSong.model.Video;
import com.elsanix.MarwadiSong.services.ApiClient;
import com.elsanix.MarwadiSong.services.ApiService;
import com.elsanix.MarwadiSong.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: registers the device, saves the server's settings and shows the home sections as
 * tabs, with the video titles of the selected tab in the list under them.
 */
public class MainActivity extends Activity {

    private ApiService apiService;
    private TabLayout tabLayout;
    private ListView videoList;
    /**
     * Runs parallel to the tabs: sections.get(i) holds the videos of tab i, and it only grows, as
     * addSection appends.
     */
    private final ArrayList<ArrayList<Video>> sections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tabs);
        videoList = findViewById(R.id.videos);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ArrayList<String> titles = new ArrayList<>();
                // Reads the section at the tab's index, so a section must exist before its tab; a
                // tab with no matching entry would throw IndexOutOfBoundsException.
                for (Video video : sections.get(tab.getPosition())) {
                    titles.add(video.getTitle());
                }
                videoList.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, titles));
            }
        });
        apiService = ApiClient.getApiService(this);

        String userId = Util.getUserId(this);
        // An empty id means the device has not registered yet; if registration fails, load is not
        // called, and the next launch tries again.
        if (userId.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiService.getUserId(deviceId).enqueue(new Reply<String>() {
                @Override
                void onBody(String newUserId) {
                    Util.saveUserId(MainActivity.this, newUserId);
                    load(newUserId);
                }
            });
        } else {
            load(userId);
        }
    }

    private void load(String userId) {
        apiService.getSettings(userId, 0).enqueue(new Reply<Setting>() {
            @Override
            void onBody(Setting setting) {
                Util.saveSetting(MainActivity.this, setting);
            }
        });
        apiService.getHomeFragment(userId, 0).enqueue(new Reply<HomeFragmentModel>() {
            @Override
            void onBody(HomeFragmentModel home) {
                addSection(home.getContinueWatchingVideos(), R.string.continue_watching);
                addSection(home.getNewVideos(), R.string.new_videos);
                addSection(home.getEvergreensongs(), R.string.evergreen_songs);
                addSection(home.getRecommendedVideos(), R.string.recommended_videos);
                addSection(home.getOldsongs(), R.string.old_songs);
                // Runs after the addSection calls so the margin change reaches each tab just
                // created.
                Util.reduceMarginsInTabs(tabLayout, 8);
            }
        });
    }

    private void addSection(ArrayList<Video> videos, int titleId) {
        if (videos != null) {
            // Added before the tab because adding the first tab selects it at once, and the
            // listener then reads sections at that position.
            sections.add(videos);
            tabLayout.addTab(tabLayout.newTab().setText(getString(titleId)));
        }
    }

    /**
     * Shows a toast when the call fails or brings no body.
     */
    private abstract class Reply<T> implements Callback<T> {
        abstract void onBody(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit also gives a null body for non-2xx replies, so a 404 also ends in the
            // toast.
            if (response.body() != null) {
                onBody(response.body());
            } else {
                onFailure(call, null);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
