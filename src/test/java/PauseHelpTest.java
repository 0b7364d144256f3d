/*
 * Opens pause row 2's help, screen 15. Holding down must lower animFrame, and pound must bring
 * back the pause menu.
 */
import org.junit.Test;

public class PauseHelpTest {
    @Test
    public void pauseRowTwoShowsScrollingHelpAndPoundReturns() {
        Phone.startLevel(0);
        Phone.openPauseMenu();
        Phone.choose(2);
        Phone.waitForScreen(15);
        int scroll = Phone.integer("GameCanvas", "animFrame");
        Phone.hold(Phone.KEY_DOWN, "the help to scroll", () -> Phone.integer("GameCanvas", "animFrame") < scroll);
        Phone.openPauseMenu();
        Phone.assertNoStackTrace();
    }
}
