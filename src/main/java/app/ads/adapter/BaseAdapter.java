package app.ads.adapter;

import pool.BytePool;

/**
 * An adapter over an inner adapter, recycling into a pool.
 */
public class BaseAdapter {
    public final BytePool recycler;
    public final BaseAdapter inner;

    public BaseAdapter(BytePool recycler, BaseAdapter inner) {
        this.recycler = recycler;
        this.inner = inner;
    }
}
