/*
 * Gson-mapped reply of the sounds request; ApiService unwraps the sounds list after numbering its
 * entries.
 */
package com.jaltavan.audiojoy.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SoundsResponse {

    @SerializedName("sounds")
    private List<MeditationSound> sounds;

    public List<MeditationSound> getSounds() {
        return sounds;
    }

    public void setSounds(List<MeditationSound> sounds) {
        this.sounds = sounds;
    }
}
