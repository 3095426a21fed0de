package com.jaltavan.audiojoy.content;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.dto.ContentGroup;
import com.jaltavan.audiojoy.api.dto.MeditationSound;
import com.jaltavan.audiojoy.api.dto.Promo;
import com.jaltavan.audiojoy.api.dto.Topic;
import com.jaltavan.audiojoy.api.dto.Track;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.model.RealmContentGroup;
import com.jaltavan.audiojoy.content.model.RealmPromo;
import com.jaltavan.audiojoy.content.model.RealmTopic;
import com.jaltavan.audiojoy.content.model.RealmTrack;
import com.jaltavan.audiojoy.content.model.converter.RealmContentGroupConverter;
import com.jaltavan.audiojoy.content.model.converter.RealmMeditationSoundConverter;
import com.jaltavan.audiojoy.content.model.converter.RealmPromoConverter;
import com.jaltavan.audiojoy.content.model.converter.RealmTopicConverter;
import com.jaltavan.audiojoy.meditations.model.RealmMeditationSound;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.MeditationSoundModel;
import com.jaltavan.audiojoy.model.PromoModel;
import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.model.TimerModel;
import com.jaltavan.audiojoy.model.TopicModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.model.converter.ContentGroupModelConverter;
import com.jaltavan.audiojoy.model.converter.MeditationSoundModelConverter;
import com.jaltavan.audiojoy.model.converter.PromoModelConverter;
import com.jaltavan.audiojoy.model.converter.PushNotificationModelConverter;
import com.jaltavan.audiojoy.model.converter.TimerModelConverter;
import com.jaltavan.audiojoy.model.converter.TopicModelConverter;
import com.jaltavan.audiojoy.model.converter.TrackModelConverter;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;
import com.jaltavan.audiojoy.push_notifications.model.converter.RealmPushNotificationConverter;
import com.jaltavan.audiojoy.timer.model.RealmTimer;
import com.jaltavan.audiojoy.utils.FileHandler;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class SavedContentManager {

private final String TAG = getClass().getSimpleName();
/**
 * Measured in days, compared against the time since the last push update.
 */
private final int PUSH_UPDATE_PERIOD = 10; // days
private final List<ContentRefreshListener> refreshListeners = new ArrayList<>();
private final ApiService apiService;
private final Context context;
private final PushNotificationsManager pushNotificationsManager;
private Realm realm;
private TrackFavoritesListener trackFavoritesListener;
private TrackLoadedListener trackLoadedListener;
private ContentVisibilityListener contentVisibilityListener;
private ReplaySubject<List<ContentGroupModel>> contentSyncing;
private AppPreferences prefs;

public SavedContentManager(Context context, Realm realm, ApiService apiService, PushNotificationsManager pushNotificationsManager, AppPreferences prefs) {
	this.apiService = apiService;
	this.realm = realm;
	this.context = context;
	this.pushNotificationsManager = pushNotificationsManager;
	this.prefs = prefs;
}

public void setTrackFavoritesListener(TrackFavoritesListener trackListener) {
	this.trackFavoritesListener = trackListener;
}

public void setTrackLoadedListener(TrackLoadedListener listener) {
	this.trackLoadedListener = listener;
}

public void setContentVisibilityListener(ContentVisibilityListener listener) {
	this.contentVisibilityListener = listener;
}

/**
 * Add listener to be notified when content is changed
 * You MUST manually remove listener when it is not needed anymore!
 *
 * @param listener content change listener
 */
public void addContentRefreshListener(@NonNull ContentRefreshListener listener) {
	refreshListeners.add(listener);
}

/**
 * Remove content change listener.
 * Use this method to remove every listener you added to avoid memory leaks.
 *
 * @param listener content change listener
 */
public void removeContentRefreshListener(@NonNull ContentRefreshListener listener) {
	refreshListeners.remove(listener);
}

private void notifyRefreshListeners() {
	for (ContentRefreshListener listener : refreshListeners)
		if (listener != null) {
			listener.onContentRefreshed();
		}
}

/**
 * Download information about saved packs (content groups) from server.
 * All changes of every pack are stored and managed in Realm database.
 *
 * @param shouldHideNewContentGroupsByDefault flag if packs not saved before should be hidden
 */
public void syncSavedContentGroups(boolean shouldHideNewContentGroupsByDefault) {
	// A new ReplaySubject is created on every sync. Late subscribers to getContentSyncing still
	// receive the result, but anyone holding the previous subject will not see this sync.
	contentSyncing = ReplaySubject.create();
	apiService.getAppContent(AudiojoyApplication.getAppConfig().getAppId())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnNext(appInfoResponse -> updateSavedTopics(appInfoResponse.getTopicsList()))
		.flatMap(appInfoResponse -> updateSavedContentGroups(appInfoResponse.getContentGroupList(), shouldHideNewContentGroupsByDefault))
		.subscribe(contentSyncing);
}

/**
 * Download meditation sounds from server.
 * All settings of meditation sounds are stored and managed in Realm database.
 */
public Observable<Map<String, List<MeditationSoundModel>>> syncSounds() {
	return apiService.getSounds()
		.subscribeOn(Schedulers.io())
		.flatMap(
			this::updateSounds
		);
}

public Observable<List<ContentGroupModel>> syncFeaturedContent() {
	return apiService.getFeaturedContent(AudiojoyApplication.getAppConfig().getAppId())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.flatMap(
			this::updateFeaturedContent
		);
}

public Observable<List<PromoModel>> syncPromosContent() {
	return apiService.getPromos(AudiojoyApplication.getAppConfig().getAppId())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.flatMap(
			this::updatePromosContent
		);
}

public Observable<TrackModel> syncTrackContent(long trackId) {
	return apiService.getTrack(trackId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.flatMap(tracks -> saveTrackInfo(tracks.get(0)));
}

public ReplaySubject<List<ContentGroupModel>> getContentSyncing() {
	return contentSyncing;
}

private Observable<List<ContentGroupModel>> updateFeaturedContent(final List<ContentGroup> featuredList) {
	// This runs synchronously before the async transaction, so groups missing from the new
	// featured list lose the flag. Groups in the list get it back below.
	makeUnFeatured();

	return Observable.create((Subscriber<? super List<ContentGroupModel>> subscriber) ->
		realm.executeTransactionAsync(
			realm -> {
				List<RealmContentGroup> featuredGroups = new ArrayList<>();
				for (ContentGroup group : featuredList) {
					// An existing group is reused so that its local state, such as tracks and
					// visibility, survives being marked featured. Only unknown groups are built
					// from the server DTO.
					RealmContentGroup realmFeatured = realm.where(RealmContentGroup.class).equalTo("contentGroupId", group.getContentGroupId()).findFirst();
					if (realmFeatured == null) {
						realmFeatured = RealmContentGroupConverter.toRealmContentGroup(group);
					}
					realmFeatured.setFeatured(true);
					featuredGroups.add(realmFeatured);
				}
				realm.copyToRealmOrUpdate(featuredGroups);
			}, () -> {
				subscriber.onNext(getFeaturedContentGroups());
				subscriber.onCompleted();
			}, subscriber::onError)
	).first();
}

private void makeUnFeatured() {
	realm.executeTransaction(
		realm -> {
			RealmResults<RealmContentGroup> realmFeatureds = realm.where(RealmContentGroup.class).equalTo("isFeatured", true).findAll();
			for (RealmContentGroup group : realmFeatureds) {
				group.setFeatured(false);
			}
			realm.copyToRealmOrUpdate(realmFeatureds);
		}
	);
}

private Observable<List<PromoModel>> updatePromosContent(final List<Promo> promoList) {

	return Observable.create((Subscriber<? super List<PromoModel>> subscriber) ->
		realm.executeTransactionAsync(
			realm -> {
				// Promos are fully replaced on every sync, and nothing local is kept.
				List<RealmPromo> realmPromos = RealmPromoConverter.toRealmPromos(promoList);
				realm.delete(RealmPromo.class);
				realm.copyToRealmOrUpdate(realmPromos);
			}, () -> {
				subscriber.onNext(getPromoModelList());
				subscriber.onCompleted();
			}, subscriber::onError)
	).first();
}

private Observable<TrackModel> saveTrackInfo(final Track loadedTrack) {
	return Observable.create((Subscriber<? super TrackModel> subscriber) ->
		realm.executeTransactionAsync(
			realm -> {
				// Only the detail fields are written onto the stored track. Favorite and download
				// state are left untouched.
				RealmTrack realmTrack = realm.where(RealmTrack.class).equalTo("id", loadedTrack.getId()).findFirst();
				realmTrack.setContentFull(loadedTrack.getContentFull());
				realmTrack.setContentAuthor(loadedTrack.getContentAuthor());
				realmTrack.setContentSource(loadedTrack.getContentSource());
				realmTrack.setContentSourceUrl(loadedTrack.getContentSourceUrl());

				realm.copyToRealmOrUpdate(realmTrack);

			}, () -> {
				subscriber.onNext(getTrackModel(loadedTrack.getId()));
				subscriber.onCompleted();
			}, subscriber::onError)
	).first();
}

/**
 * Favorites are read here, on the calling thread, before the async transaction starts, because
 * every stored track is deleted and re-created from server data below. This list is what carries
 * the favorite flag and the local audio path over to the new rows.
 */
private Observable<List<ContentGroupModel>> updateSavedContentGroups(final List<ContentGroup> contentGroups, boolean shouldHideNewContentGroupsByDefault) {

	List<TrackModel> savedTracks = getFavoritedTracks();

	return Observable.create((Subscriber<? super List<ContentGroupModel>> subscriber) ->
		realm.executeTransactionAsync(
			realm -> {
				// Sorting uses the ContentGroup natural ordering before conversion, so groups are
				// converted and stored in that order.
				Collections.sort(contentGroups);
				List<RealmContentGroup> realmContentGroups = RealmContentGroupConverter.toRealmContentGroup(contentGroups);
				for (RealmContentGroup group : realmContentGroups) {
					RealmContentGroup oldGroup = realm.where(RealmContentGroup.class).equalTo("contentGroupId", group.getContentGroupId()).findFirst();
					if (oldGroup != null) {
						// update tracks
						RealmList<RealmTrack> tracks = updateTracksForContentGroup(savedTracks, group.getTracks());
						group.setTracks(tracks);
						// preserve old is new flag
						group.setShownAsNew(oldGroup.isShownAsNew());
						// make it visible if it is new and was not shown as new yet
						if (group.isContentGroupIsNew() && !group.isShownAsNew()) {
							group.setIapIsVisible(true);
						} else {
							group.setIapIsVisible(oldGroup.isIapIsVisible());
						}
					} else {
						// Only groups never stored before can be hidden by default. Groups that
						// already exist keep the visibility decided above.
						if (shouldHideNewContentGroupsByDefault) {
							group.setIapIsVisible(false);
						}
					}
				}

				// All groups and tracks are wiped before the copy, so groups and tracks the server
				// no longer returns disappear. Everything worth keeping must already be copied
				// onto the new objects by this point.
				realm.delete(RealmContentGroup.class);
				realm.delete(RealmTrack.class);


				realm.copyToRealmOrUpdate(realmContentGroups);

			}, () -> {
				subscriber.onNext(getVisibleAndNotNewContentGroups());
				subscriber.onCompleted();
				// Refresh listeners run after the subscriber has received the new list.
				notifyRefreshListeners();
			}, subscriber::onError)
	).first();
}

/**
 * Save app topics into Realm database to show categories.
 */
private void updateSavedTopics(List<Topic> topics) {
	realm.executeTransaction(
		realm -> {
			List<RealmTopic> realmTopics = RealmTopicConverter.toRealmTopics(topics);
			realm.delete(RealmTopic.class);
			realm.copyToRealmOrUpdate(realmTopics);
		});
}

private RealmList<RealmTrack> updateTracksForContentGroup(List<TrackModel> savedTracks, RealmList<RealmTrack> newTracks) {
	for (RealmTrack newTrack : newTracks) {
		for (TrackModel savedTrack : savedTracks) {
			if (newTrack.getId() == savedTrack.getId()) {
				newTrack.setFavorited(true);
				newTrack.setLoading(savedTrack.isLoading());
				newTrack.setLocalContentAudioUrl(savedTrack.isLoading() ? null : savedTrack.getContentAudioUrl());
			}
		}
	}
	return newTracks;

}

/**
 * Save meditation sounds list locally into Realm database
 *
 * @param sounds List of sounds from server
 * @return Observable object that emits list of available sounds split by categories
 */
public Observable<Map<String, List<MeditationSoundModel>>> updateSounds(List<MeditationSound> sounds) {

	return Observable.create((Subscriber<? super Map<String, List<MeditationSoundModel>>> subscriber) ->
		realm.executeTransactionAsync(
			realm -> {
				Collections.sort(sounds);
				List<RealmMeditationSound> realmSounds = RealmMeditationSoundConverter.toRealmMeditationSound(sounds);
				// Per-category index assignment relies on the sort above keeping sounds of one
				// category together. The first category begins at 1 and every later category
				// begins at 0: categories A, A, B, B give 1, 2, 0, 1.
				int position = 0;
				String category = "";

				if (!realmSounds.isEmpty())
					category = realmSounds.get(0).getCategory();
				for (RealmMeditationSound sound : realmSounds) {
					RealmMeditationSound oldSound = realm.where(RealmMeditationSound.class).equalTo("id", sound.getId()).findFirst();
					if (oldSound != null) {
						// The downloaded file path is local-only, so it is copied from the stored
						// sound before the table is wiped below.
						sound.setAudioLocalUrl(oldSound.getAudioLocalUrl());
					}
					if (category.equals(sound.getCategory())) {
						position++;
					} else {
						position = 0;
						category = sound.getCategory();
					}
					sound.setIndexInCategory(position);
				}
				// The whole sound table is replaced, so sounds the server no longer lists are
				// removed.
				realm.delete(RealmMeditationSound.class);
				realm.copyToRealmOrUpdate(realmSounds);
			}, () -> {
				subscriber.onNext(getSoundsByCategory());
				subscriber.onCompleted();
				notifyRefreshListeners();
			}, subscriber::onError)
	).first();

}

public boolean checkContentGroupExist(long contentGroupId) {
	return realm.where(RealmContentGroup.class).equalTo("contentGroupId", contentGroupId).findFirst() != null;
}

public ContentGroupModel getContentGroup(long contentGroupId) {
	RealmContentGroup contentGroup = realm.where(RealmContentGroup.class).equalTo("contentGroupId", contentGroupId).findFirst();
	return ContentGroupModelConverter.toContentGroupModel(contentGroup);
}

/**
 * Retrieve list of packs to show on main screen
 *
 * @return List of packs visible and not new
 */
public List<ContentGroupModel> getVisibleAndNotNewContentGroups() {

	List<ContentGroupModel> model = new ArrayList<>();

	RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class)
		.equalTo("iapIsVisible", true)
		.equalTo("contentGroupIsNew", false)
		.findAll();
	results.sort("indexInOrder");

	for (RealmContentGroup group : results) {
		group.getTracks().sort("indexInOrder");
		model.add(ContentGroupModelConverter.toContentGroupModel(group));
	}

	return model;
}

/**
 * Retrieve list of packs to show on main screen
 *
 * @return List of packs visible and is new
 */
public List<ContentGroupModel> getVisibleAndNewContentGroups() {

	List<ContentGroupModel> model = new ArrayList<>();

	RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class)
		.equalTo("contentGroupIsNew", true)
		.equalTo("iapIsVisible", true)
		.findAll();
	results.sort("indexInOrder");

	for (RealmContentGroup group : results) {
		group.getTracks().sort("indexInOrder");
		model.add(ContentGroupModelConverter.toContentGroupModel(group));
	}

	return model;
}

/**
 * Retrieve list of packs to show on main screen
 *
 * @return List of packs visible
 */
public List<ContentGroupModel> getVisibleContentGroups() {

	List<ContentGroupModel> model = new ArrayList<>();

	RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class)
		.equalTo("iapIsVisible", true)
		.findAll();
	results.sort("indexInOrder");

	for (RealmContentGroup group : results) {
		group.getTracks().sort("indexInOrder");
		model.add(ContentGroupModelConverter.toContentGroupModel(group));
	}

	return model;
}

public List<ContentGroupModel> getFeaturedContentGroups() {

	List<ContentGroupModel> model = new ArrayList<>();

	RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class)
		.equalTo("isFeatured", true)
		.findAll();
	results.sort("indexInOrder");

	for (RealmContentGroup group : results) {
		group.getTracks().sort("indexInOrder");
		model.add(ContentGroupModelConverter.toContentGroupModel(group));
	}

	return model;
}

public List<ContentGroupModel> getContentGroupsListByTopicId(long topicId) {

	List<ContentGroupModel> model = new ArrayList<>();

	RealmResults<RealmContentGroup> results = realm.where(RealmContentGroup.class)
		.equalTo("appTopicId", topicId)
		.findAll();
	results.sort("indexInOrder");

	for (RealmContentGroup group : results) {
		group.getTracks().sort("indexInOrder");
		model.add(ContentGroupModelConverter.toContentGroupModel(group));
	}

	// new packs first
	Collections.sort(model, (cg1, cg2) -> ((cg2.isContentGroupIsNew() ? 1 : 0) - (cg1.isContentGroupIsNew() ? 1 : 0)));

	return model;
}

public List<TopicModel> getTopicsList() {

	List<TopicModel> topics = new ArrayList<>();

	RealmResults<RealmTopic> results = realm.where(RealmTopic.class).findAll();
	for (RealmTopic topic : results) {
		topics.add(TopicModelConverter.toTopicModel(topic));
	}

	return topics;
}

/**
 * Get full list of meditation sounds
 *
 * @return List of all meditation sounds
 */
public List<MeditationSoundModel> getSounds() {
	RealmResults<RealmMeditationSound> sounds = realm.where(RealmMeditationSound.class).findAll();

	return MeditationSoundModelConverter.toMeditationSoundModel(sounds);
}

/**
 * Get list of meditation sounds split by categories
 *
 * @return Meditation sounds list grouped by categories
 */
public Map<String, List<MeditationSoundModel>> getSoundsByCategory() {
	// A LinkedHashMap keeps categories in the order the distinct query returns them.
	Map<String, List<MeditationSoundModel>> result = new LinkedHashMap<>();
	RealmResults<RealmMeditationSound> distinctCategorySounds = realm.where(RealmMeditationSound.class).distinct("category");
	for (RealmMeditationSound sound : distinctCategorySounds) {
		RealmResults<RealmMeditationSound> categorySounds = realm.where(RealmMeditationSound.class).equalTo("category", sound.getCategory()).findAll();
		List<MeditationSoundModel> sounds = MeditationSoundModelConverter.toMeditationSoundModel(categorySounds);
		result.put(sound.getCategory(), sounds);
	}

	return result;
}

@Nullable
public TrackModel getTrackModel(long trackId) {
	RealmTrack realmTrack = realm.where(RealmTrack.class).equalTo("id", trackId).findFirst();

	return realmTrack == null ? null : TrackModelConverter.toTrackModel(realmTrack);

}

public List<TrackModel> searchTracks(String query) {
	List<TrackModel> foundTracks = new ArrayList<>();

	RealmResults<RealmTrack> realmTracks = realm.where(RealmTrack.class).contains("contentTitle", query, Case.INSENSITIVE).findAll();


	foundTracks.addAll(TrackModelConverter.toTrackModel(realmTracks));

	return foundTracks;

}

public List<ContentGroupModel> searchGroups(String query) {
	List<ContentGroupModel> foundGroups = new ArrayList<>();

	RealmResults<RealmContentGroup> realmGroups = realm.where(RealmContentGroup.class).contains("contentGroupName", query, Case.INSENSITIVE).findAll();


	foundGroups.addAll(ContentGroupModelConverter.toContentGroupModel(realmGroups));

	return foundGroups;

}

/**
 * Get saved tracks
 *
 * @return List of saved tracks
 */
public List<TrackModel> getFavoritedTracks() {

	RealmResults<RealmTrack> favedTracks = realm.where(RealmTrack.class).equalTo("isFavorited", true).findAll();

	return TrackModelConverter.toTrackModel(favedTracks);

}

/**
 * Get push notifications list to show in app
 *
 * @return List of push notifications with indexInOrder set by their position
 */
public List<PushNotificationModel> getPushNotifications() {
	List<PushNotificationModel> models = new ArrayList<>();
	RealmResults<RealmPushNotification> results = realm.where(RealmPushNotification.class).findAll();

	// The order index is 1-based and follows the query's result order.
	int i = 1;
	for (RealmPushNotification notification : results) {
		PushNotificationModel push = PushNotificationModelConverter.toPushNotificationModel(notification);
		push.setIndexInOrder(i);
		models.add(push);
		i++;
	}

	return models;
}

public List<PromoModel> getPromoModelList() {
	List<PromoModel> models = new ArrayList<>();
	RealmResults<RealmPromo> results = realm.where(RealmPromo.class).findAll();

	for (RealmPromo promo : results) {
		PromoModel promoModel = PromoModelConverter.toPromoModel(promo);
		models.add(promoModel);
	}

	return models;
}

/**
 * Get sound by id
 *
 * @param soundId Parameter of sound to retrieve
 * @return Requested sound
 */
public MeditationSoundModel getSound(long soundId) {
	RealmMeditationSound realmSound = realm.where(RealmMeditationSound.class).equalTo("id", soundId).findFirst();

	return MeditationSoundModelConverter.toMeditationSoundModel(realmSound);
}

/**
 * Get multiple sounds by ids
 *
 * @param ids Array list of meditation sound ids to retrieve
 * @return List of sounds with given ids
 */
public List<MeditationSoundModel> getSounds(List<Long> ids) {
	List<MeditationSoundModel> sounds = new ArrayList<>();
	// Results follow the order of ids, with one lookup per id.
	for (Long id : ids) {
		sounds.add(getSound(id));
	}
	return sounds;
}

/**
 * Get random sounds for random mode of meditation timer
 *
 * @param shouldIncludePaid Flag if paid sounds may be included
 * @param minNumber         Minimum sounds that could be returned
 * @param maxNumber         Upper bound (exclusive) of sounds that could be returned
 * @return Observable object that emits list of random sounds
 */
public Observable<List<MeditationSoundModel>> getRandomSounds(boolean shouldIncludePaid, int minNumber, int maxNumber) {

	List<MeditationSoundModel> allSounds = Observable.from(getSounds())
		.filter(sound -> shouldIncludePaid || sound.isFree()).toList().toBlocking().first();
	Random rand = new Random();
	// The count lies in [minNumber, maxNumber - 1], capped at the sounds allowed. For example, min
	// 2 and max 5 give 2 to 4 sounds. Random.nextInt throws IllegalArgumentException unless
	// maxNumber > minNumber.
	int numberOfSounds = Math.min(rand.nextInt(maxNumber - minNumber) + minNumber, allSounds.size());

	List<MeditationSoundModel> randomSounds = new ArrayList<>();
	while (randomSounds.size() < numberOfSounds) {
		if (allSounds.size() != 0) {
			int position = rand.nextInt(allSounds.size());
			// Sounds are picked without repeats, and paid sounds are skipped unless allowed, so
			// the result holds distinct sounds only.
			if (!randomSounds.contains(allSounds.get(position)) && (shouldIncludePaid || allSounds.get(position).isFree())) {
				randomSounds.add(allSounds.get(position));
			}
		} else {
			// With no sounds stored there is nothing to pick, so an empty list is passed on.
			break;
		}
	}

	return saveSoundsLocally(randomSounds);
}

/**
 * Ask if specified track was already downloaded
 *
 * @param trackId Parameter of track to check
 * @return true if there is a local url for track audio file, false - otherwise
 */
public boolean isLoaded(long trackId) {

	RealmTrack realmTrack = realm.where(RealmTrack.class).equalTo("id", trackId).findFirst();

	return realmTrack.getLocalContentAudioUrl() != null;
}

/**
 * Ask if specified sound was already downloaded
 *
 * @param soundId Parameter of sound to check
 * @return true if there is a local url for sound audio file, false - otherwise
 */
public boolean isSoundLoaded(long soundId) {

	RealmMeditationSound realmSound = realm.where(RealmMeditationSound.class).equalTo("id", soundId).findFirst();

	return realmSound.getAudioLocalUrl() != null;
}

/**
 * Mark given track as favorite and download it to user's device if needed
 *
 * @param trackId Parameter of track to save
 */
public void faveTrack(long trackId) {

	realm.beginTransaction();
	RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo("id", trackId).findFirst();
	trackToUpdate.setFavorited(true);
	// The loading flag is persisted so loadFavoritesIfNeeded can resume an interrupted download
	// later.
	if (!isLoaded(trackId) && !trackToUpdate.isLoading()) {
		trackToUpdate.setLoading(true);
	}
	realm.commitTransaction();
	// This is checked again after the commit, so a download is started only when the track is
	// still not loaded and is marked as loading.
	if (!isLoaded(trackId) && trackToUpdate.isLoading()) {
		loadTrack(trackToUpdate);
	}
	prefs.addToFavoriteOrder(trackId);
	notifyListenerFaveChanged();
}

/**
 * Hides or shows specified pack
 *
 * @param contentGroupId id of content group
 * @param isVisible      flag if pack should be visible
 */
public void setContentGroupVisible(long contentGroupId, boolean isVisible) {
	realm.executeTransactionAsync(
		realm -> {
			RealmContentGroup contentGroup = realm.where(RealmContentGroup.class).equalTo("contentGroupId", contentGroupId).findFirst();
			contentGroup.setIapIsVisible(isVisible);
		}, () -> {
			// Preferences and the listener are updated only after the visibility change is
			// committed.
			if (isVisible) {
				prefs.addToMyContentOrder(contentGroupId);
			} else {
				prefs.removeFromMyContentOrder(contentGroupId);
			}
			if (contentVisibilityListener != null) {
				contentVisibilityListener.onContentVisibilityChanged(getContentGroup(contentGroupId));
			}
		}, error -> Log.e(TAG, "", error));

}

/**
 * Sets whether pack was already shown as new
 *
 * @param contentGroupId id of content group
 * @param shownAsNew     flag if pack was already seen as new
 */
public void setNewContentGroupShown(long contentGroupId, boolean shownAsNew) {
	realm.executeTransactionAsync(
		realm -> {
			RealmContentGroup contentGroup = realm.where(RealmContentGroup.class).equalTo("contentGroupId", contentGroupId).findFirst();
			contentGroup.setShownAsNew(shownAsNew);
		}, () -> Log.v(TAG, "contentGroupId=" + contentGroupId + " is shown: " + shownAsNew), error -> Log.e(TAG, "", error));
}

/**
 * Download file with audio to save locally
 *
 * @param url    Url of audio file to download
 * @param folder Folder inside app internal directory to save this file
 * @return Observable object that emits Uri of local file
 */
private Observable<Uri> downloadFile(String url, String folder) {
	// The local file name is the last path segment of the url. A url without '/' uses the whole
	// string.
	String fileName = url.substring(url.lastIndexOf('/') + 1);
	return FileHandler.saveFile(context, fileName, url, folder)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread());
}

/**
 * Load track from server and save it locally
 *
 * @param trackToLoad Track model to save
 */
private void loadTrack(RealmTrack trackToLoad) {
	downloadFile(trackToLoad.getRemoteContentAudioUrl(), null)
		.subscribe(
			newTrackUri -> {
				if (newTrackUri != null) {
					realm.beginTransaction();
					// The track is looked up again by id because this callback runs after the
					// download, when the earlier object may be out of date.
					RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo("id", trackToLoad.getId()).findFirst();
					// The local path is stored only if the track is still favorited. Unfaving
					// during the download therefore leaves no path, but the loading flag is
					// cleared either way.
					if (trackToUpdate.isFavorited()) {
						trackToUpdate.setLocalContentAudioUrl(newTrackUri.toString());
					}
					trackToUpdate.setLoading(false);
					realm.commitTransaction();
					if (trackLoadedListener != null) {
						trackLoadedListener.onTrackLoaded(trackToLoad.getId());
					}
					Log.d(TAG, "new uri: " + newTrackUri);
				} else {
					Log.d(TAG, "new uri: null");
				}
			}, error -> Log.e(TAG, "", error)
		);
}

private void notifyListenerFaveChanged() {
	if (trackFavoritesListener != null) {
		trackFavoritesListener.onTrackFavoritesChanged();
	}
}

/**
 * Removes track from user's device
 *
 * @param trackId Id of track to remove
 */
public void unfaveTrack(long trackId) {

	realm.beginTransaction();
	RealmTrack trackToUpdate = realm.where(RealmTrack.class).equalTo("id", trackId).findFirst();
	// The local file is removed before its path is cleared in the same transaction.
	if (trackToUpdate.getLocalContentAudioUrl() != null) {
		FileHandler.removeFile(Uri.parse(trackToUpdate.getLocalContentAudioUrl()));
	}
	trackToUpdate.setLocalContentAudioUrl(null);
	trackToUpdate.setFavorited(false);
	realm.commitTransaction();
	prefs.removeFavoriteTrackFromOrder(trackId);
	notifyListenerFaveChanged();
}

/**
 * Removes list of track from user's device
 *
 * @param tracks List of tracks to remove
 */
public void unfaveTracks(List<TrackModel> tracks) {
	for (TrackModel track : tracks) {
		unfaveTrack(track.getId());
	}
}

/**
 * Restarts downloads for every track left in the loading state, for example after the app was
 * closed mid-download.
 */
public void loadFavoritesIfNeeded() {
	RealmResults<RealmTrack> tracks = realm.where(RealmTrack.class).equalTo("isLoading", true).findAll();
	for (RealmTrack track : tracks) {
		loadTrack(track);
	}
}

/**
 * Save given sounds locally
 *
 * @param sounds List of meditation sounds to save
 * @return Observable object that emits List of sounds with new local uri
 */
public Observable<List<MeditationSoundModel>> saveSoundsLocally(List<MeditationSoundModel> sounds) {
	return Observable.from(sounds)
		.subscribeOn(AndroidSchedulers.mainThread())
		.flatMap(
			this::saveSoundLocally
		).toList();
}

/**
 * Save sound audio file into internal directory to play it later from there
 *
 * @param soundToSave Meditation sound model to be saved
 * @return Observable object that emits this sound with saved local uri
 */
public Observable<MeditationSoundModel> saveSoundLocally(MeditationSoundModel soundToSave) {

	Observable<MeditationSoundModel> observable;

	if (!isSoundLoaded(soundToSave.getId())) {
		RealmMeditationSound realmSound = realm.where(RealmMeditationSound.class).equalTo("id", soundToSave.getId()).findFirst();
		observable = loadSound(realmSound);
	} else {
		// An already downloaded sound is emitted as given, with no download or database access.
		observable = Observable.create(
			subscriber -> {
				subscriber.onNext(soundToSave);
				subscriber.onCompleted();
			}
		);
	}
	return observable;
}

/**
 * Download given sound
 *
 * @param sound Meditation sound model to be loaded
 * @return Observable object that emits this sound with saved local uri
 */
private Observable<MeditationSoundModel> loadSound(final RealmMeditationSound sound) {
	// The id is read before the download so the callback does not touch the Realm object later.
	final long id = sound.getId();
	return downloadFile(sound.getAudioUrl(), "meditation_sounds")
		.flatMap(
			newSoundUri -> Observable.create((Subscriber<? super MeditationSoundModel> subscriber) ->
				realm.executeTransactionAsync(
					realm -> {
						RealmMeditationSound realmSound = realm.where(RealmMeditationSound.class).equalTo("id", id).findFirst();
						realmSound.setAudioLocalUrl(newSoundUri.toString());
						realm.copyToRealmOrUpdate(realmSound);

					}, () -> {
						subscriber.onNext(getSound(id));
						subscriber.onCompleted();
					}, subscriber::onError)
			)
		).subscribeOn(AndroidSchedulers.mainThread());
}

/**
 * Check content group state - autoplay or not
 *
 * @param contentGroupId id of content group to check
 * @return true if content group has to be played automatically, false - otherwise
 */
public boolean isContentGroupAutoPlay(long contentGroupId) {
	RealmContentGroup group = realm.where(RealmContentGroup.class).equalTo("contentGroupId", contentGroupId).findFirst();
	// An unknown group id counts as autoplay.
	return group == null || group.isAutoplay();
}

/**
 * Save push notifications from server and initialize new ones
 */
public void setUpPushNotificationsIfNeeded(boolean arePushNotificationsEnabled) {
	// The setup is redone when PUSH_UPDATE_PERIOD days have passed since the last update, when no
	// notifications are stored, or when the first one has an empty url.
	if (TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().getTimeInMillis() - prefs.getLastPushUpdateTime()) >= PUSH_UPDATE_PERIOD || getPushNotifications().size() == 0 || TextUtils.isEmpty(getPushNotifications().get(0).getUrl())) {
		prefs.saveArePushNotificationsSetup(false);
	}
	if (!prefs.arePushNotificationsSetup()) {
		apiService.getDrips(AudiojoyApplication.getAppConfig().getAppId())
			.flatMap(dripsResponse ->
				Observable.create((Subscriber<? super List<PushNotificationModel>> subscriber) ->
					realm.executeTransactionAsync(
						realm -> {
							List<RealmPushNotification> newPushNotifications = RealmPushNotificationConverter.toRealmPushNotification(dripsResponse.getDrips());
							for (int i = 0; i < newPushNotifications.size(); i++) {
								// New notifications get delays by position: 1, 2, 3 and so on.
								// Known ones keep their stored fired flag and delay, so progress
								// through the sequence is not reset.
								newPushNotifications.get(i).setDelay(i + 1);
								RealmPushNotification oldPush = realm.where(RealmPushNotification.class).equalTo("id", newPushNotifications.get(i).getId()).findFirst();
								if (oldPush != null) {
									newPushNotifications.get(i).setFired(oldPush.isFired());
									newPushNotifications.get(i).setDelay(oldPush.getDelay());
								}
							}
							realm.copyToRealmOrUpdate(newPushNotifications);
						}, () -> {
							subscriber.onNext(getPushNotifications());
							subscriber.onCompleted();
						}, subscriber::onError)).first())
			.flatMap(pushes ->
				pushNotificationsManager.setUpPushNotifications(pushes, arePushNotificationsEnabled))
			.subscribe(
				success -> {
					// The setup flag and time are saved only after the manager reports success. A
					// failure leaves the flag false, so the next call retries.
					prefs.saveArePushNotificationsSetup(true);
					prefs.saveLastPushUpdateTime(Calendar.getInstance().getTimeInMillis());
				}, error -> Log.e(TAG, "", error)
			);
	}
}

/**
 * Get push notification by id
 *
 * @param id Id of push notification to retrieve
 * @return PushNotificationModel corresponding to given id
 */
public PushNotificationModel getPushNotification(long id) {
	RealmPushNotification realmPushNotification = realm.where(RealmPushNotification.class).equalTo("id", id).findFirst();
	return PushNotificationModelConverter.toPushNotificationModel(realmPushNotification);
}

/**
 * Mark given push notification as fired
 *
 * @param notificationId Id of notification to save
 */
public void savePushNotificationAsFired(final long notificationId) {
	realm.executeTransaction(realm -> {
		RealmPushNotification realmPushNotification = realm.where(RealmPushNotification.class).equalTo("id", notificationId).findFirst();
		realmPushNotification.setFired(true);
		realm.copyToRealmOrUpdate(realmPushNotification);
	});
}

/**
 * Update notifications delays
 *
 * @param delayToDecreaseBy amount of time to change notifications delays
 */
public void decreasePushesDelay(int delayToDecreaseBy) {
	realm.beginTransaction();
	RealmResults<RealmPushNotification> results = realm.where(RealmPushNotification.class)
		.equalTo("fired", false)
		.findAll();
	for (RealmPushNotification push : results) {
		// Only notifications that have not fired are shifted, and delays are clamped at 0. A delay
		// of 2 decreased by 5 becomes 0.
		push.setDelay(Math.max(push.getDelay() - delayToDecreaseBy, 0));
	}
	realm.commitTransaction();
}

public List<TimerModel> getTimers() {
	return TimerModelConverter.toTimerModel(realm.where(RealmTimer.class).findAllSorted("timeInMillis", Sort.ASCENDING));
}

public TimerModel getTimer(long id) {
	return TimerModelConverter.toTimerModel(realm.where(RealmTimer.class).equalTo("id", id).findFirst());
}

public TimerModel addTimer(long timeInMillis) {
	realm.beginTransaction();
	long id = 0;
	// Ids are max + 1, starting at 0 when no timer exists. With timers 0 and 3 stored, the next id
	// is 4.
	if (realm.where(RealmTimer.class).findAll().size() > 0) {
		id = realm.where(RealmTimer.class).max("id").longValue() + 1;
	}
	RealmTimer realmTimer = new RealmTimer();
	realmTimer.setId(id);
	realmTimer.setTimeInMillis(timeInMillis);
	realm.copyToRealmOrUpdate(realmTimer);
	realm.commitTransaction();

	return TimerModelConverter.toTimerModel(realmTimer);
}

public void updateTimer(TimerModel timer) {
	realm.beginTransaction();
	RealmTimer realmTimer = realm.where(RealmTimer.class).equalTo("id", timer.getId()).findFirst();
	realmTimer.setTimeInMillis(timer.getTimeInMillis());
	realm.commitTransaction();
}

public void deleteTimer(TimerModel timer) {
	realm.beginTransaction();
	realm.where(RealmTimer.class).equalTo("id", timer.getId()).findFirst().deleteFromRealm();
	realm.commitTransaction();
}

public interface ContentVisibilityListener {
	void onContentVisibilityChanged(ContentGroupModel contentGroup);
}

public interface TrackFavoritesListener {
	void onTrackFavoritesChanged();
}

public interface TrackLoadedListener {
	void onTrackLoaded(long trackId);
}
}
