/*
 * Runs Controller and MainProcess against a local HTTP server acting as the JVM's HTTP proxy,
 * swapping the served feed between runs. The asserts expect timelaps to stay null for a feed with
 * no items. Starting MainProcess should build the tray menu and record the item's time while
 * redirect keeps the site address. A newer item then moves both fields, and an older one changes
 * neither.
 */
import static org.junit.Assert.assertEquals;

import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ControllerTest {
	/** What the feed server answers; the test publishes a new item by replacing it. */
	static volatile String served;

	@Test
	public void firstPollOnlyRecordsThenANewerItemAlerts() throws Exception {
		// Port 0 lets the system choose a free port, which getAddress reports when the proxy port
		// is set.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = served.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// As proxy, this server answers every plain http request, whatever host it names, with the
		// current served text.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		served = LettoreFEEDTest.feed();
		new Controller().run();
		assertEquals(null, MainProcess.timelaps);
		served = LettoreFEEDTest.feed("Primo", "http://a/1", "Tue, 01 Dec 2026 10:00:00 GMT");

		MainProcess.main(new String[0]);
		TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
		assertEquals(1, icons.length);
		assertEquals("SUAP News Alerter", icons[0].getToolTip());
		PopupMenu menu = icons[0].getPopupMenu();
		assertEquals("Vai al sito", menu.getItem(0).getLabel());
		assertEquals("-", menu.getItem(1).getLabel());
		assertEquals("Esci", menu.getItem(2).getLabel());
		// Waits at most 200 × 50 ms = 10 s for timelaps to be set.
		for (int i = 0; i < 200 && MainProcess.timelaps == null; i++)
			Thread.sleep(50);
		// This value is the item's pubDate in epoch milliseconds.
		assertEquals(Long.valueOf(1796119200000L), MainProcess.timelaps);
		assertEquals("http://www.suapvaldera.it/", MainProcess.redirect);

		served = LettoreFEEDTest.feed("Secondo", "http://a/2", "Wed, 02 Dec 2026 10:00:00 GMT");
		new Controller().run();
		// This is 86,400,000 ms, exactly one day, past the earlier value.
		assertEquals(Long.valueOf(1796205600000L), MainProcess.timelaps);
		assertEquals("http://a/2", MainProcess.redirect);

		served = LettoreFEEDTest.feed("Vecchio", "http://a/0", "Mon, 30 Nov 2026 10:00:00 GMT");
		new Controller().run();
		// An item older than the recorded time leaves both fields as they were.
		assertEquals(Long.valueOf(1796205600000L), MainProcess.timelaps);
		assertEquals("http://a/2", MainProcess.redirect);
		server.stop(0);
	}
}
