/*
 * Declares one named field, "api", with tag number 1 when the class loads, and exposes one shared
 * encoder for UnusedStubX8 values written through an EncoderContext.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import security.asn1.CryptoHelper;

public final class ApiEncoder implements ValueEncoder {

    /**
     * Single shared instance; the class has no instance fields, so callers reuse it.
     */
    public static final ApiEncoder INSTANCE = new ApiEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        UnusedStubX8 api = (UnusedStubX8) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptor, tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder apiField = new CertificateBuilder.Builder("api");
        eb_2 apiTag = new eb_2();
        apiTag.a = 1;
        CryptoHelper.writeEncodedAndFlush(apiTag, apiField);
    }
}
