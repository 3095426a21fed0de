/*
 * Immutable body holding the app id and an email address. It is serialized from its fields, since
 * it has no getters.
 */
package com.jaltavan.audiojoy.api.dto;

/**
 * Body of postemail.php.
 */
public class SubmitEmailRequest {

    private final int appId;
    private final String email;

    public SubmitEmailRequest(int appId, String email) {
        this.appId = appId;
        this.email = email;
    }
}
