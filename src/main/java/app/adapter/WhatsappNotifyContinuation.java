/*
 * Reports a Whatsapp item to a listener from inside a coroutine. Both the listener, taken from the
 * owner's tag, and the row position, taken from the holder, are read only when invokeSuspend runs,
 * and then go to onItemSaved with the captured item. invoke first copies the object through
 * create, so each launch runs on its own instance.
 */
package app.adapter;

import com.example.videodownloader.domain.model.Whatsapp;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class WhatsappNotifyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiViewTypeAdapter owner;
    public final Whatsapp whatsapp;
    public final BindingViewHolder positionProvider;
    public final boolean notifyFlag;

    public WhatsappNotifyContinuation(MultiViewTypeAdapter owner, Whatsapp whatsapp, BindingViewHolder positionProvider, boolean notifyFlag, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.whatsapp = whatsapp;
        this.positionProvider = positionProvider;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new WhatsappNotifyContinuation(owner, whatsapp, positionProvider, notifyFlag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WhatsappNotifyContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in result before any callback fires.
        ResultKt.throwOnFailure(result);
        // A null tag means no one is listening and the call is skipped; a tag of another type
        // throws ClassCastException.
        WhatsappActionListener listener = (WhatsappActionListener) owner.getTag();
        if (listener != null) {
            // Read at run time rather than at construction, so it reflects moves made in between;
            // it is passed on unchecked.
            int position = positionProvider.getAdapterPosition();
            listener.onItemSaved(whatsapp, position);
        }
        return Unit.INSTANCE;
    }
}
