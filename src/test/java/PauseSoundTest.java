import static org.junit.Assert.assertFalse;

import javax.microedition.media.Player;

import org.junit.Test;

public class PauseSoundTest {
    private static Player music() {
        return ((Player[]) Phone.get("GameCanvas", "players"))[4];
    }

    @Test
    public void pauseRowOneStopsAndRestartsTheLevelMusic() {
        Phone.startToTitle(true);
        Phone.choose(0);
        Phone.waitForPlay();
        Phone.waitFor("the level music", () -> music() != null && music().getState() == Player.STARTED);
        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(12);

        Phone.choose(1);
        Phone.waitFor("the music to stop", () -> music() == null);
        assertFalse(Phone.flag("GameCanvas", "soundEnabled"));
        Phone.tap(Phone.KEY_FIRE);
        Phone.waitFor("the level music again", () -> music() != null && music().getState() == Player.STARTED);

        Phone.tap(Phone.KEY_POUND);
        Phone.waitForScreen(11);
        Phone.assertNoStackTrace();
    }
}
