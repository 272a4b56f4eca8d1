/*
 * Shared encoder for UnusedStubW8 values. Its class initializer declares three
 * confidence-threshold fields: "identifyLanguageConfidenceThreshold" (tag 1),
 * "identifyAllLanguagesConfidenceThreshold" (tag 2) and "confidenceThreshold" (tag 3).
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.MapStringHelper;
import security.asn1.CryptoHelper;

public final class LanguageIdOptionsEncoder implements ValueEncoder {

    public static final LanguageIdOptionsEncoder INSTANCE = new LanguageIdOptionsEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        UnusedStubW8 options = (UnusedStubW8) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptors, each tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder identifyField = new CertificateBuilder.Builder("identifyLanguageConfidenceThreshold");
        eb_2 identifyTag = new eb_2();
        identifyTag.a = 1;
        // chain pairs the previous tag with the previous builder and returns a builder for the
        // named next field, so each tag must be set before its chain call.
        CertificateBuilder.Builder identifyAllField = MapStringHelper.chain(identifyTag, identifyField, "identifyAllLanguagesConfidenceThreshold");
        eb_2 identifyAllTag = new eb_2();
        identifyAllTag.a = 2;
        CertificateBuilder.Builder confidenceField = MapStringHelper.chain(identifyAllTag, identifyAllField, "confidenceThreshold");
        eb_2 confidenceTag = new eb_2();
        confidenceTag.a = 3;
        // Only the final field reaches writeEncodedAndFlush directly.
        CryptoHelper.writeEncodedAndFlush(confidenceTag, confidenceField);
    }
}
