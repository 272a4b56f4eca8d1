package app.languageid;

import java.io.IOException;

/**
 * Encoder for OperationResult values. Its static block starts a builder with "result", chains "ok"
 * onto it using an eb_2 instance whose a is 1, and passes the resulting builder and a second
 * instance with a = 2 to DescriptorHelper.finish.
 */
public final class ResultEncoder implements encoding.Encoder {
    public static final ResultEncoder INSTANCE = new ResultEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("result");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "ok");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        support.DescriptorHelper.finish(tag2, builder2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        OperationResult result = (OperationResult) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
