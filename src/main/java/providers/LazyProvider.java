package providers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.collections.MapsKt;
import kotlin.collections.l0_2;
import kotlin.jvm.functions.Function0;

import ads.maio.PoolProvider;

import lazy.LazyHolder;
import lazy.LazyValue;

import app.memory.ChunkPool;
import app.memory.PoolSettings;

import analytics.params.DefaultParams;

import client.Client;

import clock.Clock2;

import stream.PooledStream;

/**
 * Function0 factory keyed by index that builds l0_2 objects from the registry's lazily created
 * clients. Indices 0 and 1 differ only in their client source: the registry's httpClient for 0 and
 * its cacheStore for 1. Any other index builds one l0_2 per entry of the registry's token map and
 * returns them wrapped in DefaultParams. Every l0_2 takes the container's chunk pool 0, its lazily
 * created pooled streams, its executor and its pool settings.
 */
public final class LazyProvider implements Function0 {
    public final Clock2 container;
    public final int index;
    public final ProviderRegistry holder;

    public LazyProvider(ProviderRegistry holder, Clock2 container, int index) {
        this.index = index;
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // Reading the value forces the registry's httpClient, which DependencyProvider
                // index 1 opens on first use.
                Client client = (Client) ((LazyHolder) holder.httpClient).getValue();
                ChunkPool pool = ((PoolProvider) container.poolProvider).getChunkPool(0);
                PooledStream pooledStream = (PooledStream)((LazyValue) ((PoolProvider) container.poolProvider).pooledStreamsLazy).getValue();
                // The same executor is passed for both executor arguments of l0_2.
                ExecutorService networkExecutor = (ExecutorService)((ExecutorHolder) container.executors).executor;
                return new l0_2(client, pool, pooledStream, networkExecutor, networkExecutor, (PoolSettings)container.settings);
            case 1:
                // The cacheStore value comes from DependencyProvider index 2, which opens the pool
                // with the secondary config.
                Client cacheClient = (Client) ((LazyHolder) holder.cacheStore).getValue();
                ChunkPool cachePool = ((PoolProvider) container.poolProvider).getChunkPool(0);
                PooledStream cacheStream = (PooledStream)((LazyValue) ((PoolProvider) container.poolProvider).pooledStreamsLazy).getValue();
                ExecutorService cacheExecutor = (ExecutorService)((ExecutorHolder) container.executors).executor;
                return new l0_2(cacheClient, cachePool, cacheStream, cacheExecutor, cacheExecutor, (PoolSettings)container.settings);
            default:
                PoolProvider poolProvider = (PoolProvider) container.poolProvider;
                Map tokenMap = (Map) ((LazyHolder) holder.tokenProvider).getValue();
                // The LinkedHashMap is sized from the token count so the loop does not resize it,
                // and it keeps the token map's iteration order; an empty token map yields empty
                // DefaultParams.
                Map resultMap = new LinkedHashMap(MapsKt.mapCapacity(tokenMap.size()));
                // Each entry's value is the client for its own l0_2, stored under the same key;
                // the pool and streams are fetched again on every iteration but come from the same
                // provider.
                for (Map.Entry entry : (Set<Map.Entry>) tokenMap.entrySet()) {
                    Object key = entry.getKey();
                    Client factoryClient = (Client) entry.getValue();
                    ChunkPool factoryPool = poolProvider.getChunkPool(0);
                    PooledStream factoryStream = (PooledStream)((LazyValue) poolProvider.pooledStreamsLazy).getValue();
                    ExecutorService factoryExecutor = (ExecutorService)((ExecutorHolder) container.executors).executor;
                    l0_2 factory = new l0_2(factoryClient, factoryPool, factoryStream, factoryExecutor, factoryExecutor, (PoolSettings)container.settings);
                    resultMap.put(key, factory);
                }
                return new DefaultParams(resultMap);
        }
    }
}
