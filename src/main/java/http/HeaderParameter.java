package http;

/**
 * One "name=value" parameter of a header value, as in "text/html; charset=utf-8".
 */
public final class HeaderParameter {
    private final String name;
    private final String value;

    public HeaderParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
