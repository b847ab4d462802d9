// Stand-in for the Aliyun OSS object-storage service: a small local HTTP server on 127.0.0.1
// (PUT /bucket/key stores the body, GET returns it), which the oss-android-sdk client talks to.
package com.oss.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 本机的对象存储：PUT 存入请求体（回 200 和 ETag），GET 取回（没有时 404）
 */
public final class OssServer {

    /** 每个响应都带的标记头，用来认出端口上已经在跑的本服务 */
    private static final String SERVER_HEADER = "OssStandIn";

    private static final Map<String, byte[]> STORE = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static int sPort;

    private OssServer() {
    }

    /**
     * 在 127.0.0.1:port 启动；已启动过，或端口上已是本 JVM 之前启动的本服务时不做任何事
     */
    public static synchronized void start(int port) {
        if (sServer != null) {
            return;
        }
        sPort = port;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // 另一个类加载器（如 Robolectric 的沙箱）里的本服务占着端口时，沿用它
            if (isStandIn(port)) {
                return;
            }
            throw new IllegalStateException("port " + port + " is in use", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", OssServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "oss-standin");
            thread.setDaemon(true);
            return thread;
        }));
        // 分发线程继承启动线程的 daemon 属性，所以在 daemon 线程里启动，不拖住 JVM 退出
        Thread starter = new Thread(server::start, "oss-standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sServer = server;
    }

    /**
     * 取存储的内容（path 如 /bucket/key），没有时为 null
     */
    public static byte[] get(String path) {
        String key = path.startsWith("/") ? path : "/" + path;
        if (sServer != null) {
            return STORE.get(key);
        }
        if (sPort == 0) {
            return null;
        }
        // 服务在别的类加载器里时，通过 HTTP 取
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + key).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            exchange.getResponseHeaders().set("Server", SERVER_HEADER);
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            switch (exchange.getRequestMethod()) {
                case "PUT": {
                    byte[] body;
                    try (InputStream in = exchange.getRequestBody()) {
                        body = in.readAllBytes();
                    }
                    STORE.put(path, body);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                    exchange.sendResponseHeaders(200, -1);
                    break;
                }
                case "GET": {
                    byte[] body = STORE.get(path);
                    if (body == null) {
                        exchange.sendResponseHeaders(404, -1);
                        break;
                    }
                    String type = URLConnection.guessContentTypeFromName(path);
                    exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                    break;
                }
                default:
                    exchange.sendResponseHeaders(405, -1);
                    break;
            }
        } finally {
            exchange.close();
        }
    }

    /** 端口上是否是本服务（看响应的 Server 头） */
    private static boolean isStandIn(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try {
                connection.getResponseCode();
                return SERVER_HEADER.equals(connection.getHeaderField("Server"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
