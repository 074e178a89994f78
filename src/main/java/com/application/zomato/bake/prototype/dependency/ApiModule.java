/*
 * Supplies the app's network objects as singletons chained together: the interceptor goes into the
 * client, and the client and Gson go into Retrofit.
 */
package com.application.zomato.bake.prototype.dependency;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * The HTTP stack: a logging interceptor, the OkHttp client, Gson and a Retrofit over the API base
 * URL.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // debugMode is read once, when the interceptor is first built: with it set, BODY logs full
        // requests and responses; otherwise NONE logs nothing.
        interceptor.setLevel(CommonLib.debugMode ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(HttpLoggingInterceptor interceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @Singleton
    Gson provideSimpleGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // CommonLib.apiUrl is read at first provision, so initPreferences must have filled it;
        // Retrofit also rejects a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(CommonLib.apiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
