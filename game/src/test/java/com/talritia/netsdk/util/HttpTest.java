/*
 * Tests Http.request against a local com.sun HttpServer whose /echo handler replies with the
 * method, raw query, body and bare content type joined by '|', plus a fixed non-ASCII tail. GET
 * sends form-encoded parameters in the query, POST sends them as a form body, and an error status
 * or a closed port must throw.
 */
package com.talritia.netsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The account SDK's logins, orders and pay callbacks all go through Http.request. */
public class HttpTest {
  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the OS pick a free port, which is then read back into base.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/echo", new HttpHandler() {
      @Override
      public void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads the request body one byte at a time until -1, so an empty GET body gives an empty
        // field.
        for (int b; (b = in.read()) >= 0; ) body.write(b);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String reply = ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|" + body.toString("UTF-8")
            + "|" + (type == null ? "" : type.split(";")[0]) + "|用户";
        byte[] bytes = reply.getBytes("UTF-8");
        // Paths ending in /missing get 404 to exercise the error path.
        ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/missing") ? 404 : 200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  private static Map<String, String> params() {
    // A LinkedHashMap keeps insertion order, so the encoded string has a fixed order.
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("uname", "a b");
    params.put("password", "x&y=用");
    return params;
  }

  @Test
  public void getSendsEncodedQueryAndPostSendsFormBody() throws Exception {
    // Form encoding: space becomes "+", "&" becomes %26, "=" becomes %3D, and 用 becomes its UTF-8
    // bytes E7 94 A8.
    String encoded = "uname=a+b&password=x%26y%3D%E7%94%A8";
    assertEquals("GET|" + encoded + "||" + "|用户", Http.request(base, params(), "GET"));
    // Lowercase "post" still sends a POST, and with no query getRawQuery gives null, which prints
    // as "null".
    assertEquals("POST|null|" + encoded + "|application/x-www-form-urlencoded|用户", Http.request(base, params(), "post"));
    // The String overload sends the body as given, with the same form content type.
    assertEquals("POST|null|package=com.example|application/x-www-form-urlencoded|用户", Http.request(base, "package=com.example", "post"));
  }

  @Test
  public void errorStatusAndUnreachableServerThrow() {
    try {
      Http.request(base + "/missing", params(), "GET");
      fail("HTTP 404 must throw");
    } catch (Exception expected) {
    }
    // With the server stopped, the connection is refused and request must throw.
    server.stop(0);
    try {
      Http.request(base, params(), "post");
      fail("a closed port must throw");
    } catch (Exception expected) {
    }
  }
}
