/*
 * Wraps an asset balance and a selection callback as a no-argument function: invoking it reads the
 * balance's asset id, hands it to onSelect, and returns Unit. Every kind value takes the same
 * path.
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AssetBalance;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AssetIdAction implements Function0<Unit> {
    public final int kind;
    public final Function1<? super String, ?> onSelect;
    public final AssetBalance balance;

    public AssetIdAction(Function1<? super String, ?> onSelect, AssetBalance balance, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.balance = balance;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0 -> {
                String id = balance.getAsset().getId();
                // The callback's own return value is dropped, so this action returns Unit whatever
                // onSelect gives back.
                onSelect.invoke(id);
                return Unit.INSTANCE;
            }
            default -> {
                String id = balance.getAsset().getId();
                onSelect.invoke(id);
                return Unit.INSTANCE;
            }
        }
    }
}
