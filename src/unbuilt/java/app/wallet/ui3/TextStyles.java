/*
 * Builds three H0.c_2 constants once, at class initialisation, each from a ComposableContent
 * member, false and a fixed int.
 */
package app.wallet.ui3;

public abstract class TextStyles {

    public static final H0.c_2 titleStyle;
    public static final H0.c_2 bodyStyle;
    public static final H0.c_2 captionStyle;

    static {
        titleStyle = new H0.c_2(ComposableContent.BackButton, false, 1015367671);
        bodyStyle = new H0.c_2(ComposableContent.SearchCoinField, false, 1244353289);
        captionStyle = new H0.c_2(ComposableContent.SearchIcon, false, 580360971);
    }
}
