/*
 * Holds six static instances, each constructed with argument 18 when the class is first loaded and
 * shared by every reader of these fields.
 */
package material.transition;

import auth.ConfigSource;

import app.ads.adapter.BaseAdapter;

import app.memory.CacheConfigHelper;
import app.memory.ChunkPool;
import app.memory.MemoryHandler;

import nativead.NativeAdTemplate;

public abstract class MotionTokens
{
    /**
     * Each field is final, so its instance cannot be replaced once the class is loaded.
     */
    public static final ConfigSource interpolatorFast = new ConfigSource(18);
    public static final BaseAdapter interpolatorSlow = new BaseAdapter(18);
    public static final ChunkPool interpolatorLinear = new ChunkPool(18);
    public static final CacheConfigHelper interpolatorDecelerate = new CacheConfigHelper(18);
    public static final MemoryHandler interpolatorAccelerate = new MemoryHandler(18);
    public static final NativeAdTemplate interpolatorEmphasized = new NativeAdTemplate(18);
}
