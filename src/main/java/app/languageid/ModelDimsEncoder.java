package app.languageid;

import java.io.IOException;

/**
 * Encoder for ModelDims values. Its static block starts a builder with "type", chains "dims" onto
 * it using an eb_2 instance whose a is 1, and passes the resulting builder and a second instance
 * with a = 2 to DescriptorHelper.finish.
 */
public final class ModelDimsEncoder implements encoding.Encoder {
    public static final ModelDimsEncoder INSTANCE = new ModelDimsEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("type");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "dims");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        support.DescriptorHelper.finish(tag2, builder2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ModelDims dims = (ModelDims) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
