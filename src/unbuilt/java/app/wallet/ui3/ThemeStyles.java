/*
 * Builds five H0.c_2 constants once, at class initialisation, each from a member of another class,
 * false and a fixed int. cardStyle and headerStyle take WalletActionLambdas members and the other
 * three take ComposableContent members, so loading this class also loads both of those classes.
 */
package app.wallet.ui3;

public abstract class ThemeStyles {

    public static final H0.c_2 buttonStyle;
    public static final H0.c_2 cardStyle;
    public static final H0.c_2 headerStyle;
    public static final H0.c_2 textFieldStyle;
    public static final H0.c_2 listItemStyle;

    static {
        buttonStyle = new H0.c_2(ComposableContent.AmountField, false, -56383648);
        cardStyle = new H0.c_2(WalletActionLambdas.saveButton, false, 774919207);
        headerStyle = new H0.c_2(WalletActionLambdas.cancelButton, false, 766920233);
        textFieldStyle = new H0.c_2(ComposableContent.RecipientNameField, false, 459607982);
        listItemStyle = new H0.c_2(ComposableContent.RecipientPlaceholder, false, 1428487999);
    }
}
