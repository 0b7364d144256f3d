import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseQuitTest {
    @Test
    public void pauseRowFiveAsksThenEndsTheMidlet() {
        Phone.startLevel(0);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(12);
        Phone.choose(5);
        Phone.waitForScreen(29);
        assertEquals(26, Phone.integer("GameCanvas", "subScreen"));
        Phone.tap(Phone.SOFT_RIGHT);
        Phone.waitForScreen(12);

        Phone.choose(5);
        Phone.waitForScreen(29);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitFor("the MIDlet to end",
                () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FableHero"));
        Phone.assertNoStackTrace();
    }
}
