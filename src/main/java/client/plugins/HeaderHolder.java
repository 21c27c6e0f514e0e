package client.plugins;

/**
 * Mutable single-value box; value is null until assigned.
 */
public final class HeaderHolder {

    public String value;
}
