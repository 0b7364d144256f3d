import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTitleTest {
    @Test
    public void pauseRowFourAsksThenGoesBackToTheTitle() {
        Phone.startLevel(0);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(12);
        Phone.choose(4);
        Phone.waitForScreen(29);
        assertEquals(25, Phone.integer("GameCanvas", "subScreen"));
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(12);

        Phone.choose(4);
        Phone.waitForScreen(29);
        Phone.tap(Phone.KEY_FIRE);
        Phone.waitForScreen(5);
        Phone.assertNoStackTrace();
    }
}
