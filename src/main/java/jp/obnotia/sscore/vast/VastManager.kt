/*
 * Parses VAST XML on a background coroutine scope, follows wrapper ad tag URIs to load chained
 * VAST documents, and answers lookups over the resulting tree of ads. parseVastWithChaining parses
 * the root document and hands it to resolveWrapperChainingAsync. That method and processWrapper
 * call each other recursively: each level starts one async load per pending wrapper, writes
 * results into a shared map keyed by ad index and failures into a shared queue, then copies the
 * ads with chainedVast attached. The getters walk ads in order and descend into each wrapper's
 * chainedVast. A depth counter, a per-level timeout and the set of URLs already on the path bound
 * the recursion.
 */
package jp.obnotia.sscore.vast

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import jp.obnotia.sscore.logger.SSCoreLogger
import jp.obnotia.sscore.type.Result
import jp.obnotia.sscore.vast.model.Creative
import jp.obnotia.sscore.vast.model.Impression
import jp.obnotia.sscore.vast.model.MediaFile
import jp.obnotia.sscore.vast.model.TrackingEvent
import jp.obnotia.sscore.vast.model.Vast
import jp.obnotia.sscore.vast.model.Wrapper
import jp.obnotia.sscore.vast.parser.Parser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Manages VAST parsing and resolution.
 * The SSCore SDK shares a single VastManager instance (`VastManager.instance`).
 */
class VastManager(
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Global singleton instance used by the SDK.
     */
    companion object {
        /**
         * Created eagerly on the Dispatchers.IO default when the companion is initialised, and
         * instance returns this same object every time.
         */
        private val defaultInstance = VastManager()

        @JvmStatic
        val instance: VastManager
            get() = defaultInstance
    }

    // ---------------------------------------------------------
    // MARK: - Properties
    // ---------------------------------------------------------

    /**
     * Timeout (seconds) applied while resolving the wrapper tags of a VAST document.
     * Defaults to 15 seconds. Values are clamped between 1 and 300 seconds.
     */
    @Volatile
    var loadTimeoutSeconds: Long = 15
        set(value) {
            // Example: setting 0 stores 1 and setting 600 stores 300; each resolution level reads
            // the value once and multiplies by 1000 for withTimeout.
            field = value.coerceIn(1, 300)
        }

    /**
     * SupervisorJob keeps one failing launch from cancelling the scope or other parses in flight,
     * and the handler only logs exceptions that escape a launch.
     */
    private val scope = CoroutineScope(
        dispatcher +
            SupervisorJob() +
            CoroutineExceptionHandler { _, throwable ->
                SSCoreLogger.DEFAULT.error("Uncaught exception in VastManager coroutine: ${throwable.message}", throwable)
            }
    )

    // ---------------------------------------------------------
    // MARK: - Public Convenience Methods
    // ---------------------------------------------------------

    fun cleanup() {
        // Once cancelled, the scope does not run later launches, so parseVastWithChaining calls
        // made afterwards never reach their completion; calling this on the shared instance
        // affects every caller.
        scope.cancel()
    }

    /**
     * Collects the impressions in a VAST document, following wrapper chains as needed.
     */
    fun getImpressions(vast: Vast): List<Impression> {
        // Within each ad, inline impressions come first, then wrapper impressions, then those of
        // the chain. Example: a wrapper with 1 impression whose chain holds an inline with 2
        // yields 3 impressions, the wrapper's first.
        val impressions = mutableListOf<Impression>()

        vast.ads.forEach { ad ->
            val currentAdImpressions = mutableListOf<Impression>()

            ad.inline?.let { inLine ->
                currentAdImpressions += inLine.impressions
            }

            ad.wrapper?.let { wrapper ->
                currentAdImpressions += wrapper.impressions

                wrapper.chainedVast?.let { chainedVast ->
                    currentAdImpressions += getImpressions(chainedVast)
                }
            }

            impressions += currentAdImpressions
        }

        return impressions
    }

    /**
     * Finds media files by traversing ads (resolving wrappers only when required).
     */
    fun getMediaFiles(vast: Vast): List<MediaFile> {
        // The return inside the lambda leaves getMediaFiles itself, so the first ad with an inline
        // ends the search, even if its creatives have no linear media. Example: ads [wrapper with
        // an empty chain, inline with 2 files] give those 2 files.
        vast.ads.forEach { ad ->
            ad.inline?.let { inLine ->
                return inLine.creatives
                    .mapNotNull { creative -> creative.linear }
                    .flatMap { linear -> linear.mediaFiles }
            }

            ad.wrapper?.let { wrapper ->
                wrapper.chainedVast?.let { chainedVast ->
                    val mediaFiles = getMediaFiles(chainedVast)
                    // An empty result from a chain lets the loop go on to later ads instead of
                    // returning.
                    if (mediaFiles.isNotEmpty()) {
                        return mediaFiles
                    }
                }
            }
        }

        // Reached when the ads list is empty, or when no ad has an inline and no chain yields
        // media.
        return emptyList()
    }

    /**
     * Collects tracking events of the specified type, traversing the wrapper chain.
     */
    fun getTrackingEvents(vast: Vast, event: String): List<TrackingEvent> {
        // Same ordering as getImpressions: inline matches, then wrapper matches, then matches from
        // the chain, ad by ad.
        val events = mutableListOf<TrackingEvent>()

        vast.ads.forEach { ad ->
            val currentAdEvents = mutableListOf<TrackingEvent>()

            ad.inline?.let { inLine ->
                currentAdEvents += collectTrackingEvents(inLine.creatives, event)
            }

            ad.wrapper?.let { wrapper ->
                currentAdEvents += collectTrackingEvents(wrapper.creatives, event)

                wrapper.chainedVast?.let { chainedVast ->
                    currentAdEvents += getTrackingEvents(chainedVast, event)
                }
            }

            events += currentAdEvents
        }

        return events
    }

    private fun collectTrackingEvents(
        creatives: List<Creative>,
        event: String
    ): List<TrackingEvent> {
        // Creatives without a linear part are dropped, so only linear tracking events can match.
        // The comparison ignores case, so "Start" matches "start".
        val linears = creatives.mapNotNull { it.linear }
        val trackingEvents = linears.flatMap { linear -> linear.trackingEvents }
        return trackingEvents.filter { trackingEvent ->
            trackingEvent.event.equals(event, ignoreCase = true)
        }
    }

    // ---------------------------------------------------------
    // MARK: - Parsing
    // ---------------------------------------------------------

    /**
     * Parses the XML and resolves any wrapper tags asynchronously.
     *
     * @param xmlString VAST XML to parse.
     * @param loader Custom loader for wrapper URLs; defaults to [VastLoader].
     * @param completion Receives the parsed VAST or an error.
     * @param maxDepth Maximum recursion depth.
     */
    @JvmOverloads
    fun parseVastWithChaining(
        xmlString: String,
        loader: VastLoadable?,
        completion: VastParseListener,
        maxDepth: Int = 10
    ) {
        // Encoded with Kotlin's default UTF-8 on the calling thread before the launch.
        val data = xmlString.toByteArray()

        scope.launch {
            // Runs on the scope's dispatcher, so completion is invoked from that background thread
            // and not the caller's thread.
            val parseResult = Parser.parse(data)

            if (!parseResult.isSuccess) {
                completion.onVastParsed(
                    Result.failure(parseResult.error.forced())
                )
                return@launch
            }

            // Assumes that a successful parse always carries a Vast.
            val vast = parseResult.data.unwrap() as Vast
            val vastLoader = loader ?: VastLoader()
            // Starts at full depth with no visited URLs. Success and failure both reach the
            // listener through the same call.
            val resolved = resolveWrapperChainingAsync(vast, vastLoader, maxDepth, emptySet())
            completion.onVastParsed(resolved)
        }
    }

    /**
     * Resolves the wrapper ads of [vast] in parallel and attaches each resolved chain to its wrapper.
     */
    private suspend fun resolveWrapperChainingAsync(
        vast: Vast,
        loadable: VastLoadable,
        maxWrapperDepth: Int,
        visitedUrls: Set<String>
    ): Result<Vast, VastParserException> {
        // Depth zero stops further loading. Example: with maxDepth 10 the calls at depths 10 down
        // to 1 each load a hop, so at most 10 hops load before the call at 0 checks whether an
        // inline already exists.
        if (maxWrapperDepth <= 0) {
            return if (vast.containsInlineRecursively()) {
                Result.success(vast)
            } else {
                Result.failure(VastParserException.inlineNotFoundAfterMaxDepth())
            }
        }

        // Wrappers with no URI, or a URI already on the path from the root, are left unresolved
        // without an error. The index is the ad's position in vast.ads, which lets results be
        // matched back later.
        val wrappersToResolve = vast.ads.mapIndexedNotNull { index, ad ->
            val wrapper = ad.wrapper ?: return@mapIndexedNotNull null
            val uri = wrapper.vastAdTagURI
            if (uri.isNullOrEmpty() || uri in visitedUrls) {
                return@mapIndexedNotNull null
            }
            WrapperToResolve(index, wrapper, uri)
        }

        if (wrappersToResolve.isEmpty()) {
            return Result.success(vast)
        }

        val errors = ConcurrentLinkedQueue<VastParserException>()
        val resolved = ConcurrentHashMap<Int, Vast>()

        try {
            // If the time runs out, all async children are cancelled. Nested levels each start
            // their own timer inside the outer one.
            withTimeout(loadTimeoutSeconds * 1000) {
                wrappersToResolve.map { target ->
                    async {
                        processWrapper(target, loadable, maxWrapperDepth, visitedUrls, errors, resolved)
                    }
                }.awaitAll()
            }
        } catch (timeout: TimeoutCancellationException) {
            // Wrappers that resolved before the timeout are discarded along with the rest.
            return Result.failure(VastParserException.parseError("VAST parsing timed out."))
        } catch (throwable: Throwable) {
            return Result.failure(VastParserException.parseError("VAST parsing failed: ${throwable.message}"))
        }

        // A single recorded error fails the whole level even if other wrappers resolved. Because
        // the queue fills concurrently, the reported error depends on completion order.
        errors.peek()?.let { error ->
            return Result.failure(error)
        }

        // Ads are copied, not mutated. Skipped or unresolved wrappers keep whatever chainedVast
        // they already had.
        val updatedAds = vast.ads.mapIndexed { index, ad ->
            val wrapper = ad.wrapper ?: return@mapIndexed ad
            val resolvedChain = resolved[index] ?: return@mapIndexed ad
            ad.copy(wrapper = wrapper.copy(chainedVast = resolvedChain))
        }

        return Result.success(vast.copy(ads = updatedAds))
    }

    /**
     * Loads and parses one wrapper URL, resolves its chain one level deeper and
     * records either the resolved VAST or the error.
     */
    private suspend fun processWrapper(
        target: WrapperToResolve,
        loadable: VastLoadable,
        maxWrapperDepth: Int,
        visitedUrls: Set<String>,
        errors: ConcurrentLinkedQueue<VastParserException>,
        resolved: ConcurrentHashMap<Int, Vast>
    ) {
        // Wrapping both the load and the parse turns a thrown loader or parser exception into a
        // recorded error instead of an exception from this child.
        val loaded = runCatching {
            val data = loadable.loadData(target.url)
            Parser.parse(data)
        }

        val throwable = loaded.exceptionOrNull()
        if (throwable != null) {
            errors += VastParserException.parseError("Failed to load wrapper: ${throwable.message}")
            return
        }

        // The failure case returned above, so this yields the parse result.
        val parseResult = loaded.getOrThrow()
        if (!parseResult.isSuccess) {
            errors += parseResult.error.forced()
            return
        }

        val parsed = parseResult.data.unwrap() as Vast
        // Recurses with one less depth and this URL added to the path, so a wrapper pointing back
        // to an ancestor is skipped. Sibling branches keep separate sets, so the same URL can load
        // in two branches.
        val resolvedResult = resolveWrapperChainingAsync(
            parsed,
            loadable,
            maxWrapperDepth - 1,
            visitedUrls + target.url
        )

        if (resolvedResult.isSuccess) {
            // Keyed by the parent document's ad index, which is where the result is attached.
            resolved[target.adIndex] = resolvedResult.data.unwrap() as Vast
        } else {
            errors += resolvedResult.error.forced()
        }
    }
}

/**
 * A wrapper ad still to be followed: its position in the document and its VASTAdTagURI.
 */
private data class WrapperToResolve(
    val adIndex: Int,
    val wrapper: Wrapper,
    val url: String
)
