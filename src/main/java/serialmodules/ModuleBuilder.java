/*
 * Collects serializer registrations into four maps from which a module can be built. Every
 * register call passes through one shared check that refuses a key already present unless
 * overwriting is allowed. Polymorphic entries are nested, outer by base class and inner by actual
 * class, so the same actual class may sit under several bases.
 */
package serialmodules;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

/**
 * Builds a serializers module: contextual providers by class, polymorphic serializers by base and
 * actual class, and default providers by base class. Without allowOverwrite a class registered
 * twice is refused.
 */
public final class ModuleBuilder {
    public final HashMap<KClass<?>, Object> contextual = new HashMap<>();
    /**
     * Each inner map is created on the first registration for its base, so a base appears here
     * only once something is registered under it.
     */
    public final HashMap<KClass<?>, HashMap<KClass<?>, KSerializer<?>>> polymorphic = new HashMap<>();
    public final HashMap<KClass<?>, Function1<?, ?>> defaultSerializers = new HashMap<>();
    public final HashMap<KClass<?>, Function1<?, ?>> defaultDeserializers = new HashMap<>();

    public void registerSerializer(KClass<?> kClass, Object provider, boolean allowOverwrite) {
        register(contextual, kClass, provider, allowOverwrite);
    }

    public void registerPolymorphicSerializer(KClass<?> baseClass, KClass<?> actualClass,
            KSerializer<?> actualSerializer, boolean allowOverwrite) {
        // The duplicate check runs on the inner map alone, so registering one actual class under a
        // second base succeeds even without allowOverwrite.
        register(polymorphic.computeIfAbsent(baseClass, k -> new HashMap<>()), actualClass, actualSerializer, allowOverwrite);
    }

    public void registerDefaultSerializer(KClass<?> baseClass, Function1<?, ?> provider, boolean allowOverwrite) {
        register(defaultSerializers, baseClass, provider, allowOverwrite);
    }

    public void registerDefaultDeserializer(KClass<?> baseClass, Function1<?, ?> provider, boolean allowOverwrite) {
        register(defaultDeserializers, baseClass, provider, allowOverwrite);
    }

    private static <V> void register(HashMap<KClass<?>, V> map, KClass<?> key, V value, boolean allowOverwrite) {
        // With allowOverwrite false a repeated key throws before put, so the first value stays;
        // with it true the later value silently replaces the earlier one.
        if (!allowOverwrite && map.containsKey(key)) {
            throw new IllegalArgumentException("A serializer for " + key + " is already registered.");
        }
        map.put(key, value);
    }
}
