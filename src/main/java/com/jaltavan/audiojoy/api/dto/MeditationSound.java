/*
 * Gson-mapped sound entry with id, title, audio address, category and int flags, plus indexInJson,
 * which ApiService.getSounds overwrites with the sound's position in the reply.
 */
package com.jaltavan.audiojoy.api.dto;

public class MeditationSound implements Comparable<MeditationSound> {

    /**
     * Taken from the reply and left unchanged by getSounds, unlike indexInJson.
     */
    private long id;
    private String soundTitle;
    private String soundAudioUrl;
    private String soundCategory;
    /**
     * Int flags; a missing key leaves 0.
     */
    private int soundIsFree;
    private int soundIsJingle;
    private int indexInJson;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public String getSoundAudioUrl() {
        return soundAudioUrl;
    }

    public void setSoundAudioUrl(String soundAudioUrl) {
        this.soundAudioUrl = soundAudioUrl;
    }

    public String getSoundCategory() {
        return soundCategory;
    }

    public void setSoundCategory(String soundCategory) {
        this.soundCategory = soundCategory;
    }

    public int getSoundIsFree() {
        return soundIsFree;
    }

    public void setSoundIsFree(int soundIsFree) {
        this.soundIsFree = soundIsFree;
    }

    public int getSoundIsJingle() {
        return soundIsJingle;
    }

    public void setSoundIsJingle(int soundIsJingle) {
        this.soundIsJingle = soundIsJingle;
    }

    public int getIndexInJson() {
        return indexInJson;
    }

    public void setIndexInJson(int indexInJson) {
        this.indexInJson = indexInJson;
    }

    /**
     * Orders by indexInJson alone, so once getSounds has stamped positions a sort restores reply
     * order, e.g. 0 before 3; unstamped sounds all hold 0 and compare equal.
     */
    @Override
    public int compareTo(MeditationSound another) {
        return Integer.valueOf(this.indexInJson).compareTo(Integer.valueOf(another.indexInJson));
    }
}
