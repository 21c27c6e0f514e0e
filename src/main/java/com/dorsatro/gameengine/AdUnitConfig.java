/*
 * Holds one mutable ad unit id string, which is null until it is assigned.
 */
package com.dorsatro.gameengine;

public final class AdUnitConfig {
    public String adUnitId;
}
