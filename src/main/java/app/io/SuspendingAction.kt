/*
 * Holds suspending helpers that pull data from a channel, a source or a flow. drain is called with
 * a parser holding a source, a buffer and a job, and it tears all three down once the source
 * reports its end. collectPainter turns each change of an AsyncImagePainter's state into a flow
 * and sends it through an EmitTransform into a PainterStateCollector.
 */
package app.io

import androidx.compose.runtime.snapshotFlow

import app.channels.OverflowPolicy
import app.coil.flow.ContinuationLambda
import app.flow.NativeAdTemplate
import app.flow.channel.TransformLatestFlow
import app.flow.collectAll
import app.flow.defaultConcurrency
import app.latest.EmitTransform
import app.painter.PainterStateCollector
import app.viewtools.getBufferSize

import coil.compose.AsyncImagePainter

import io.ktor.utils.io.r0_2
import io.ktor.utils.io.t

import java.io.EOFException

import kotlin.coroutines.EmptyCoroutineContext

class SuspendingAction {

  suspend fun awaitFirst(channel: t): Any {
    return channel.g(1)
  }

  // Reads from the source until at least [needed] bytes are buffered or the source ends.
  suspend fun drain(parser: SourceChannel, needed: Int) {
    val source = parser.source
    val buffer = parser.buffer
    var read = 0L
    while (getBufferSize(buffer) < needed) {
      // read starts at 0, so this break can only fire after a read has returned a negative count.
      if (read < 0) {
        break
      }
      try {
        read = source.read(buffer, Long.MAX_VALUE)
      } catch (ignored: EOFException) {
        // An EOFException takes the same end-of-source path as a -1 result from read.
        read = -1L
      }
    }

    // If the buffer already held the needed bytes, no read runs and read stays 0, so nothing is
    // closed here.
    if (read == -1L) {
      source.close()
      parser.job.complete()
      parser.closeToken = r0_2(null)
    }
  }

  suspend fun awaitNativeAd(adLoader: NativeAdTemplate) {
    collectAll(adLoader)
  }

  suspend fun collectPainter(painter: AsyncImagePainter) {
    val states = snapshotFlow { painter.state }
    val mapper = ContinuationLambda(painter, null, 6)
    val concurrency = defaultConcurrency
    val transform = EmitTransform(mapper, null)
    val latest = TransformLatestFlow(transform, states, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND)
    latest.collect(PainterStateCollector(painter))
  }
}
