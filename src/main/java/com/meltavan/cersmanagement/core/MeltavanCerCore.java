/*
 * Manages signing keys and certificates as files in one directory, named by handle with .pub,
 * .key, .lock, .cer and .use suffixes, and keeps biometric records in a separate bio directory.
 * Every public operation runs inside call or code, which first requires initSDK's licence check
 * and setFilePath's directory. It turns a CoreException or any other exception into a return code
 * and message. genCloudKeyPair creates keys, genCloudCertRequest turns them into requests, and
 * importCloudCert matches certificates to keys through the public-key handle. Private keys open
 * either by PIN through unlock, which counts failures, or through a secret the server releases in
 * the biometric flow.
 */
package com.meltavan.cersmanagement.core;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local certificate SDK. Key pairs live under the file path as PIN-encrypted PKCS#8 files
 * (PBKDF2-SHA256 + AES-GCM) with their public key; certificates as DER files. Handles are hex
 * SHA-256 prefixes of the public key (key pair) and of the certificate. Nothing works until
 * initSDK has found the licence file in the app path.
 */
public class MeltavanCerCore {
    /**
     * Return codes of the public methods, given directly as long or int or inside ResultFormat.
     * formatError turns each into a message and any other value into a generic one.
     */
    public static final int OK = 0;
    public static final int ERR_LICENSE = 5001;
    public static final int ERR_PARAM = 5002;
    public static final int ERR_KEY_NOT_FOUND = 5003;
    public static final int ERR_CERT_NOT_FOUND = 5004;
    public static final int ERR_KEY_MISMATCH = 5005;
    public static final int ERR_CRYPTO = 5006;
    public static final int ERR_NETWORK = 5007;
    public static final int ERR_SERVER = 5008;
    public static final int ERR_VERIFY = 5010;
    public static final int ERR_PIN = 5036;
    public static final int ERR_LOCKED = 5059;
    public static final int ERR_BIO_NOT_REGISTERED = 5060;
    public static final int ERR_BIO_STALE = 5061;

    private static final String LICENSE_FILE = "ACC_Library.lic";
    /**
     * After five wrong PINs a key stays locked for 30 minutes, counted from the last failure.
     */
    private static final int MAX_PIN_ERRORS = 5;
    private static final long LOCK_MS = 30 * 60 * 1000L;
    /**
     * The round count is not stored in the .key files, so changing it makes existing keys
     * undecryptable.
     */
    private static final int PBKDF2_ROUNDS = 50000;
    /**
     * The provider is passed explicitly to each getInstance call that needs it; it is not
     * registered globally.
     */
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String appPath;
    /**
     * Optional base for the bio directory; bioFile falls back to filePath while this is null.
     */
    private String rootFilePath;
    private String filePath;
    private boolean licensed;
    /**
     * Kept for unregisteBiologyAuth, which uses it when a phone has no saved .url file.
     */
    private String serverAddress;

    public MeltavanCerCore(Activity activity) {
    }

    public void setAppPath(String path) {
        appPath = path;
    }

    public void setRootFilePath(String path) {
        rootFilePath = path;
    }

    /**
     * The path is accepted only if it already is a directory or can be created; on failure the
     * previous filePath stays.
     */
    public long setFilePath(String path) {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return ERR_PARAM;
        }
        filePath = path;
        return OK;
    }

    /** Reads the licence from the app path; without a readable, non-empty file the SDK stays off. */
    public long initSDK(String serverAddress) {
        // Stored even when the licence check below fails.
        this.serverAddress = serverAddress;
        File lic = appPath == null ? null : new File(appPath, LICENSE_FILE);
        // Only the file's presence, readability and non-zero length are checked; its content is
        // not read.
        licensed = lic != null && lic.isFile() && lic.canRead() && lic.length() > 0;
        return licensed ? OK : ERR_LICENSE;
    }

    public String formatError(int code) {
        switch (code) {
            case OK: return "成功";
            case ERR_LICENSE: return "证书组件未授权：许可文件缺失";
            case ERR_PARAM: return "参数错误";
            case ERR_KEY_NOT_FOUND: return "密钥对不存在";
            case ERR_CERT_NOT_FOUND: return "证书不存在";
            case ERR_KEY_MISMATCH: return "证书与本地密钥不匹配";
            case ERR_CRYPTO: return "密码运算失败";
            case ERR_NETWORK: return "网络请求失败";
            case ERR_SERVER: return "服务端拒绝请求";
            case ERR_VERIFY: return "验签失败";
            case ERR_PIN: return "证书密码错误";
            case ERR_LOCKED: return "证书已被冻结";
            case ERR_BIO_NOT_REGISTERED: return "未开启生物认证";
            case ERR_BIO_STALE: return "生物认证凭据已失效，请重新开启";
            default: return "未知错误:" + code;
        }
    }

    private static final class CoreException extends Exception {
        final int code;

        CoreException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Op {
        String run() throws Exception;
    }

    /**
     * check runs before the operation, so an unlicensed SDK or an unset directory fails before any
     * file is touched. A CoreException keeps its code and message, falling back to formatError
     * when the message is null. Any other exception, such as the IllegalArgumentException from
     * malformed Base64, becomes ERR_CRYPTO with its message appended.
     */
    private ResultFormat call(Op op) {
        try {
            check();
            return new ResultFormat(OK, op.run());
        } catch (CoreException e) {
            return new ResultFormat(e.code, e.getMessage() != null ? e.getMessage() : formatError(e.code));
        } catch (Exception e) {
            return new ResultFormat(ERR_CRYPTO, formatError(ERR_CRYPTO) + ":" + e.getMessage());
        }
    }

    /**
     * For the methods that return only a code; the operation's string result is dropped.
     */
    private long code(Op op) {
        return call(op).getRetCode();
    }

    /**
     * The licence is checked first, so an unlicensed SDK reports ERR_LICENSE even when no
     * directory is set.
     */
    private void check() throws CoreException {
        if (!licensed) {
            throw new CoreException(ERR_LICENSE, formatError(ERR_LICENSE));
        }
        if (filePath == null) {
            throw new CoreException(ERR_PARAM, "未设置证书目录");
        }
    }

    // ---- key pairs ----

    public ResultFormat genCloudKeyPair(int algNid, int bits, String pin, String userInfo, String appId) {
        // The PIN is checked before any key is generated. algNid 20 and 21 give RSA, 22 gives an
        // SM2 key on the sm2p256v1 curve through Bouncy Castle, and any other value fails with
        // ERR_PARAM.
        return call(() -> {
            requirePin(pin);
            KeyPairGenerator gen;
            if (algNid == 20 || algNid == 21) {
                gen = KeyPairGenerator.getInstance("RSA");
                // Example: algNid 21 with bits 0 gives a 2048-bit key, and any positive bits value
                // overrides either default.
                gen.initialize(bits > 0 ? bits : (algNid == 20 ? 1024 : 2048), RANDOM);
            } else if (algNid == 22) {
                gen = KeyPairGenerator.getInstance("EC", BC);
                gen.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
            } else {
                throw new CoreException(ERR_PARAM, "不支持的算法:" + algNid);
            }
            KeyPair kp = gen.generateKeyPair();
            // The same public key always maps to the same handle, and so to the same file names.
            // The .pub file is written before the sealed .key.
            String handle = handleOf(kp.getPublic().getEncoded());
            write(file(handle + ".pub"), kp.getPublic().getEncoded());
            write(file(handle + ".key"), sealKey(kp.getPrivate().getEncoded(), pin));
            return handle;
        });
    }

    /**
     * subject is parsed in Bouncy Castle's default name style, such as "CN=test,C=CN". asyAlg must
     * match the stored key: 22 for an SM2 key and any other value for RSA, so an RSA key with
     * asyAlg 22 fails with ERR_PARAM.
     */
    public ResultFormat genCloudCertRequest(String subject, String keyHandle, int asyAlg, String pin) {
        return call(() -> {
            PublicKey pub = publicKey(keyHandle);
            // Any non-RSA key is treated as SM2, matching publicKey's RSA-then-EC fallback.
            boolean sm2 = !"RSA".equals(pub.getAlgorithm());
            if (subject == null || subject.isEmpty() || sm2 != (asyAlg == 22)) {
                throw new CoreException(ERR_PARAM, formatError(ERR_PARAM));
            }
            // The PIN goes through unlock, so a wrong PIN counts toward the lock.
            PrivateKey key = unlock(keyHandle, pin);
            JcaPKCS10CertificationRequestBuilder builder =
                    new JcaPKCS10CertificationRequestBuilder(new X500Name(BCStyle.INSTANCE, subject), pub);
            // The request is signed with the key's own algorithm and returned as Base64 DER.
            byte[] p10 = builder.build(new JcaContentSignerBuilder(sm2 ? "SM3withSM2" : "SHA256withRSA")
                    .setProvider(BC).build(key)).getEncoded();
            return Base64.getEncoder().encodeToString(p10);
        });
    }

    public long changeCloudKeyPin(String keyHandle, String oldPin, String newPin) {
        // The new PIN is checked before the old one is tried, so an empty new PIN costs no lock
        // attempt. The key is resealed with a fresh salt and IV, and .pub is untouched, so the
        // handle stays the same.
        return code(() -> {
            requirePin(newPin);
            PrivateKey key = unlock(keyHandle, oldPin);
            write(file(keyHandle + ".key"), sealKey(key.getEncoded(), newPin));
            return keyHandle;
        });
    }

    public ResultFormat getKeyPairByCert(String certHandle) {
        return call(() -> {
            // The key handle is recomputed from the certificate's public key. Only the .key file's
            // presence is checked, not its PIN.
            String keyHandle = handleOf(certificate(certHandle).getPublicKey().getEncoded());
            if (!file(keyHandle + ".key").isFile()) {
                throw new CoreException(ERR_KEY_NOT_FOUND, formatError(ERR_KEY_NOT_FOUND));
            }
            return keyHandle;
        });
    }

    /** Signs Base64 data; the Password JSON carries the PIN (type 1) or a biometric token (type 2). */
    public ResultFormat cloudKeyPairSign(String keyHandle, String passwordJson, String authUrl, int alg, String base64Data) {
        // Type 2 takes the biometric path, where the "data" field serves as the phone number
        // naming the record. Any other type, including a missing one that intOf reads as 0, takes
        // the "pwd" PIN through unlock.
        return call(() -> {
            JsonObject pw = JsonParser.parseString(passwordJson).getAsJsonObject();
            String handle = keyHandle;
            PrivateKey key;
            if (intOf(pw, "type") == 2) {
                String pin = bioPin(str(pw, "data"), str(pw, "dataSign"), authUrl);
                try {
                    // decryptKey is called directly, so biometric signing neither checks nor adds
                    // to the PIN lock. A tag failure means the stored PIN no longer opens this
                    // key, as after changeCloudKeyPin.
                    key = decryptKey(handle, pin);
                } catch (AEADBadTagException e) {
                    throw new CoreException(ERR_BIO_STALE, formatError(ERR_BIO_STALE));
                }
            } else {
                key = unlock(handle, str(pw, "pwd"));
            }
            Signature s = signature(key.getAlgorithm());
            s.initSign(key);
            // The MIME decoder accepts Base64 broken into lines and ignores characters outside the
            // alphabet.
            s.update(Base64.getMimeDecoder().decode(base64Data));
            return Base64.getEncoder().encodeToString(s.sign());
        });
    }

    public long keyPairVerify(String certHandle, int alg, String base64Data, String base64Sign) {
        return code(() -> {
            // The certificate's public key picks SHA256withRSA or SM3withSM2, as in signing. A
            // false result is ERR_VERIFY, while malformed input ends as ERR_CRYPTO.
            PublicKey pub = certificate(certHandle).getPublicKey();
            Signature s = signature(pub.getAlgorithm());
            s.initVerify(pub);
            s.update(Base64.getMimeDecoder().decode(base64Data));
            if (!s.verify(Base64.getMimeDecoder().decode(base64Sign))) {
                throw new CoreException(ERR_VERIFY, formatError(ERR_VERIFY));
            }
            return certHandle;
        });
    }

    // ---- certificates ----

    public ResultFormat importCloudCert(String cert, int usage) {
        return call(() -> {
            // Stripping the BEGIN and END armour lets both PEM text and bare Base64 through, and
            // the MIME decoder handles the line breaks.
            String b64 = cert.replaceAll("-----[A-Z ]+-----", "");
            byte[] der = Base64.getMimeDecoder().decode(b64);
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            // Only certificates whose key pair was generated here are accepted, checked by the
            // .pub file named by the certificate's public-key handle.
            if (!file(handleOf(x509.getPublicKey().getEncoded()) + ".pub").isFile()) {
                throw new CoreException(ERR_KEY_MISMATCH, formatError(ERR_KEY_MISMATCH));
            }
            // The certificate handle hashes the whole DER, so it differs from the key handle, and
            // importing the same certificate again overwrites the same files.
            String handle = handleOf(der);
            write(file(handle + ".cer"), der);
            // usage is stored as decimal text and read back as the flag in cloudCertEnum.
            write(file(handle + ".use"), String.valueOf(usage).getBytes(StandardCharsets.UTF_8));
            return handle;
        });
    }

    public long deleteCert(String certHandle, int isDelKey) {
        return code(() -> {
            // Loading the certificate first makes a missing one fail with ERR_CERT_NOT_FOUND
            // before anything is deleted.
            X509Certificate cert = certificate(certHandle);
            if (isDelKey == 1) {
                // Only isDelKey 1 removes the key's .key, .pub and .lock files, and other
                // certificates for the same key then lose their key pair too.
                String keyHandle = handleOf(cert.getPublicKey().getEncoded());
                for (String ext : new String[]{".key", ".pub", ".lock"}) {
                    Files.deleteIfExists(file(keyHandle + ext).toPath());
                }
            }
            Files.deleteIfExists(file(certHandle + ".use").toPath());
            Files.delete(file(certHandle + ".cer").toPath());
            return certHandle;
        });
    }

    /** JSON {Num, certs:[{subject, sn, issuer, begintime, endtime, type, handle, flag}]}. */
    public ResultFormat cloudCertEnum() {
        // A single unreadable certificate or .use file fails the whole listing.
        return call(() -> {
            JsonArray certs = new JsonArray();
            // Only names ending in .cer are listed, so the .tmp files that write leaves behind are
            // never picked up.
            File[] files = new File(filePath).listFiles((d, n) -> n.endsWith(".cer"));
            // No time zone is set, so times appear in the device's default zone.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            for (File f : files == null ? new File[0] : files) {
                // Dropping the four-character ".cer" suffix gives the handle.
                String handle = f.getName().substring(0, f.getName().length() - 4);
                X509Certificate x = certificate(handle);
                File use = file(handle + ".use");
                JsonObject c = new JsonObject();
                c.addProperty("subject", X500Name.getInstance(BCStyle.INSTANCE, x.getSubjectX500Principal().getEncoded()).toString());
                // The serial number is uppercase hex without leading zeros, as
                // BigInteger.toString(16) gives it.
                c.addProperty("sn", x.getSerialNumber().toString(16).toUpperCase(Locale.US));
                c.addProperty("issuer", X500Name.getInstance(BCStyle.INSTANCE, x.getIssuerX500Principal().getEncoded()).toString());
                c.addProperty("begintime", fmt.format(x.getNotBefore()));
                c.addProperty("endtime", fmt.format(x.getNotAfter()));
                c.addProperty("type", "RSA".equals(x.getPublicKey().getAlgorithm()) ? "RSA" : "SM2");
                c.addProperty("handle", handle);
                // A certificate without a .use file reports flag 0.
                c.addProperty("flag", use.isFile() ? Integer.parseInt(new String(Files.readAllBytes(use.toPath()), StandardCharsets.UTF_8).trim()) : 0);
                certs.add(c);
            }
            JsonObject out = new JsonObject();
            out.addProperty("Num", certs.size());
            out.add("certs", certs);
            return out.toString();
        });
    }

    // ---- helpers for callers ----

    public ResultFormat getRandomStr() {
        // Sixteen random bytes give a 32-character lowercase hex string.
        return call(() -> hex(random(16)));
    }

    public ResultFormat getTransactionId(String keyHandle) {
        // Hashing the key handle, the current time and 16 random bytes gives a new 64-character
        // hex id on each call, even for the same handle.
        return call(() -> {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(keyHandle.getBytes(StandardCharsets.UTF_8));
            md.update(Long.toString(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
            md.update(random(16));
            return hex(md.digest());
        });
    }

    /** Digest of Base64 data: 40 SHA-256, 41 SHA-1, 42 SM3; the result is hex. */
    public ResultFormat digestDataByAlg(int alg, String base64Data) {
        // 42 is checked first; SHA-256 and SM3 give 64 hex characters and SHA-1 gives 40.
        return call(() -> {
            byte[] data = Base64.getMimeDecoder().decode(base64Data);
            if (alg == 42) {
                SM3Digest d = new SM3Digest();
                d.update(data, 0, data.length);
                byte[] out = new byte[d.getDigestSize()];
                d.doFinal(out, 0);
                return hex(out);
            }
            if (alg != 40 && alg != 41) {
                throw new CoreException(ERR_PARAM, "不支持的摘要算法:" + alg);
            }
            return hex(MessageDigest.getInstance(alg == 40 ? "SHA-256" : "SHA-1").digest(data));
        });
    }

    // ---- biometric (password-free) use of the PIN ----

    /**
     * Checks the PIN against the stored keys, wraps it with a fresh secret kept locally only in
     * encrypted form, and registers the secret with the server, which releases it again for a
     * valid biometric token.
     */
    public int registeBiologyAuth(String phone, String transactionId, String certPin, String data, String dataSign, String url) {
        // Picks the key to check the PIN against: the first unlocked key the PIN opens, else the
        // first unlocked key tried, else the first key listed. The trial decryptions add no
        // failures; only the final unlock does, and only on that key. Example: with keys A
        // (locked), B and C listed in that order, a PIN that opens only C picks C. A PIN that
        // opens neither picks B and records one failure on it.
        return (int) code(() -> {
            File[] keys = new File(filePath).listFiles((d, n) -> n.endsWith(".key"));
            if (keys == null || keys.length == 0) {
                throw new CoreException(ERR_KEY_NOT_FOUND, formatError(ERR_KEY_NOT_FOUND));
            }
            String target = null;
            for (File k : keys) {
                String h = k.getName().substring(0, k.getName().length() - 4);
                if (locked(h)) {
                    continue;
                }
                try {
                    decryptKey(h, certPin == null ? "" : certPin);
                    target = h;
                    break;
                } catch (AEADBadTagException | CoreException e) {
                    if (target == null) {
                        target = h;
                    }
                }
            }
            // When every key is locked, unlock on the first listed key reports ERR_LOCKED.
            unlock(target != null ? target : keys[0].getName().substring(0, keys[0].getName().length() - 4), certPin);
            // A fresh 256-bit secret seals the PIN as the IV followed by the GCM ciphertext and
            // tag; only the server receives the secret.
            byte[] secret = random(32);
            byte[] iv = random(12);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = concat(iv, c.doFinal(certPin.getBytes(StandardCharsets.UTF_8)));
            // The server is called before anything is stored, so a failed registration leaves no
            // local record, and a repeated one replaces it.
            post(url, "register", phone, transactionId, data, dataSign, Base64.getEncoder().encodeToString(secret));
            write(bioFile(phone), sealed);
            // The URL is saved beside the record so that unregistration reaches the same server.
            write(new File(bioFile(phone).getPath() + ".url"), url.getBytes(StandardCharsets.UTF_8));
            return phone;
        });
    }

    public int unregisteBiologyAuth(String phone, String transactionId, String data, String dataSign) {
        return (int) code(() -> {
            // Falls back to the initSDK address when no URL was saved. The local record and URL
            // are removed only after the server accepts.
            File url = new File(bioFile(phone).getPath() + ".url");
            post(url.isFile() ? new String(Files.readAllBytes(url.toPath()), StandardCharsets.UTF_8) : serverAddress,
                    "unregister", phone, transactionId, data, dataSign, null);
            Files.deleteIfExists(bioFile(phone).toPath());
            Files.deleteIfExists(url.toPath());
            return phone;
        });
    }

    private String bioPin(String phone, String dataSign, String url) throws Exception {
        // With no local record for the phone, this fails before any network call.
        File f = bioFile(phone);
        if (!f.isFile()) {
            throw new CoreException(ERR_BIO_NOT_REGISTERED, formatError(ERR_BIO_NOT_REGISTERED));
        }
        // The phone is sent both as phone and as data, and the reply must carry data.secret.
        JsonObject data = post(url, "auth", phone, null, phone, dataSign, null);
        JsonElement s = data == null ? null : data.get("secret");
        if (s == null || s.isJsonNull()) {
            throw new CoreException(ERR_SERVER, "服务端未返回认证凭据");
        }
        byte[] sealed = Files.readAllBytes(f.toPath());
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // The record's first 12 bytes are the IV and the rest is the ciphertext and tag; a secret
        // that does not open it gives ERR_BIO_STALE.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(s.getAsString()), "AES"),
                new GCMParameterSpec(128, sealed, 0, 12));
        try {
            return new String(c.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            throw new CoreException(ERR_BIO_STALE, formatError(ERR_BIO_STALE));
        }
    }

    /** Form POST to the password-free auth address; answers are {code:"0000", msg, data}. */
    private JsonObject post(String url, String op, String phone, String transactionId, String data, String dataSign,
                            String secret) throws Exception {
        // Null fields are left out and values are URL-encoded, so an auth call sends op, phone,
        // data and dataSign only.
        String target = url;
        if (target == null || target.isEmpty()) {
            throw new CoreException(ERR_PARAM, "未设置认证服务地址");
        }
        StringBuilder body = new StringBuilder("op=").append(op);
        String[][] fields = {{"phone", phone}, {"transactionId", transactionId}, {"data", data},
                {"dataSign", dataSign}, {"secret", secret}};
        for (String[] f : fields) {
            if (f[1] != null) {
                body.append('&').append(f[0]).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
            }
        }
        String reply;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            // Both timeouts are 60 seconds.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Status 400 and above reads the error stream, whose body is then discarded for
            // ERR_SERVER.
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                reply = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            }
            if (status >= 400) {
                throw new CoreException(ERR_SERVER, formatError(ERR_SERVER) + ":HTTP " + status);
            }
        } catch (IOException e) {
            throw new CoreException(ERR_NETWORK, formatError(ERR_NETWORK) + ":" + e.getMessage());
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(reply).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new CoreException(ERR_SERVER, formatError(ERR_SERVER));
        }
        // Any code other than "0000" fails with the server's msg, else its message field, else the
        // generic text.
        if (!"0000".equals(str(json, "code"))) {
            String msg = str(json, "msg") != null ? str(json, "msg") : str(json, "message");
            throw new CoreException(ERR_SERVER, msg != null ? msg : formatError(ERR_SERVER));
        }
        JsonElement d = json.get("data");
        // A missing or non-object data gives null, which bioPin treats as no secret.
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : null;
    }

    // ---- PIN-protected key storage with lockout ----

    private PrivateKey unlock(String keyHandle, String pin) throws Exception {
        // The .lock file holds "failures,lastFailureMillis". A key is refused while it has five or
        // more failures and the last is under 30 minutes old. Once that time passes the count
        // restarts, so the next wrong PIN writes 1. Example: a fifth failure at 10:00 locks the
        // key until 10:30.
        File lock = file(keyHandle + ".lock");
        int errors = 0;
        long last = 0;
        if (lock.isFile()) {
            String[] v = new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8).trim().split(",");
            errors = Integer.parseInt(v[0]);
            last = Long.parseLong(v[1]);
        }
        long now = System.currentTimeMillis();
        // The now >= last test lifts the lock if the clock is set back before the last failure.
        if (errors >= MAX_PIN_ERRORS && now - last < LOCK_MS && now >= last) {
            throw new CoreException(ERR_LOCKED, formatError(ERR_LOCKED));
        }
        if (errors >= MAX_PIN_ERRORS) {
            errors = 0;
        }
        try {
            PrivateKey key = decryptKey(keyHandle, pin == null ? "" : pin);
            // A correct PIN clears all failures.
            Files.deleteIfExists(lock.toPath());
            return key;
        } catch (AEADBadTagException e) {
            write(lock, ((errors + 1) + "," + now).getBytes(StandardCharsets.UTF_8));
            throw new CoreException(ERR_PIN, formatError(ERR_PIN));
        }
    }

    /**
     * Same test as in unlock, without changing the counter; a missing file means unlocked.
     */
    private boolean locked(String keyHandle) throws Exception {
        File lock = file(keyHandle + ".lock");
        if (!lock.isFile()) {
            return false;
        }
        String[] v = new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8).trim().split(",");
        long now = System.currentTimeMillis();
        long last = Long.parseLong(v[1]);
        return Integer.parseInt(v[0]) >= MAX_PIN_ERRORS && now - last < LOCK_MS && now >= last;
    }

    /**
     * Reads the layout that sealKey writes: salt at bytes 0–15, IV at 16–27, ciphertext and tag
     * from 28 on. A wrong PIN derives a different key, so doFinal throws AEADBadTagException,
     * which callers tell apart from other errors.
     */
    private PrivateKey decryptKey(String keyHandle, String pin) throws Exception {
        File f = file(keyHandle + ".key");
        if (!f.isFile()) {
            throw new CoreException(ERR_KEY_NOT_FOUND, formatError(ERR_KEY_NOT_FOUND));
        }
        byte[] sealed = Files.readAllBytes(f.toPath());
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, pinKey(pin, sealed), new GCMParameterSpec(128, sealed, 16, 12));
        byte[] pkcs8 = c.doFinal(sealed, 28, sealed.length - 28);
        // The key type follows the .pub file: RSA through the default provider, anything else as
        // EC through Bouncy Castle.
        String alg = "RSA".equals(publicKey(keyHandle).getAlgorithm()) ? "RSA" : "EC";
        return "RSA".equals(alg) ? KeyFactory.getInstance(alg).generatePrivate(new PKCS8EncodedKeySpec(pkcs8))
                : KeyFactory.getInstance(alg, BC).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** salt(16) | iv(12) | AES-GCM(PBKDF2(pin, salt), pkcs8). */
    private static byte[] sealKey(byte[] pkcs8, String pin) throws Exception {
        // Each call uses a new salt and IV, so resealing the same key gives different bytes.
        byte[] salt = random(16);
        byte[] iv = random(12);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, pinKey(pin, salt), new GCMParameterSpec(128, iv));
        return concat(concat(salt, iv), c.doFinal(pkcs8));
    }

    /**
     * Uses only the first 16 bytes of saltSource, so it accepts either the bare salt or a whole
     * sealed file. The 256-bit result serves as an AES-256 key.
     */
    private static SecretKeySpec pinKey(String pin, byte[] saltSource) throws Exception {
        byte[] salt = new byte[16];
        System.arraycopy(saltSource, 0, salt, 0, 16);
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, PBKDF2_ROUNDS, 256);
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
    }

    /**
     * Tries the RSA factory first and falls back to EC through Bouncy Castle when that fails.
     */
    private PublicKey publicKey(String keyHandle) throws Exception {
        File f = file(keyHandle + ".pub");
        if (keyHandle == null || !f.isFile()) {
            throw new CoreException(ERR_KEY_NOT_FOUND, formatError(ERR_KEY_NOT_FOUND));
        }
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Files.readAllBytes(f.toPath()));
        try {
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            return KeyFactory.getInstance("EC", BC).generatePublic(spec);
        }
    }

    private X509Certificate certificate(String certHandle) throws Exception {
        File f = file(certHandle + ".cer");
        if (certHandle == null || !f.isFile()) {
            throw new CoreException(ERR_CERT_NOT_FOUND, formatError(ERR_CERT_NOT_FOUND));
        }
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(f.toPath())));
    }

    /**
     * Signing and verifying both take their algorithm from here, so the two always pair the same
     * way.
     */
    private static Signature signature(String keyAlgorithm) throws Exception {
        return "RSA".equals(keyAlgorithm) ? Signature.getInstance("SHA256withRSA") : Signature.getInstance("SM3withSM2", BC);
    }

    private static void requirePin(String pin) throws CoreException {
        if (pin == null || pin.isEmpty()) {
            throw new CoreException(ERR_PARAM, "证书密码不能为空");
        }
    }

    private File file(String name) {
        return new File(filePath, name);
    }

    private File bioFile(String phone) throws Exception {
        // Records go under bio in rootFilePath, or in filePath while that is unset. Each is named
        // by the SHA-256 hex of the phone, so the number itself is not a file name.
        File dir = new File(rootFilePath != null ? rootFilePath : filePath, "bio");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new CoreException(ERR_PARAM, "无法创建目录:" + dir);
        }
        String name = hex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(phone).getBytes(StandardCharsets.UTF_8)));
        return new File(dir, name);
    }

    private static void write(File f, byte[] data) throws IOException {
        // Writing to a .tmp file and renaming it keeps readers from seeing half a file; if the
        // rename fails, the data is written in place instead.
        File tmp = new File(f.getPath() + ".tmp");
        Files.write(tmp.toPath(), data);
        if (!tmp.renameTo(f)) {
            Files.write(f.toPath(), data);
            Files.deleteIfExists(tmp.toPath());
        }
    }

    private static String handleOf(byte[] data) throws Exception {
        // Keeps the first 32 hex characters, that is 16 of the digest's 32 bytes.
        return hex(MessageDigest.getInstance("SHA-256").digest(data)).substring(0, 32);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // A missing or null member reads as 0.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops at the first read that returns 0 or less.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Each byte gives two lowercase hex digits, for example 0x0a as 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
