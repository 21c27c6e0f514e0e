/*
 * Holds three lazily built dependencies for a container: an HTTP client, a cache store and a token
 * provider, each created with SYNCHRONIZED mode. The first two come from DependencyProvider
 * indices 1 and 2, and the token provider comes from h. LazyProvider instances for indices 0 to 2
 * are also wrapped in lazy values here.
 */
package providers;

import clock.Clock2;

import lazy.LazyKt;
import lazy.LazyMode;

public final class ProviderRegistry {
    public final Object httpClient;
    public final Object cacheStore;
    public final Object tokenProvider;

    public ProviderRegistry(Clock2 container) {
        LazyMode mode = LazyMode.SYNCHRONIZED;
        this.httpClient = LazyKt.lazy(mode, new DependencyProvider(container, 1));
        // The registry passes itself to LazyProvider before its constructor finishes, but
        // LazyProvider reads the registry's fields only when invoked.
        LazyKt.lazy(mode, new LazyProvider(this, container, 0));
        this.cacheStore = LazyKt.lazy(mode, new DependencyProvider(container, 2));
        LazyKt.lazy(mode, new LazyProvider(this, container, 1));
        this.tokenProvider = LazyKt.lazy(mode, new com.unity3d.services.core.di.h(container, this));
        LazyKt.lazy(mode, new LazyProvider(this, container, 2));
    }
}
