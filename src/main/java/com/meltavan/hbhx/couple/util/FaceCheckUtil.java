/*
 * Encodes a bitmap as Base64 JPEG, and posts JSON over HTTPS with a client certificate.
 * postJsonOverHttps does its work on a worker thread. It first builds a socket factory from two
 * asset files, where server.cer becomes the trusted certificate and client.bks supplies the client
 * key. It then POSTs the request body and returns the response text for HTTP 200, or null
 * otherwise. The caller's thread blocks until the request finishes, and exceptions from the worker
 * come back through FutureTask.get.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class FaceCheckUtil
{

    /**
     * 将bitmap转换成字符串
     *
     * @param bitmap Bitmap
     * @return base64
     */
    public static String bitmapToBase64(Bitmap bitmap)
    {
        String result = null;
        ByteArrayOutputStream baos = null;
        try
        {
            // A null bitmap skips all work and returns null.
            if (bitmap != null)
            {

                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality setting, so the image loses as little
                // detail as JPEG allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer. That is why
                // toByteArray still works after this close, and why closing again in finally does
                // no harm.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP produces a single line with no newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (baos != null)
                {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context)
    {
        return buildSslSocketFactory(context);
    }

    /**
     * 创建SSLSocketFactory
     *
     * @param context Context
     */
    private static SSLSocketFactory buildSslSocketFactory(Context context)
    {
        // Stays null if any step below throws; the exception is only printed, so callers can
        // receive null.
        SSLSocketFactory sslFactory = null;
        try
        {
            //CA证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The CA certificate is read from the app assets, parsed as X.509, and the stream is
            // closed even if parsing fails.
            InputStream caInput = context.getResources().getAssets().open("server.cer");
            Certificate ca;
            try
            {
                ca = cf.generateCertificate(caInput);
                String dnMsg = "ca= " + ((X509Certificate) ca).getSubjectDN();
            } finally
            {
                caInput.close();
            }

            //ca的keyStore
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty keystore. It must be initialized this
            // way before setCertificateEntry can add the CA.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            //管理信任列表
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory truseeing = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust managers come from a keystore holding only this CA, so server chains that
            // do not lead to it are rejected during the handshake.
            truseeing.init(keyStore);

            //客户端证书
            String keyAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
            // The same password opens client.bks and unlocks its private key in kmf.init, so it
            // must match both.
            char[] keyStorePassw = "YOUR_KEYSTORE_PASSWORD".toCharArray();
            KeyStore clientStore = KeyStore.getInstance("bks");
            InputStream clientInput = context.getResources().getAssets().open("client.bks");
            try
            {
                clientStore.load(clientInput, keyStorePassw);
            } finally
            {
                clientInput.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(keyAlgorithm);
            kmf.init(clientStore, keyStorePassw);

            //客户端配置
            SSLContext clientSslContext = SSLContext.getInstance("TLS");
            // The key managers present the client certificate when the server asks for one.
            // Passing null for the random source makes the context use its default.
            clientSslContext.init(kmf.getKeyManagers(), truseeing.getTrustManagers(), null);
            sslFactory = clientSslContext.getSocketFactory();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return sslFactory;
    }


    /**
     * 发送请求
     *
     * @param url     人像比对url
     * @param context Context
     */
    public static String postJsonOverHttps(final Context context, final String url, final String reqJson) throws Exception
    {

        FutureTask<String> futureTask =
                new FutureTask<>(
                        new Callable<String>()
                        {
                            // Runs entirely on the worker thread. Any exception thrown here is not
                            // caught locally but rethrown to the caller by futureTask.get.
                            @Override
                            public String call() throws Exception
                            {
                                String result;
                                // A new factory, and with it a fresh read of both asset files, is
                                // built for every request. If it is null, setSSLSocketFactory
                                // throws IllegalArgumentException, which reaches the caller
                                // wrapped in an ExecutionException.
                                SSLSocketFactory SslFactory = createSslSocketFactory(context);
                                URL urlToTry = new URL(url);
                                HttpsURLConnection connection = (HttpsURLConnection) urlToTry.openConnection();
                                connection.setSSLSocketFactory(SslFactory);
                                // Delegates to the platform default verifier, so the host name
                                // must still match the server certificate.
                                connection.setHostnameVerifier(new HostnameVerifier()
                                {
                                    @Override
                                    public boolean verify(String hostname, SSLSession session)
                                    {
                                        String hostnameMsg = "Warning: URL Host: " + hostname + " vs. "
                                                + session.getPeerHost();
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                    }
                                });
                                connection.setRequestProperty("Referer", url);

                                connection.setRequestProperty("Charset", "UTF-8");
                                connection.setRequestProperty("Content-Type", "Application/json ");
                                connection.setRequestProperty("Accept-Type", "Application/json");
                                // 80 seconds each for connecting and for reading, so one stalled
                                // request can keep the caller waiting for well over a minute.
                                connection.setReadTimeout(80 * 1000);
                                connection.setConnectTimeout(80 * 1000);
                                connection.setRequestMethod("POST");
                                connection.setDoOutput(true);
                                connection.setDoInput(true);
                                connection.connect();

                                OutputStream os = connection.getOutputStream();
                                // The body is encoded with the platform default charset regardless
                                // of the Charset header set above.
                                os.write(reqJson.getBytes()); // 传入参数
                                os.flush();
                                os.close();

                                // Only status 200 yields a body; any other status, including other
                                // 2xx codes, returns null.
                                if (200 == connection.getResponseCode())
                                {
                                    BufferedReader reader = new BufferedReader(
                                            new InputStreamReader(connection.getInputStream()));
                                    StringBuffer buffer = new StringBuffer();
                                    String line;
                                    try
                                    {
                                        // readLine drops line terminators, so a multi-line
                                        // response comes back joined into a single line.
                                        while ((line = reader.readLine()) != null)
                                        {
                                            buffer.append(line);
                                        }
                                    } finally
                                    {
                                        reader.close();
                                    }

                                    String resultStr = buffer.toString();
                                    String resultMsg = "Https得到返回：" + resultStr;
                                    result = resultStr;
                                } else
                                {
                                    String codeMsg = "ResponseCode: " + connection.getResponseCode();
                                    result = null;
                                }

                                connection.disconnect();
                                return result;
                            }

                        });
        // The new thread runs the Callable while get blocks the calling thread until it ends. If
        // the waiting thread is interrupted, get throws InterruptedException.
        new Thread(futureTask).start();
        return futureTask.get();
    }

}
