/*
 * Runs FileBrowser.browse as a Runnable. A SecurityException shows an error alert for two seconds
 * before the display returns to the browser, and any other exception is only printed.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class PermissionCheckTask implements Runnable {

    private final FileBrowser browser;

    PermissionCheckTask(FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        try {
            FileBrowser.browse(browser);
        } catch (SecurityException e) {
            Alert alert = new Alert("Error", "You are not authorized " +
            "to access the restricted API",
            null, AlertType.ERROR);

            alert.setTimeout(2000);
            FileBrowser.displayOf(browser).setCurrent(alert, browser);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
