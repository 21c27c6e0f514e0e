package perf;

/**
 * The metrics of a builder: its first set event, in the order fe, ce, be, ie, vce.
 */
public final class PerfMetrics {
    public final PerfEvent event;
    public final String label;

    public PerfMetrics(MetricsBuilder builder) {
        PerfEvent first = builder.fe != null ? builder.fe : builder.ce != null ? builder.ce : builder.be;
        this.event = first != null ? first : builder.ie != null ? builder.ie : builder.vce;
        this.label = builder.label;
    }
}
