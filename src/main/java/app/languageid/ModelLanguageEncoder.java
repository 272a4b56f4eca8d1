/*
 * Shared encoder for ModelLanguage values. Loading the class declares a single field,
 * "modelLanguage", with tag 1, and sends that lone descriptor to writeEncodedAndFlush without any
 * chain step.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import security.asn1.CryptoHelper;

public final class ModelLanguageEncoder implements ValueEncoder {

    /**
     * One instance serves all callers; the encoder has no instance fields.
     */
    public static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ModelLanguage modelLanguage = (ModelLanguage) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptor, tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder languageField = new CertificateBuilder.Builder("modelLanguage");
        eb_2 languageTag = new eb_2();
        languageTag.a = 1;
        CryptoHelper.writeEncodedAndFlush(languageTag, languageField);
    }
}
