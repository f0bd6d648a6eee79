package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;
import com.google.protobuf.j;

public final class PaymentRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final PaymentRequest DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER = null;
    public int bitField0_;
    public byte memoizedIsInitialized = 2;
    public int paymentDetailsVersion_;
    public j pkiData_;
    public String pkiType_;
    public j serializedPaymentDetails_;
    public i_2 signature_;

    static {
        PaymentRequest paymentRequest = new PaymentRequest();
        DEFAULT_INSTANCE = paymentRequest;
        GeneratedMessageLite.registerDefaultInstance(PaymentRequest.class, paymentRequest);
    }

    public PaymentRequest() {
        j empty = j.X;
        this.pkiData_ = empty;
        this.serializedPaymentDetails_ = empty;
        this.signature_ = empty;
        this.pkiType_ = "none";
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0001\u0001\u100b\u0000\u0002\u1008\u0001\u0003\u100a\u0002\u0004\u150a\u0003\u0005\u100a\u0004", new Object[]{"bitField0_", "paymentDetailsVersion_", "pkiType_", "pkiData_", "serializedPaymentDetails_", "signature_"});
            case 3:
                return new PaymentRequest();
            case 4:
                return new PaymentRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (PaymentRequest.class) {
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
