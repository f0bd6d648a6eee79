package payment.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.j;

public final class X509Certificates extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final X509Certificates DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public Internal.ProtobufList certificate = GeneratedMessageLite.emptyProtobufList();

    static {
        X509Certificates x509Certificates = new X509Certificates();
        DEFAULT_INSTANCE = x509Certificates;
        GeneratedMessageLite.registerDefaultInstance(X509Certificates.class, x509Certificates);
    }

    public X509Certificates() {
    }

    public static X509Certificates parseFromBytes(j bytes) throws InvalidProtocolBufferException {
        return (X509Certificates) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public final int getCertificateCount() {
        return this.certificate.size();
    }

    // Operations requested by the protobuf-lite runtime, selected by ordinal.
    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001c", new Object[]{"certificate"});
            case 3:
                return new X509Certificates();
            case 4:
                return new X509CertificatesBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (X509Certificates.class) {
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
