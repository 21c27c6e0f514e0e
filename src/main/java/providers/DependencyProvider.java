/*
 * Function0 factory keyed by index. Index 0 builds a ProviderRegistry over the container. Index 1
 * opens the container's pool with its primary config, and any other index opens it with the
 * secondary config.
 */
package providers;

import kotlin.jvm.functions.Function0;

import app.memory.ChunkPool;

import client.ClientConfig;

import clock.Clock2;

public final class DependencyProvider implements Function0 {
    public final Clock2 container;
    public final int index;

    public DependencyProvider(Clock2 container, int index) {
        this.index = index;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a new object; ProviderRegistry wraps indices 1 and 2 in lazy values
        // so each is created on first access.
        switch (index) {
            case 0:
                return new ProviderRegistry(container);
            case 1:
                return ((ChunkPool) container.pool).open((ClientConfig) container.primaryConfig);
            default:
                return ((ChunkPool) container.pool).open((ClientConfig) container.secondaryConfig);
        }
    }
}
