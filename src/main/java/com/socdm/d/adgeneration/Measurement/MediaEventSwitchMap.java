/*
 * Builds a lookup table from each MeasurementConsts.mediaEvents constant to a fixed case number
 * from 1 to 13. The table is filled once, when the class is first initialized. Code that switches
 * on a media event can then index this array by ordinal instead of depending on where each
 * constant sits in the enum. Each assignment has its own try block, so one constant missing at run
 * time does not stop the others from being filled.
 */
package com.socdm.d.adgeneration.Measurement;

public abstract class MediaEventSwitchMap {
    /**
     * One slot per mediaEvents ordinal, holding that constant's case number; a slot left at 0
     * means the constant got no number.
     */
    public static final int[] $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents;

    static {
        // Sized from values() at run time, so every ordinal of the loaded enum is a valid index
        // into the array.
        int[] ordinals = new int[MeasurementConsts.mediaEvents.values().length];
        $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents = ordinals;
        try {
            // If the constant is absent from the loaded enum, the field access raises
            // NoSuchFieldError; catching it leaves this slot at 0 and lets the remaining
            // assignments run.
            ordinals[MeasurementConsts.mediaEvents.impression.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.firstQuartile.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.midpoint.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.thirdQuartile.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.complete.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.pause.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.resume.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.bufferStart.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.bufferEnd.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.volumeChangeOn.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.volumeChangeOff.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.skipped.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Case numbers run from impression at 1 to finish at 13 in the order they are assigned
            // here, and do not depend on where each constant is declared in the enum.
            $SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.finish.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
