/*
 * Retrofit declarations of the HTTP endpoints, each returning an RxJava 1 Observable; the relative
 * paths resolve against the base address of whatever Retrofit instance creates the implementation.
 */
package com.jaltavan.audiojoy.api;

import com.jaltavan.audiojoy.api.dto.AppInfoResponse;
import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.DripsResponse;
import com.jaltavan.audiojoy.api.dto.Promo;
import com.jaltavan.audiojoy.api.dto.SoundsResponse;
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest;
import com.jaltavan.audiojoy.api.dto.Track;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@Deprecated
public interface AudiojoyApi {

    /**
     * Sends SubmitEmailRequest as the JSON body; the Void result carries only success or failure.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("postemail.php")
    Observable<Void> submitEmail(@Body SubmitEmailRequest requestBody);

    @GET("getsounds.php")
    Observable<SoundsResponse> getSounds();

    /**
     * Parameter names differ: getapp, getcontentgroup and getcontent take id, while the other
     * queries take appid.
     */
    @GET("getapp.php")
    Observable<AppInfoResponse> getAppInfo(@Query("id") int appId);

    @GET("getfeaturedcontentgroups.php")
    Observable<List<ContentGroup>> getFeaturedContent(@Query("appid") int applicationId);

    @GET("getcontentgroup.php")
    Observable<List<Track>> getTracksForContentGroup(@Query("id") long contentGroupId);

    @GET("getcontent.php")
    Observable<List<Track>> getTrack(@Query("id") long id);

    @GET("getdrips.php")
    Observable<DripsResponse> getDrips(@Query("appid") int appId);

    @GET("getpromos.php")
    Observable<List<Promo>> getPromos(@Query("appid") int appId);
}
