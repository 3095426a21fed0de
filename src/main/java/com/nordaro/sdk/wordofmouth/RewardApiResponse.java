package com.nordaro.sdk.wordofmouth;

/** Answer to ApiClient.getWordOfMouthRewardList. */
public class RewardApiResponse {
}
