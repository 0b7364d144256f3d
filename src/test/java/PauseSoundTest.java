/*
 * With sound on, level music must be playing. Pause row 1 must stop it and clear soundEnabled, and
 * a second fire press must start it again. Pound must then return to play.
 */
import static org.junit.Assert.assertFalse;

import javax.microedition.media.Player;

import org.junit.Test;

public class PauseSoundTest {
    @Test
    public void pauseRowOneStopsAndRestartsTheLevelMusic() {
        Phone.startToTitle(true);
        Phone.choose(0);
        Phone.waitForPlay();
        // Sound was turned on at the prompt, so the level music must already be running.
        Phone.waitFor("the level music", () -> Phone.music() != null && Phone.music().getState() == Player.STARTED);
        Phone.openPauseMenu();

        Phone.choose(1);
        Phone.waitFor("the music to stop", () -> Phone.music() == null);
        assertFalse(Phone.flag("GameCanvas", "soundEnabled"));
        // Fire is tapped again without moving the cursor, so the same row is applied a second
        // time.
        Phone.tap(Phone.KEY_FIRE);
        Phone.waitFor("the level music again", () -> Phone.music() != null && Phone.music().getState() == Player.STARTED);

        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(11);
        Phone.assertNoStackTrace();
    }
}
