/*
 * Acts as a no-argument callback that stores the given ChainId in one state holder, then sets a
 * second holder to Boolean.FALSE, and returns kotlin.Unit.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.ChainId;

public final class SelectChainAction implements kotlin.jvm.functions.Function0 {
    public final int switchIndex;
    public final ChainId chainId;
    public final z0.V_2 selectedChainState;
    public final z0.V_2 dialogVisibleState;

    public SelectChainAction(ChainId chainId, z0.V_2 selectedChainState, z0.V_2 dialogVisibleState, int switchIndex) {
        this.switchIndex = switchIndex;
        this.chainId = chainId;
        this.selectedChainState = selectedChainState;
        this.dialogVisibleState = dialogVisibleState;
    }

    @Override
    public Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both branches make the same two setValue calls in the same order, so the result does not
        // depend on switchIndex. The chain is always written first and the false value second.
        switch(this.switchIndex) {
            case 0: {
                this.selectedChainState.setValue(this.chainId);
                this.dialogVisibleState.setValue(Boolean.FALSE);
                return unit;
            }
            default: {
                this.selectedChainState.setValue(this.chainId);
                this.dialogVisibleState.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
