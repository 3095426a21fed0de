/*
 * Declares getter and setter pairs for a push notification record: long id and time, int delay, a
 * fired flag, and strings for message, address and category. Each field has one
 * realmGet$/realmSet$ pair.
 */
package io.realm;

public interface RealmPushNotificationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public int realmGet$delay();
    public void realmSet$delay(int value);
    public boolean realmGet$fired();
    public void realmSet$fired(boolean value);
    public long realmGet$time();
    public void realmSet$time(long value);
}
