/*
 * Shared encoder for LogEventStats values. Its class initializer declares "logEventKey" (1),
 * "eventCount" (2) and "inferenceDurationStats" (3) as a chain in which each step closes the
 * previous field and opens the next.
 */
package app.languageid;

import java.io.IOException;

import com.google.android.gms.internal.firebase_auth_api.eb_2;
import encoding.CertificateBuilder;
import encoding.EncoderContext;
import encoding.ValueEncoder;
import helpers.MapStringHelper;
import security.asn1.CryptoHelper;

public final class LogEventEncoder3 implements ValueEncoder {

    public static final LogEventEncoder3 INSTANCE = new LogEventEncoder3();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogEventStats logEventStats = (LogEventStats) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        throw null;
    }

    // Field descriptors, each tagged with its protobuf field number.
    static {
        CertificateBuilder.Builder keyField = new CertificateBuilder.Builder("logEventKey");
        eb_2 keyTag = new eb_2();
        keyTag.a = 1;
        CertificateBuilder.Builder countField = MapStringHelper.chain(keyTag, keyField, "eventCount");
        eb_2 countTag = new eb_2();
        countTag.a = 2;
        // Example of the hand-off: countTag, set to 2, is passed here with countField, so
        // "eventCount" gets tag 2 while this call opens "inferenceDurationStats".
        CertificateBuilder.Builder durationField = MapStringHelper.chain(countTag, countField, "inferenceDurationStats");
        eb_2 durationTag = new eb_2();
        durationTag.a = 3;
        CryptoHelper.writeEncodedAndFlush(durationTag, durationField);
    }
}
