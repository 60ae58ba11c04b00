/*
 * Puts an icon in the system tray with a menu to open the site or quit, then polls the feed with
 * Controller every 60 seconds. Two static fields are shared with Controller: timelaps holds the
 * newest publish time seen so far, and redirect holds the address opened when the icon is
 * activated. Controller calls OpenToolTip when it finds a newer entry. main assigns trayIcon
 * before it starts the timer, so OpenToolTip never runs before the icon exists.
 */
import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import javax.imageio.ImageIO;

public class MainProcess {
	private static TrayIcon trayIcon;
	public static Long timelaps;
	public static String redirect = "http://www.suapvaldera.it/";


	public static void main(String[] args) throws IOException,
			URISyntaxException {
		// Check the SystemTray is supported
		if (!SystemTray.isSupported()) {
			// Without tray support main returns before scheduling the timer, so the feed is never
			// polled.
			return;
		}
		Image image = ImageIO.read(new File("res/tray-icon.gif"));
		trayIcon = new TrayIcon(image);
		final SystemTray tray = SystemTray.getSystemTray();

		// Create a popup menu components
		PopupMenu popup = new PopupMenu();

		MenuItem gotoweb = new MenuItem("Vai al sito");
		gotoweb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					java.awt.Desktop.getDesktop().browse(
							new java.net.URI("http://www.suapvaldera.it/"));
				} catch (IOException ew) {
					ew.printStackTrace();
				} catch (URISyntaxException ew) {
					ew.printStackTrace();
				}
			}
		});

		MenuItem exit = new MenuItem("Esci");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tray.remove(trayIcon);
				System.exit(0);
			}
		});
		
		popup.add(gotoweb);
		popup.addSeparator();
		popup.add(exit);

		trayIcon.setToolTip("SUAP News Alerter");
		trayIcon.setPopupMenu(popup);
		// redirect starts as the site's home page. After each alert it holds the newest entry's
		// link, so activating the icon opens that entry.
		ActionListener al = new ActionListener() {
		      public void actionPerformed(ActionEvent ae) {
					try {
						java.awt.Desktop.getDesktop().browse(
								new java.net.URI(redirect));
					} catch (IOException ew) {
						ew.printStackTrace();
					} catch (URISyntaxException ew) {
						ew.printStackTrace();
					}
		      }
		    };
		trayIcon.addActionListener(al);
		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			e.printStackTrace();
		}

		// Schedule interrogazione del FEED ogni 60s
		Timer timer = new Timer();
		// The first poll runs at once. The Timer's thread is not a daemon, so the process keeps
		// running after main returns until Esci calls System.exit.
		timer.schedule(new Controller(), 0, 60 * 1000);
	}

	public static void OpenToolTip(String title, String link) {
		// The link is stored before the message is shown, so the icon's action opens this entry.
		redirect = link;
		trayIcon.displayMessage("SUAP Unione Valdera", title,
				TrayIcon.MessageType.INFO);
		Toolkit.getDefaultToolkit().beep();
	}
}
