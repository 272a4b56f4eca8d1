package app.languageid;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import encoding.EncodedField;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import fieldchain.FieldChain;
import fieldend.FieldEnd;

import java.io.IOException;

public final class ModelInfoEncoder implements ValueEncoder {
    /**
     * One shared instance, since the encoder keeps no per-call fields.
     */
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        // Names chain in order, and each gets the next eb_2: modelType 1, isDownloaded 2,
        // modelName 3. Inserting a name renumbers all later ones.
        EncodedField.Builder builder = new EncodedField.Builder("modelType");
        eb_2 annotation = new eb_2();
        annotation.a = 1;
        EncodedField.Builder builder2 = FieldChain.buildAndNext(annotation, builder, "isDownloaded");
        eb_2 annotation2 = new eb_2();
        annotation2.a = 2;
        EncodedField.Builder builder3 = FieldChain.buildAndNext(annotation2, builder2, "modelName");
        eb_2 annotation3 = new eb_2();
        annotation3.a = 3;
        FieldEnd.buildLast(annotation3, builder3);
    }

    @Override
    public final void encode(Object modelInfo, Object writer) throws IOException {
        ModelDetails modelInfoObj = (ModelDetails) modelInfo;
        EncoderContext context = (EncoderContext) writer;
        throw null;
    }
}
