/*
 * Shared encoder for UnusedStubWA values. Its class initializer declares "options" with tag 1 and
 * "errorCode" with tag 2, the same layout as DetectorOptionsEncoder but with a different first
 * name.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.MapStringHelper;
import security.asn1.CryptoHelper;

public final class OptionsEncoder2 implements ValueEncoder {

    public static final OptionsEncoder2 INSTANCE = new OptionsEncoder2();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        UnusedStubWA options = (UnusedStubWA) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptors, each tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder optionsField = new CertificateBuilder.Builder("options");
        eb_2 optionsTag = new eb_2();
        optionsTag.a = 1;
        // The "options" field is closed here with tag 1, and the builder for "errorCode" is
        // returned.
        CertificateBuilder.Builder errorCodeField = MapStringHelper.chain(optionsTag, optionsField, "errorCode");
        eb_2 errorCodeTag = new eb_2();
        errorCodeTag.a = 2;
        CryptoHelper.writeEncodedAndFlush(errorCodeTag, errorCodeField);
    }
}
