/*
 * BaseParameters plus mutable retry count, timeout and type fields, a smaller set than
 * RequestOptions.
 */
package app.options;

import app.options.spec.OptionType;
import app.params.BaseParameters;

public final class SimpleOptions extends BaseParameters {
    public int retryCount;
    public int timeoutMillis;
    public OptionType type;

    public SimpleOptions(boolean z, String s) {
        super(z, s);
    }
}
