/*
 * Title row 3 asks question 29, and pound declines it. Star on the repeated question ends the
 * MIDlet.
 */
import org.junit.Test;

public class QuitTest {
    @Test
    public void titleRowThreeAsksAndYesEndsTheMidlet() {
        Phone.startToTitle(false);
        Phone.askDeclineAndAskAgain(3, 29, Phone.KEY_POUND, 5);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitForMidletEnd();
        Phone.assertNoStackTrace();
    }
}
