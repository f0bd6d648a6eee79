package app.wallet.ui3;

public final class SaveRpcConfigAction implements n5.a_2 {
    public final boolean allowInsecure;
    public final B5.c_2 scope;
    public final z0.V_2 chainIdState;
    public final z0.V_2 nameState;
    public final z0.V_2 urlState;
    public final z0.V_2 errorState;
    public final z0.V_2 savedFlagState;
    public final WalletViewModel viewModelRef;
    public final n5.a_2 onSaved;
    public final z0.V_2 dataStateA;
    public final z0.V_2 dataStateB;
    public final z0.V_2 dataStateC;

    public SaveRpcConfigAction(
        boolean allowInsecure,
        B5.c_2 scope,
        z0.V_2 chainIdState,
        z0.V_2 nameState,
        z0.V_2 urlState,
        z0.V_2 errorState,
        z0.V_2 savedFlagState,
        WalletViewModel viewModelRef,
        n5.a_2 onSaved,
        z0.V_2 dataStateA,
        z0.V_2 dataStateB,
        z0.V_2 dataStateC
    ) {
        this.allowInsecure = allowInsecure;
        this.scope = scope;
        this.chainIdState = chainIdState;
        this.nameState = nameState;
        this.urlState = urlState;
        this.errorState = errorState;
        this.savedFlagState = savedFlagState;
        this.viewModelRef = viewModelRef;
        this.onSaved = onSaved;
        this.dataStateA = dataStateA;
        this.dataStateB = dataStateB;
        this.dataStateC = dataStateC;
    }

    @Override
    public final Object invoke() {
        // chainId is computed before the checks, because a null result from s0 counts as a missing
        // field in the first test.
        Long chainId = v5.o_2.s0((String) this.chainIdState.getValue());

        if (v5.h_2.D0((String) this.nameState.getValue()) || v5.h_2.D0((String) this.urlState.getValue()) || chainId == null) {
            this.errorState.setValue(LocalizedText.pick(
                "\u0623\u0643\u0645\u0644 \u0627\u0644\u062d\u0642\u0648\u0644 \u0627\u0644\u0645\u0637\u0644\u0648\u0628\u0629",
                "Fill required fields",
                allowInsecure
            ));
            return a5.p_2.a;
        }

        // This test runs only after the presence test, so a form failing both reports only the
        // first message.
        if (!v5.o_2.q0((String) this.urlState.getValue(), "https://", false)) {
            this.errorState.setValue(LocalizedText.pick(
                "\u0627\u0633\u062a\u062e\u062f\u0645 HTTPS \u0644\u0640 RPC \u0641\u064a \u0627\u0644\u0625\u0646\u062a\u0627\u062c",
                "Use HTTPS for RPC in production",
                allowInsecure
            ));
            return a5.p_2.a;
        }

        // The flag is set before the job is launched, so it already reads TRUE when the job
        // starts.
        this.savedFlagState.setValue(Boolean.TRUE);
        w5.y.s(this.scope, null, null,
            new CustomNetworkSaveJob(
                allowInsecure,
                chainId,
                viewModelRef,
                onSaved,
                urlState,
                savedFlagState,
                errorState,
                nameState,
                dataStateA,
                dataStateB,
                dataStateC,
                null
            ),
        3);
        return a5.p_2.a;
    }
}
