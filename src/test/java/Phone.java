import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window, as a 240x320 phone with a phone-memory and
 * a memory-card root, and waits for its screens.
 */
final class Phone {

    static File fileSystem;

    static CyNAV start() {
        File home = new File("target/test-phone").getAbsoluteFile();
        delete(home);
        fileSystem = new File(home, ".microemulator/filesystem");
        new File(fileSystem, "Phone memory").mkdirs();
        new File(fileSystem, "Memory card").mkdirs();
        System.setProperty("user.home", home.getPath());
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--impl",
                "org.microemu.cldc.file.FileSystem", "--appclassloader", "system", "CyNAV" });
        return (CyNAV) MIDletBridge.getCurrentMIDlet();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    /** Waits up to ten seconds for a screen of the given type to be shown. */
    static Displayable waitFor(CyNAV app, Class type) throws InterruptedException {
        Display display = Display.getDisplay(app);
        for (int i = 0; i < 100; i++) {
            if (type.isInstance(display.getCurrent())) {
                return display.getCurrent();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " shown, but " + display.getCurrent());
    }
}
