import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class PermissionCheckTask implements Runnable {

    private final FileBrowser midlet;

    PermissionCheckTask(FileBrowser which) {
        midlet = which;
    }

    /**
     * Any other failure is only printed, so the current screen stays as it is.
     */
    public final void run() {
        try {
            FileBrowser.browse(midlet);
        } catch (SecurityException e) {
            Alert alert = new Alert("Error", "You are not authorized " +
            "to access the restricted API",
            null, AlertType.ERROR);

            alert.setTimeout(2000);
            FileBrowser.displayOf(midlet).setCurrent(alert, midlet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
