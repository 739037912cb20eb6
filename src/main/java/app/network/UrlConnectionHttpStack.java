/*
 * Executes Volley requests over HttpURLConnection and adapts each reply into an Apache
 * HttpResponse that Volley's network layer can read. performRequest merges headers and optionally
 * rewrites or blocks the URL. It then opens and configures the connection through
 * prepareConnection and sets the method and body via applyMethod and writeBody. Finally it reads
 * the status, the body through buildEntity when hasResponseBody allows, and the headers. The
 * optional rewriter and SSLSocketFactory are fixed at construction and shared by every request.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.lorrezo.android.net.impl.request.SFMultipartRequestWithJsonResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class UrlConnectionHttpStack implements HttpStack {
    /**
     * Optional; if rewriteUrl returns null, performRequest throws an IOException instead of
     * connecting.
     */
    private final UrlRewriter rewriter;
    /**
     * Applied only to https URLs; when null, the connection keeps its default socket factory.
     */
    private final SSLSocketFactory sslSocketFactory;

    public interface UrlRewriter {
        String rewriteUrl(String url);
    }

    public UrlConnectionHttpStack() {
        this(null);
    }

    public UrlConnectionHttpStack(UrlRewriter urlRewriter) {
        this(urlRewriter, null);
    }

    public UrlConnectionHttpStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        this.rewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        String url = request.getUrl();
        // Request headers are copied first, so an additionalHeaders entry with the same name
        // replaces the request's own value.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);
        if (this.rewriter != null) {
            String asciiUrl = this.rewriter.rewriteUrl(url);
            if (asciiUrl == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = asciiUrl;
        }
        HttpURLConnection connection = prepareConnection(new URL(url), request);
        for (String headerName : map.keySet()) {
            connection.addRequestProperty(headerName, map.get(headerName));
        }
        // The method and body must be set before getResponseCode sends the request; changing them
        // once the connection is made fails.
        applyMethod(connection, request);
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        // HttpURLConnection reports -1 when the reply is not valid HTTP, leaving no status to
        // build a response from.
        if (connection.getResponseCode() == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        StatusLine responseStatus = new BasicStatusLine(protocolVersion, connection.getResponseCode(), connection.getResponseMessage());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        if (hasResponseBody(request.getMethod(), responseStatus.getStatusCode())) {
            response.setEntity(buildEntity(connection));
        }
        // The status line comes back under a null key and is skipped; for a repeated header, only
        // its first value is copied.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
            }
        }
        return response;
    }

    /**
     * Protected, so a subclass can override it to supply the connection that prepareConnection
     * then configures.
     */
    protected HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    private HttpURLConnection prepareConnection(URL url, Request<?> request) throws IOException {
        HttpURLConnection connection = openConnection(url);
        // The request's own timeout bounds both connecting and each read.
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Turning caches off means HttpURLConnection's response cache is bypassed for every
        // request.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // The cast relies on an https URL opening an HttpsURLConnection; the factory is ignored
        // for plain http.
        if ("https".equals(url.getProtocol()) && this.sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
        }
        return connection;
    }

    /**
     * Maps Volley's method constant to the connection's request method and writes a body for the
     * methods that carry one. It is static and package-private, so it touches no stack state.
     */
    static void applyMethod(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // Legacy requests become a POST only when they carry a body.
                byte[] postBody = request.getPostBody();
                // With no body, nothing is set, and HttpURLConnection stays on its default GET.
                if (postBody != null) {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty("Content-Type", request.getPostBodyContentType());
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(postBody);
                    out.close();
                }
                break;
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                writeBody(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                writeBody(connection, request);
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                connection.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                connection.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                connection.setRequestMethod("PATCH");
                writeBody(connection, request);
                break;
            // A constant outside Volley's known set fails at once rather than being sent as a
            // guessed method.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Multipart requests stream their entity directly; every other request sends its getBody()
     * bytes. A null body writes nothing and adds no Content-Type.
     */
    private static void writeBody(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
        if (request instanceof SFMultipartRequestWithJsonResponse) {
            SFMultipartRequestWithJsonResponse multipart = (SFMultipartRequestWithJsonResponse) request;
            // The length is read from the entity up front, because the entity is written straight
            // to the output stream rather than turned into a byte array first.
            connection.addRequestProperty("Content-Length", "" + multipart.getEntity().getContentLength());
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            // Chunked mode with 4096-byte chunks lets a streaming entity be sent without
            // HttpURLConnection holding the whole body in memory.
            if (multipart.getEntity().isStreaming()) {
                connection.setChunkedStreamingMode(4096);
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            multipart.getEntity().writeTo(out);
            out.close();
            return;
        }
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            DataOutputStream out2 = new DataOutputStream(connection.getOutputStream());
            out2.write(body);
            out2.close();
        }
    }

    /**
     * getInputStream throws for error statuses such as 404 or 500, so the error stream is used
     * instead and Volley still receives the error body.
     */
    private static HttpEntity buildEntity(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        try {
            entity.setContent(connection.getInputStream());
        } catch (IOException e) {
            entity.setContent(connection.getErrorStream());
        }
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

    /**
     * Method 4 is Volley's Request.Method.HEAD. A body is expected except for HEAD requests and
     * for 1xx, 204 and 304 replies. For example, a GET answered with 200 returns true, while any
     * method answered with 204 returns false.
     */
    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        return (requestMethod == 4 || (100 <= responseCode && responseCode < 200) || responseCode == 204 || responseCode == 304) ? false : true;
    }
}
