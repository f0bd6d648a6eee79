package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;
import com.google.protobuf.j;

public final class PaymentDetails extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final PaymentDetails DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public int bitField;
    public byte memoizedIsInitialized = 2;
    public String memo;
    public i_2 merchantData;
    public String network;
    public Internal.ProtobufList outputs;
    public String paymentUrl;
    public long time;

    static {
        PaymentDetails paymentDetails = new PaymentDetails();
        DEFAULT_INSTANCE = paymentDetails;
        GeneratedMessageLite.registerDefaultInstance(PaymentDetails.class, paymentDetails);
    }

    public PaymentDetails() {
        i_2 empty = j.X;
        this.network = "main";
        this.outputs = GeneratedMessageLite.emptyProtobufList();
        this.memo = "";
        this.paymentUrl = "";
        this.merchantData = empty;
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0002\u0001\u1008\u0000\u0002\u041b\u0003\u1503\u0001\u0004\u1003\u0002\u0005\u1008\u0003\u0006\u1008\u0004\u0007\u100a\u0005", new Object[]{"bitField0_", "network_", "outputs_", Output.class, "time_", "expires_", "memo_", "paymentUrl_", "merchantData_"});
            case 3:
                return new PaymentDetails();
            case 4:
                return new PaymentDetailsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (PaymentDetails.class) {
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
