/*
 * Fills in a PaymentDetails message through the protobuf-lite builder. Each setter calls
 * copyOnWrite, null-checks a String argument with getClass, then stores the value and ORs its own
 * presence bit into bitField: network is 1, time 2, memo 8, paymentUrl 16 and merchantData 32.
 */
package payment.protocol;

import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;

public final class PaymentDetailsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addOutputs(Output output) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.getClass();
        output.getClass();
        Internal.ProtobufList outputs = paymentDetails.outputs;
        // outputs begins as the immutable empty list set by the constructor. The first addOutputs
        // replaces it with a mutable copy, and later calls append to that copy.
        if (!((AbstractProtobufList) outputs).isMutable) {
            paymentDetails.outputs = GeneratedMessageLite.mutableCopy(outputs);
        }
        paymentDetails.outputs.add(output);
    }

    public final void setMemo(String str) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.getClass();
        str.getClass();
        // No setter here clears a bit, so bits accumulate. With network and time already set,
        // bitField is 3, and after this call it is 3 | 8 = 11.
        paymentDetails.bitField |= 8;
        paymentDetails.memo = str;
    }

    public final void setMerchantData(i_2 merchantData) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.getClass();
        paymentDetails.bitField |= 32;
        paymentDetails.merchantData = merchantData;
    }

    public final void setNetwork(String str) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.getClass();
        str.getClass();
        paymentDetails.bitField |= 1;
        paymentDetails.network = str;
    }

    public final void setPaymentUrl(String str) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.getClass();
        str.getClass();
        paymentDetails.bitField |= 16;
        paymentDetails.paymentUrl = str;
    }

    public final void setTime(long time) {
        copyOnWrite();
        PaymentDetails paymentDetails = (PaymentDetails) this.instance;
        paymentDetails.bitField |= 2;
        paymentDetails.time = time;
    }

    public PaymentDetailsBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
