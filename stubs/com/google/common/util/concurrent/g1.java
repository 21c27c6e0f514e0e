// Stand-in for a Guava future class R8 renamed (g1); OfflineLicenseHelper's hand-off takes one.
package com.google.common.util.concurrent;

public abstract class g1<V> implements ListenableFuture<V> {
}
