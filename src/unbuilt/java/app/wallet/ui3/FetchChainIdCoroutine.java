/*
 * Sends one JSON-RPC eth_chainId call to the URL currently held in rpcUrlState and turns the hex
 * answer into a Long. create copies the state into a fresh instance and keeps the scope argument.
 * invoke chains create and invokeSuspend, and invokeSuspend never returns COROUTINE_SUSPENDED, so
 * the whole request runs in one pass.
 */
package app.wallet.ui3;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchChainIdCoroutine extends g5.j implements n5.e_2 {
    public Object scopeValue;
    public final z0.V_2 rpcUrlState;

    public FetchChainIdCoroutine(z0.V_2 rpcUrlState, e5.d_2 continuation) {
        super(2, continuation);
        this.rpcUrlState = rpcUrlState;
    }

    @Override
    public final e5.d_2 create(Object obj, e5.d_2 continuation) {
        FetchChainIdCoroutine coroutine = new FetchChainIdCoroutine(this.rpcUrlState, continuation);
        coroutine.scopeValue = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchChainIdCoroutine) create((w5.w_2) obj, (e5.d_2) obj2)).invokeSuspend(a5.p_2.a);
    }

    // Asks the RPC endpoint for eth_chainId; yields the chain id, or null when the call or parsing fails.
    @Override
    public final Object invokeSuspend(Object obj) {
        f5.a_2 operator = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(obj);
        w5.w_2 coroutineScope = (w5.w_2) this.scopeValue;
        z0.N0_2 observableValue = this.rpcUrlState;
        Object result;

        try {
            // The URL is read from the state when the coroutine runs, so a later change to the
            // state only affects the next run.
            Request request = new Request.Builder()
                .url((String) observableValue.getValue())
                .post(RequestBody.Companion.create("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"eth_chainId\",\"params\":[]}", MediaType.Companion.get("application/json")))
                .build();

            // A new client is built on every run, with 12-second connect and read timeouts. The
            // execute() call below blocks the running thread until a response arrives or a timeout
            // fires.
            OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(12L, TimeUnit.SECONDS)
                .readTimeout(12L, TimeUnit.SECONDS)
                .build();

            Response response = client.newCall(request).execute();

            Throwable previous = null;

            try {
                ResponseBody responseBody = response.body();
                String responseText = responseBody != null ? responseBody.string() : null;
                if (responseText == null) {
                    responseText = "";
                }

                // The pattern captures the first quoted 0x-prefixed hex string given as the result
                // member. A reply without one leaves match null, and the result is then null.
                v5.d_2 match = v5.e_2.a(
                    new v5.e_2("\"result\"\\s*:\\s*\"(0x[0-9a-fA-F]+)\""),
                    responseText
                );

                String hex = match != null ? (String) ((b5.A_2) match.a()).get(1) : null;
                if (hex != null) {
                    String digits = v5.h_2.K0(hex, "0x");
                    r3.o_2.h(16);
                    // A digit string such as 89 parses to 137. A value above Long.MAX_VALUE makes
                    // parseLong throw, and the outer catch absorbs that error.
                    long decoded = Long.parseLong(digits, 16);
                    result = Long.valueOf(decoded);
                } else {
                    result = null;
                }
            } catch (Throwable error) {
                previous = error;
                throw error;
            } finally {
                L4.d_2.p(response, previous);
            }
        } catch (Throwable error) {
            result = p5.a_2.t(error);
        }
        return !(result instanceof a5.k_2) ? result : null;
    }
}
