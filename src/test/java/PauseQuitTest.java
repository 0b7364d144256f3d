import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseQuitTest {
    @Test
    public void pauseRowFiveAsksThenEndsTheMidlet() {
        Phone.startLevel(0);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(12);
        Phone.askDeclineAndAskAgain(5, 26, Phone.SOFT_RIGHT, 12);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitFor("the MIDlet to end",
                () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FableHero"));
        Phone.assertNoStackTrace();
    }
}
