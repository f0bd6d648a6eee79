/*
 * Holds shared H0.c_2 wrappers, each built once from a body object, the flag false and a fixed
 * integer. topBarLambda is set by its own initializer, which runs before the static block; the
 * static block then sets the rest in order. The bodies come from ComposableContent,
 * WalletActionLambdas, ScreenLabels and NameLabelComposable, so first use of this class
 * initializes those classes as well.
 */
package app.wallet.ui3;

public abstract class UiComposables {
   public static final H0.c_2 createWalletLambda;
   public static final H0.c_2 driveLambda;
   public static final H0.c_2 explorerLambda;
   public static final H0.c_2 iconLambda;
   public static final H0.c_2 mintLambda;
   public static final H0.c_2 pasteLambda;
   public static final H0.c_2 recoverLambda;
   public static final H0.c_2 recoverIconLambda;
   public static final H0.c_2 renameLambda;
   public static final H0.c_2 searchLambda;
   public static final H0.c_2 watchLambda;
   public static final H0.c_2 topBarLambda = new H0.c_2(ComposableContent.DefaultIcon, false, 750065701);
   public static final H0.c_2 symbolLambda;
   public static final H0.c_2 decimalsLambda;
   public static final H0.c_2 chainLambda;
   public static final H0.c_2 rpcLambda;
   public static final H0.c_2 networkLambda;
   public static final H0.c_2 contractLambda;

   static {
      symbolLambda = new H0.c_2(WalletActionLambdas.removeNetworkButton, false, -898881143);
      decimalsLambda = new H0.c_2(WalletActionLambdas.addNetworkButton, false, -921224991);
      chainLambda = new H0.c_2(WalletActionLambdas.removeTokenButton, false, -117455151);
      rpcLambda = new H0.c_2(WalletActionLambdas.addTokenButton, false, -1288718184);
      // These three wrap ScreenLabels indices 8 to 10. explorerLambda draws the E.j.z() icon,
      // networkLambda the Network label and contractLambda the contract or mint address label.
      explorerLambda = new H0.c_2(ScreenLabels.NETWORK_TITLE, false, 276220319);
      networkLambda = new H0.c_2(ScreenLabels.NETWORK, false, -1403557938);
      contractLambda = new H0.c_2(ScreenLabels.CONTRACT_ADDRESS, false, 931765176);
      mintLambda = new H0.c_2(WalletActionLambdas.fetchMetadataButton, false, 1550998875);
      iconLambda = new H0.c_2(NameLabelComposable.ICON, false, -1848332561);
      // createWalletLambda through renameLambda wrap ScreenLabels indices 0 to 7 in order. What
      // each draws follows that index: createWalletLambda draws the Symbol label,
      // recoverIconLambda the E.j.z() icon and renameLambda the optional explorer label.
      createWalletLambda = new H0.c_2(ScreenLabels.SYMBOL, false, -1599054160);
      recoverLambda = new H0.c_2(ScreenLabels.DECIMALS, false, -1349775759);
      recoverIconLambda = new H0.c_2(ScreenLabels.CHAIN_ID_FIELD, false, 478500336);
      watchLambda = new H0.c_2(ScreenLabels.NETWORK_NAME, false, 353299319);
      driveLambda = new H0.c_2(ScreenLabels.RPC_URL, false, 999441056);
      searchLambda = new H0.c_2(ScreenLabels.CHAIN_ID, false, 654525311);
      pasteLambda = new H0.c_2(ScreenLabels.CURRENCY_SYMBOL, false, 309609566);
      renameLambda = new H0.c_2(ScreenLabels.EXPLORER, false, -35306179);
   }
}
