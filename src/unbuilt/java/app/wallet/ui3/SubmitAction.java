/*
 * A click callback that does something only while enabled is false, with two behaviours chosen by
 * constructor. Kind 0 opens a prompt dialog on a fragment, and kind 1 advances a two-step PIN
 * entry backed by composable state holders.
 */
package app.wallet.ui3;

import app.wallet.dialogs.PromptDialogs;

public final class SubmitAction implements n5.a_2 {

	public final boolean enabled;
	public final Object target;
	public final Object inputState;
	public final Object confirmState;
	public final Object attemptCounter;
	public final WalletViewModel viewModel;
	public final int kind;

	/**
	 * The kind 0 constructor reuses the Object fields for a fragment and three strings: title goes
	 * in inputState, message in confirmState and buttonLabel in attemptCounter. invoke casts them
	 * back accordingly.
	 */
	public SubmitAction(final boolean enabled, final androidx.fragment.app.D_2 fragment, final String title, final String message, final String buttonLabel, final WalletViewModel viewModel) {
		this.kind = 0;
		this.enabled = enabled;
		this.target = fragment;
		this.inputState = title;
		this.confirmState = message;
		this.attemptCounter = buttonLabel;
		this.viewModel = viewModel;
	}

	public SubmitAction(final boolean enabled, final WalletViewModel viewModel, final z0.V_2 step, final z0.V_2 inputState, final z0.V_2 confirmState, final z0.Z_2 attemptCounter) {
		this.kind = 1;
		this.enabled = enabled;
		this.viewModel = viewModel;
		this.target = step;
		this.inputState = inputState;
		this.confirmState = confirmState;
		this.attemptCounter = attemptCounter;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0: {
				final String title = (String) this.inputState;
				final String message = (String) this.confirmState;
				final String buttonLabel = (String) this.attemptCounter;
				final WalletViewModel viewModel = this.viewModel;
				if (!this.enabled) {
					final androidx.fragment.app.D_2 fragment = (androidx.fragment.app.D_2) this.target;
					if (fragment != null) {
						// A null fragment skips the dialog entirely. The two callbacks wrap the
						// same view model, as ViewModelAction kind 13 and ViewModelCallback kind
						// 4.
						PromptDialogs.show(fragment, title, message, buttonLabel, new ViewModelAction(viewModel, 13), new ViewModelCallback(viewModel, 4));
					}
				}
				return a5.p_2.a;
			}
			default: {
				if (!this.enabled) {
					final z0.V_2 step = (z0.V_2) this.target;
					// step must hold a Number, because its value is unboxed as an int.
					final int currentStep = ((Number) step.getValue()).intValue();
					final WalletViewModel viewModel = this.viewModel;
					final z0.V_2 inputState = (z0.V_2) this.inputState;
					final z0.V_2 confirmState = (z0.V_2) this.confirmState;
					final z0.Z_2 attemptCounter = (z0.Z_2) this.attemptCounter;
					// Step 0 takes the PIN, step 1 its confirmation.
					if (currentStep == 0) {
						// A PIN of at least 4 characters moves to step 1 and empties the
						// confirmation field. A shorter one, such as "12", is submitted with an
						// empty confirmation, its result is ignored, and the counter is written
						// back as e() + 1, so 0 becomes 1.
						if (((String) inputState.getValue()).length() >= 4) {
							step.setValue(1);
							confirmState.setValue("");
						} else {
							viewModel.submitPin((String) inputState.getValue(), "");
							attemptCounter.g(attemptCounter.e() + 1);
						}
					} else if (!viewModel.submitPin((String) inputState.getValue(), (String) confirmState.getValue())) {
						confirmState.setValue("");
						attemptCounter.g(attemptCounter.e() + 1);
					}
				}
				return a5.p_2.a;
			}
		}
	}
}
