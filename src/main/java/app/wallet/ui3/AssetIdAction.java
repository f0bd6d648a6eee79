package app.wallet.ui3;

import app.wallet.util.OneArgFunction;
import app.wallet.util.UnitValue;
import app.wallet.util.ZeroArgAction;
import com.tallavik.wallet.data.AssetBalance;

/**
 * Reports the selected asset to onSelect by its id, not by the balance object.
 */
public final class AssetIdAction implements ZeroArgAction {
    public final int kind;
    public final OneArgFunction onSelect;
    public final AssetBalance balance;

    public AssetIdAction(OneArgFunction onSelect, AssetBalance balance, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.balance = balance;
    }

    @Override
    public final Object invoke() {
        // Both branches behave identically, so kind does not change the result.
        switch (kind) {
            case 0 -> {
                // The balance must have an asset, because getId is called on it directly.
                String id = balance.getAsset().getId();
                onSelect.invoke(id);
                return UnitValue.INSTANCE;
            }
            default -> {
                String id = balance.getAsset().getId();
                onSelect.invoke(id);
                return UnitValue.INSTANCE;
            }
        }
    }
}
