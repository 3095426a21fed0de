/*
 * Fixed app identifier and paid flag, inlined by callers as compile-time constants.
 */
package com.jaltavan.audiojoy;

public class AppConfig {

    public static final int APP_ID = 15;
    public static final boolean IS_PAID = false;
}
