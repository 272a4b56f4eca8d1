/*
 * Builds the field layout inferenceCommonLogEvent, options and imageInfo with eb_2 values 1, 2 and
 * 3, and shares one INSTANCE whose encode method takes an AltInferenceEvent and an EncoderContext.
 * ImageInfoEventEncoder and InferenceEventEncoder build the same three names with the same values.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class InferenceEventEncoderAlt implements ValueEncoder {
    public static final InferenceEventEncoderAlt INSTANCE = new InferenceEventEncoderAlt();

    static {
        // Each FieldChain.buildAndNext call returns the builder for the next name; the imageInfo
        // builder goes to FieldEnd.buildLast.
        EncodedField.Builder builder = new EncodedField.Builder("inferenceCommonLogEvent");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "options");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        EncodedField.Builder builder3 = FieldChain.buildAndNext(annotation2, builder2, "imageInfo");
        eb_2 annotation3 = new eb_2();
        annotation3.a = 3;
        FieldEnd.buildLast(annotation3, builder3);
    }

    @Override
    public final void encode(Object event, Object writer) throws IOException {
        AltInferenceEvent eventObj = (AltInferenceEvent) event;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
