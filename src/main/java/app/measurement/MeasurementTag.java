/*
 * Immutable holder that carries a single name string.
 */
package app.measurement;

public final class MeasurementTag {
    public final String name;

    public MeasurementTag(String name) {
        this.name = name;
    }
}
