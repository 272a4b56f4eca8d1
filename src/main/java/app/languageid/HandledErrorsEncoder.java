/*
 * Builds five encoded field names in its static initializer, durationMs, handledErrors,
 * partiallyHandledErrors, unhandledErrors and httpResponseCode, pairing each with an eb_2 whose a
 * runs from 1 to 5 in that order. One shared INSTANCE offers an encode method that takes an
 * ErrorStats and an EncoderContext.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class HandledErrorsEncoder implements ValueEncoder {
    public static final HandledErrorsEncoder INSTANCE = new HandledErrorsEncoder();

    static {
        // Every FieldChain.buildAndNext call returns the builder for the name it is given, so the
        // five names are built strictly in the listed order, ending with FieldEnd.buildLast on
        // httpResponseCode.
        EncodedField.Builder builder = new EncodedField.Builder("durationMs");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "handledErrors");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        EncodedField.Builder builder3 = FieldChain.buildAndNext(annotation2, builder2, "partiallyHandledErrors");
        eb_2 annotation3 = new eb_2();
        annotation3.a = 3;
        EncodedField.Builder builder4 = FieldChain.buildAndNext(annotation3, builder3, "unhandledErrors");
        eb_2 annotation4 = new eb_2();
        annotation4.a = 4;
        EncodedField.Builder builder5 = FieldChain.buildAndNext(annotation4, builder4, "httpResponseCode");
        eb_2 annotation5 = new eb_2();
        annotation5.a = 5;
        FieldEnd.buildLast(annotation5, builder5);
    }

    @Override
    public final void encode(Object handledErrors, Object writer) throws IOException {
        // These casts throw ClassCastException unless the value is an ErrorStats and the writer an
        // EncoderContext.
        ErrorStats handledErrorsObj = (ErrorStats) handledErrors;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
