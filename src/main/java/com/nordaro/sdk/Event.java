package com.nordaro.sdk;

/** An event sent with ApiClient.fireEvent. */
public class Event {
}
