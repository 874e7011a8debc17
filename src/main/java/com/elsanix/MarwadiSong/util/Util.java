/*
 * Groups static helpers, most of which read or write one private SharedPreferences file under the
 * key constants below. Server settings arrive through saveSetting, which stores links, the YouTube
 * key, and ad frequency and visibility, and also counts an app open. The getters fall back to
 * string resources or literals when a key is absent. The open count drives the rate and local ad
 * dialogs, and shouldShowAds combines stored values with a build resource. The remaining helpers
 * are stateless UI helpers for fonts, the clipboard, sharing and tab margins.
 */
package com.elsanix.MarwadiSong.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elsanix.MarwadiSong.R;
import com.elsanix.MarwadiSong.model.Setting;

public class Util {

    /**
     * Each helper reopens this file by name in MODE_PRIVATE; Android returns the same instance for
     * a name within the process, so a write through one helper is seen by the others.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID = "userid";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";


    /**
     * Asset file names for getTypeface, which looks them up under the fonts/ folder of the app
     * assets.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";


    public static Typeface getTypeface(Context context, String typefaceName) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to 1 while updateAppOpenCount starts from 0, so the first two reads after a
        // fresh install both return 1: with nothing stored the default gives 1, one increment
        // stores 1, and a second stores 2.
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the bundled apiKey string resource whenever no key is stored, including
        // after saveSetting was given a null key.
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }

    public static void updateAppOpenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        openCount++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT, openCount);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context context, String youtubeApiKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY, youtubeApiKey);
        editor.apply();
    }

    public static void copyText(Context context, String text) {
        // A null text returns before the clipboard is touched, so no toast is shown.
        if (text == null) {
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }

    public static void shareIntent(Context context, String heading, String text) {
        if (text == null) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Opens a chooser titled from share_via. The context should be an Activity, because
        // starting an activity from another kind of context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not set here.
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_via)));
    }

    public static String getExitImageLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Uses the same default resources as the exit ad, so with nothing stored both resolve to
        // the same link.
        return sharedPreferences.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_TYPE, "app");
    }

    public static boolean shouldShowAds(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int share=sharedPreferences.getInt(VIDEO_SHARE_COUNT,10);
        int shareWithDefaultOne=sharedPreferences.getInt(VIDEO_SHARE_COUNT,1);
        // hasShared is false only when the stored share count is exactly 0. A missing key yields
        // 10 and 1, so true; a stored 0 yields 0 and 0, so false; a stored 3 yields 3 and 3, so
        // true.
        boolean hasShared = !(share == 0 && shareWithDefaultOne == 0);

        // All three conditions must hold: the stored visibility flag (true if never saved), the
        // share check, and the ADS_VISIBILITY resource being exactly YES, with case counting.
        return sharedPreferences.getBoolean(ADS_VISIBILITY, true) && hasShared && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        if (isAppRated) {
            return false;
        } else {
            int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            // Shows the dialog on every third open until saveAppRatedToTrue runs: counts 3, 6 and
            // 9 return true, while a missing count reads 1 and returns false.
            return appOpenCount % 3 == 0;
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int freq = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        // A frequency of 0, which is also the default when none was saved, turns the dialog off
        // and keeps the modulo below from dividing by zero.
        if (freq == 0) {
            return false;
        } else {
            int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            // With a frequency of 4, open counts 4 and 8 return true and 5 returns false.
            return appOpenCount % freq == 0;
        }
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    /**
     * setting must not be null. Any string getter that returns null removes its key, because
     * putString with null acts as a remove, so the getters above fall back to their defaults.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive ads_visibility turns ads on; zero or a negative value turns them off.
        if (setting.getAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }

        // The open count is bumped in the same edit as the settings, so each call counts as one
        // app open; calling updateAppOpenCount in the same launch counts that launch twice.
        int appOpenCount = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        editor.putInt(APP_OPEN_COUNT, ++appOpenCount);
        editor.apply();
    }


    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        // Takes the first child of the TabLayout as the strip that holds one view per tab; if that
        // child is not a ViewGroup, the method does nothing.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }
            // Setting layout param fields directly does not trigger a new layout, so this request
            // is what makes the new margins show.
            tabLayout.requestLayout();
        }
    }

}
