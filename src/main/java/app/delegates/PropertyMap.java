package app.delegates;

import java.util.Map;

/**
 * Named properties; a TaggedDelegate made from one works on a copy of them.
 */
public final class PropertyMap {
    public final Map<Object, Object> map;

    public PropertyMap(Map<Object, Object> map) {
        this.map = map;
    }
}
