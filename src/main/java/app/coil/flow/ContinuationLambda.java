/*
 * Runs seven different suspend lambda bodies from one class, picked by kind. create builds a fresh
 * instance for a given completion. For kinds 1, 2, 3 and 5 it stores the incoming value in
 * argument; kinds 0 and 4 keep the two values they were built with, and kind 6 keeps only its
 * captured painter. invoke calls create and then starts invokeSuspend with Unit. invokeSuspend is
 * a two-state machine on label: 0 runs the body up to its single suspending call, 1 resumes after
 * it, and any other label throws IllegalStateException.
 */
package app.coil.flow;

import coroutines.i;
import coil.compose.AsyncImagePainter;
import io.ktor.client.engine.ClientEngineClosedException;
import app.coil.flow.d;
import app.coil.flow.f;
import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.j0_2;
import se.e0_2;
import se.h0_2;
import se.j1_2;
import se.k1_2;
import ue.q;
import ve.l1_2;
import ve.m_2;
import ve.n;
import we.w_2;
import we.y_2;
import x8.i1_2;
import zd.a_2;

/* Several suspend lambda bodies share this class; kind selects which one runs. */
public final class ContinuationLambda extends i implements Function2 {
    /**
     * Is 0 until the body reaches its suspending call and 1 afterwards; it is set before that call
     * so a later resume takes the resume branch.
     */
    public int label;
    /**
     * Only 0 to 5 have their own branches; any other value runs the painter body, and create
     * rebuilds such an instance as kind 6.
     */
    public final int kind;
    /**
     * Holds the per-call input: the engine for kind 0, the flow for kind 4, the invoke value for
     * kinds 1, 2, 3 and 5, and, for kind 6, the painter kept across suspension.
     */
    public Object argument;
    /**
     * Fixed at construction and copied unchanged into every instance create makes.
     */
    public final Object captured;

    /**
     * Used for kinds 0 and 4, which carry both values from the start.
     */
    public ContinuationLambda(Object argument, Object captured, yd.c_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.argument = argument;
        this.captured = captured;
    }

    @Override
    public final yd.c_2 create(Object value, yd.c_2 completion) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores value, so the input passed to invoke only has to survive its
                // cast.
                return new ContinuationLambda((d) this.argument, (pc.d) this.captured, completion, 0);
            case 1: {
                // Passing the captured value on and then binding value as argument lets one
                // template serve many calls, each with its own input.
                ContinuationLambda continuationLambda = new ContinuationLambda((y_2) this.captured, completion, 1);
                continuationLambda.argument = value;
                return continuationLambda;
            }
            case 2: {
                ContinuationLambda continuationLambda = new ContinuationLambda((we.d) this.captured, completion, 2);
                continuationLambda.argument = value;
                return continuationLambda;
            }
            case 3: {
                ContinuationLambda continuationLambda = new ContinuationLambda((we.e) this.captured, completion, 3);
                continuationLambda.argument = value;
                return continuationLambda;
            }
            case 4:
                return new ContinuationLambda((m_2) this.argument, (w_2) this.captured, completion, 4);
            case 5: {
                ContinuationLambda continuationLambda = new ContinuationLambda((n) this.captured, completion, 5);
                continuationLambda.argument = value;
                return continuationLambda;
            }
            default:
                return new ContinuationLambda((AsyncImagePainter) this.captured, completion, 6);
        }
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        switch (this.kind) {
            case 0:
                return ((ContinuationLambda) create((e0_2) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            // The result of invokeSuspend is dropped, and the marker is always returned, since the
            // kind 1 body either suspends or throws.
            case 1:
                ((ContinuationLambda) create((n) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
                return a_2.COROUTINE_SUSPENDED;
            case 2:
                return ((ContinuationLambda) create((q) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ContinuationLambda) create((n) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ContinuationLambda) create((e0_2) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ContinuationLambda) create(input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                // create ignores the value for kind 6, but the cast still rejects a non-null input
                // that is not an h0.g.
                return ((ContinuationLambda) create((h0.g) input, (yd.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                d engine = (d) this.argument;
                a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    // The engine must still have an active job to execute a request
                    k1_2 job = (k1_2) ((f) engine).getCoroutineContext().get(j1_2.n);
                    if (job == null || !job.isActive()) {
                        throw new ClientEngineClosedException(0);
                    }
                    pc.d requestData = (pc.d) this.captured;
                    this.label = 1;
                    // On state 0 a value returned at once is returned from here; after a
                    // suspension the resumed result comes back through the state-1 branch instead.
                    result = ((lc.d) engine).a(requestData, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return result;
            }
            case 1: {
                a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                    // The body is only ever left by suspending, so a resume at state 1 always ends
                    // with this exception.
                    throw new KotlinNothingValueException();
                }
                i1_2.h(result);
                n collector = (n) this.argument;
                j0_2 ref = new j0_2(0);
                l1_2 upstream = (y_2) this.captured;
                // Wraps the downstream collector together with the fresh j0_2 holder before
                // handing it to the upstream flow.
                ve.e0_2 wrappedCollector = new ve.e0_2(ref, collector, 3);
                this.label = 1;
                upstream.collect(wrappedCollector, this);
                // Returns the marker whatever collect returned, so the collection is treated as
                // always suspending.
                return coroutineSuspended;
            }
            case 2: {
                Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    q producer = (q) this.argument;
                    we.d channelFlow = (we.d) this.captured;
                    this.label = 1;
                    // Delegates to c on the captured we.d with the producer passed to invoke, then
                    // completes with Unit.
                    if (channelFlow.c(producer, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    n collector = (n) this.argument;
                    we.e flow = (we.e) this.captured;
                    this.label = 1;
                    // Hands the invoke-time collector to i on the captured we.e; the body
                    // completes with Unit once that call finishes.
                    if (flow.i(collector, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    m_2 flow = (m_2) this.argument;
                    w_2 collector = (w_2) this.captured;
                    this.label = 1;
                    // Collects the flow held in argument into the captured collector; like the
                    // other flow kinds it yields Unit.
                    if (flow.collect(collector, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    Object item = this.argument;
                    n collector = (n) this.captured;
                    this.label = 1;
                    // Emits the single item bound by create into the captured collector.
                    if (collector.emit(item, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                AsyncImagePainter painter = (AsyncImagePainter) this.captured;
                Object coroutineSuspended = a_2.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    // Takes the painter back from argument, which was stored there before
                    // suspending, so both states use the same object.
                    painter = (AsyncImagePainter) this.argument;
                    i1_2.h(result);
                } else {
                    i1_2.h(result);
                    x.f imageLoader = painter.getImageLoader();
                    // The request is built from the painter's current request before the
                    // suspension point, so the work below uses this snapshot.
                    h0.g request = painter.updateRequest(painter.getRequest());
                    this.argument = painter;
                    this.label = 1;
                    // The loader must be an x.k instance, or this cast throws ClassCastException
                    // before anything runs.
                    x.k realImageLoader = (x.k) imageLoader;
                    result = h0_2.o(new mc.n(request, realImageLoader, null, 6), this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                // Turns the h0.h result, whether returned at once or resumed, into the painter's
                // state value.
                return painter.toState((h0.h) result);
            }
        }
    }

    /**
     * Used for kinds 1, 2, 3, 5 and 6; argument starts null until create or the kind 6 body sets
     * it.
     */
    public ContinuationLambda(Object captured, yd.c_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.captured = captured;
    }
}
