package app.languageid;

import java.io.IOException;

/**
 * Encoder for ErrorLogEvent values. Its static block starts a builder with "errorCode" and chains
 * "isColdCall", "imageInfo" and "detectorOptions" onto it in that order. Each step gets a fresh
 * eb_2 instance whose a is numbered 1 to 4, and the final builder and the fourth instance are
 * passed to DescriptorHelper.finish.
 */
public final class ErrorLogEncoder implements encoding.Encoder {
    public static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("errorCode");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "isColdCall");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        encoding.CertificateBuilder.Builder builder3 = util.MapStringHelper.nextField(tag2, builder2, "imageInfo");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag3 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag3.a = 3;
        // The numbering follows call order, not the names: the instance with a = 3 is handed over
        // together with "detectorOptions", and the one with a = 4 closes the chain. Inserting a
        // field in the middle shifts every later number.
        encoding.CertificateBuilder.Builder builder4 = util.MapStringHelper.nextField(tag3, builder3, "detectorOptions");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag4 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag4.a = 4;
        support.DescriptorHelper.finish(tag4, builder4);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ErrorLogEvent event = (ErrorLogEvent) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
