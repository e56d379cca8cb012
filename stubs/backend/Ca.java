// Stand-in for the app's server (not available): certificate authority made at start; issues X.509 certificates
// from PKCS#10 requests and checks signatures made with them.
package backend;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.*;

final class Ca {
    private static final java.security.Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();
    final KeyPair key;
    final X509Certificate cert;

    Ca() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, Backend.RND);
        key = g.generateKeyPair();
        X500Name name = new X500Name("CN=ITSME Stand-in CA,O=ITSME,C=CN");
        long t = Backend.now();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(t - 60_000),
                new Date(t + 3650L * 86400_000), name, key.getPublic());
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        cert = new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())));
    }

    /** Issues a certificate for the request (Base64 DER or PEM) valid for the given days from the server clock. */
    X509Certificate issue(String p10, int days) {
        PKCS10CertificationRequest csr;
        try {
            csr = new PKCS10CertificationRequest(Backend.b64(p10.replaceAll("-----[A-Z ]+-----", "")));
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getSubjectPublicKeyInfo())))
                throw Backend.fail("1020", "证书请求签名无效");
        } catch (Backend.Fail f) {
            throw f;
        } catch (Exception e) {
            throw Backend.fail("1020", "证书请求格式错误");
        }
        try {
            long t = Backend.now();
            X509CertificateHolder h = new org.bouncycastle.cert.X509v3CertificateBuilder(
                    X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()), new BigInteger(63, Backend.RND).setBit(62),
                    new Date(t - 60_000), new Date(t + days * 86400_000L), csr.getSubject(), csr.getSubjectPublicKeyInfo())
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(false))
                    .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation))
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate()));
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encode(X509Certificate c) {
        try { return Base64.getEncoder().encodeToString(c.getEncoded()); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static X509Certificate decode(String b64) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new ByteArrayInputStream(Backend.b64(b64)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first certificate whose key made the signature over the plain text (signed as text, as its Base64
     * form, or as the bytes it encodes), either a raw signature or a CMS SignedData; null when none did.
     */
    static X509Certificate verify(Collection<X509Certificate> certs, String plain, String sig, String alg) {
        if (plain == null || Backend.blank(sig)) return null;
        if (sig.contains("%")) sig = Backend.urlDecode(sig);
        byte[] s;
        try { s = Backend.b64(sig); } catch (Exception e) { return null; }
        List<byte[]> forms = new ArrayList<>();
        forms.add(plain.getBytes(StandardCharsets.UTF_8));
        forms.add(Base64.getEncoder().encode(plain.getBytes(StandardCharsets.UTF_8)));
        try { forms.add(Backend.b64(plain)); } catch (Exception ignored) { }
        for (X509Certificate c : certs) {
            boolean rsa = "RSA".equals(c.getPublicKey().getAlgorithm());
            List<String> algs = rsa ? Arrays.asList(alg == null ? "SHA256withRSA" : alg.replace("With", "with"), "SHA256withRSA") : Arrays.asList("SM3withSM2", "SHA256withECDSA");
            for (String a : new LinkedHashSet<>(algs)) {
                for (byte[] f : forms) {
                    try {
                        Signature v = Signature.getInstance(a, BC);
                        v.initVerify(c.getPublicKey());
                        v.update(f);
                        if (v.verify(s)) return c;
                    } catch (Exception ignored) { }
                }
            }
            for (byte[] f : forms) if (cms(c, s, f)) return c;
        }
        return null;
    }

    private static boolean cms(X509Certificate c, byte[] s, byte[] content) {
        try {
            CMSSignedData sd = new CMSSignedData(s);
            if (sd.getSignedContent() != null) {
                if (!Arrays.equals((byte[]) sd.getSignedContent().getContent(), content)) return false;
            } else sd = new CMSSignedData(new CMSProcessableByteArray(content), s);
            for (SignerInformation si : sd.getSignerInfos().getSigners())
                if (si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(c))) return true;
        } catch (Exception ignored) { }
        return false;
    }
}
