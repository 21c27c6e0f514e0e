// Stand-in for kotlinx-serialization's serializers module (obfuscated name): its polymorphic registries.
package of;

import java.util.Map;

import kotlin.reflect.KClass;

public class d {
    /** Base class to (subclass to serializer). */
    public final Map<KClass<?>, Map<KClass<?>, Object>> b;
    /** Base class to default serializer provider. */
    public final Map<KClass<?>, Object> c;
    /** Base class to (serial name to serializer). */
    public final Map<KClass<?>, Map<String, Object>> d;
    /** Base class to default deserializer provider. */
    public final Map<KClass<?>, Object> e;

    public d(Map<KClass<?>, Map<KClass<?>, Object>> b, Map<KClass<?>, Object> c,
            Map<KClass<?>, Map<String, Object>> d, Map<KClass<?>, Object> e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
