package com.nordaro.sdk.wordofmouth;

/** Answer to ApiClient.getWordOfMouthOffer. */
public class OfferApiResponse {
}
