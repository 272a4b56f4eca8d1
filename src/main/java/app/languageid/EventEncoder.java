package app.languageid;

import java.io.IOException;

/**
 * Encoder for EventError values. Its static block starts a builder with "eventType", chains
 * "errorCode" using an eb_2 instance with a = 1, and then passes the resulting builder and a
 * second instance with a = 2 to DescriptorHelper.finish.
 */
public final class EventEncoder implements encoding.Encoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("eventType");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "errorCode");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        support.DescriptorHelper.finish(tag2, builder2);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        EventError event = (EventError) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
