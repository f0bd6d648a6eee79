/*
 * Turns a tap into a navigation route built from the current wallet balances. The index fixed at
 * construction picks the action. invoke reads the balance list from the view model's uiState,
 * picks one asset id, and navigates to "send/<id>" or "swap/<id>".
 */
package app.wallet.ui3;

import com.tallavik.wallet.data.AssetBalance;
import com.tallavik.wallet.data.TokenAsset;

import java.util.Iterator;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ActionNavigator implements Function0<Unit> {
   /**
    * 0 selects the send route; every other value, negative included, selects swap.
    */
   public final int index;
   public final NavController navigator;
   public final WalletViewModel viewModel;

   public ActionNavigator(WalletViewModel viewModel, NavController navigator, int index) {
      this.index = index;
      this.viewModel = viewModel;
      this.navigator = navigator;
   }

   @Override
   public final Unit invoke() {
      // Example: balances [first with id "usdc" on a chain without swap, second with id "op-eth"
      // on a chain with swap] give "send/usdc" for index 0 and "swap/op-eth" for any other index.
      switch (this.index) {
         case 0: {
            // An empty balance list gives null here, so the route becomes "send/eth".
            AssetBalance balance = (AssetBalance) CollectionsKt.firstOrNull(
                  this.viewModel.uiState.getValue().getBalances());
            TokenAsset asset;
            String id;
            // falls back to "eth" when no asset id is available
            if (balance == null || (asset = balance.getAsset()) == null || (id = asset.getId()) == null) {
               id = "eth";
            }

            StringBuilder route = new StringBuilder();
            route.append("send/");
            route.append(id);
            String target = route.toString();
            this.navigator.navigate(target);
            return Unit.INSTANCE;
         }
         default: {
            Iterator iterator = this.viewModel.uiState.getValue().getBalances()
                  .iterator();
            Object candidate;
            // first balance whose chain supports swapping
            do {
               if (!iterator.hasNext()) {
                  candidate = null;
                  break;
               }

               candidate = iterator.next();
            } while (!((AssetBalance) candidate).getAsset().getChain().getSupportsSwap());

            AssetBalance balance = (AssetBalance) candidate;
            TokenAsset asset;
            String id;
            if (balance == null || (asset = balance.getAsset()) == null || (id = asset.getId()) == null) {
               id = "eth";
            }

            StringBuilder route = new StringBuilder();
            route.append("swap/");
            route.append(id);
            String target = route.toString();
            this.navigator.navigate(target);
            return Unit.INSTANCE;
         }
      }
   }
}
