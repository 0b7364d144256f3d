import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
    @Test
    public void titleRowThreeAsksAndYesEndsTheMidlet() {
        Phone.startToTitle(false);
        Phone.askDeclineAndAskAgain(3, 29, Phone.KEY_POUND, 5);
        Phone.tap(Phone.KEY_STAR);
        Phone.waitFor("the MIDlet to end",
                () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FableHero"));
        Phone.assertNoStackTrace();
    }
}
