/*
 * Encoder for InferenceEvent values. Its static block starts a builder with
 * "inferenceCommonLogEvent" and chains "imageInfo" and then "detectorOptions" onto it. Each step
 * is paired with an eb_2 instance whose a is 1 and then 2, and the final builder goes with an
 * instance numbered 3 to DescriptorHelper.finish.
 */
package app.languageid;

import java.io.IOException;

public final class InferenceLogEncoder implements encoding.Encoder {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("inferenceCommonLogEvent");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "imageInfo");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        encoding.CertificateBuilder.Builder builder3 = util.MapStringHelper.nextField(tag2, builder2, "detectorOptions");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag3 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag3.a = 3;
        support.DescriptorHelper.finish(tag3, builder3);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceEvent event = (InferenceEvent) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
