// Stand-in for Ad Generation's measurement constants (com.socdm.d.adgeneration.Measurement): the media events of its video measurement.
package com.socdm.d.adgeneration.Measurement;

public final class MeasurementConsts {
    public enum mediaEvents {
        impression,
        firstQuartile,
        midpoint,
        thirdQuartile,
        complete,
        pause,
        resume,
        bufferStart,
        bufferEnd,
        volumeChangeOn,
        volumeChangeOff,
        skipped,
        finish
    }
}
