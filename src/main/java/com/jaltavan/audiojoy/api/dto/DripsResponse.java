/*
 * Gson-mapped wrapper whose drips key yields the list of Drip entries.
 */
package com.jaltavan.audiojoy.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DripsResponse {

    @SerializedName("drips")
    private List<Drip> drips;

    public List<Drip> getDrips() {
        return drips;
    }
}
