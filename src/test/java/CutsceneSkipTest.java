/*
 * Checks that star during level index 1's cutscene ends it at once: play returns, no actor is
 * selected, the player is in state 0 and can walk.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CutsceneSkipTest {
    @Test
    public void starPlaysTheRestOfTheScriptAtOnce() {
        CutsceneTest.reachCutscene();
        Phone.tap(Phone.KEY_STAR);
        Phone.waitForScreen(11);
        assertNull(Phone.get("GameCanvas", "selectedActor"));
        assertEquals(0, Phone.playerField("state"));
        int x = Phone.playerField("posX");
        Phone.hold(Phone.KEY_RIGHT, "play to go on", () -> Phone.playerField("posX") > x);
        Phone.assertNoStackTrace();
    }
}
