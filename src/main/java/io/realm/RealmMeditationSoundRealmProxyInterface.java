/*
 * Declares getter and setter pairs for a meditation sound record: a long id, free and jingle
 * flags, two int position indexes, and strings for category, title, remote audio address and local
 * audio address. Each field is reached only through its realmGet$/realmSet$ pair.
 */
package io.realm;

public interface RealmMeditationSoundRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    public int realmGet$indexInCategory();
    public void realmSet$indexInCategory(int value);
    public int realmGet$indexInJson();
    public void realmSet$indexInJson(int value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$audioUrl();
    public void realmSet$audioUrl(String value);
    public String realmGet$audioLocalUrl();
    public void realmSet$audioLocalUrl(String value);
    public boolean realmGet$isJingle();
    public void realmSet$isJingle(boolean value);
}
