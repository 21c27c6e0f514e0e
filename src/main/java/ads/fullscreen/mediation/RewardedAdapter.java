/*
 * Wraps one network's rewarded video custom event, built by reflection from a creative's adapter
 * class name, and relays its callbacks to an AdapterListener while tracking an integer state. load
 * arms an optional per-class timeout on a Handler and moves the state to loading. The network's
 * loaded or failed callback cancels that timeout and moves the state on, and TimeoutTask moves it
 * back to idle if neither arrives in time. Playback callbacks are forwarded only in state 4, and
 * the reward callback is forwarded with no state check.
 */
package ads.fullscreen.mediation;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import evdador.params.AdCreative;

import analytics.params.DefaultParams;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoCustomEvent;
import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public final class RewardedAdapter implements LorlevikRewardedVideoCustomEvent.Listener {
    /**
     * Adapter classes without an entry here get no timeout task at all.
     */
    public static final Map<String, Integer> timeoutsByClassName;
    // 1 idle, 2 loading, 3 loaded, 4 playing
    public int state;
    public final AdCreative creative;
    public final AdapterListener listener;
    /**
     * Handler() binds to the creating thread's Looper, so timeouts run on that thread, and
     * construction fails on a thread without a Looper.
     */
    public final Handler handler;

    /**
     * Set by load only for classes listed in timeoutsByClassName, and stays null otherwise.
     */
    public TimeoutTask timeoutTask;

    // load timeouts in milliseconds per adapter class
    static {
        AbstractMap<String, Integer> timeouts = new DefaultParams(0);
        timeouts.put(AdNetwork.PANGLE.getRewardedVideoClassName(), 15000);
        timeouts.put(AdNetwork.FIVE.getRewardedVideoClassName(), 15000);
        timeouts.put(AdNetwork.NEND.getRewardedVideoClassName(), 15000);
        timeouts.put(AdNetwork.APP_LOVIN.getRewardedVideoClassName(), 15000);
        timeouts.put(AdNetwork.TAPJOY.getRewardedVideoClassName(), 15000);
        // Timeouts differ per network: the MAIO and AD_COLONY classes fail after 3000 ms,
        // UNITY_ADS after 5000 ms, and the other listed classes after 15000 ms.
        timeouts.put(AdNetwork.MAIO.getRewardedVideoClassName(), 3000);
        timeouts.put(AdNetwork.UNITY_ADS.getRewardedVideoClassName(), 5000);
        timeouts.put(AdNetwork.AD_COLONY.getRewardedVideoClassName(), 3000);
        timeouts.put(AdNetwork.AMOAD.getRewardedVideoClassName(), 15000);
        timeoutsByClassName = Collections.unmodifiableMap(timeouts);
    }

    public final LorlevikRewardedVideoCustomEvent customEvent;

    public RewardedAdapter(@NonNull AdCreative object,
                    Activity activity,
                    Boolean testMode,
                    Boolean debugMode,
                    @NonNull AdapterListener listener,
                    LorlevikAdRequestTargeting targeting
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        this.handler = new Handler();

        // The creative's class name is looked up in the jp.lorlevik.mediation package, and
        // asSubclass throws ClassCastException when that class is not a rewarded video custom
        // event.
        final Class<? extends LorlevikRewardedVideoCustomEvent> clazz = Class.forName("jp.lorlevik.mediation." + object.adapterClassName)
                .asSubclass(LorlevikRewardedVideoCustomEvent.class);
        // The class needs a public constructor with exactly these six parameter types. Passing
        // this as the listener sends the event's callbacks back here, and any exception the
        // constructor throws arrives wrapped in InvocationTargetException.
        this.customEvent = clazz.getConstructor(Map.class, Activity.class, Boolean.class, Boolean.class, LorlevikRewardedVideoCustomEvent.Listener.class, LorlevikAdRequestTargeting.class)
                .newInstance(object.params, activity, testMode, debugMode, this, targeting);
        this.creative = object;

        this.listener = listener;
        this.state = 1;
    }

    public void load(@NonNull Activity activity) {
        // The timeout is armed before loading starts, so a callback made during load can already
        // cancel it.
        if (timeoutsByClassName.containsKey(creative.adapterClassName)) {
            this.timeoutTask = new TimeoutTask(this, new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
            handler.postDelayed(timeoutTask, timeoutsByClassName.get(creative.adapterClassName));
        }
        // The state must be 2 before customEvent.load, because a loaded or failed callback made
        // during load only acts in state 2.
        this.state = 2;
        this.customEvent.load(creative.params, activity);
    }

    @Override
    public void onLoaded(@NonNull FullscreenVideoCustomEvent customEvent) {
        // The timeout is cancelled whatever the state, using the same class check that load used
        // to arm it.
        if (timeoutsByClassName.containsKey(creative.adapterClassName)) {
            this.handler.removeCallbacks(timeoutTask);
        }
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        // If the timeout already reset the state to 1, a late success is dropped, so the listener
        // hears at most one outcome per load: loaded, failed or timed out.
        if (state == 2) {
            state = 3;
            listener.onLoaded(this);
        }
    }

    @Override
    public void onStarted(@NonNull FullscreenVideoCustomEvent customEvent) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        // This playback callback and the ones below are forwarded only in state 4; in any other
        // state the event is dropped.
        if (state == 4) {
            listener.onStarted(this);
        }
    }

    @Override
    public void onShouledReward(LorlevikRewardedVideoCustomEvent customEvent) {
        // The reward signal is forwarded with no state check and reaches the listener as
        // onCompleted.
        listener.onCompleted(this);
    }

    @Override
    public void onOpened(@NonNull FullscreenVideoCustomEvent customEvent) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        if (state == 4) {
            listener.onOpened(this);
        }
    }

    @Override
    public void onClicked(@NonNull FullscreenVideoCustomEvent customEvent) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        if (state == 4) {
            listener.onClicked(this);
        }
    }

    @Override
    public void onClosed(@NonNull FullscreenVideoCustomEvent customEvent) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        if (state == 4) {
            listener.onClosed(this);
        }
    }

    @Override
    public void onFailedToPlay(@NonNull FullscreenVideoCustomEvent customEvent, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraInfo) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        if (state == 4) {
            listener.onFailedToPlay(this, errorCode, adnwErrorCode, extraInfo);
        }
    }

    @Override
    public void onFailedToLoad(@NonNull FullscreenVideoCustomEvent customEvent, @NonNull LorlevikErrorCode errorCode, String adnwErrorCode, FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraInfo) {
        LorlevikRewardedVideoCustomEvent event = (LorlevikRewardedVideoCustomEvent) customEvent;
        if (timeoutsByClassName.containsKey(creative.adapterClassName)) {
            this.handler.removeCallbacks(timeoutTask);
        }
        // A failure that arrives after TimeoutTask already reported this load is dropped, because
        // the state is then 1.
        if (state == 2) {
            state = 1;
            listener.onFailedToLoad(this, errorCode, adnwErrorCode, extraInfo);
        }
    }
}
