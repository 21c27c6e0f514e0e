package client.plugins;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.text.Charsets;

/**
 * Plugin settings. Both collections keep insertion order, and the default charset starts as UTF-8.
 */
public final class PluginConfig {
    public final LinkedHashSet excludedNames = new LinkedHashSet();
    public final LinkedHashMap attributes = new LinkedHashMap();
    public final Charset defaultCharset = Charsets.UTF_8;
}
