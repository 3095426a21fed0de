package com.nordaro.sdk.wordofmouth;

/** The word-of-mouth feature of AndroidApiClient. */
public class WordOfMouth {
}
