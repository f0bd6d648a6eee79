/*
 * Extends BaseParameters, passing both constructor arguments through, and adds public mutable
 * retry, timeout, policy, mode and listener fields that are set after construction.
 */
package app.options;

import app.options.spec.OptionListener;
import app.options.spec.OptionMode;
import app.options.spec.OptionPolicy;
import app.params.BaseParameters;

public final class RequestOptions extends BaseParameters {
    public int retryCount;
    public int timeoutMillis;
    public OptionPolicy policy;
    public OptionMode mode;
    public OptionListener listener;

    public RequestOptions(boolean z, String s) {
        super(z, s);
    }
}
