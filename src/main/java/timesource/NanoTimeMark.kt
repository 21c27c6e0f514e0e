package timesource

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/**
 * A NanoClock reading. minus gives the nanoseconds between two marks; marks order by reading.
 */
class NanoTimeMark(@JvmField val reading: Long) : MonotonicTimeMark {
    override fun elapsedNow(): Duration = (NanoClock.read() - reading).nanoseconds

    override fun minus(other: MonotonicTimeMark): Long = reading - (other as NanoTimeMark).reading

    override fun compareTo(other: Any?): Int = reading.compareTo((other as NanoTimeMark).reading)

    override fun toString(): String = "NanoTimeMark($reading)"
}
