// Stand-in for kotlinx-serialization's polymorphic serializer (obfuscated name): its base class.
package gf;

import kotlin.reflect.KClass;

public class d {
    public final KClass<?> a;

    public d(KClass<?> a) {
        this.a = a;
    }
}
