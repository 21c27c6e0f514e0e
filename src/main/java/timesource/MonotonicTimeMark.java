/*
 * Time mark that can be compared and subtracted from another mark, giving a long.
 */
package timesource;

import kotlin.time.TimeMark;

public interface MonotonicTimeMark extends TimeMark, Comparable {
    long minus(MonotonicTimeMark monotonicTimeMark);
}
