import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that shows a plain busy screen, keeps its command listener and remembers the screen that
 * was shown before it, so that it can go back to it.
 */
public abstract class BaseCanvas extends Canvas {

    private final Display display;

    private CommandListener listener = null;

    private Displayable previous = null;

    public BaseCanvas(Display display) {
        this.display = display;
    }

    public final Display getDisplay() {
        return display;
    }

    public void setCommandListener(CommandListener l) {
        super.setCommandListener(l);
        listener = l;
    }

    /**
     * MIDP 2.0 has no getter for the listener: this is the one setCommandListener was given.
     */
    public final CommandListener getCommandListener() {
        return listener;
    }

    protected void showNotify() {
        Displayable current = display.getCurrent();
        if (current != this) {
            previous = current;
        }
    }

    public final void restorePreviousDisplayable() {
        if (previous != null) {
            display.setCurrent(previous);
        }
    }

    protected void paint(Graphics g) {
        DisplayColors colors = DisplayColors.getInstance(display);
        g.setColor(colors.getColor(Display.COLOR_BACKGROUND));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(colors.getColor(Display.COLOR_FOREGROUND));
        g.drawString("Loading ...", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
    }
}
