/*
 * Pound opens the pause menu through screen 32, and row 0 resumes play. The right soft key must
 * then both open the pause menu and close it, leaving the same level running.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest {
    @Test
    public void poundOpensThePauseMenuAndResumeOrPoundReturnsToPlay() {
        Phone.startLevel(0);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(32);
        Phone.waitForScreen(12);
        Phone.choose(0);
        Phone.waitForPlay();

        // waitForPlay before this matters, because play ignores the pause key for its first two
        // frames.
        Phone.tap(Phone.SOFT_RIGHT);
        Phone.waitForScreen(12);
        Phone.tap(Phone.SOFT_RIGHT);
        Phone.waitForScreen(11);
        assertEquals(0, Phone.integer("GameCanvas", "levelIndex"));
        Phone.assertNoStackTrace();
    }
}
