package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;
import com.google.protobuf.j;

public final class Payment extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final Payment DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public byte memoizedIsInitialized = 2;
    public Internal.ProtobufList refundTo;
    public Internal.ProtobufList transactions;

    static {
        Payment payment = new Payment();
        DEFAULT_INSTANCE = payment;
        GeneratedMessageLite.registerDefaultInstance(Payment.class, payment);
    }

    public Payment() {
        i_2 empty = j.X;
        this.transactions = GeneratedMessageLite.emptyProtobufList();
        this.refundTo = GeneratedMessageLite.emptyProtobufList();
    }

    // Operations requested by the protobuf-lite runtime, selected by ordinal.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0002\u0001\u0001\u100a\u0000\u0002\u001c\u0003\u041b\u0004\u1008\u0001", new Object[]{"bitField0_", "merchantData_", "transactions_", "refundTo_", Output.class, "memo_"});
            case 3:
                return new Payment();
            case 4:
                return new PaymentBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (Payment.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
