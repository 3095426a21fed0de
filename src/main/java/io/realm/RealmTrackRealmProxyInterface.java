/*
 * Declares getter and setter pairs for a track record. It covers a long id and a long group id,
 * strings for title, author, full content, source, source address, group short name and local and
 * remote audio addresses, free, favorited and loading flags, and an int order index.
 */
package io.realm;

public interface RealmTrackRealmProxyInterface {
    /**
     * Each field follows the same realmGet$/realmSet$ naming as the topic accessors that
     * RealmTopicRealmProxy implements.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$contentTitle();
    public void realmSet$contentTitle(String value);
    public String realmGet$localContentAudioUrl();
    public void realmSet$localContentAudioUrl(String value);
    public String realmGet$remoteContentAudioUrl();
    public void realmSet$remoteContentAudioUrl(String value);
    public String realmGet$contentAuthor();
    public void realmSet$contentAuthor(String value);
    public String realmGet$contentFull();
    public void realmSet$contentFull(String value);
    public String realmGet$contentSource();
    public void realmSet$contentSource(String value);
    public String realmGet$contentSourceUrl();
    public void realmSet$contentSourceUrl(String value);
    public String realmGet$contentGroupShortName();
    public void realmSet$contentGroupShortName(String value);
    public long realmGet$contentGroupId();
    public void realmSet$contentGroupId(long value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    public int realmGet$indexInOrder();
    public void realmSet$indexInOrder(int value);
    public boolean realmGet$isFavorited();
    public void realmSet$isFavorited(boolean value);
    public boolean realmGet$isLoading();
    public void realmSet$isLoading(boolean value);
}
