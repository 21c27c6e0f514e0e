/*
 * Adapts a channel (kind 0) or another WrappedInputStream (any other kind) to the blocking
 * InputStream API. For a channel, a read first checks h(); if the channel's buffer is empty, it
 * blocks the calling thread in runBlocking on SuspendingAction.awaitFirst, then reads bytes
 * straight from that buffer.
 */
package app.io

import app.coroutines.runBlocking

import io.ktor.utils.io.s0_2
import io.ktor.utils.io.t

import java.io.InputStream

import kotlin.math.min

// Kind 0 reads from a channel; any other kind delegates to a wrapped stream.
class WrappedInputStream(val source: Any, val kind: Int) :
  InputStream() {

  override fun available(): Int {
    return when (kind) {
      // Only kind 1 forwards available(); kind 0 and any other kind fall back to InputStream's
      // default of 0.
      1 -> (source as WrappedInputStream).available()
      else -> super.available()
    }
  }

  override fun close() {
    when (kind) {
      0 -> s0_2.b(source as t)
      else -> {
        // The base close runs first, then the close of the wrapped stream.
        super.close()
        (source as WrappedInputStream).close()
      }
    }
  }

  override fun read(): Int {
    return when (kind) {
      0 -> {
        val channel = source as t
        if (channel.h()) {
          return -1
        }

        // The wait blocks the thread, so h() is checked again after it before any byte is read.
        if (channel.f().exhausted()) {
          runBlocking {
            SuspendingAction().awaitFirst(channel)
          }
        }

        if (channel.h()) {
          return -1
        }

        // The mask turns the signed byte into 0..255, so -1 stays free to mean end of stream; a
        // byte of -1 becomes 255.
        return channel.f().readByte().toInt() and 0xff
      }
      else -> (source as WrappedInputStream).read()
    }
  }

  override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
    return when (kind) {
      0 -> {
        val channel = source as t
        if (channel.h()) {
          return -1
        }

        if (channel.f().exhausted()) {
          runBlocking {
            SuspendingAction().awaitFirst(channel)
          }
        }

        val remaining = channel.f().size

        // The end index caps the read at what is buffered: with offset 4, length 10 and 6 bytes
        // buffered, it reads up to index 10, which is 6 bytes.
        val read = channel.f().readInto(
          buffer,
          offset,
          offset + min(remaining.toInt(), length),
        )
        if (read >= 0) {
          return read
        }

        if (channel.h()) {
          return -1
        }

        // A negative read count while h() is false gives 0 rather than -1.
        return 0
      }
      else -> (source as WrappedInputStream).read(buffer, offset, length)
    }
  }
}
