/*
 * Wraps the endpoint interface and reshapes its replies into Rx observables. getAppContent
 * persists the app info fields to preferences, stamps each track with its group's id, short name
 * and position, converts the reply to an AppInfo and keeps only groups with non-zero iap status.
 * Six of the calls pass through addSchedulers, doing network work on the io scheduler and
 * delivering on the main thread; getAppContent, getTopics and getTrack leave threading to the
 * subscriber.
 */
package com.jaltavan.audiojoy.api;

import android.util.Log;

import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.DripsResponse;
import com.jaltavan.audiojoy.api.dto.MeditationSound;
import com.jaltavan.audiojoy.api.dto.Promo;
import com.jaltavan.audiojoy.api.dto.SubmitEmailRequest;
import com.jaltavan.audiojoy.api.dto.Topic;
import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.model.AppInfo;
import com.jaltavan.audiojoy.model.converter.AppInfoConverter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiService {

    private final AudiojoyApi audiojoyApi;
    private final AppPreferences prefs;

    public ApiService(AudiojoyApi audiojoyApi, AppPreferences prefs) {
        this.audiojoyApi = audiojoyApi;
        this.prefs = prefs;
    }

    public Observable<AppInfo> getAppContent(int appId) {
        return audiojoyApi.getAppInfo(appId)
                .doOnNext(info -> {
                    prefs.saveAppName(info.getInfo().getAppShortName());
                    prefs.saveAppUnlockId(info.getInfo().getAppUnlockIapProductId());
                    prefs.saveAppUnlock1monthId(info.getInfo().getAppUnlock1MonthIapProductId());
                    prefs.saveAppUnlock3MonthsId(info.getInfo().getAppUnlock3MonthIapProductId());
                    prefs.saveAppShortLink(info.getInfo().getAppShortLink());
                    prefs.saveAppUnlockQuote(info.getInfo().getAppUnlockQuote());
                    prefs.saveImageToShareUrl(info.getInfo().getAppWebPromoImageName());
                    for(ContentGroup contentGroup : info.getContentGroupList()){
                        if(contentGroup.getIapIsVisible() == null) {
                            contentGroup.setIapIsVisible(1);
                        }
                        int i = 0;
                        for(Track trackInfo : contentGroup.getTracks()){
                            trackInfo.setContentGroupId(contentGroup.getContentGroupId());
                            trackInfo.setContentGroupShortName(contentGroup.getContentGroupShortName());
                            trackInfo.setIndexInOrder(i);
                            i++;
                        }
                    }
                })
                .map(info -> AppInfoConverter.INSTANCE.fromResponseInfo(info))
                .doOnError(throwable -> Log.e("ApiService", throwable.getLocalizedMessage()))
                .flatMap(appInfo -> Observable.from(appInfo.getContentGroupList())
                    .filter(contentGroup -> isActive(contentGroup))
                    .toList()
                    .doOnNext(contentGroups -> appInfo.setContentGroupList(contentGroups))
                    .map(contentGroups -> appInfo));
    }

    /**
     * Errors are logged and still propagated; the topics are re-collected into one list.
     */
    public Observable<List<Topic>> getTopics(int appId) {
        return audiojoyApi.getAppInfo(appId)
                .flatMap(info -> Observable.from(info.getTopicsList()))
                .doOnError(throwable -> Log.e("ApiService", "", throwable))
                .toList();
    }

    public Observable<List<Track>> getTrack(long featuredId) {
        return audiojoyApi.getTrack(featuredId);
    }

    public Observable<List<ContentGroup>> getFeaturedContent(int appId) {
        return addSchedulers(audiojoyApi.getFeaturedContent(appId));
    }

    /**
     * Any iapStatus other than 0, negatives included, counts as active.
     */
    private boolean isActive(ContentGroup contentGroup) {
        return contentGroup.getIapStatus() != 0;
    }

    private Observable<List<Track>> getTracksForContentGroup(long contentGroupId) {
        return addSchedulers(audiojoyApi.getTracksForContentGroup(contentGroupId));
    }

    public Observable<DripsResponse> getDrips(int appId) {
        return addSchedulers(audiojoyApi.getDrips(appId));
    }

    /**
     * The map follows observeOn, so renumbering runs on the main thread; ids become 0..n-1,
     * replacing whatever the reply held.
     */
    public Observable<List<Promo>> getPromos(int appId) {
        return addSchedulers(audiojoyApi.getPromos(appId))
                .map(promos -> {
                    for (int i = 0; i < promos.size(); i++) {
                        promos.get(i).setId(i);
                    }
                    return promos;
                });
    }

    public Observable<Void> submitEmail(SubmitEmailRequest request) {
        return addSchedulers(audiojoyApi.submitEmail(request));
    }

    /**
     * Stamps each sound with its position so MeditationSound.compareTo can restore reply order;
     * the stamped list itself is returned.
     */
    public Observable<List<MeditationSound>> getSounds() {
        return addSchedulers(audiojoyApi.getSounds())
                .map(soundsResponse -> {
                    int i = 0;
                    for (MeditationSound sound : soundsResponse.getSounds()) {
                        sound.setIndexInJson(i);
                        i++;
                    }
                    return soundsResponse.getSounds();
                });
    }

    /**
     * Operators chained after this, including the maps in getPromos and getSounds, run on the main
     * thread.
     */
    private <T> Observable<T> addSchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
