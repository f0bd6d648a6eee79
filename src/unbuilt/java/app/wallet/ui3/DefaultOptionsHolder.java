/*
 * Holds one H0.c_2, built once at class load around LambdaHolderTwo.INSTANCE.
 */
package app.wallet.ui3;

public abstract class DefaultOptionsHolder {

    public static final H0.c_2 defaultOptions;

    static {
        LambdaHolderTwo instance = LambdaHolderTwo.INSTANCE;
        defaultOptions = new H0.c_2(instance, false, 1049593450);
    }
}
