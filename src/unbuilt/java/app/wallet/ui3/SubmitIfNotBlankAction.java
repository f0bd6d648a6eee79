package app.wallet.ui3;

import app.wallet.util.AddressHolder;
import app.wallet.util.AddressProvider;
import app.wallet.util.AddressInfo;
import app.wallet.util.StringUtils;
import app.wallet.util.UnitValue;
import app.wallet.util.ZeroArgAction;

public final class SubmitIfNotBlankAction implements ZeroArgAction {
    public final int kind;
    public final String address;
    public final AddressHolder eventBus;
    public final WalletViewModel navigator;
    public final String route;

    public SubmitIfNotBlankAction(String address, AddressHolder eventBus, WalletViewModel navigator, String route, int kind) {
        this.kind = kind;
        this.address = address;
        this.eventBus = eventBus;
        this.navigator = navigator;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                // Fields are read into locals once, so the check, the post and the navigation all
                // use the same values.
                String s = address;
                WalletViewModel navigator = this.navigator;
                String route = this.route;
                if (!StringUtils.isBlank(s)) {
                    // Wraps the address with the value 6 and a null third argument before posting.
                    AddressInfo info = new AddressInfo(6, s, null);
                    ((AddressProvider) eventBus).post(info);
                    // Navigation runs only after the post returns. If eventBus is not an
                    // AddressProvider, the cast throws first and no navigation happens.
                    navigator.navigate(route);
                }
                return UnitValue.INSTANCE;
            }
            default -> {
                String s = address;
                WalletViewModel navigator = this.navigator;
                String route = this.route;
                if (!StringUtils.isBlank(s)) {
                    AddressInfo info = new AddressInfo(6, s, null);
                    ((AddressProvider) eventBus).post(info);
                    navigator.navigate(route);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
