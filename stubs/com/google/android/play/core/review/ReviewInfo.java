// Stands in for Play In-App Review's ReviewInfo: leave from the store to show the review card once.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
