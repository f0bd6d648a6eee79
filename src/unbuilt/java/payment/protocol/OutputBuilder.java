/*
 * Fills in an Output message through the protobuf-lite builder. Each setter first calls
 * copyOnWrite so the builder owns its instance, then writes the field and sets its presence bit in
 * bitField: amount is bit 1 and script is bit 2.
 */
package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;

public final class OutputBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setAmount(long amount) {
        copyOnWrite();
        Output output = (Output) this.instance;
        output.bitField |= 1;
        output.amount = amount;
    }

    public final void setScript(i_2 script) {
        copyOnWrite();
        Output output = (Output) this.instance;
        output.getClass();
        output.bitField |= 2;
        output.script = script;
    }

    public OutputBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
