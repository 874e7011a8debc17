/*
 * Declares the Retrofit endpoints the app calls, each an HTTP GET on a PHP script path resolved
 * against the base URL of the Retrofit instance that builds the proxy. Most paths fix a dbname
 * query from DB_NAME, and Retrofit appends each @Query argument after it. For example,
 * getHomeVideos("5", 20, "x") requests getHomeVideos.php with dbname set to DB_NAME, followed by
 * userid=5, offset=20 and filter=x. Every method returns an unstarted Call that the caller runs
 * with execute or enqueue. A Call runs only once, so a retry needs clone().
 */
package com.elsanix.MarwadiSong.services;

import com.elsanix.MarwadiSong.model.Ad;
import com.elsanix.MarwadiSong.model.Category;
import com.elsanix.MarwadiSong.model.CategoryVideo;
import com.elsanix.MarwadiSong.model.Favourite;
import com.elsanix.MarwadiSong.model.HomeFragmentModel;
import com.elsanix.MarwadiSong.model.Setting;
import com.elsanix.MarwadiSong.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Must stay a compile-time constant, because annotation values may only concatenate constants;
     * changing it changes the dbname sent by every endpoint that appends it.
     */
    public  static final  String DB_NAME="devaguru_marwadisongs";

    @GET("getSettings.php?dbname="+DB_NAME)
    public Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int notifId);

    @GET("getUserId.php?dbname="+DB_NAME)
    public Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * Unlike the list endpoints, the result is decoded as a single Favourite.
     */
    @GET("getSuggestedVideos2.php?dbname="+DB_NAME)
    public Call<Favourite> getSuggestedVideos(@Query("userid") String userid, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String packageId);

    /**
     * The caller drives paging: offset is sent unchanged, so loading further results means issuing
     * a new call with a larger offset.
     */
    @GET("getHomeVideosByCategoryId.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryId, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subCategoryId, @Query("filter") String filter);

    /**
     * Calls typed with ResponseBody skip conversion and return the raw body, which the caller
     * should close once it has been read.
     */
    @GET("removeFavouriteVideo.php?dbname="+DB_NAME)
    public Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String packageId, @Query("videoid") String videoId);

    /**
     * Takes no package argument, unlike addFavouriteVideo and removeFavouriteVideo.
     */
    @GET("setFavouriteVideo.php?dbname="+DB_NAME)
    public Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("getFavouriteVideos2.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String packageId);

    @GET("getCategories.php?dbname="+DB_NAME)
    public Call<ArrayList<Category>> getCategories();

    @GET("addFavouriteVideo.php?dbname="+DB_NAME)
    public Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String packageId, @Query("videoid") String videoId);

    /**
     * Calls typed with String need the Retrofit instance to carry a converter that can produce a
     * String, since Retrofit's built-in converters do not.
     */
    @GET("updateVideoError.php?dbname="+DB_NAME)
    public Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);

    @GET("getHomeVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);


    @GET("getSearchVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("aboutus.php?dbname="+DB_NAME)
    public Call<String> aboutUs();

    @GET("saveReview.php?dbname="+DB_NAME)
    public Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    @GET("getCategories2.php?dbname="+DB_NAME)
    public Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname="+DB_NAME)
    public Call<ArrayList<Category>> getCategories3();

    /**
     * The Java name does not follow the script path: this requests getHomeFragment5.php and
     * decodes a CategoryVideo.
     */
    @GET("getHomeFragment5.php?dbname="+DB_NAME)
    public Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    /**
     * Decodes the whole response into one HomeFragmentModel that holds all the home sections,
     * paged by offset.
     */
    @GET("getHomeFragment.php?dbname="+DB_NAME)
    public Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);

    @GET("getHistoryVideos2.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String packageId);

    @GET("removeHistoryVideo.php?dbname="+DB_NAME)
    public Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String packageId, @Query("videoid") String videoId);

    /**
     * Sends only userid and package, with no videoid, unlike removeHistory.
     */
    @GET("removeAllHistoryVideos.php?dbname="+DB_NAME)
    public Call<ResponseBody> removeAllHistory(@Query("userid") String userId, @Query("package") String packageId);

    @GET("removeAllFavouriteVideos.php?dbname="+DB_NAME)
    public Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userId, @Query("package") String packageId);

    @GET("getTrendingVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getLatestVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    /**
     * Takes only an offset, with no filter and no user.
     */
    @GET("getHDVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("updateUserName.php?dbname="+DB_NAME)
    public Call<ResponseBody> updateUserName(@Query("userid") String userId, @Query("name") String name);

    /**
     * Unlike the others, this path sends dbname with no value, since DB_NAME is not appended here.
     */
    @GET("suggestion.php?dbname=")
    public Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message);

    @GET("getNotificationVideos.php?dbname="+DB_NAME)
    public Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("insertUserVideo.php?dbname="+DB_NAME)
    public Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catId);

    /**
     * Returns a single Video rather than a list.
     */
    @GET("getNotificationVideo.php?dbname="+DB_NAME)
    public Call<Video> getNotificationVideo(@Query("userid") String userId);

    @GET("addComment.php?dbname="+DB_NAME)
    public Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String videoId);

    /**
     * The ad endpoints send no dbname and name the user uid rather than userid.
     */
    @GET("getAdsForVideoApp.php")
    public Call<Ad> getAds(@Query("uid") String userId, @Query("package") String packageId);

    @GET("updateAdsSeen.php")
    public Call<ResponseBody> updateAdsSeen(@Query("uid") String userId, @Query("package") String packageId, @Query("adid") String adId);

    @GET("updateBackAdsSeen.php")
    public Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userId, @Query("package") String packageId, @Query("adid") String adId);

    /**
     * Sends only userid, and the result is read as a String.
     */
    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+DB_NAME)
    public Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);
}
