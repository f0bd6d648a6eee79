/*
 * Each invoke builds a fresh copy through create and runs invokeSuspend once, then returns unit.
 * The body returns early unless the captured state has a non-null pendingFeedId and its screen is
 * ScreenMode.MAIN. It then calls $router.k with "notifications" and a NavOptionLambdas(12) only
 * when $tab holds some other value.
 */
package app.wallet.ui3;

import navigation.NavOptionLambdas;

public final class NotificationsRouteJob extends g5.j implements n5.e_2 {
    public final String $tab;
    public final p2.B_2 $router;
    public final z0.V_2 state;

    public NotificationsRouteJob(final String $tab, final p2.B_2 $router, final z0.V_2 $state, final e5.d_2 $completion) {
        super(2, $completion);
        this.$tab = $tab;
        this.$router = $router;
        this.state = $state;
    }

    @Override
    public final e5.d_2 create(final Object o, final e5.d_2 continuation) {
        final z0.V_2 state = this.state;
        return new NotificationsRouteJob(this.$tab, this.$router, state, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        final NotificationsRouteJob job = (NotificationsRouteJob) create((w5.w_2) o, (e5.d_2) obj);
        final a5.p_2 unit = a5.p_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        f5.a_2 coroutine_SUSPENDED = f5.a_2.COROUTINE_SUSPENDED;
        p5.a_2.W(o);
        final z0.N0_2 state = this.state;
        final String feedId = ((WalletUiState) state.getValue()).pendingFeedId;
        final a5.p_2 unit = a5.p_2.a;
        // Example: pendingFeedId "f1", screen MAIN and tab "home" reach the router call, while tab
        // "notifications" ends with no call.
        if (feedId == null) {
            return unit;
        }
        if (((WalletUiState) state.getValue()).screen != ScreenMode.MAIN) {
            return unit;
        }
        // A null $tab throws NullPointerException here once the two checks above have passed.
        if (!this.$tab.equals("notifications")) {
            final NavOptionLambdas options = new NavOptionLambdas(12);
            this.$router.k("notifications", options);
        }
        return unit;
    }
}
