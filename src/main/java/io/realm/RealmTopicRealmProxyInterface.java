/*
 * Declares the getter and setter pair for each of the two topic fields. RealmTopicRealmProxy
 * implements this interface, and its static helpers cast both plain and stored topics to it to
 * read and write their fields.
 */
package io.realm;

public interface RealmTopicRealmProxyInterface {
    public long realmGet$topicId();
    public void realmSet$topicId(long value);
    public String realmGet$topicName();
    public void realmSet$topicName(String value);
}
