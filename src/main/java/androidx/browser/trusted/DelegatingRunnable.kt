/*
 * Packs one deferred call into a Runnable: selector picks which of 30 static callbacks run()
 * invokes, and target and argument are cast to that callback's parameter types and passed on. The
 * three fields are read-only, so running the same instance again repeats the same call with the
 * same values. Callers must pair each selector with values of the matching types, because nothing
 * checks the pairing until run() performs the casts.
 */
package androidx.browser.trusted

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.view.View

import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.room.TransactionExecutor
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.WebViewStartupException
import androidx.webkit.internal.WebViewProviderFactoryAdapter
import androidx.webkit.internal.WebViewStartupResultImpl
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable

import com.google.common.util.concurrent.ListenableFuture

import java.util.ArrayList
import java.util.UUID

import kotlin.jvm.internal.o0_2

/**
 * Runs the static callback chosen by [selector], passing it [target] and [argument].
 */
class DelegatingRunnable(
    val selector: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Dispatches on selector alone. Each branch makes exactly one call and then returns, so a
     * single run() never reaches two callbacks.
     */
    @Override
    override fun run() {
        // Casts are checked only here, at run time. A target or argument of the wrong class throws
        // ClassCastException. A null target also throws, because every target cast is to a
        // non-null type. Every argument cast is nullable, so a null argument passes through to the
        // callee.
        when (selector) {
            0 -> {
                // Example: DelegatingRunnable(0, pool, null).run() still calls
                // TrustedWebActivityServiceConnectionPool.a(pool, null), since the Uri cast
                // accepts null.
                TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, argument as Uri?)
                return
            }

            1 -> {
                ViewTransition.a(target as ViewTransition, argument as Array<View>?)
                return
            }

            2 -> {
                ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, argument as Typeface?)
                return
            }

            // Selectors 3, 4 and 5 all take the begin-sign-in controller as target and differ only
            // in the argument: an unknown-error exception, a response, or an o0_2 value.
            3 -> {
                CredentialProviderBeginSignInController.l(target as CredentialProviderBeginSignInController, argument as GetCredentialUnknownException?)
                return
            }

            4 -> {
                CredentialProviderBeginSignInController.f(target as CredentialProviderBeginSignInController, argument as GetCredentialResponse?)
                return
            }

            // Passing a response where selector 5 expects an o0_2 fails at this cast, before the
            // callee is reached.
            5 -> {
                CredentialProviderBeginSignInController.m(target as CredentialProviderBeginSignInController, argument as o0_2?)
                return
            }

            6 -> {
                CredentialProviderCreatePasswordController.g(target as CredentialProviderCreatePasswordController, argument as CreateCredentialResponse?)
                return
            }

            7 -> {
                CredentialProviderCreatePublicKeyCredentialController.j(target as CredentialProviderCreatePublicKeyCredentialController, argument as CreateCredentialResponse?)
                return
            }

            // Selectors 8 to 11 share the get-sign-in-intent controller as target, and each
            // expects a different argument class.
            8 -> {
                CredentialProviderGetSignInIntentController.q(target as CredentialProviderGetSignInIntentController, argument as GetCredentialUnknownException?)
                return
            }

            9 -> {
                CredentialProviderGetSignInIntentController.o(target as CredentialProviderGetSignInIntentController, argument as o0_2?)
                return
            }

            10 -> {
                CredentialProviderGetSignInIntentController.u(target as CredentialProviderGetSignInIntentController, argument as GetCredentialResponse?)
                return
            }

            11 -> {
                CredentialProviderGetSignInIntentController.h(target as CredentialProviderGetSignInIntentController, argument as GetCredentialUnsupportedException?)
                return
            }

            12 -> {
                CreateDigitalCredentialController.c(target as CreateDigitalCredentialController, argument as CreateCredentialResponse?)
                return
            }

            13 -> {
                CreatePasswordCredentialController.j(target as CreatePasswordCredentialController, argument as CreateCredentialResponse?)
                return
            }

            // Unlike its neighbours, selector 14 takes a CredentialManagerCallback as target
            // rather than a controller instance, while 15 takes the controller itself.
            14 -> {
                CreatePublicKeyCredentialController.f(target as CredentialManagerCallback<*, *>, argument as CreateCredentialException?)
                return
            }

            15 -> {
                CreatePublicKeyCredentialController.e(target as CreatePublicKeyCredentialController, argument as CreateCredentialResponse?)
                return
            }

            16 -> {
                SimpleBasePlayer.p(target as SimpleBasePlayer, argument as ListenableFuture<*>?)
                return
            }

            17 -> {
                NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener?)
                return
            }

            18 -> {
                AudioRendererEventListener.EventDispatcher.l(target as AudioRendererEventListener.EventDispatcher, argument as String?)
                return
            }

            // Here the target is an AudioSink.Listener and the argument an AudioTrackConfig, even
            // though the callee is declared on DefaultAudioSink.
            19 -> {
                DefaultAudioSink.b(target as AudioSink.Listener, argument as AudioSink.AudioTrackConfig?)
                return
            }

            20 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture?)
                return
            }

            // The roles are swapped compared with most cases: the Runnable is the target and the
            // TransactionExecutor is the argument.
            21 -> {
                TransactionExecutor.a(target as Runnable, argument as TransactionExecutor?)
                return
            }

            // Selectors 22 and 23 both take the outcome receiver as target; 22 carries a startup
            // exception and 23 a startup result.
            22 -> {
                WebViewProviderFactoryAdapter.a(target as WebViewOutcomeReceiver<*, *>, argument as WebViewStartupException?)
                return
            }

            23 -> {
                WebViewProviderFactoryAdapter.d(target as WebViewOutcomeReceiver<*, *>, argument as WebViewStartupResultImpl?)
                return
            }

            24 -> {
                // Generics are erased, so any ArrayList passes this cast whatever its elements
                // hold.
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(target as ExtensionEmbeddingBackend.SplitListenerWrapper, argument as ArrayList<*>?)
                return
            }

            25 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo?)
                return
            }

            26 -> {
                TimeLimiter.a(target as TimeLimiter, argument as StartStopToken?)
                return
            }

            // The list is the target and the tracker the argument. Any List passes the cast, since
            // its element type is not checked.
            27 -> {
                ConstraintTracker.a(target as List<*>, argument as ConstraintTracker<*>?)
                return
            }

            28 -> {
                // Selector 28 pairs a WorkManagerImpl target with a UUID that may be null.
                CancelWorkRunnable.d(target as WorkManagerImpl, argument as UUID?)
                return
            }

            else -> {
                // Every selector not matched above lands here, including negatives and values past
                // 28 such as 29 or 100. An out-of-range selector therefore still calls
                // CancelWorkRunnable.f, and the target cast throws unless the target is a
                // WorkDatabase.
                CancelWorkRunnable.f(target as WorkDatabase, argument as WorkManagerImpl?)
                return
            }
        }
    }
}
