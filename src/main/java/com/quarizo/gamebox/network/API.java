/*
 * Declares multipart upload and submit endpoints as a Retrofit interface and hands out one shared
 * proxy built over an OkHttpClient with ten-second timeouts. Every endpoint path is relative and
 * resolves against HttpUrl.URL_DEBU. Each call yields the raw response body as a String, because
 * the scalars converter is the only one installed. Callers get the proxy from Retrofit() and then
 * execute or enqueue the returned Call.
 */
package com.quarizo.gamebox.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class API {

    public interface RetrofitAPI {

        /**
         * This method and uploadFiles post to the same path. This one sends one prebuilt part,
         * while uploadFiles sends one part per map entry, each named by its map key.
         */
        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadImage(@Part MultipartBody.Part image);

        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFiles(@PartMap Map<String, RequestBody> files);



        @Multipart
        @POST("file/uploadavart")
        Call<String> uploadImage3(
                @Part("uid") RequestBody username,
                @Part MultipartBody.Part image);

        @Multipart
        @POST("gamenew/submitproblem")
        Call<String> SubitComPlaint(
                @Part("device") String device,
                @Part("description") String description,
                @Part("contact") String contact,
                @Part("question") String question,
                @Part("gamename") String gid,
                @Part("user") String userId,
                @Part MultipartBody.Part[] images);
        /**
         * uploadFile is overloaded by argument type. The array form posts to
         * GoldBox/transaction/submit, while the single-part form posts to Fileupload/uploadfiles.
         */
        @Multipart
        @POST("GoldBox/transaction/submit")
        Call<String> uploadFile(@Part MultipartBody.Part[] file);

        @Multipart
        @POST("Fileupload/uploadfiles")
        Call<String> uploadFile(@Part MultipartBody.Part file);

        /**
         * dealRecycle and dealRecycleModify share OfficialTrans/submit and the same twelve text
         * fields. The modify variant only adds an id part, which is all that tells the two
         * requests apart on the wire.
         */
        @Multipart
        @POST("OfficialTrans/submit")
        Call<String> dealRecycle(@Part("gid") String gid, @Part("xiaohao_id") String usrname,
                                 @Part("uid") String userId, @Part("deviceType") String type,
                                 @Part("prices") String price, @Part("gathering") String gather,
                                 @Part("title") String selltitle,@Part("describe") String describe,
                                 @Part("secondary_code") String SecPwd,@Part("server") String serve,
                                 @Part("type") String number,
                                 @Part("yzm") String yzm,
                                 @Part MultipartBody.Part[] images);

        @Multipart
        @POST("OfficialTrans/submit")
        Call<String> dealRecycleModify(@Part("gid") String gid, @Part("xiaohao_id") String usrname,
                                       @Part("uid") String userId, @Part("deviceType") String type,
                                       @Part("prices") String price, @Part("gathering") String gather,
                                       @Part("title") String selltitle,@Part("describe") String describe,
                                       @Part("secondary_code") String SecPwd,@Part("server") String serve,
                                       @Part("type") String number,
                                       @Part("yzm") String yzm,@Part("id") String id,
                                       @Part MultipartBody.Part[] images
                                       );


        /**
         * Same field set as dealRecycle but posted to transaction/submit. dealSellModify likewise
         * differs only by the extra id part.
         */
        @Multipart
        @POST("transaction/submit")
        Call<String> dealSell(@Part("gid") String gid, @Part("xiaohao_id") String usrname,
                              @Part("uid") String userId, @Part("deviceType") String type,
                              @Part("prices") String price, @Part("gathering") String gather,
                              @Part("title") String selltitle,@Part("describe") String describe,
                              @Part("secondary_code") String SecPwd,@Part("server") String serve,
                              @Part("type") String number,
                              @Part("yzm") String yzm,
                              @Part MultipartBody.Part[] images);


        @Multipart
        @POST("transaction/submit")
        Call<String> dealSellModify(@Part("gid") String gid, @Part("xiaohao_id") String usrname,
                                    @Part("uid") String userId, @Part("deviceType") String type,
                                    @Part("prices") String price, @Part("gathering") String gather,
                                    @Part("title") String selltitle,@Part("describe") String describe,
                                    @Part("secondary_code") String SecPwd,@Part("server") String serve,
                                    @Part("type") String number,
                                    @Part("yzm") String yzm,@Part("id") String id,
                                   @Part MultipartBody.Part[] images);



    }

    /**
     * 定义一个请求的静态私有对象
     */
    private static RetrofitAPI retrofitAPI;
    /**
     * The cached proxy uses this one client, so its 10000 ms connect, read and write limits apply
     * to every request made through Retrofit().
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .build();

    /**
     * 定义默认的http请求的baseUrl
     */
    public static RetrofitAPI Retrofit() {
        // The proxy is built on the first call and cached afterwards. URL_DEBU is read only at
        // that moment, so later changes to it, or to HttpUrl.isDebug, do not reach the proxy.
        // Retrofit needs the base URL to end in a slash, which URL_FOLDER supplies.
        if (retrofitAPI == null)
            retrofitAPI = new Retrofit.Builder()
                    .baseUrl(HttpUrl.URL_DEBU)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RetrofitAPI.class);
        return retrofitAPI;
    }
}
