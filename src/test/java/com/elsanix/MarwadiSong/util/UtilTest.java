/*
 * Checks Util's stored values and helpers on the Robolectric application, which starts each test
 * with empty preferences, so the defaults seen here come from resources. setting parses JSON with
 * Gson into a Setting. Its six text fields are a to f, in the order stored() reads them back, and
 * the test varies frequency and ads visibility.
 */
package com.elsanix.MarwadiSong.util;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.elsanix.MarwadiSong.model.Setting;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private Setting setting(int frequency, int adsVisibility) {
        // Gson's fromJson reads leniently, so the unquoted keys and values parse.
        return new Gson().fromJson("{exit_image_link:a, exit_image_click_link:b, youtube_api_key:c, local_ad_click_link:d,"
                + " local_ad_img_type:e, local_ad_img_link:f, local_ad_frequency:" + frequency + ", ads_visibility:" + adsVisibility + "}", Setting.class);
    }

    private List<String> stored() {
        return List.of(Util.getExitImageLink(context), Util.getExitImageClickLink(context), Util.getYoutubeApiKey(context),
                Util.getLocalAdImageClickLink(context), Util.getLocalAdImageType(context), Util.getLocalAdImageLink(context));
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void saveSettingStoresTheSettingOverTheResourceDefaults() {
        String exit = "http://localhost:8089/exit_ad.png", click = "http://localhost:8089/";
        // Before any save, each getter falls back to its resource default.
        assertEquals(List.of(exit, click, "YOUTUBE_API_KEY", click, "app", exit), stored());
        Util.saveSetting(context, setting(4, 1));
        assertEquals(List.of("a", "b", "c", "d", "e", "f"), stored());
        // A later saveYoutubeApiKey replaces the key that saveSetting stored.
        Util.saveYoutubeApiKey(context, "key");
        assertEquals("key", Util.getYoutubeApiKey(context));
    }

    @Test
    public void opensAreCountedAndAdsRateAndLocalAdDialogsFollowTheSettingAndTheCount() {
        assertTrue(Util.shouldShowAds(context));
        // The open count starts at 1 with nothing saved, and saving a setting leaves it unchanged.
        assertEquals(1, Util.getAppOpenCount(context));
        Util.saveSetting(context, setting(0, 0));
        assertEquals(1, Util.getAppOpenCount(context));
        // Frequency 0 with ads_visibility 0 turns off both ads and the local ad dialog.
        assertFalse(Util.shouldShowAds(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveSetting(context, setting(2, 1));
        assertTrue(Util.shouldShowAds(context));
        // Counts 3 to 6 with frequency 2: the rate dialog shows on 3 and 6, the local ad dialog on
        // 4 and 6, and neither on 5.
        for (int open = 3; open <= 6; open++) {
            Util.updateAppOpenCount(context);
            assertEquals(open, Util.getAppOpenCount(context));
            assertEquals(open % 3 == 0, Util.shouldShowRateDialog(context));
            assertEquals(open % 2 == 0, Util.shouldShowLocalAdsDialog(context));
        }
        Util.saveAppRatedToTrue(context);
        // Once the app is rated, the rate dialog stays off even at count 6, a multiple of 3.
        assertFalse(Util.shouldShowRateDialog(context));
        // A share count of 0 written straight into SHARED_PREFS turns ads off, although
        // ads_visibility is still 1.
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt(Util.VIDEO_SHARE_COUNT, 0).apply();
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void copyTextAndShareIntentIgnoreNull() {
        Util.copyText(context, null);
        Util.shareIntent(context, "heading", null);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());

        Util.copyText(context, "link");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("link", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        Util.shareIntent(context, "heading", "link");
        // The started intent is a chooser; the send intent inside it carries the heading as
        // subject and the text.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("heading", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("link", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void getTypefaceLoadsTheThreeFonts() {
        for (String font : new String[]{Util.MUKTAVANI_BOLD, Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_SEMIBOLD}) {
            assertNotNull(Util.getTypeface(context, font));
        }
    }

    @Test
    public void reduceMarginsInTabsSetsBothMarginsOfEveryTab() {
        TabLayout tabLayout = new TabLayout(context, null);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        Util.reduceMarginsInTabs(tabLayout, 5);
        // The tab views are the children of TabLayout's first child.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(5, params.leftMargin);
            assertEquals(5, params.rightMargin);
        }
    }
}
