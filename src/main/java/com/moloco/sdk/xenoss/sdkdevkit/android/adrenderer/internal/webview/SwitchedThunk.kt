/*
 * Packs several zero-argument computations, each taking a single target, into one Function0 type.
 * The selector given at construction picks the branch of invoke, which casts target and returns
 * the branch's result. Most branches forward target to a static method and a few compute inline. A
 * selector outside 0 to 24 returns target itself unchanged. invoke stores nothing, so each call
 * reruns its branch.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.SwitchedAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererState
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality
import com.unity3d.services.ads.offerwall.OfferwallEvent
import descriptors.DescriptorKind
import kotlin.jvm.functions.Function0
import kotlin.math.pow
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import okio.internal.ResourceFileSystem
import otp.OtpGenerator
import otp.OtpUrl

class SwitchedThunk(val target : Any?, val selector : Int) : Function0<Any?> {

    override public operator fun invoke(): Any? {
        return  when(selector){
            0 -> WebViewComposable.Content.Body.Callbacks.readState(target  as MutableState<*>)
            1-> AdRendererState.initValue(target  as AdRendererState)
            2 -> com.moloco.sdk.xenoss.sdkdevkit.android.core.SdkCore.initValue(target  as com.moloco.sdk.xenoss.sdkdevkit.android.core.SdkCore)
            3-> AndroidFullscreenWebViewAdPlayer.a(target  as AndroidFullscreenWebViewAdPlayer)
            4 -> WebViewAdPlayer.e(target  as OfferwallEvent)
            // Selectors 5 to 7 and 13 take a throwable as target rather than an owning object.
            5 -> AndroidAdQualityVersionDataSource.a(target  as NoClassDefFoundError)
            6-> AndroidAdQualityVersionDataSource.b(target  as ClassNotFoundException)
            7 -> AndroidAdQualityVersionDataSource.d(target  as NoSuchMethodError)
            8-> AndroidAdQualityVersionDataSource.c(target  as AndroidAdQualityVersionDataSource)
            9 -> AndroidGoogleAppIdDataSource.a(target  as AndroidGoogleAppIdDataSource)
            10-> UniversalRequestDataStoreProvider.a(target  as UniversalRequestDataStoreProvider)
            11 -> AndroidDiagnosticEventRepository.b(target  as AndroidDiagnosticEventRepository)
            12-> AndroidMediationRepository.a(target  as AndroidMediationRepository)
            13 -> AndroidInitializeAdQuality.a(target  as Throwable)
            // Returns 10 raised to the URL's digit count, e.g. 6 digits gives 1000000. From 10
            // digits up the Double exceeds Int range, and toInt clamps it to Int.MAX_VALUE.
            14-> (10.0.pow(((target  as OtpGenerator).url as OtpUrl).digits.toDouble())).toInt()
            // Builds an open polymorphic descriptor named "kotlinx.serialization.Polymorphic" with
            // no type parameters and binds it to the serializer's baseClass. Its builder block is
            // SwitchedAction with selector 9 on the same serializer.
            15-> (target  as serializers.BaseClassSerializer).run { descriptors.ClassBoundDescriptor(serialbuilders.DescriptorBuilders.buildDescriptor("kotlinx.serialization.Polymorphic", descriptors.PolymorphicKinds.OPEN, emptyArray(), SwitchedAction(this, 9)), baseClass) }
            // The same descriptor is passed both as itself and through its own typeParameters.
            16-> descriptorimpl.DescriptorUtils.compute((target  as descriptors.BuiltDescriptor), (target as descriptors.BuiltDescriptor).typeParameters)
            17-> kotlin.jvm.internal.u.a(target  as Array<Any?>)
            // Each call returns a fresh iterator over the same Iterable.
            18-> (target  as Iterable<*>).iterator()
            // Builds an object-kind descriptor named "kotlin.Unit", with SwitchedAction selector
            // 15 on this serializer as its builder block.
            19-> (target  as serializers.ValuesSerializer).run { serialbuilders.DescriptorBuilders.buildDescriptor("kotlin.Unit", DescriptorKind.OBJECT, emptyArray(), SwitchedAction(this, 15)) }
            20 -> ConnectPlan.b(target  as Handshake)
            21-> Http2Connection.k(target  as Http2Connection)
            22-> RealWebSocket.b(target  as RealWebSocket)
            23 -> RealWebSocket.a(target  as WebSocketWriter)
            24 -> ResourceFileSystem.f(target  as ResourceFileSystem )
            else-> target
        }
    }
}
