/*
 * Each timer tick advances the satellite sprite one frame, updates the canvas's satellite icon,
 * then repaints the canvas.
 */
import java.util.TimerTask;

final class FrameTask extends TimerTask {

    private final MapCanvas canvas;

    FrameTask( MapCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.satSprite.nextFrame();
        canvas.updateSatelliteIcon();
        canvas.repaint();
    }
}
