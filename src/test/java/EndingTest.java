/*
 * Finishes the last level, index 7, from pixel 820. Star skips screen 35, and the game must then
 * pass screen 2 and reach the title, screen 5.
 */
import org.junit.Test;

public class EndingTest {
    @Test
    public void finishingLevelEightShowsTheEndingThenTheTitle() {
        Phone.startLevel(7);
        Phone.teleport(820);
        Phone.hold(Phone.KEY_RIGHT, "the level-end walk", () -> Phone.playerField("state") == 20);
        Phone.waitForScreen(35);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitForScreen(2);
        Phone.waitForScreen(5);
        Phone.assertNoStackTrace();
    }
}
