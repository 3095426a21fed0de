/*
 * Extends the general client with access to a WordOfMouth component.
 */
package com.nordaro.sdk;

import com.nordaro.sdk.wordofmouth.WordOfMouth;

public interface AndroidApiClient extends ApiClient {
	WordOfMouth getWordOfMouth();
}
