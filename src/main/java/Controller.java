import java.util.HashMap;
import java.util.TimerTask;

class Controller extends TimerTask {
	static HashMap<String, String> item = new HashMap<String, String>();
	public void run() {
		LettoreFEED rss = new LettoreFEED("http://www.suapvaldera.it/rss.php");
		try {
			// Only the first entry of the feed is compared on each poll.
			item = (HashMap) rss.getData().get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The first poll that reads the feed only records the newest publish time, so no alert appears at startup.
		if (MainProcess.timelaps==null || MainProcess.timelaps.longValue()==0L) MainProcess.timelaps = Long.valueOf(item.get("pubDate"));
		if (Long.valueOf(item.get("pubDate")) > MainProcess.timelaps) {
			MainProcess.timelaps = Long.valueOf(item.get("pubDate"));
			MainProcess.OpenToolTip(item.get("title"), item.get("link"));
		}
	}
}
