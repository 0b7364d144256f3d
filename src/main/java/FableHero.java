/*
 * MIDlet entry point: startApp builds one GameCanvas, runs it on its own thread and shows it;
 * destroyApp calls GameCanvas.changeScreen(0), clears the display and drops the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FableHero extends MIDlet {
    public static long launchCount = 2306707302802587649L;
    public static FableHero instance;
    static GameCanvas gameView;

    public FableHero() {
        instance = this;
        launchCount++;
    }

    public void startApp() {
        // A restart after a pause reuses the canvas that is already running.
        if (gameView == null) {
            gameView = new GameCanvas();
            new Thread(gameView).start();
        }
        Display.getDisplay(this).setCurrent(gameView);
    }

    public void pauseApp() {
        notifyPaused();
    }

    public void destroyApp(boolean unconditional) {
        GameCanvas.changeScreen(0);
        Display.getDisplay(this).setCurrent(null);
        gameView = null;
        notifyDestroyed();
    }
}
