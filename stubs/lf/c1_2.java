// Stand-in for kotlinx-serialization's platform helpers (obfuscated name).
package lf;

import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationException;

public final class c1_2 {
    private c1_2() {
    }

    /** Reports that no serializer is registered for the subclass under the base class. */
    public static void l(String subclassName, KClass<?> baseClass) {
        throw new SerializationException("No serializer for subclass '" + subclassName + "' under base class '"
                + baseClass.getSimpleName() + "'");
    }
}
