/*
 * Holds a page list, a current URL, an index and a loading flag, all read and written under one
 * lock, plus request params and labels. addPage appends distinct non-empty URLs in order. getPages
 * returns a copy, so callers can iterate without holding the lock. clearPagesIfDone and clearPages
 * empty the list, and only setIndex changes the index.
 */
package com.socdm.render.adgeneration;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PageQueue {

    /**
     * Synchronization lock for all mutable state of this class.
     */
    @NonNull
    private final Object lock = new Object();

    @Nullable
    private String currentUrl;

    /**
     * Starts at 2, and hasMorePages compares it against the page count.
     */
    private int index = 2;

    @NonNull
    private final List<String> pages = new ArrayList<>();

    private boolean loading;

    public void setLoading(final boolean loading) {
        synchronized (this.lock) {
            this.loading = loading;
        }
    }

    @NonNull
    public List<String> getPages() {
        synchronized (this.lock) {
            return new ArrayList<>(this.pages);
        }
    }

    public void setCurrentUrl(@Nullable final String currentUrl) {
        synchronized (this.lock) {
            this.currentUrl = currentUrl;
        }
    }

    @Nullable
    public String getCurrentUrl() {
        synchronized (this.lock) {
            return this.currentUrl;
        }
    }

    public boolean isLoading() {
        synchronized (this.lock) {
            return this.loading;
        }
    }

    /**
     * Clears the list when the URL is null or empty, or when the index is below the page count.
     * With the index at 2, three pages are cleared but two are kept.
     */
    public void clearPagesIfDone(@Nullable final String url) {
        synchronized (this.lock) {
            if (TextUtils.isEmpty(url) || this.hasMorePages()) {
                this.pages.clear();
            }
        }
    }

    public void setIndex(final int newIndex) {
        synchronized (this.lock) {
            this.index = newIndex;
        }
    }

    public int getIndex() {
        synchronized (this.lock) {
            return this.index;
        }
    }

    public void addPage(@Nullable final String url) {
        synchronized (this.lock) {
            if (!this.pages.contains(url) && !TextUtils.isEmpty(url)) {
                this.pages.add(url);
            }
        }
    }

    /**
     * These two fields are not guarded by the lock, and each keeps its own concurrent map.
     */
    @NonNull
    public final AdParams adParams = new AdParams();

    @NonNull
    public final AdLabels adLabels = new AdLabels();

    /**
     * Whether the page list holds more entries than the index. Callers hold the lock.
     */
    private boolean hasMorePages() {
        return this.index < this.pages.size();
    }

    public void clearPages() {
        synchronized (this.lock) {
            this.pages.clear();
        }
    }
}
