/*
 * Starts the phone, waits through screens 1 and 29, taps the right soft key, then waits for
 * screens 2 and 5 and checks that sound stayed off and player 4 was never started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class TitleTest {
    @Test
    public void startGoesThroughSoundPromptAndLoadingToTitle() {
        Phone.start();
        Phone.waitForScreen(1);
        Phone.waitFor("the sound prompt", () -> Phone.screen() == 29);
        assertEquals(27, Phone.integer("GameCanvas", "subScreen"));
        // After this tap, soundEnabled must be false and player 4 must not be started, as the
        // assertions below check.
        Phone.tap(Phone.SOFT_RIGHT);
        Phone.waitForScreen(2);
        Phone.waitForScreen(5);
        assertFalse(Phone.flag("GameCanvas", "soundEnabled"));
        Player music = ((Player[]) Phone.get("GameCanvas", "players"))[4];
        assertNotEquals(Player.STARTED, music.getState());
        Phone.assertNoStackTrace();
    }
}
