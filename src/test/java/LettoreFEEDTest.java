/*
 * Builds RSS text for tests and checks that LettoreFEED reads a file URL into one HashMap per
 * item, in feed order, with pubDate as epoch milliseconds in a string, and that a missing file
 * raises IOException.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class LettoreFEEDTest {
	/** An RSS 2.0 feed with one item for each title, link and pubDate given. */
	static String feed(String... fields) {
		String xml = "<rss version=\"2.0\"><channel><title>SUAP</title>";
		// Fields are read in triples. With none, the channel has no items; a count that is not a
		// multiple of three throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 3)
			xml += "<item><title>" + fields[i] + "</title><link>" + fields[i + 1] + "</link><pubDate>"
					+ fields[i + 2] + "</pubDate></item>";
		return xml + "</channel></rss>";
	}

	@Test
	public void readsEntriesInFeedOrderAndThrowsOnUnreadableAddress() throws Exception {
		File file = File.createTempFile("feed", ".xml");
		Files.writeString(file.toPath(), feed("Primo", "http://a/1", "Tue, 01 Dec 2026 10:00:00 GMT",
				"Secondo", "http://a/2", "Mon, 30 Nov 2026 10:00:00 GMT"));
		ArrayList data = new LettoreFEED(file.toURI().toString()).getData();
		assertEquals(2, data.size());
		HashMap first = (HashMap) data.get(0), second = (HashMap) data.get(1);
		assertEquals("Primo", first.get("title"));
		assertEquals("http://a/1", first.get("link"));
		assertEquals("1796119200000", first.get("pubDate"));
		assertEquals("Secondo", second.get("title"));
		assertEquals("http://a/2", second.get("link"));
		// The two items are one day apart: 1796119200000 − 1796032800000 = 86,400,000 ms.
		assertEquals("1796032800000", second.get("pubDate"));
		// Deleting the file makes the same URL unreadable for the next call.
		file.delete();
		try {
			new LettoreFEED(file.toURI().toString()).getData();
			throw new AssertionError("an unreadable address must reach the caller");
		} catch (IOException expected) {
		}
	}
}
