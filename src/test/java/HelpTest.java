/*
 * Checks that title row 2 opens screen 6 and the left soft key brings the title back.
 */
import org.junit.Test;

public class HelpTest {
    @Test
    public void titleRowTwoShowsHelpAndLeftSoftKeyReturns() {
        Phone.startToTitle(false);
        Phone.choose(2);
        Phone.waitForScreen(6);
        Phone.tap(Phone.SOFT_LEFT);
        Phone.waitForScreen(5);
        Phone.assertNoStackTrace();
    }
}
