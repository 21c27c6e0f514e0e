/*
 * Chains load stages together: each stage processes the shared assets and may then pass them on to
 * next.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.Nullable;

public abstract class LoadStep {

    @Nullable
    public LoadStep next;

    public void setNext(LoadStep next) {
        this.next = next;
    }

    public abstract void process(VideoAdLoader.LoadedAssets loadeeAssets);
}
