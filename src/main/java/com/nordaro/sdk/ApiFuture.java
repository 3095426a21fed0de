package com.nordaro.sdk;

/** Pending result of an ApiClient call. */
public interface ApiFuture<T> {
}
