// Stand-in for the SUAP Unione Valdera site's feed (http://www.suapvaldera.it/rss.php) where that site
// cannot be reached. `java stubs/FeedServer.java FILE PORT` listens on 127.0.0.1:PORT and answers every
// request, proxy-style absolute URLs included, with FILE as RSS, read again each time: editing FILE
// publishes a new item.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class FeedServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Path.of(args[0]));
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
