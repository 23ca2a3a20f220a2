// Stand-in for the image host that the app uploads a picked image to: a small HTTP server on this machine.
// POST /upload stores the body and answers, as plain text, the URL where GET serves those bytes back.
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageHost {
   private final HttpServer server;
   private final Map<String, byte[]> images = new ConcurrentHashMap<>();
   private final Map<String, String> types = new ConcurrentHashMap<>();

   public ImageHost(int port) throws IOException {
      this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      this.server.createContext("/upload", this::upload);
      this.server.createContext("/images/", this::serve);
   }

   public void start() {
      this.server.start();
   }

   public void stop() {
      this.server.stop(0);
   }

   private void upload(HttpExchange exchange) throws IOException {
      if (!"POST".equals(exchange.getRequestMethod())) {
         send(exchange, 405, "text/plain", "POST an image".getBytes(StandardCharsets.UTF_8));
         return;
      }
      String id = UUID.randomUUID().toString();
      this.images.put(id, exchange.getRequestBody().readAllBytes());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      this.types.put(id, type == null ? "application/octet-stream" : type);
      String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + id;
      send(exchange, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
   }

   private void serve(HttpExchange exchange) throws IOException {
      String id = exchange.getRequestURI().getPath().substring("/images/".length());
      byte[] image = this.images.get(id);
      if (image == null) {
         send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
      } else {
         send(exchange, 200, this.types.get(id), image);
      }
   }

   private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
      exchange.getResponseHeaders().set("Content-Type", type);
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
         out.write(body);
      }
   }

   /** Serves on 127.0.0.1 at the given port (18080, the app's upload_url, by default) until stopped. */
   public static void main(String[] args) throws IOException {
      int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
      new ImageHost(port).start();
      System.out.println("Image host on http://127.0.0.1:" + port + "/upload");
   }
}
