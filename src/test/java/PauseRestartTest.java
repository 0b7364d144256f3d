/*
 * Confirms pause row 3's question 24 with the left soft key. Level index 3 must reload through
 * screen 10, with the player back at pixel 48.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseRestartTest {
    @Test
    public void pauseRowThreeAsksThenReloadsTheLevel() {
        Phone.startLevel(3);
        // Walking past pixel 100 first makes the return to pixel 48 show the reload.
        Phone.hold(Phone.KEY_RIGHT, "a walk", () -> Phone.playerField("posX") >> 8 > 100);
        Phone.openPauseMenu();
        Phone.askDeclineAndAskAgain(3, 24, Phone.SOFT_RIGHT, 12);
        Phone.tap(Phone.SOFT_LEFT);
        Phone.waitForScreen(10);
        Phone.waitForScreen(11);
        Phone.waitFor("the player to spawn", () -> Phone.player() != null);
        assertEquals(3, Phone.integer("GameCanvas", "levelIndex"));
        assertEquals(48, Phone.playerField("posX") >> 8);
        Phone.assertNoStackTrace();
    }
}
