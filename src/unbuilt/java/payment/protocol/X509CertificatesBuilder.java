/*
 * Appends entries to the repeated certificate field of an X509Certificates, the same list that
 * getCertificateCount measures. addCertificate calls copyOnWrite first so a message built earlier
 * keeps its list.
 */
package payment.protocol;

import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.i_2;

public final class X509CertificatesBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addCertificate(i_2 certificate) {
        copyOnWrite();
        X509Certificates x509Certificates = (X509Certificates) this.instance;
        x509Certificates.getClass();
        Internal.ProtobufList certificates = x509Certificates.certificate;
        // The field starts as the immutable empty list set at construction, so the first add swaps
        // in a mutable copy before appending.
        if (!((AbstractProtobufList) certificates).isMutable) {
            x509Certificates.certificate = GeneratedMessageLite.mutableCopy(certificates);
        }
        x509Certificates.certificate.add(certificate);
    }

    public X509CertificatesBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
