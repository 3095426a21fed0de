/*
 * Immutable promotion entry; every field is required and non-null except promoButtonUrl, which may
 * be null.
 */
package com.jaltavan.audiojoy.model

class PromoModel(val id: Long,
                 val promoTitle: String,
                 val promoDescription: String,
                 val promoLink: String,
                 val promoIconUrl: String,
                 val promoBackgroundImageUrl: String,
                 val promoButtonUrl: String?)
