package params;

import app.values.ValueMultiMap;

import java.util.List;
import java.util.Map;

/**
 * Collects a query's names and values in the order they are read (a ValueMultiMap over a name map).
 */
public final class ParamCollector extends ValueMultiMap {
    public ParamCollector(int kind) {
        super(kind);
    }

    public void append(String name, String value) {
        add(name, value);
    }

    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getValues() {
        return (Map<String, List<String>>) getMap();
    }

    @Override
    public void onFirstEntryAdded() {
    }

    @Override
    public void onLastEntryRemoved() {
    }

    @Override
    public void onAffordanceStarted() {
    }

    @Override
    public void onAffordanceEnded() {
    }

    @Override
    public void onDeepLinkStarted() {
    }
}
