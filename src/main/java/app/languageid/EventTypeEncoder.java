/*
 * Builds the field layout options, eventType and errorCode in its static initializer, pairing each
 * name with an eb_2 whose a is 1, 2 or 3 in that order. One shared INSTANCE offers an encode
 * method that takes an EventTypeRecord and an EncoderContext.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class EventTypeEncoder implements ValueEncoder {
    public static final EventTypeEncoder INSTANCE = new EventTypeEncoder();

    static {
        // FieldChain.buildAndNext takes the current builder with its eb_2 and the next name and
        // returns the builder for that name, so fields are built strictly in this order; the last
        // builder goes to FieldEnd.buildLast.
        EncodedField.Builder builder = new EncodedField.Builder("options");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "eventType");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        EncodedField.Builder builder3 = FieldChain.buildAndNext(annotation2, builder2, "errorCode");
        eb_2 annotation3 = new eb_2();
        annotation3.a = 3;
        FieldEnd.buildLast(annotation3, builder3);
    }

    @Override
    public final void encode(Object eventType, Object writer) throws IOException {
        EventTypeRecord eventTypeObj = (EventTypeRecord) eventType;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
