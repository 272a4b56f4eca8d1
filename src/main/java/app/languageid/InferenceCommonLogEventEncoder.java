/*
 * Shared encoder for InferenceCommonLogEvent values. Its class initializer declares three fields
 * in sequence: "inferenceCommonLogEvent" (1), "options" (2) and "imageInfo" (3). Each finished tag
 * and builder goes to chain to obtain the next field's builder, and only the last is flushed.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.MapStringHelper;
import security.asn1.CryptoHelper;

public final class InferenceCommonLogEventEncoder implements ValueEncoder {

    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceCommonLogEvent logEvent = (InferenceCommonLogEvent) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptors, each tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder commonField = new CertificateBuilder.Builder("inferenceCommonLogEvent");
        eb_2 commonTag = new eb_2();
        commonTag.a = 1;
        CertificateBuilder.Builder optionsField = MapStringHelper.chain(commonTag, commonField, "options");
        eb_2 optionsTag = new eb_2();
        optionsTag.a = 2;
        // Each tag is set before the chain call that pairs it with its builder; reordering these
        // lines would give a field the wrong tag.
        CertificateBuilder.Builder imageInfoField = MapStringHelper.chain(optionsTag, optionsField, "imageInfo");
        eb_2 imageInfoTag = new eb_2();
        imageInfoTag.a = 3;
        CryptoHelper.writeEncodedAndFlush(imageInfoTag, imageInfoField);
    }
}
