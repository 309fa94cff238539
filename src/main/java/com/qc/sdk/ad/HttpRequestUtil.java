/*
 * Opens HttpURLConnections set up from a BaseRequest: timeouts, method, user agent, optional
 * Range, Accept-Charset and Content-Type headers, a Cookie header built from the request's cookie
 * map, and the body when there is one. The response code is read before returning, and a 301 or
 * 302 answer is followed by calling openConnection again for the new location. For HTTPS, requests
 * whose URL contains the ad server host string get an SSL setup built from a certificate bundled
 * in the app's assets, falling back to TrustAllManager if that certificate cannot be loaded. Other
 * HTTPS requests use the platform's default trust store.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import unnamed.StringUtils;

/**
 *
 * http request utils
 *
 */

public abstract class HttpRequestUtil {

    public static final String[] EMPTY = {""};
    // http request
    public static HttpURLConnection openConnection(Context context, BaseRequest request) throws IOException {
        // Passes the request's own URL as the first location, with a redirect count of zero.
        return openConnection(context, request.getUrl(), request, 0);
    }

    // redirects is the number already followed for this request
    public static  HttpURLConnection openConnection(Context context, String lctUrl, BaseRequest request, int redirects)throws IOException {
        HttpURLConnection conn;
        URL uri;
        // A null location falls back to the request URL.
        if(lctUrl == null){
            uri = new URL(request.getUrl());
        }else{
            uri = new URL(lctUrl);
        }

        boolean isHttps = "https".equals(uri.getProtocol());

        URLConnection uriConn = uri.openConnection();
        if(isHttps){
            HttpsURLConnection connection = (HttpsURLConnection)uriConn;
            // The check uses the original request URL, not the redirect target, so every hop of an
            // ad-server request gets the bundled-certificate setup.
            if(context != null && request.getUrl().contains("adserver.example")){
                // Using local ssl certificate
                configureSsl(context,request.getUrl(), connection);
            }else{
                trustAllSsl(connection);
            }
            conn = connection;
        }else{
            conn = (HttpURLConnection)uriConn;
        }
        conn.setConnectTimeout(request.getConnectTimeout());
        conn.setReadTimeout(request.getReadTimeout());
        conn.setRequestMethod(request.getMethod());
        if( "POST".equals(request.getMethod()) ){
            conn.setDoOutput(true);
        }
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // Automatic redirects are off so that 301 and 302 are handled below, where headers,
        // cookies and body are applied again on each hop.
        conn.setInstanceFollowRedirects(false);

        conn.setRequestProperty("user-agent", request.getUserAgent(context));
        if(!TextUtils.isEmpty(request.getRange())){
            conn.setRequestProperty("Range", request.getRange());
        }

        if (!TextUtils.isEmpty(request.getCharset())) {
            conn.setRequestProperty("Accept-Charset", request.getCharset());
        }

        if(!TextUtils.isEmpty(request.getContentType())){
            conn.setRequestProperty("Content-Type", request.getContentType());
        }

        //cookie
        Map<String, String> cookie = request.getCookies();
        // getCookies must not return null. An empty map skips the Cookie header.
        if(cookie.size() > 0){
            String cookieStr = conn.getRequestProperty("Cookie");
            // Any Cookie value already on the connection is kept and followed by ';'. If there is
            // none, the string starts empty.
            if(isInvalid(cookieStr)){
                cookieStr = "";
            }else{
               cookieStr = StringUtils.concat(cookieStr,";");
            }

            Iterator<Map.Entry<String, String>> iteratorCookie = cookie.entrySet().iterator();
            while(iteratorCookie.hasNext()){
                Map.Entry<String, String> entry = iteratorCookie.next();
                if(!isInvalid(entry.getKey()) && !isInvalid(entry.getValue())){
                    // Each valid entry appends key=value;, so a map holding a=1 and b=2 gives
                    // "a=1;b=2;" with a trailing separator, in the map's iteration order.
                    cookieStr = StringUtils.appendAll(StringUtils.newBuilder(cookieStr).append(entry.getKey()).append("="), entry.getValue(),";").toString();
                }else{
                    Log.i("BASE_REQUEST", "cookie inf is bad");
                }
            }

            conn.setRequestProperty("Cookie", cookieStr);
        }

        // request body
        if(request.getBody() != null && request.getBody().length > 0){
            // Content-Length is set before the output stream is opened, because request headers
            // cannot be changed once the connection is connected.
            conn.setRequestProperty("Content-Length", String.valueOf(request.getBody().length));
            // writes the request body
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(request.getBody());
        }

        // Reading the response code sends the request, so network failures surface here as
        // IOException.
        int code = conn.getResponseCode();
        if (code == 302 || code == 301) {
            String lead = conn.getHeaderField("location");
            // At most 20 redirects are followed, as HttpURLConnection itself does; a redirect without
            // a location, or past that, is returned as it came. A relative location is resolved
            // against the address that answered.
            if (lead != null && redirects < 20) {
                // Each hop rebuilds the connection from the same request object, so method,
                // headers, cookies and body are sent again to the new address.
                return openConnection(context, new URL(conn.getURL(), lead).toString(), request, redirects + 1);
            }
        }

        return conn;
    }

    /**
     * add to the https certification
     */
    public static void configureSsl(Context context,String lctUrl, HttpsURLConnection connection){
        try{
            // Stays null when the certificate cannot be read, which selects the TrustAllManager
            // branch below.
            TrustManagerFactory tmf = null;
            if(context != null && lctUrl.contains("adserver.example")){
                try{

                    // Name of the asset that holds the X.509 certificate.
                    String cer = "sdk2";

                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    // get assets
                    InputStream trustedCertificateIs = context.getApplicationContext().getAssets().open(cer);

                    if(trustedCertificateIs != null){
                        Certificate trustedCertificate = null;
                        try{
                            trustedCertificate = certificateFactory.generateCertificate(trustedCertificateIs);
                        }finally {
                            // Closed in finally so the asset stream is released even when parsing
                            // fails.
                            trustedCertificateIs.close();
                        }

                        //Create a KeyStore containing our trusted CAs
                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // Loading with null creates an empty key store, which then holds only the
                        // bundled certificate under one alias.
                        keyStore.load(null, null);
                        keyStore.setCertificateEntry("*.adserver.example", trustedCertificate);

                        // create a TrustManager that trusts the CAs in our KeyStore
                        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                        tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                        // A trust manager built from this store accepts only chains that lead to
                        // the bundled certificate.
                        tmf.init(keyStore);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Create an SSLContext that uses our TrustManager
            SSLContext context1 = SSLContext.getInstance("TLS");
            TrustManager[] tm;
            if(tmf != null){
                tm = tmf.getTrustManagers();
            }else{
                tm = new TrustManager[]{new TrustAllManager()};
            }

            // Null key managers mean no client certificate is offered.
            context1.init(null, tm, new SecureRandom());
            connection.setSSLSocketFactory(context1.getSocketFactory());
            // The hostname verifier is replaced only for ad-server URLs. Other URLs keep the
            // connection's default verifier.
            if(lctUrl.contains("adserver.example")){
                connection.setHostnameVerifier(new LenientHostnameVerifier());
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error er){
            er.printStackTrace();
        }
    }

    /**
     * check the certification against the platform's trust store
     */
    public static void trustAllSsl(HttpsURLConnection connection){
        try{
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            SSLSocketFactory socketFactory = context.getSocketFactory();
            connection.setSSLSocketFactory(socketFactory);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * true for null, blank or "null"
     */
    public static boolean isInvalid(String str){
        // The value is trimmed before comparing, so "  null " also counts as invalid. The
        // comparison is case-sensitive, so "NULL" is valid.
        if(str == null || str.trim().equals("") || str.trim().equals("null")){
            return true;
        }
        return false;
    }

}
