/*
 * Builds a single encoded field, identifiedLanguage, in its static initializer, and shares one
 * INSTANCE whose encode method takes an UnusedStubX9 and an EncoderContext.
 */
package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldend.FieldEnd;

import java.io.IOException;

public final class LanguageEncoder implements ValueEncoder {
    public static final LanguageEncoder INSTANCE = new LanguageEncoder();

    static {
        // With only one field, the builder goes straight to FieldEnd.buildLast with an eb_2 whose
        // a is 1, and no FieldChain step is needed.
        EncodedField.Builder builder = new EncodedField.Builder("identifiedLanguage");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        FieldEnd.buildLast(annotation, builder);
    }

    @Override
    public final void encode(Object language, Object writer) throws IOException {
        UnusedStubX9 languageObj = (UnusedStubX9) language;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
