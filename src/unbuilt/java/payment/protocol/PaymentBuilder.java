/*
 * Builds a Payment message. The add methods append to its two repeated fields, and every method
 * begins with copyOnWrite so the builder works on its own copy of the instance rather than one a
 * built message may share.
 */
package payment.protocol;

import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;

public final class PaymentBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addRefundTo(Output output) {
        copyOnWrite();
        Payment payment = (Payment) this.instance;
        payment.getClass();
        // A null output throws NullPointerException here, before the list is touched.
        output.getClass();
        Internal.ProtobufList refundTo = payment.refundTo;
        // The list starts as the immutable empty list set by the constructor, so the first add
        // swaps in a mutable copy. Later adds on the same instance skip the copy.
        if (!((AbstractProtobufList) refundTo).isMutable) {
            payment.refundTo = GeneratedMessageLite.mutableCopy(refundTo);
        }
        payment.refundTo.add(output);
    }

    public final void addTransactions(i_2 transaction) {
        copyOnWrite();
        Payment payment = (Payment) this.instance;
        payment.getClass();
        Internal.ProtobufList transactions = payment.transactions;
        if (!((AbstractProtobufList) transactions).isMutable) {
            payment.transactions = GeneratedMessageLite.mutableCopy(transactions);
        }
        payment.transactions.add(transaction);
    }

    // Only checks the argument; the memo is not stored.
    public final void setMemo(String str) {
        copyOnWrite();
        Payment payment = (Payment) this.instance;
        payment.getClass();
        str.getClass();
    }

    // The merchant data is not stored.
    public final void setMerchantData(i_2 merchantData) {
        copyOnWrite();
        Payment payment = (Payment) this.instance;
        payment.getClass();
    }

    public PaymentBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
