/*
 * Stand-in setting that points the app's https requests at the local stand-in of its web API
 * (WebApiServer): registered in META-INF/services on the test classpath only, it takes every https
 * URL and sends the same method, path, query and request properties over plain HTTP to the address
 * in the system property webapi.address. Only the members the app calls do work.
 */
package stubs.webapi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class LocalHttpsProvider extends URLStreamHandlerProvider {
    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"https".equals(protocol)) {
            return null;
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new LocalConnection(url);
            }
        };
    }

    private static class LocalConnection extends HttpsURLConnection {
        private HttpURLConnection local;

        LocalConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (local != null) {
                return;
            }
            URL target = new URL("http://" + System.getProperty(WebApiServer.ADDRESS_PROPERTY) + url.getFile());
            HttpURLConnection c = (HttpURLConnection) target.openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(getConnectTimeout());
            c.setReadTimeout(getReadTimeout());
            for (Map.Entry<String, List<String>> property : getRequestProperties().entrySet()) {
                for (String value : property.getValue()) {
                    c.addRequestProperty(property.getKey(), value);
                }
            }
            local = c;
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return local.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return local.getInputStream();
        }

        @Override
        public void disconnect() {
            if (local != null) {
                local.disconnect();
            }
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        /**
         * No TLS takes place, so these return null, whereas a real HttpsURLConnection throws
         * IllegalStateException before connecting and gives session data after.
         */
        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
