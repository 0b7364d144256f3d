/*
 * In play, pause row 5 asks question 26. The right soft key declines, and star on the repeated
 * question ends the MIDlet.
 */
import org.junit.Test;

public class PauseQuitTest {
    @Test
    public void pauseRowFiveAsksThenEndsTheMidlet() {
        Phone.startLevel(0);
        Phone.openPauseMenu();
        Phone.askDeclineAndAskAgain(5, 26, Phone.SOFT_RIGHT, 12);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitForMidletEnd();
        Phone.assertNoStackTrace();
    }
}
