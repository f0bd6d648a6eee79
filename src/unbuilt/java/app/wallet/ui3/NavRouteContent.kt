/*
 * Renders the body of one navigation route for a navigation entry, with the integer variant
 * choosing which route. Each call reads any route arguments from the entry and builds or reuses
 * the callbacks that route's screen needs. It then calls the screen with the view model, those
 * callbacks and the composer, and returns UnitResult.VALUE. Callbacks live as remembered values
 * inside composer groups. A callback is rebuilt only when an instance it captures reports a
 * change, or when its slot still holds the ComposerValues.EMPTY sentinel, so later passes hand the
 * same callback objects to the screens.
 */
package app.wallet.ui3

import address.addressScreen
import app.ui.util.SwapScreen
import app.wallet.receiveScreenContent
import app.wallet.ui.WalletScreen
import basics.UnitResult
import binding.BoundCallback
import closeable.closeableContent
import composition.ComposerValues
import composition.GroupComposer
import composition.collectState
import content.contentScreen
import entries.EntryAction
import lambdas.FourArgLambda
import lambdas.OneArgFunction
import lambdas.ZeroArgAction
import navigation.NavCallbacks
import navigation.NavEntry
import screens.addNetworkScreen
import screens.addTokenScreen
import screens.changedInNextGroup
import screens.networksScreen
import transitions.ContentScope

/**
 * Route bodies of the navigation graph; [variant] selects the route this instance renders.
 * Every callback is remembered in the composer and only recreated when its captures change.
 */
class NavRouteContent(
  @JvmField val navController: WalletViewModel,
  @JvmField val callbacks: NavCallbacks,
  @JvmField val variant: Int,
) : FourArgLambda<ContentScope, NavEntry, GroupComposer, Int, Any> {

  /**
   * Takes the two dependencies in the opposite order to the primary constructor and fixes variant
   * at 11, so every instance built through it renders the closeableContent route with a
   * BoundCallback handler.
   */
  constructor(callbacks: NavCallbacks, navController: WalletViewModel) : this(navController, callbacks, 11)

  /**
   * Each branch opens one or more composer groups, fills them with remembered callbacks, closes
   * the last group with end(false) before calling its screen, and returns UnitResult.VALUE.
   */
  override fun invoke(
    scope: ContentScope,
    entry: NavEntry,
    composer: GroupComposer,
    changedFlags: Int,
  ): Any {
    // Variants 0 to 14 have their own branches. Any other value, whether 15, a larger number or a
    // negative one, falls through to the else branch and renders ContactsScreen.
    when (variant) {
      0 -> {
        val arguments = entry.arguments
        // tokenId is null when the entry has no arguments or no "tokenId" key. This branch passes
        // that null straight to SwapScreen instead of substituting a default.
        val tokenId = arguments?.getString("tokenId")
        composer.startGroup(-1139039056)
        // changedInstance reports whether callbacks is a different instance from the one seen on
        // the previous pass. On the first pass rememberedValue returns EMPTY, so
        // NavAction(callbacks, 6) is created and stored. Later passes with the same callbacks skip
        // the block and reuse that object until a different callbacks instance arrives.
        val changed = composer.changedInstance(callbacks)
        // rememberedValue takes no key, so which stored value it returns depends on where the
        // composer stands. The sequence of remember steps inside a group must therefore stay the
        // same on every pass for each cast below to see the class stored there before.
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 6)
          composer.updateRememberedValue(remembered)
        }
        // The as-cast throws ClassCastException if the slot hands back an object that is not a
        // ZeroArgAction.
        val action = remembered as ZeroArgAction
        // Closing the group here keeps the screen call below outside the group that holds the
        // remembered callbacks.
        composer.end(false)
        SwapScreen(navController, tokenId, action, composer, 0)
        return UnitResult.VALUE
      }
      1 -> {
        val arguments = entry.arguments
        // Like variant 0, this branch leaves tokenId nullable and passes it through unchanged.
        val tokenId = arguments?.getString("tokenId")
        composer.startGroup(-1139005008)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 8)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        // changedInNextGroup receives the composer, a group key and callbacks. Its result plays
        // the same role as changedInstance above and decides whether the second NavAction is
        // rebuilt.
        val secondChanged = changedInNextGroup(composer, false, -1139002920, callbacks)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          secondRemembered = NavAction(callbacks, 9)
          composer.updateRememberedValue(secondRemembered)
        }
        val secondAction = secondRemembered as ZeroArgAction
        composer.end(false)
        // The two actions reach receiveScreenContent in the order they were remembered.
        receiveScreenContent(navController, tokenId, action, secondAction, composer, 0)
        return UnitResult.VALUE
      }
      2 -> {
        composer.startGroup(-1138996368)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 10)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        // This route reads no arguments from the entry and needs only one action.
        PaymentRequestContent(navController, action, composer, 0)
        return UnitResult.VALUE
      }
      3 -> {
        val arguments = entry.arguments
        // requestId falls back to the empty string when the argument is missing, so
        // PaymentStatusContent always receives a non-null String.
        val requestId = arguments?.getString("requestId") ?: ""
        composer.startGroup(-1138981520)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 11)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        val secondChanged = changedInNextGroup(composer, false, -1138979696, callbacks)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          // This slot stores a NavArgAction and is cast to OneArgFunction, whereas the NavAction
          // values are cast to ZeroArgAction. The class built here and the cast below must agree.
          secondRemembered = NavArgAction(callbacks, 4)
          composer.updateRememberedValue(secondRemembered)
        }
        val handler = secondRemembered as OneArgFunction
        composer.end(false)
        // Here the flag value 0 comes first and the composer last, unlike the other screen calls
        // in this class, which take the composer before the flags.
        PaymentStatusContent(0, navController, requestId, action, handler, composer)
        return UnitResult.VALUE
      }
      4 -> {
        // This first group holds only the one-argument handler, and it is closed before the next
        // group opens so that the actions capturing navController get a group of their own.
        composer.startGroup(-1139186147)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavArgAction(callbacks, 1)
          composer.updateRememberedValue(remembered)
        }
        val handler = remembered as OneArgFunction
        composer.end(false)
        composer.startGroup(-1139183907)
        // `or` is used rather than `||`, so both changedInstance calls run on every pass even when
        // the first already reports a change. ViewModelNavAction captures both navController and
        // callbacks, so a change in either one rebuilds it.
        val actionChanged = composer.changedInstance(navController) or composer.changedInstance(callbacks)
        var actionRemembered = composer.rememberedValue()
        if (actionChanged || actionRemembered === empty) {
          actionRemembered = ViewModelNavAction(navController, callbacks, 0)
          composer.updateRememberedValue(actionRemembered)
        }
        val action = actionRemembered as ZeroArgAction
        // The remaining actions in this group capture only callbacks. Each is tracked through
        // changedInNextGroup with its own group key, and each is rebuilt only when callbacks
        // changes.
        val secondChanged = changedInNextGroup(composer, false, -1139177691, callbacks)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          secondRemembered = NavAction(callbacks, 0)
          composer.updateRememberedValue(secondRemembered)
        }
        val secondAction = secondRemembered as ZeroArgAction
        val secondHandlerChanged = changedInNextGroup(composer, false, -1139174081, callbacks)
        var secondHandlerRemembered = composer.rememberedValue()
        if (secondHandlerChanged || secondHandlerRemembered === empty) {
          secondHandlerRemembered = NavArgAction(callbacks, 2)
          composer.updateRememberedValue(secondHandlerRemembered)
        }
        val secondHandler = secondHandlerRemembered as OneArgFunction
        composer.end(false)
        // The third group repeats the two-instance check because ViewModelNavAction with index 1
        // again captures both navController and callbacks.
        composer.startGroup(-1139171697)
        // `or` again makes both changedInstance calls run every time, so neither check is skipped.
        val thirdChanged = composer.changedInstance(navController) or composer.changedInstance(callbacks)
        var thirdRemembered = composer.rememberedValue()
        if (thirdChanged || thirdRemembered === empty) {
          thirdRemembered = ViewModelNavAction(navController, callbacks, 1)
          composer.updateRememberedValue(thirdRemembered)
        }
        val thirdAction = thirdRemembered as ZeroArgAction
        // The fourth to eighth actions are NavAction instances with indices 1 to 5. They follow
        // the same rebuild-on-callbacks-change rule as secondAction.
        val fourthChanged = changedInNextGroup(composer, false, -1139163117, callbacks)
        var fourthRemembered = composer.rememberedValue()
        if (fourthChanged || fourthRemembered === empty) {
          fourthRemembered = NavAction(callbacks, 1)
          composer.updateRememberedValue(fourthRemembered)
        }
        val fourthAction = fourthRemembered as ZeroArgAction
        val fifthChanged = changedInNextGroup(composer, false, -1139161226, callbacks)
        var fifthRemembered = composer.rememberedValue()
        if (fifthChanged || fifthRemembered === empty) {
          fifthRemembered = NavAction(callbacks, 2)
          composer.updateRememberedValue(fifthRemembered)
        }
        val fifthAction = fifthRemembered as ZeroArgAction
        val sixthChanged = changedInNextGroup(composer, false, -1139158917, callbacks)
        var sixthRemembered = composer.rememberedValue()
        if (sixthChanged || sixthRemembered === empty) {
          sixthRemembered = NavAction(callbacks, 3)
          composer.updateRememberedValue(sixthRemembered)
        }
        val sixthAction = sixthRemembered as ZeroArgAction
        val seventhChanged = changedInNextGroup(composer, false, -1139156806, callbacks)
        var seventhRemembered = composer.rememberedValue()
        if (seventhChanged || seventhRemembered === empty) {
          seventhRemembered = NavAction(callbacks, 4)
          composer.updateRememberedValue(seventhRemembered)
        }
        val seventhAction = seventhRemembered as ZeroArgAction
        val eighthChanged = changedInNextGroup(composer, false, -1139154538, callbacks)
        var eighthRemembered = composer.rememberedValue()
        if (eighthChanged || eighthRemembered === empty) {
          eighthRemembered = NavAction(callbacks, 5)
          composer.updateRememberedValue(eighthRemembered)
        }
        val eighthAction = eighthRemembered as ZeroArgAction
        composer.end(false)
        // The ten callbacks reach WalletScreen in the order they were remembered, handler first
        // and eighthAction last, followed by the composer and two zero flag values.
        WalletScreen(
          navController,
          handler,
          action,
          secondAction,
          secondHandler,
          thirdAction,
          fourthAction,
          fifthAction,
          sixthAction,
          seventhAction,
          eighthAction,
          composer,
          0,
          0,
        )
        return UnitResult.VALUE
      }
      5 -> {
        // One handler and three actions, all capturing only callbacks, are kept in one group and
        // passed to SettingsScreen together with the view model.
        composer.startGroup(-1138963263)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavArgAction(callbacks, 6)
          composer.updateRememberedValue(remembered)
        }
        val handler = remembered as OneArgFunction
        // From here each slot is reached through changedInNextGroup with a distinct key, and each
        // one's check decides whether only its own callback is rebuilt.
        val actionChanged = changedInNextGroup(composer, false, -1138960844, callbacks)
        var actionRemembered = composer.rememberedValue()
        if (actionChanged || actionRemembered === empty) {
          actionRemembered = NavAction(callbacks, 13)
          composer.updateRememberedValue(actionRemembered)
        }
        val action = actionRemembered as ZeroArgAction
        val secondChanged = changedInNextGroup(composer, false, -1138958467, callbacks)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          secondRemembered = NavAction(callbacks, 14)
          composer.updateRememberedValue(secondRemembered)
        }
        val secondAction = secondRemembered as ZeroArgAction
        val thirdChanged = changedInNextGroup(composer, false, -1138956106, callbacks)
        var thirdRemembered = composer.rememberedValue()
        if (thirdChanged || thirdRemembered === empty) {
          thirdRemembered = NavAction(callbacks, 15)
          composer.updateRememberedValue(thirdRemembered)
        }
        val thirdAction = thirdRemembered as ZeroArgAction
        composer.end(false)
        SettingsScreen(navController, handler, action, secondAction, thirdAction, composer, 0)
        return UnitResult.VALUE
      }
      6 -> {
        // Three actions, each capturing only callbacks, are built or reused in sequence and passed
        // to networksScreen in that order.
        composer.startGroup(-1138949456)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 16)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        val secondChanged = changedInNextGroup(composer, false, -1138947618, callbacks)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          secondRemembered = NavAction(callbacks, 17)
          composer.updateRememberedValue(secondRemembered)
        }
        val secondAction = secondRemembered as ZeroArgAction
        val thirdChanged = changedInNextGroup(composer, false, -1138945280, callbacks)
        var thirdRemembered = composer.rememberedValue()
        if (thirdChanged || thirdRemembered === empty) {
          thirdRemembered = NavAction(callbacks, 18)
          composer.updateRememberedValue(thirdRemembered)
        }
        val thirdAction = thirdRemembered as ZeroArgAction
        composer.end(false)
        networksScreen(navController, action, secondAction, thirdAction, composer, 0)
        return UnitResult.VALUE
      }
      7 -> {
        // Variants 7, 8, 9 and 12 follow the simplest pattern: one group and one NavAction tied to
        // callbacks, then a screen call that also receives the view model.
        composer.startGroup(-1138939792)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 19)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        addTokenScreen(navController, action, composer, 0)
        return UnitResult.VALUE
      }
      8 -> {
        composer.startGroup(-1138935152)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 20)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        addNetworkScreen(navController, action, composer, 0)
        return UnitResult.VALUE
      }
      9 -> {
        composer.startGroup(-1138930000)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 21)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        addressScreen(navController, action, composer, 0)
        return UnitResult.VALUE
      }
      10 -> {
        val arguments = entry.arguments
        // slug defaults to the empty string when missing, so LegalDocument always receives a
        // non-null String.
        val slug = arguments?.getString("slug") ?: ""
        composer.startGroup(-1138917200)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 22)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        LegalDocument(navController, slug, action, composer, 0)
        return UnitResult.VALUE
      }
      // This is the variant set by the secondary constructor. Its handler is a BoundCallback that
      // captures both callbacks and navController, while closeableContent itself receives no view
      // model argument.
      11 -> {
        composer.startGroup(-1139134749)
        val callbacksChanged = composer.changedInstance(callbacks)
        // `or` makes both changedInstance calls run on every pass. The BoundCallback is rebuilt
        // when either callbacks or navController is a new instance.
        val changed = callbacksChanged or composer.changedInstance(navController)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = BoundCallback(3, callbacks, navController)
          composer.updateRememberedValue(remembered)
        }
        val handler = remembered as OneArgFunction
        // The action in this group depends on callbacks alone, so it survives a change of
        // navController even though the handler above is rebuilt.
        val actionChanged = changedInNextGroup(composer, false, -1139114608, callbacks)
        var actionRemembered = composer.rememberedValue()
        if (actionChanged || actionRemembered === empty) {
          actionRemembered = NavAction(callbacks, 23)
          composer.updateRememberedValue(actionRemembered)
        }
        val action = actionRemembered as ZeroArgAction
        composer.end(false)
        closeableContent(handler, action, composer, 0)
        return UnitResult.VALUE
      }
      12 -> {
        composer.startGroup(-1139108784)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === ComposerValues.EMPTY) {
          remembered = NavAction(callbacks, 24)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        composer.end(false)
        contentScreen(navController, action, composer, 0)
        return UnitResult.VALUE
      }
      13 -> {
        val arguments = entry.arguments
        // tokenId falls back to the empty string here, unlike variants 0, 1 and 14, so TokenDetail
        // and both TokenNavAction instances always get a non-null String.
        val tokenId = arguments?.getString("tokenId") ?: ""
        composer.startGroup(-1139094448)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        // The first action captures only callbacks, so it is reused when only the token changes.
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 25)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        val secondChanged =
          changedInNextGroup(composer, false, -1139092741, callbacks) or composer.changed(tokenId)
        var secondRemembered = composer.rememberedValue()
        if (secondChanged || secondRemembered === empty) {
          secondRemembered = TokenNavAction(callbacks, tokenId, 0)
          composer.updateRememberedValue(secondRemembered)
        }
        val secondAction = secondRemembered as ZeroArgAction
        // This is the same two-part test for the second TokenNavAction, and `or` again makes both
        // parts run every time.
        val thirdChanged =
          changedInNextGroup(composer, false, -1139090594, callbacks) or composer.changed(tokenId)
        var thirdRemembered = composer.rememberedValue()
        if (thirdChanged || thirdRemembered === empty) {
          thirdRemembered = TokenNavAction(callbacks, tokenId, 1)
          composer.updateRememberedValue(thirdRemembered)
        }
        val thirdAction = thirdRemembered as ZeroArgAction
        composer.end(false)
        TokenDetail(navController, tokenId, action, secondAction, thirdAction, composer, 0)
        return UnitResult.VALUE
      }
      14 -> {
        // The scanner hands its result back through this entry's saved state.
        val savedStateHandle = entry.savedStateHandle.value
        // The flow begins at the given default until a value is stored under "scanned_address".
        // collectState turns it into state whose value is read each time this branch runs, so a
        // newly stored address reaches SendContent on the following pass.
        val scannedAddressFlow = savedStateHandle.getStateFlow("scanned_address", "")
        val scannedAddressState = collectState(scannedAddressFlow, composer)
        val arguments = entry.arguments
        // tokenId keeps its null when absent, as in variants 0 and 1.
        val tokenId = arguments?.getString("tokenId")
        val scannedAddress = scannedAddressState.value
        composer.startGroup(-1139071124)
        // EntryAction captures the navigation entry rather than callbacks, so this first group
        // tracks the entry instance. A new entry for the same route rebuilds the action.
        val entryChanged = composer.changedInstance(entry)
        var entryRemembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (entryChanged || entryRemembered === empty) {
          entryRemembered = EntryAction(entry, 3)
          composer.updateRememberedValue(entryRemembered)
        }
        val action = entryRemembered as ZeroArgAction
        composer.end(false)
        // The second group holds three NavAction instances that capture only callbacks. They are
        // independent of the entry check above.
        composer.startGroup(-1139068331)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 26)
          composer.updateRememberedValue(remembered)
        }
        val secondAction = remembered as ZeroArgAction
        val thirdChanged = changedInNextGroup(composer, false, -1139066218, callbacks)
        var thirdRemembered = composer.rememberedValue()
        if (thirdChanged || thirdRemembered === empty) {
          thirdRemembered = NavAction(callbacks, 27)
          composer.updateRememberedValue(thirdRemembered)
        }
        val thirdAction = thirdRemembered as ZeroArgAction
        val fourthChanged = changedInNextGroup(composer, false, -1139064336, callbacks)
        var fourthRemembered = composer.rememberedValue()
        if (fourthChanged || fourthRemembered === empty) {
          fourthRemembered = NavAction(callbacks, 28)
          composer.updateRememberedValue(fourthRemembered)
        }
        val fourthAction = fourthRemembered as ZeroArgAction
        composer.end(false)
        // scannedAddress is read from state before the groups open, so its current value is passed
        // alongside tokenId and the four actions.
        SendContent(
          navController,
          tokenId,
          scannedAddress,
          action,
          secondAction,
          thirdAction,
          fourthAction,
          composer,
          0,
        )
        return UnitResult.VALUE
      }
      else -> {
        // This branch handles every variant value not matched above. It builds one action and one
        // handler, both capturing only callbacks, for ContactsScreen.
        composer.startGroup(-1139058480)
        val changed = composer.changedInstance(callbacks)
        var remembered = composer.rememberedValue()
        val empty = ComposerValues.EMPTY
        if (changed || remembered === empty) {
          remembered = NavAction(callbacks, 29)
          composer.updateRememberedValue(remembered)
        }
        val action = remembered as ZeroArgAction
        val handlerChanged = changedInNextGroup(composer, false, -1139056560, callbacks)
        var handlerRemembered = composer.rememberedValue()
        if (handlerChanged || handlerRemembered === empty) {
          handlerRemembered = NavArgAction(callbacks, 7)
          composer.updateRememberedValue(handlerRemembered)
        }
        val handler = handlerRemembered as OneArgFunction
        composer.end(false)
        // ContactsScreen takes the action before the handler, the reverse of the order
        // SettingsScreen uses.
        ContactsScreen(navController, action, handler, composer, 0)
        return UnitResult.VALUE
      }
    }
  }
}
