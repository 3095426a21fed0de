/*
 * Holds -1 as a sentinel for an absent adapter position.
 */
package com.jaltavan.audiojoy.adapters;

public class AdaptersConst {

    public static final int NO_POSITION = -1;
}
