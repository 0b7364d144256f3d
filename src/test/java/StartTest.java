/*
 * Starts the MIDlet and waits for three things: FableHero.gameView on the display, screenGraphics
 * to be set by painting, and screenState to move past 0.
 */
import org.junit.Test;

public class StartTest {
    @Test
    public void midletStartsAndCanvasPaints() {
        Phone.start();
        Phone.waitFor("the game canvas to be shown",
                () -> Phone.display().getCurrent() == Phone.get("FableHero", "gameView"));
        Phone.waitFor("the canvas to paint", () -> Phone.get("GameCanvas", "screenGraphics") != null);
        Phone.waitFor("the logo to give way to the title text", () -> Phone.screen() > 0);
    }
}
