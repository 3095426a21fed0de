/*
 * Maps each purchase kind to its lowercase string value, inapp or subs.
 */
package com.jaltavan.audiojoy.iap

enum class PurchaseType(val type: String) {
    INAPP("inapp"), SUBS("subs");
}
