package app.wallet.ui3;

/**
 * Coroutine body that, when the stored text passes a check, writes a form of it into one state
 * holder, runs a callback and then sets a second holder to null. invoke builds a fresh copy
 * through create with the new continuation and runs that copy.
 */
public final class TextStateUpdateTask extends g5.j implements n5.e_2 {
    public final String text;
    public final n5.a_2 action;
    public final z0.V_2 textState;
    public final z0.V_2 clearState;

    public TextStateUpdateTask(String str, n5.a_2 zeroArgAction, z0.V_2 mutableState, z0.V_2 mutableState2, e5.d_2 continuation) {
        super(2, continuation);
        this.text = str;
        this.action = zeroArgAction;
        this.textState = mutableState;
        this.clearState = mutableState2;
    }

    @Override // n5.e_2
    public final Object invoke(Object p0, Object p1) {
        return ((TextStateUpdateTask) create((w5.w_2) p0, (e5.d_2) p1)).invokeSuspend(a5.p_2.a);
    }

    @Override
    public final e5.d_2 create(Object p0, e5.d_2 p1) {
        return new TextStateUpdateTask(this.text, this.action, this.textState, this.clearState, p1);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 coroutineSingletons = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        String str = this.text;
        // The branch runs only when v5.h_2.D0 returns false for the text. Otherwise none of the
        // holders are touched and the action is not called.
        if (!v5.h_2.D0(str)) {
            // The holder gets the toString of Y0's result, not the raw text, and it is written
            // before the action runs, so the action sees the new value.
            this.textState.setValue(v5.h_2.Y0(str).toString());
            this.action.invoke();
            this.clearState.setValue(null);
        }
        return a5.p_2.a;
    }
}
