/*
 * Declares getter and setter pairs for a timer record's two long fields, its id and a time in
 * milliseconds.
 */
package io.realm;

public interface RealmTimerRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$timeInMillis();
    public void realmSet$timeInMillis(long value);
}
