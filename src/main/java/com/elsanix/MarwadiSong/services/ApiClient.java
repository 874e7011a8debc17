package com.elsanix.MarwadiSong.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elsanix.MarwadiSong.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Scalars comes before Gson so that Call<String> replies arrive as text; callbacks run on the
 * main thread.
 */
public class ApiClient {

    /**
     * Builds a new client on every call, so each caller should keep the one it gets.
     */
    public static ApiService getApiService(Context context) {
        // The base URL comes from resources. The tests start PhpServer on that URL's port.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
