package perf;

/**
 * Collects the funnel events of one ad load (fe, ce, be, ie, vce) and its label.
 */
public final class MetricsBuilder {
    public Object pending;
    public PerfEvent fe;
    public PerfEvent ce;
    public PerfEvent be;
    public PerfEvent ie;
    public PerfEvent vce;
    public String label;
}
