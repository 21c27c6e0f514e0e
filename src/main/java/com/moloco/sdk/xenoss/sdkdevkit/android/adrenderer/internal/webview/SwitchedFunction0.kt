/*
 * Packs several unrelated zero-argument computations into one Function0 type. The selector fixed
 * at construction picks a branch of invoke, which casts target and payload to that branch's types
 * and returns its result. Most branches forward both values to a static method. Branches 3 and 4
 * and the fallback instead compute an enum descriptor, a map of alternative JSON names and a URL
 * path. invoke stores nothing, and a value of the wrong type for the selector fails with
 * ClassCastException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import androidx.compose.runtime.MutableState
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.di.UnityAdsModule
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonException
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

class SwitchedFunction0(val selector : Int, val target : Any?, val payload : Any?) : kotlin.jvm.functions.Function0<Any?> {

    override public operator fun invoke(): Any? {
        return  when(selector){
            0 -> WebViewComposable.invokeWithState(target as MutableState<*>, payload  as kotlin.jvm.functions.Function0<*>)
            1-> AndroidAttribution.a(target  as AndroidAttribution, payload  as Context)
            2-> UnityAdsModule.c(target  as Context, payload  as String)
            3->  {
                // Reuses the serializer's cachedDescriptor when present. Otherwise it builds a new
                // descriptor with one element per enum constant, so an enum of A and B gives
                // elements "A" and "B". The new descriptor is not written back to
                // cachedDescriptor.
                val serializer = target as serializers.ValuesSerializer
                val name = payload  as String
                (serializer.cachedDescriptor as descriptorimpl.EnumValuesDescriptor?) ?: descriptorimpl.EnumValuesDescriptor(name, (serializer.values as Array<Enum<*>>).size).also{ enum -> for (constant in serializer.values as Array<Enum<*>>) { enum.addElement(constant.name, false) } }
            }
            4-> {
                // Maps every alternative element name to its index, rejecting names used twice.
                val descriptor = target  as SerialDescriptor
                val json = payload  as jsonformat.JsonFormat
                val namingStrategy = json.configuration ;  jsonnaming.NamingSupport.resolveNamingStrategy(descriptor, json);
                val builder = LinkedHashMap<String, Int>()

                for  (i in 0 until descriptor.elementsCount) {
                    val annotationList = descriptor.getElementAnnotations(i)
                    val  list = ArrayList<Any>()
                    for (element in annotationList) {
                        if (element is jsonformat.AlternativeNames) {
                            list.add(element)
                        }
                    }
                    // An element with no AlternativeNames annotation, or with more than one,
                    // contributes no names because singleOrNull yields null.
                    val jsonAnnotation = list.singleOrNull() as jsonformat.AlternativeNames?
                    val strategyNames = jsonAnnotation?.names
                    if (strategyNames != null) {
                        for (name in strategyNames) {
                            val entityName = if (descriptor.kind == descriptors.EnumKind.INSTANCE) "enum value" else "property"
                            // A repeated name throws whether it comes from another element or from
                            // the same one. For example, element 0 naming "id" and "key" and
                            // element 1 naming "key" fails on "key", citing element 1 and element
                            // 0.
                            if (builder.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '$name' for $entityName ${descriptor.getElementName(i)} is already one of the names for $entityName " +
                                            "${descriptor.getElementName(builder.getValue(name))} in $descriptor"
                                )
                            }
                            (builder[name] = i)
                        }
                    }
                }
                // With no alternative names the result is an empty map; otherwise keys keep the
                // order in which elements and names were met.
                if (builder.isEmpty()) emptyMap<String, Int>() else builder
            }
            5-> Http2Connection.ReaderRunnable.c(target  as Http2Connection, payload  as Http2Stream)
            6-> Http2Connection.ReaderRunnable.a(target  as Http2Connection, payload  as kotlin.jvm.internal.o0_2)
            else->  {
                // Path part of the URL: from the first '/' after the protocol up to '?' or '#'.
                val  erl = target  as ArrayList<*>
                val url = payload  as urls.ParsedUrl
                val x = url.urlString
                // An empty list gives "" without looking at the URL at all.
                if (erl.isEmpty() ) "" else {
                    val  i = x.indexOf('/', startIndex = url.protocol.name.length + 3)
                    if (i == -1) {
                        ""
                    } else {
                        val j = x.indexOfAny(chars = charArrayOf('?', '#'), startIndex = i)
                        if (j == -1)
                            (x.substring(i))
                        else
                            (x.substring(i, j))
                    }
                }
            }
        }
    }
}
