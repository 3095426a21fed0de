/*
 * Declares getter and setter pairs for a promotion record: a long id plus strings for title,
 * description, background image address, icon address, button address and link. Each field is read
 * and written only through its realmGet$/realmSet$ pair.
 */
package io.realm;

public interface RealmPromoRealmProxyInterface {
    public String realmGet$promoTitle();
    public void realmSet$promoTitle(String value);
    public String realmGet$promoDescription();
    public void realmSet$promoDescription(String value);
    public String realmGet$promoBackgroundImageUrl();
    public void realmSet$promoBackgroundImageUrl(String value);
    public String realmGet$promoIconUrl();
    public void realmSet$promoIconUrl(String value);
    public String realmGet$promoButtonUrl();
    public void realmSet$promoButtonUrl(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$promoLink();
    public void realmSet$promoLink(String value);
}
