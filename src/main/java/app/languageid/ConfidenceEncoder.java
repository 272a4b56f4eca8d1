/*
 * Builds two encoded field names, confidence and languageCode, in its static initializer, and
 * shares one INSTANCE whose encode method takes an UnusedStubW9 value and an EncoderContext
 * writer.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class ConfidenceEncoder implements ValueEncoder {
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    static {
        // Each name is paired with a fresh eb_2 whose a counts up from 1 in order;
        // FieldChain.buildAndNext returns the builder for languageCode, which then goes to
        // FieldEnd.buildLast.
        EncodedField.Builder builder = new EncodedField.Builder("confidence");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "languageCode");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        FieldEnd.buildLast(annotation2, builder2);
    }

    @Override
    public final void encode(Object confidence, Object writer) throws IOException {
        UnusedStubW9 confidenceObj = (UnusedStubW9) confidence;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
