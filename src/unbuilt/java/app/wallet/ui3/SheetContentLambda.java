/*
 * Each invoke either takes the skip branch or obtains a SheetActionLambda of kind 2, stored with
 * g0 and read back with M. It then passes that action as the first argument to w0.G0_2.i, along
 * with SheetComposables.buttonContent.
 */
package app.wallet.ui3;

public final class SheetContentLambda implements n5.e_2 {
    public final WalletViewModel $viewModel;
    public final z0.V_2 balancesState;
    public final z0.V_2 queryState;
    public final z0.V_2 targetSupplyState;
    public final z0.V_2 tiersState;

    public SheetContentLambda(final WalletViewModel viewModel, final z0.V_2 balancesState, final z0.V_2 queryState, final z0.V_2 targetSupplyState, final z0.V_2 tiersState) {
        this.$viewModel = viewModel;
        this.balancesState = balancesState;
        this.queryState = queryState;
        this.targetSupplyState = targetSupplyState;
        this.tiersState = tiersState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final z0.p_2 composer = (z0.p_2) obj;
        // Nothing changed and the composer can skip: skip this group.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            // Every path through this branch calls W once here and p(false) once below, in that
            // order.
            composer.W(-1229790221);
            final WalletViewModel viewModel = this.$viewModel;
            final boolean viewModelChanged = composer.h(viewModel);
            final z0.V_2 balances = this.balancesState;
            final boolean balancesChanged = viewModelChanged | composer.f(balances);
            final z0.V_2 query = this.queryState;
            // tiersState and targetSupplyState do not feed into changed, so on their own they
            // never lead to a new SheetActionLambda unless M returns z0.m_2.a.
            final boolean changed = balancesChanged | composer.f(query);
            Object action = composer.M();
            // Rebuild the remembered click action when an input changed or nothing is cached yet.
            if (changed || action == z0.m_2.a) {
                final z0.V_2 tiers = this.tiersState;
                final z0.V_2 targetSupply = this.targetSupplyState;
                // The constructor takes view model, target supply, balances, query, tiers and then
                // kind 2, which is not this class's field order.
                action = new SheetActionLambda(viewModel, targetSupply, balances, query, tiers, 2);
                composer.g0(action);
            }
            final n5.a_2 onClick = (n5.a_2) action;
            composer.p(false);
            w0.G0_2.i(onClick, null, false, null, null, null, null, null, null, SheetComposables.buttonContent, composer, 805306368, 510);
        }
        return a5.p_2.a;
    }
}
