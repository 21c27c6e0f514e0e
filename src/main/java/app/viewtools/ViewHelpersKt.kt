/*
 * Provides extension helpers and standalone functions: JSON puts on TaggedDelegate, a lazily built
 * shared ConfigSource, a selector walk that collects views matching a list of ViewPathNode
 * elements, recursive deletion over an okio FileSystem, access-token reads and JSON parsing, and
 * billing response forwarding. findMatchingViews recurses through getVisibleChildren, so only
 * visible children are walked and indexed. The instance field stays null until initInstance runs.
 * Every other function is independent and keeps no state of its own.
 */
package app.viewtools

import android.view.View
import android.view.ViewGroup
import billing.BillingCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.zzdc
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.internal.k0_2
import com.google.android.gms.internal.play_billing.zzjs
import com.google.android.gms.internal.play_billing.zzjz
import auth.ConfigSource
import app.delegates.TaggedDelegate
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import json.JsonElements
import json.JsonLiteral
import kotlin.collections.l0_2
import kotlinx.serialization.json.JsonNull
import logging.Logger
import app.net.ViewMatch
import okio.FileSystem
import okio.Path
import org.json.JSONException
import org.json.JSONObject
import io.source.BufferedSource
import text.StringFormatter
import app.dispatch3.TokenHolder
import app.dispatch3.TokenSource
import viewpath.ViewInspector
import viewpath.ViewPathNode

/**
 * Volatile so that a value written inside initInstance's lock is seen by other threads at their
 * unlocked first check.
 */
@Volatile
var instance: ConfigSource? = null

/**
 * Private monitor used only by initInstance, so that no outside code can hold it.
 */
private val instanceLock = Any()

fun TaggedDelegate.putBooleanValue(key: String, value: Boolean?) {
    // A null value is stored as JsonNull rather than skipped, so the key is still written.
    putJsonElement(key, if (value == null) JsonNull else JsonLiteral(value, false, null))
}

fun TaggedDelegate.putStringValue(key: String, value: String?) {
    putJsonElement(key, JsonElements.jsonPrimitive(value))
}

fun Any.logFailure(message: String) {
    val tag = javaClass.simpleName
    Logger.log()
}

fun Any.logError(message: String) {
    val tag = javaClass.simpleName
    Logger.log()
}

fun BufferedSource.getBufferSize(): Long = buffer.size

/**
 * Double-checked locking: the outer check skips the lock once set, and the inner check stops a
 * second ConfigSource being built when two threads pass the outer check together.
 */
fun initInstance() {
    if (instance == null) {
        synchronized(instanceLock) {
            if (instance == null) {
                instance = ConfigSource(26)
            }
        }
    }
}

/**
 * Returns every view under view that matches path from element depth on, each tagged with a dotted
 * key. For example, mapKey "root" and index 0 give "root.0", and that view's third visible child
 * gets "root.0.2". The index counts only visible siblings, so a GONE view before a child shifts
 * its index.
 */
fun findMatchingViews(
    view: View?,
    path: List<ViewPathNode>,
    depth: Int,
    index: Int,
    mapKey: String
): ArrayList<ViewMatch> {
    val indexedPrefix = "$mapKey.$index"
    val matched = arrayListOf<ViewMatch>()

    if (view == null) {
        return matched
    }

    // Past the end of the path every descendant of a matched view matches too
    if (depth >= path.size) {
        matched.add(ViewMatch(view, indexedPrefix))
        if (view is ViewGroup) {
            for ((i, child) in view.getVisibleChildren().withIndex()) {
                matched.addAll(findMatchingViews(child, path, depth + 1, i, indexedPrefix))
            }
        }
        return matched
    }

    val pathElement = path[depth]
    val className = pathElement.className

    // A "." element matches the current view and stops there without descending, even if more path
    // elements follow.
    if (className == ".") {
        matched.add(ViewMatch(view, indexedPrefix))
        return matched
    } else if (className == "..") {
        // A ".." element moves sideways: it matches the remaining path against all visible
        // children of the parent, the current view included. If the parent is not a ViewGroup, it
        // yields nothing.
        if (view.parent is ViewGroup) {
            for ((i, child) in (view.parent as ViewGroup).getVisibleChildren().withIndex()) {
                matched.addAll(findMatchingViews(child, path, depth + 1, i, indexedPrefix))
            }
        }
        return matched
    }

    val targetIndex = pathElement.targetIndex
    val flags = pathElement.flags

    // A targetIndex of -1 accepts any position. Otherwise the view's visible-sibling index must
    // equal it exactly.
    if ((targetIndex != -1) && (index != targetIndex)) {
        return matched
    }

    val classNameRegexp = ".*android\\..*"
    // An exact canonical-name match passes straight on. Otherwise the fallback compares the view's
    // simple name with the part of the dotted className that StringFormatter.elementFromEnd picks,
    // but only when the regex call d accepts className.
    if (view.javaClass.canonicalName != className) {
        if (classNameRegexp.toRegex().d(className)) {
            val classNameParts = className.split(".")
            if (classNameParts.isNotEmpty()) {
                val lastClassPart = StringFormatter.elementFromEnd(1, classNameParts)
                if (view.javaClass.simpleName != lastClassPart) {
                    return matched
                }
            } else {
                return matched
            }
        } else {
            return matched
        }
    }

    // flags: 1 = id, 2 = text, 4 = tag, 8 = content description, 16 = hint
    if ((flags and 1) > 0) {
        // The checks run in the order id, text, content description, hint, tag. Every set bit must
        // pass, so flags 3 needs both id and text to agree.
        if (pathElement.id != view.id) {
            return matched
        }
    }

    if ((flags and 2) > 0) {
        val expectedText = pathElement.text
        val resData = ViewInspector.getText(view)
        val resDataRegexSafe = k0_2.d(k0_2.J(resData))
        // A check passes if the expected value equals either the raw text or the value k0_2
        // derives from it. The same rule holds for the three checks below.
        if (expectedText != resData && expectedText != resDataRegexSafe) {
            return matched
        }
    }

    // A null tag becomes the empty string, so a tag check expecting "" passes on an untagged view.
    val tagDescription = view.getTag()?.toString() ?: ""

    if ((flags and 8) > 0) {
        val expectedContentDescription = pathElement.contentDescription
        val resData = view.getContentDescription()?.toString() ?: ""
        val resDataRegexSafe = k0_2.d(k0_2.J(resData))
        if (expectedContentDescription != resData && expectedContentDescription != resDataRegexSafe) {
            return matched
        }
    }

    if ((flags and 16) > 0) {
        val expectedHint = pathElement.hint
        val resData = ViewInspector.getHint(view)
        val resDataRegexSafe = k0_2.d(k0_2.J(resData))
        if (expectedHint != resData && expectedHint != resDataRegexSafe) {
            return matched
        }
    }

    if ((flags and 4) > 0) {
        val expectedTag = pathElement.tag
        val resData = tagDescription
        val resDataRegexSafe = k0_2.d(k0_2.J(resData))
        if (expectedTag != resData && expectedTag != resDataRegexSafe) {
            return matched
        }
    }

    // Only a match on the last element is added here. Its children then recurse with depth equal
    // to path.size and land in the branch above, so the view and all its visible descendants are
    // returned.
    if (depth == path.size - 1) {
        matched.add(ViewMatch(view, indexedPrefix))
    }

    if (view is ViewGroup) {
        for ((i, child) in view.getVisibleChildren().withIndex()) {
            matched.addAll(findMatchingViews(child, path, depth + 1, i, indexedPrefix))
        }
    }

    return matched
}


@Throws(IOException::class)
fun FileSystem.deleteRecursively(fileOrDirectory: Path) {
    val sources =
        try {
            list(fileOrDirectory)
        } catch (_: FileNotFoundException) {
            return
        }

    var firstException: IOException? = null
    for (child in sources) {
        try {
            // Directories are emptied before their own delete call. If a child's delete fails, the
            // loop keeps going with its siblings.
            if (metadata(child).isDirectory) {
                deleteRecursively(child)
            }
            delete(child)
        } catch (e: IOException) {
            if (firstException == null) {
                firstException = e
            }
        }
    }
    // Only the first failure is rethrown, after all entries have been tried, so later errors are
    // dropped.
    if (firstException != null) {
        throw firstException
    }
}

/**
 * Views that are INVISIBLE or GONE are left out, and the positions of the returned list close up
 * around them.
 */
fun ViewGroup.getVisibleChildren(): ArrayList<View> =
    (0 until childCount).map { getChildAt(it) }.filterTo(ArrayList()) { it.visibility == View.VISIBLE }

fun getCurrentAccessToken(): AccessToken? {
    return TokenHolder.instance.getCurrent().accessToken
}

fun isCurrentAccessTokenActive(): Boolean {
    val accessToken: AccessToken? = TokenHolder.instance.getCurrent().accessToken
    // A token counts as active up to and including the exact expiry instant, because Date.after is
    // false when the times are equal.
    return accessToken != null && !Date().after(accessToken.expires)
}

@Throws(JSONException::class)
fun fromJson(jsonObject: JSONObject): AccessToken {
    val version = jsonObject.getInt("version")
    // Versions 1 and below are accepted. Missing required keys make the get calls throw
    // JSONException.
    if (version > 1) {
        throw FacebookException("Unknown AccessToken serialization format.")
    }
    val token = jsonObject.getString("token")
    val expiresMillisecondsSinceEpoch = jsonObject.getLong("expires_at")
    val permissionsArray = jsonObject.getJSONArray("permissions")
    val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
    // expired_permissions may be absent and then becomes an empty list. A missing
    // data_access_expiration_time becomes Date(0), and a missing graph_domain is null.
    val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
    val lastRefreshMilliSecondsSinceEpoch = jsonObject.getLong("last_refresh")
    val source =
        TokenSource.valueOf(
            jsonObject.getString("source"))
    val applicationId = jsonObject.getString("application_id")
    val userId = jsonObject.getString("user_id")
    val dataAccessExpirationMilliseconds =
        jsonObject.optLong("data_access_expiration_time", 0L)
    val graphDomain = jsonObject.optString("graph_domain", null)
    return AccessToken(
        token,
        applicationId,
        userId,
        k0_2.A(permissionsArray),
        k0_2.A(declinedPermissionsArray),
        if (expiredPermissionsArray == null) ArrayList() else k0_2.A(expiredPermissionsArray),
        source,
        Date(expiresMillisecondsSinceEpoch),
        Date(lastRefreshMilliSecondsSinceEpoch),
        Date(dataAccessExpirationMilliseconds),
        graphDomain)
}

val Any.simpleName: String
    get() = this::class.java.simpleName



fun sendBillingResponse(
    event: zzjs,
    billingResult: BillingResult,
    callback: BillingCallback,
    responseCode: Int,
    eventType: Int
) {
    // The event is built with no message and an unspecified broadcast action. The cast throws
    // ClassCastException if callback is not an l0_2.
    val logEvent = zzdc.zzb(
        event,
        responseCode,
        billingResult,
        null,
        zzjz.BROADCAST_ACTION_UNSPECIFIED,
    )
    (callback as l0_2).o(logEvent, eventType)
}

fun sendBillingResponseWithMessage(
    event: zzjs,
    billingResult: BillingResult,
    callback: BillingCallback,
    responseCode: Int,
    eventType: Int,
    message: String?
) {
    // Same as sendBillingResponse, except that message is passed through and may be null.
    val logEvent = zzdc.zzb(
        event,
        responseCode,
        billingResult,
        message,
        zzjz.BROADCAST_ACTION_UNSPECIFIED,
    )
    (callback as l0_2).o(logEvent, eventType)
}
