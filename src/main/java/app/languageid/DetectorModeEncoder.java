/*
 * Encoder for DetectorModeOptions values. Its static block starts a builder with "detectorMode"
 * and chains "streamModeSmoothingRatio" and then "rawSizeMaskEnabled" onto it. Each step is paired
 * with a fresh eb_2 instance whose a is set to 1, 2 and then 3, and the last builder and instance
 * go to DescriptorHelper.finish.
 */
package app.languageid;

import java.io.IOException;

public final class DetectorModeEncoder implements encoding.Encoder {
    public static final DetectorModeEncoder INSTANCE = new DetectorModeEncoder();

    static {
        encoding.CertificateBuilder.Builder builder = new encoding.CertificateBuilder.Builder("detectorMode");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag.a = 1;
        // Each nextField call takes the current builder, a newly numbered instance and the next
        // name, and returns the builder for the following step. Reordering the calls changes which
        // number goes with which name.
        encoding.CertificateBuilder.Builder builder2 = util.MapStringHelper.nextField(tag, builder, "streamModeSmoothingRatio");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag2 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag2.a = 2;
        encoding.CertificateBuilder.Builder builder3 = util.MapStringHelper.nextField(tag2, builder2, "rawSizeMaskEnabled");
        com.google.android.gms.internal.firebase_auth_api.eb_2 tag3 = new com.google.android.gms.internal.firebase_auth_api.eb_2();
        tag3.a = 3;
        support.DescriptorHelper.finish(tag3, builder3);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DetectorModeOptions options = (DetectorModeOptions) obj;
        encoding.EncoderContext context = (encoding.EncoderContext) obj2;
        throw null;
    }
}
