/*
 * Checks that title row 0, with no level preset, goes through screen 10 into play on level index 0
 * and spawns the player.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelStartTest {
    @Test
    public void titleRowZeroLoadsLevelOneIntoPlay() {
        Phone.startToTitle(false);
        Phone.choose(0);
        Phone.waitForScreen(10);
        Phone.waitForScreen(11);
        assertEquals(0, Phone.integer("GameCanvas", "levelIndex"));
        Phone.waitFor("the player to spawn", () -> Phone.player() != null);
        Phone.assertNoStackTrace();
    }
}
