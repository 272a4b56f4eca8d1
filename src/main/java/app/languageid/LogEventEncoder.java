/*
 * Encoder for EmptyHolderA values. Its static block starts a builder with "logEventKey" and chains
 * "eventCount" and then "inferenceDurationStats" onto it. The steps use eb_2 instances numbered 1
 * and 2 through a, and DescriptorHelper.finish receives the last builder and an instance numbered
 * 3.
 */
package app.languageid;

import java.io.IOException;

public final class LogEventEncoder implements encoding.Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("logEventKey");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "eventCount");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        encoding.CertificateBuilder.Builder builder3 = util.MapStringHelper.nextField(tag2, builder2, "inferenceDurationStats");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag3 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag3.a = 3;
        support.DescriptorHelper.finish(tag3, builder3);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EmptyHolderA empty = (EmptyHolderA) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
