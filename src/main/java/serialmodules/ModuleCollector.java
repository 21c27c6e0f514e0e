/*
 * Callback with one method per kind of declaration a module can make: contextual is overloaded to
 * take either a finished serializer or a provider function, and polymorphic defaults are split by
 * direction.
 */
package serialmodules;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

/**
 * Receives the serializers a serializers module declares.
 */
public interface ModuleCollector {
    void contextual(KClass<?> kClass, KSerializer<?> serializer);

    void contextual(KClass<?> kClass, Function1<?, ?> provider);

    void polymorphic(KClass<?> baseClass, KClass<?> actualClass, KSerializer<?> actualSerializer);

    void polymorphicDefaultSerializer(KClass<?> baseClass, Function1<?, ?> defaultSerializerProvider);

    void polymorphicDefaultDeserializer(KClass<?> baseClass, Function1<?, ?> defaultDeserializerProvider);
}
