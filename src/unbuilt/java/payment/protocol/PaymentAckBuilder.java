/*
 * Sets fields on a PaymentAck through the protobuf-lite builder. Each setter calls copyOnWrite
 * before touching the instance, so a message already built from this builder keeps its values.
 */
package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PaymentAckBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setMemo(String str) {
        copyOnWrite();
        PaymentAck paymentAck = (PaymentAck) this.instance;
        paymentAck.getClass();
        // A null memo throws NullPointerException here, before bit 2 is set, so a failed call
        // leaves bitField unchanged.
        str.getClass();
        paymentAck.bitField |= 2;
        paymentAck.memo = str;
    }

    // Only marks the payment as present; the message itself is not stored.
    public final void setPayment(Payment payment) {
        copyOnWrite();
        PaymentAck paymentAck = (PaymentAck) this.instance;
        paymentAck.getClass();
        payment.getClass();
        paymentAck.bitField |= 1;
    }

    public PaymentAckBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
