// Stand-in for the Aliyun OSS service: a local HTTP server on 127.0.0.1 for the oss-android-sdk client.
package com.oss.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本机的对象存储：PUT /bucket/key 存入请求体（回 200 和 ETag），GET 取回（没有时 404）
 */
public final class OssServer {

    private static final Map<String, byte[]> STORE = new ConcurrentHashMap<>();
    private static boolean sStarted;

    private OssServer() {
    }

    /** 启动过或端口已被占用（如另一个类加载器里的本服务）时不做任何事 */
    public static synchronized void start(int port) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", OssServer::handle);
            // 分发线程继承启动线程的 daemon 属性，所以在 daemon 线程里启动，不拖住 JVM 退出
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // 端口上已有服务
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 存储的内容（path 如 /bucket/key），没有时为 null */
    public static byte[] get(String path) {
        return STORE.get(path);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if ("PUT".equals(exchange.getRequestMethod())) {
            body = exchange.getRequestBody().readAllBytes();
            STORE.put(path, body);
        } else {
            body = STORE.get(path);
        }
        if (body == null) {
            // Real OSS sends an XML NoSuchKey error body with its 404; this stub sends no body.
            exchange.sendResponseHeaders(404, -1);
        } else {
            // OSS gives a simple upload's MD5 as the ETag; here it is the hex of Arrays.hashCode,
            // so it does not match a locally computed MD5.
            exchange.getResponseHeaders().set("ETag", '"' + Integer.toHexString(Arrays.hashCode(body)) + '"');
            boolean get = "GET".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, get && body.length > 0 ? body.length : -1);
            if (get) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
        exchange.close();
    }
}
