/*
 * Maps one RealmPromo record onto a PromoModel through its constructor. It passes id, title,
 * description, link, icon URL, background image URL and button URL positionally, so the argument
 * order must match the constructor's.
 */
package com.jaltavan.audiojoy.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.content.model.RealmPromo;
import com.jaltavan.audiojoy.model.PromoModel;

public class PromoModelConverter {

    public static PromoModel toPromoModel(@NonNull RealmPromo realmPromo) {
        PromoModel promoModel = new PromoModel(
                realmPromo.getId(),
                realmPromo.getPromoTitle(),
                realmPromo.getPromoDescription(),
                realmPromo.getPromoLink(),
                realmPromo.getPromoIconUrl(),
                realmPromo.getPromoBackgroundImageUrl(),
                realmPromo.getPromoButtonUrl()
        );

        return promoModel;
    }
}
