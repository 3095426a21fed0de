/*
 * Closeable client contract whose calls each return an ApiFuture: timeline lookup, event firing,
 * and offer and reward list requests.
 */
package com.nordaro.sdk;

import com.nordaro.sdk.wordofmouth.OfferApiResponse;
import com.nordaro.sdk.wordofmouth.RewardApiResponse;

import java.io.Closeable;

public interface ApiClient extends Closeable {
	ApiFuture<TimelineApiResponse> lookupTimeline();
	ApiFuture<EventApiResponse> fireEvent(Event event);
	ApiFuture<OfferApiResponse> getWordOfMouthOffer(String widgetId);		
	ApiFuture<RewardApiResponse> getWordOfMouthRewardList();
}
