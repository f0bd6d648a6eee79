/*
 * Sets fields on a PaymentRequest through the protobuf-lite builder, and each method calls
 * copyOnWrite first so a message already built keeps its values. Every setter records presence by
 * ORing a distinct bit into bitField0_: pkiType is 2, pkiData 4, serializedPaymentDetails 8 and
 * signature 16.
 */
package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;
import com.google.protobuf.j;

public final class PaymentRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setPkiData(j pkiData) {
        copyOnWrite();
        PaymentRequest paymentRequest = (PaymentRequest) this.instance;
        paymentRequest.getClass();
        // A null argument throws NullPointerException here, before the bit is set.
        pkiData.getClass();
        paymentRequest.bitField0_ |= 4;
        paymentRequest.pkiData_ = pkiData;
    }

    public final void setPkiTypeX509Sha256() {
        copyOnWrite();
        PaymentRequest paymentRequest = (PaymentRequest) this.instance;
        paymentRequest.getClass();
        paymentRequest.bitField0_ |= 2;
        // Replaces the constructor default of "none" with a fixed string. The method takes no
        // argument, so through this builder the type can only be set to this value.
        paymentRequest.pkiType_ = "x509+sha256";
    }

    public final void setSerializedPaymentDetails(j serializedPaymentDetails) {
        copyOnWrite();
        PaymentRequest paymentRequest = (PaymentRequest) this.instance;
        paymentRequest.getClass();
        serializedPaymentDetails.getClass();
        paymentRequest.bitField0_ |= 8;
        paymentRequest.serializedPaymentDetails_ = serializedPaymentDetails;
    }

    public final void setSignature(i_2 signature) {
        copyOnWrite();
        PaymentRequest paymentRequest = (PaymentRequest) this.instance;
        paymentRequest.getClass();
        signature.getClass();
        paymentRequest.bitField0_ |= 16;
        paymentRequest.signature_ = signature;
    }

    public PaymentRequestBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
