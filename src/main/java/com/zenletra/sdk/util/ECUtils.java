package com.zenletra.sdk.util;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.BigIntegers;

public class ECUtils {
    /** DER SEQUENCE { INTEGER r, INTEGER s } of a P-256 ECDSA signature to the raw 64-byte r || s. */
    public static byte[] derDecode(byte[] der) {
        ASN1Sequence seq = ASN1Sequence.getInstance(der);
        byte[] r = BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue());
        byte[] s = BigIntegers.asUnsignedByteArray(32, ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue());
        byte[] out = new byte[64];
        System.arraycopy(r, 0, out, 0, 32);
        System.arraycopy(s, 0, out, 32, 32);
        return out;
    }
}
