/*
 * Hides the game behind a Form, which must drop it into the pause menu with screen 11 saved to
 * resume. Showing the game again restarts the music, and row 0 must return to play. The
 * screenFrame count must resume near fadeOffset and previousScreen must be restored. A second
 * suspend is then resumed with pound, which must clear pendingScreenSaved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SuspendTest {
    @Test
    public void hidingTheGameSuspendsIntoThePauseMenuAndResumeRestoresPlay() {
        Phone.startToTitle(true);
        Phone.choose(0);
        Phone.waitForScreen(11);
        // Twenty frames of play make a later resume distinguishable from a fresh start.
        Phone.waitFor("some play", () -> Phone.integer("GameCanvas", "screenFrame") > 20);
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        Displayable game = display.getCurrent();

        // Replacing the current Displayable is how the test mimics an incoming call that hides the
        // game.
        display.setCurrent(new Form("Incoming call"));
        Phone.waitForScreen(12);
        // fadeOffset and savedVSlot are read now, so the resumed play can be checked against them.
        int frame = Phone.integer("GameCanvas", "fadeOffset");
        int previous = Phone.integer("GameCanvas", "savedVSlot");
        assertEquals(11, Phone.integer("GameCanvas", "pendingScreenSaved"));

        display.setCurrent(game);
        Phone.waitFor("the music to restart", () -> Phone.music() != null && Phone.music().getState() == Player.STARTED);
        Phone.choose(0);
        Phone.waitForScreen(11);
        assertEquals(previous, Phone.integer("GameCanvas", "previousScreen"));
        // The resumed frame count must be at least fadeOffset and less than fadeOffset + 5.
        assertTrue(Phone.integer("GameCanvas", "screenFrame") >= frame);
        assertTrue(Phone.integer("GameCanvas", "screenFrame") < frame + 5);

        // '#' in the pause menu resumes a suspended game too.
        Phone.waitForPlay();
        display.setCurrent(new Form("Incoming call"));
        Phone.waitForScreen(12);
        display.setCurrent(game);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(11);
        assertEquals(0, Phone.integer("GameCanvas", "pendingScreenSaved"));
        Phone.assertNoStackTrace();
    }
}
