package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PaymentAck extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final PaymentAck DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public int bitField;
    public byte memoizedIsInitialized = 2;
    public String memo = "";

    static {
        PaymentAck paymentAck = new PaymentAck();
        DEFAULT_INSTANCE = paymentAck;
        GeneratedMessageLite.registerDefaultInstance(PaymentAck.class, paymentAck);
    }

    public PaymentAck() {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0001\u0001\u1509\u0000\u0002\u1008\u0001", new Object[]{"bitField0_", "payment_", "memo_"});
            case 3:
                return new PaymentAck();
            case 4:
                return new PaymentAckBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (PaymentAck.class) {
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
