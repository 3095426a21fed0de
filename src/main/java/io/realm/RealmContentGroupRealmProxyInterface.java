/*
 * Declares paired realmGet$ and realmSet$ accessors for one content group record. The fields cover
 * ids, names and description, image and publisher links, purchase product id and price, and flags
 * for free, new, featured, autoplay and visibility. They also include an ordering index and a list
 * of RealmTrack. Each getter returns the same type its matching setter takes.
 */
package io.realm;

import com.jaltavan.audiojoy.content.model.RealmTrack;

public interface RealmContentGroupRealmProxyInterface {
    long realmGet$contentGroupId();

    void realmSet$contentGroupId(long value);

    String realmGet$contentGroupName();

    void realmSet$contentGroupName(String value);

    String realmGet$contentGroupDescription();

    void realmSet$contentGroupDescription(String value);

    String realmGet$contentGroupImageUrl();

    void realmSet$contentGroupImageUrl(String value);

    boolean realmGet$contentGroupIsFree();

    void realmSet$contentGroupIsFree(boolean value);

    String realmGet$contentGroupIapPrice();

    void realmSet$contentGroupIapPrice(String value);

    String realmGet$iapProductId();

    void realmSet$iapProductId(String value);

    boolean realmGet$iapIsVisible();

    void realmSet$iapIsVisible(boolean value);

    /**
     * Tracks are held as a RealmList, so the collection has Realm's list type rather than a plain
     * java.util list.
     */
    RealmList<RealmTrack> realmGet$tracks();

    void realmSet$tracks(RealmList<RealmTrack> value);

    String realmGet$contentGroupShortName();

    void realmSet$contentGroupShortName(String value);

    boolean realmGet$contentGroupIsNew();

    void realmSet$contentGroupIsNew(boolean value);

    boolean realmGet$isFeatured();

    void realmSet$isFeatured(boolean value);

    boolean realmGet$isShownAsNew();

    void realmSet$isShownAsNew(boolean value);

    String realmGet$publisherName();

    void realmSet$publisherName(String value);

    String realmGet$publisherImageUrl();

    void realmSet$publisherImageUrl(String value);

    String realmGet$publisherUrl();

    void realmSet$publisherUrl(String value);

    /**
     * The publisher id is an int, while the content group and app topic ids are long.
     */
    int realmGet$publisherId();

    void realmSet$publisherId(int value);

    int realmGet$indexInOrder();

    void realmSet$indexInOrder(int value);

    long realmGet$appTopicId();

    void realmSet$appTopicId(long value);

    boolean realmGet$isAutoplay();

    void realmSet$isAutoplay(boolean value);
}
