/*
 * Final BaseAdapter subclass that adds nothing; its constructor passes both arguments straight to
 * the base.
 */
package app.ads.adapter;

import pool.BytePool;

public final class WrappedAdapter extends BaseAdapter {
    public WrappedAdapter(BytePool recycler, BaseAdapter baseAdapter) {
        super(recycler, baseAdapter);
    }
}
