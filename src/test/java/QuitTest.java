import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
    @Test
    public void titleRowThreeAsksAndYesEndsTheMidlet() {
        Phone.startToTitle(false);
        Phone.choose(3);
        Phone.waitForScreen(29);
        assertEquals(29, Phone.integer("GameCanvas", "subScreen"));
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(5);

        Phone.choose(3);
        Phone.waitForScreen(29);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitFor("the MIDlet to end",
                () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FableHero"));
        Phone.assertNoStackTrace();
    }
}
