package app.wallet.ui3;

import com.tallavik.wallet.data.AssetBalance;
import com.tallavik.wallet.data.TokenAsset;

import java.util.Iterator;

import p2.B_2;

/**
 * Index 0 opens the send route and any other index opens the swap route; both use "eth" when no
 * asset id is found.
 */
public final class ActionNavigator implements n5.a_2 {
   public final int index;
   public final B_2 navigator;
   public final WalletViewModel viewModel;

   public ActionNavigator(WalletViewModel viewModel, B_2 navigator, int index) {
      this.index = index;
      this.viewModel = viewModel;
      this.navigator = navigator;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0: {
            // Route example: an asset id of "btc" gives "send/btc", while a null balance, asset or
            // id gives "send/eth".
            AssetBalance balance = (AssetBalance) b5.l_2.w0(
                  ((WalletUiState) ((z5.U_2) this.viewModel.stateHolder.state).getValue()).balances);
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
            B_2.m(this.navigator, target, null, 6);
            return a5.p_2.a;
         }
         default: {
            Iterator iterator = ((WalletUiState) ((z5.U_2) this.viewModel.stateHolder.state).getValue()).balances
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
            B_2.m(this.navigator, target, null, 6);
            return a5.p_2.a;
         }
      }
   }
}
