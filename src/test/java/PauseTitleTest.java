/*
 * Pause row 4 asks question 25, and pound declines it. Fire on the repeated question must return
 * to the title, screen 5.
 */
import org.junit.Test;

public class PauseTitleTest {
    @Test
    public void pauseRowFourAsksThenGoesBackToTheTitle() {
        Phone.startLevel(0);
        Phone.openPauseMenu();
        Phone.askDeclineAndAskAgain(4, 25, Phone.KEY_POUND, 12);
        Phone.tap(Phone.KEY_FIRE);
        Phone.waitForScreen(5);
        Phone.assertNoStackTrace();
    }
}
