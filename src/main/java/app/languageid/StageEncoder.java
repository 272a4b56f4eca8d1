/*
 * Builds the field names stageId and device, paired with eb_2 values 1 and 2, in its static
 * initializer, and shares one INSTANCE whose encode method takes a StageInfo and an
 * EncoderContext.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class StageEncoder implements ValueEncoder {
    public static final StageEncoder INSTANCE = new StageEncoder();

    static {
        // FieldChain.buildAndNext returns the builder for device, which then goes to
        // FieldEnd.buildLast.
        EncodedField.Builder builder = new EncodedField.Builder("stageId");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "device");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        FieldEnd.buildLast(annotation2, builder2);
    }

    @Override
    public final void encode(Object stage, Object writer) throws IOException {
        StageInfo stageObj = (StageInfo) stage;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
