/*
 * Shared encoder for LanguageIdRegistry values. Its static initializer declares one field,
 * "identifiedLanguages", with tag 1, and passes it straight to writeEncodedAndFlush because there
 * is no later field to chain.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import security.asn1.CryptoHelper;

public final class IdentifiedLanguagesEncoder implements ValueEncoder {

    /**
     * One instance serves every caller; the class keeps no per-object state.
     */
    public static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LanguageIdRegistry identifiedLanguages = (LanguageIdRegistry) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptor, tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder languagesField = new CertificateBuilder.Builder("identifiedLanguages");
        eb_2 languagesTag = new eb_2();
        languagesTag.a = 1;
        CryptoHelper.writeEncodedAndFlush(languagesTag, languagesField);
    }
}
