import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists the phone's files through JSR-75: the file system roots at the top level, ".." and the
 * entries of a directory inside one. Every listing runs on a PermissionCheckTask thread, since the
 * phone may ask the user for permission, which must not block the event thread.
 */
public final class FileBrowser extends List implements CommandListener {

    private static final String UP = "..";

    private final Display display;

    private final Displayable startScreen;

    private final Command backCommand = new Command("Back", Command.BACK, 1);

    /**
     * The directory shown, such as "Memory card/maps/"; empty for the list of roots.
     */
    private String currentDir = "";

    public FileBrowser(Display display, Displayable startScreen) {
        super("Files", List.IMPLICIT);
        this.display = display;
        this.startScreen = startScreen;
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Fills the browser with the current directory's entries and shows it.
     */
    static void browse(FileBrowser browser) throws IOException {
        Enumeration entries;
        browser.deleteAll();
        if (browser.currentDir.length() == 0) {
            entries = FileSystemRegistry.listRoots();
        } else {
            browser.append(UP, null);
            FileConnection dir = (FileConnection) Connector.open("file:///" + browser.currentDir, Connector.READ);
            entries = dir.list();
            dir.close();
        }
        while (entries.hasMoreElements()) {
            browser.append((String) entries.nextElement(), null);
        }
        browser.display.setCurrent(browser);
    }

    static Display displayOf(FileBrowser browser) {
        return browser.display;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            display.setCurrent(startScreen);
        } else if (c == List.SELECT_COMMAND && getSelectedIndex() >= 0) {
            String entry = getString(getSelectedIndex());
            if (entry.equals(UP)) {
                // drop the last "name/" of the path
                int cut = currentDir.lastIndexOf('/', currentDir.length() - 2);
                currentDir = currentDir.substring(0, cut + 1);
            } else if (entry.endsWith("/")) {
                currentDir = currentDir + entry;
            } else {
                return;
            }
            new Thread(new PermissionCheckTask(this)).start();
        }
    }
}
