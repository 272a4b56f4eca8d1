/*
 * Static helpers for integer arithmetic, string building, ASN.1 sequences and elliptic-curve field
 * math, plus a HandlerProvider whose createHandlers returns one new EncodingFactory per call.
 */
package security.asn1;

import com.google.android.gms.internal.firebase_auth_api.eb_2;

import handler.HandlerFactory;
import handler.HandlerProvider;

import encoding.CertificateBuilder;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.math.ec.ECFieldElement;

import encoding.EncodingFactory;

public final class CryptoHelper implements HandlerProvider {
    public static int scaleAndOffset(int i, int i1, int i2, int i3) {
        // Multiplies before dividing in int math, so truncation happens once at the end: (7, 3, 2,
        // 1) gives 21 / 2 + 1 = 11; a large product can overflow int.
        return i * i1 / i2 + i3;
    }

    public static int combineHash(boolean z, int i, int i1) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so combineHash(true, 0, 31) is
        // 1231 * 31 = 38161.
        return (Boolean.hashCode(z) + i) * i1;
    }

    public static String appendAll(StringBuilder builder, String s, String s1, String s2) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    // Adds vector to target as a DER sequence and hands back a fresh vector.
    public static ASN1EncodableVector addSequence(ASN1EncodableVector vector, ASN1EncodableVector target) {
        target.add(new DERSequence(vector));
        return new ASN1EncodableVector();
    }

    public static ECFieldElement squarePlus(ECFieldElement element, ECFieldElement element1, ECFieldElement element2) {
        // Computes element squared plus element1 plus element2 in the field.
        return element.square().add(element1).add(element2);
    }

    public static void writeEncodedAndFlush(eb_2 source, CertificateBuilder.Builder writer) {
        writer.write(source.a());
        writer.finish();
    }

    @Override 
    public HandlerFactory[] createHandlers() {
        return new HandlerFactory[]{new EncodingFactory()};
    }
}
