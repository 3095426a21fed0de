package com.nordaro.sdk;

/** Answer to ApiClient.fireEvent. */
public class EventApiResponse {
}
