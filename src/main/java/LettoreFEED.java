/*
 * Fetches the feed at the given address with ROME and turns each entry into a map holding its
 * title, publish time and link, appended to dataOut in the order the feed lists them. The
 * XmlReader is closed in the finally block even when parsing fails, and any exception is passed to
 * the caller.
 */
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LettoreFEED {
	String address;
	static HashMap<String, String> item = new HashMap<String, String>();
	ArrayList dataOut = new ArrayList();

	public LettoreFEED(String address) {
		this.address = address;
	}

	public ArrayList getData() throws Exception {
		URL url = new URL(address);
		XmlReader reader = null;
		try {
			reader = new XmlReader(url);
			SyndFeed feed = new SyndFeedInput().build(reader);
			for (Iterator i = feed.getEntries().iterator(); i.hasNext();) {
				SyndEntry entry = (SyndEntry) i.next();
				item = new HashMap<String, String>();
				item.put("title", entry.getTitle());
				// The publish time is stored as epoch milliseconds in string form, so a caller can
				// parse it with Long.valueOf and compare it numerically.
				item.put("pubDate", String.valueOf(entry.getPublishedDate().getTime()));
				item.put("link", entry.getLink());
				dataOut.add(item);
			}
		} finally {
			if (reader != null)
				reader.close();
		}
		return dataOut;
	}
}
