/*
 * Runs one of several deferred jobs selected by kind. The jobs are: building a zzt, a client-side
 * call that always throws, a low-quality Base64 JPEG snapshot of a view, an HTTP GET that returns
 * the status code, and trimming one of two disk caches under its lock. The secondary constructors
 * fix kind, so a View always yields the snapshot job and the three-argument form yields kind 1,
 * keeping only client. Any kind outside 0 to 4 is treated as the DiskLruCache job.
 */
package app.measurement

import com.google.android.gms.internal.measurement.zzt
import com.google.android.gms.measurement.internal.zzbh
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.measurement.internal.zzjd
import com.socdm.d.adgeneration.video.cache.DiskLruCache
import diskcache.DiskCache
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class TaskCallable(val target: Any?, val kind: Int) : Callable<Any?> {

    constructor(client: zzjd?, event: zzbh?, name: String?) : this(client, 1)

    /**
     * The view is held weakly; if it has been collected, the snapshot job returns an empty string.
     */
    constructor(rootView: android.view.View) : this(WeakReference(rootView), 2)

    override fun call(): Any? {
        when (kind) {
            0 -> { return zzt((target as zzht).l) }
            1 -> {
                val client = target as zzjd
                client.n.Q()
                client.n.zzn().zzg()
                // After the two calls this always throws, so kind 1 never returns a value.
                throw IllegalStateException("Unexpected call on client side")
            }
            2 -> {
                val view = (target as WeakReference<android.view.View>).get()
                if (view != null && view.width != 0 && view.height != 0) {
                    // A 1080 by 1920 view becomes a 1080 by 1920 RGB_565 bitmap, compressed as
                    // JPEG at quality 10 and encoded without line breaks. A zero width or height
                    // returns "".
                    val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.RGB_565)
                    val canvas = android.graphics.Canvas(bitmap)
                    view.draw(canvas)
                    val output = java.io.ByteArrayOutputStream()
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 10, output)
                    return android.util.Base64.encodeToString(output.toByteArray(), android.util.Base64.NO_WRAP)
                }
                return ""
            }
            3 -> {
                // The code stays -1 when the URL is malformed or an IOException occurs.
                var code = -1
                var connection: java.net.HttpURLConnection? = null
                try {
                    connection = java.net.URL(target as String?).openConnection() as java.net.HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connect()
                    code = connection.responseCode
                } catch (e: java.net.MalformedURLException) {
                    // ignore
                } catch (e: java.io.IOException) {
                    // ignore
                } finally {
                    connection?.disconnect()
                }
                return code
            }
            4 -> {
                val cache = target as DiskCache
                synchronized(cache) { cache.trimToSize() }
                return null
            }
            else -> {
                val diskLruCache = target as DiskLruCache
                synchronized(diskLruCache) {
                    if (diskLruCache.i != null) {
                        // While h exceeds f, the first key in j's iteration order is removed;
                        // nothing is trimmed while i is null.
                        while (diskLruCache.h > diskLruCache.f) {
                            val key = diskLruCache.j.entries.iterator().next().key as String
                            diskLruCache.remove(key)
                        }
                        // For example, k 2500 with 1800 entries in j calls c() and resets k to 0,
                        // while k 1500 does not.
                        if (diskLruCache.k >= 2000 && diskLruCache.k >= diskLruCache.j.size) {
                            diskLruCache.c()
                            diskLruCache.k = 0
                        }
                    }
                }
                return null
            }
        }
    }
}
