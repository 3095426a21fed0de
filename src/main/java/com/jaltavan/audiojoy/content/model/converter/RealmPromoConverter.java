/*
 * Copies API promo DTOs field by field into new RealmPromo objects. The private mapper handles one
 * promo. The public method applies it to each element and blocks until the list is gathered in
 * input order.
 */
package com.jaltavan.audiojoy.content.model.converter;

import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.api.dto.Promo;
import com.jaltavan.audiojoy.content.model.RealmPromo;

import java.util.List;

import rx.Observable;

/**
 * Converter for promo DTOs to Realm models.
 */
public class RealmPromoConverter {

    private static RealmPromo toRealmPromo(@NonNull final Promo promo) {
        final RealmPromo model = new RealmPromo();
        model.setId(promo.getId());
        model.setPromoTitle(promo.getPromoTitle());
        model.setPromoDescription(promo.getPromoDescription());
        model.setPromoLink(promo.getPromoLink());
        model.setPromoIconUrl(promo.getPromoIconUrl());
        model.setPromoBackgroundImageUrl(promo.getPromoBackgroundImageUrl());
        model.setPromoButtonUrl(promo.getPromoButtonUrl());
        return model;
    }

    /**
     * Synchronous despite using RxJava: toBlocking().first() waits for the single emitted list,
     * which is empty when the input is empty.
     */
    public static List<RealmPromo> toRealmPromos(@NonNull final List<Promo> promos) {
        return Observable.from(promos)
                .map(RealmPromoConverter::toRealmPromo)
                .toList()
                .toBlocking()
                .first();
    }

}
