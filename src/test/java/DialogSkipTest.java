/*
 * Checks that the left soft key on level index 1's dialog screen (19) returns to play with
 * cutsceneActor cleared and the player able to walk right.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DialogSkipTest {
    @Test
    public void leftSoftKeySkipsTheDialogBackToPlay() {
        Phone.startLevel(1);
        Phone.hold(Phone.KEY_RIGHT, "the dialog", () -> Phone.screen() == 19);
        Phone.tap(Phone.SOFT_LEFT);
        Phone.waitForPlay();
        assertNull(Phone.get("Actor", "cutsceneActor"));
        int x = Phone.playerField("posX");
        Phone.hold(Phone.KEY_RIGHT, "play to go on", () -> Phone.playerField("posX") > x);
        Phone.assertNoStackTrace();
    }
}
