package com.nordaro.sdk;

/** Answer to ApiClient.lookupTimeline. */
public class TimelineApiResponse {
}
