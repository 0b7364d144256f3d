import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    private static Player music() {
        return ((Player[]) Phone.get("GameCanvas", "players"))[4];
    }

    @Test
    public void yesPlaysTitleMusicAndTitleRowOneTogglesIt() {
        Phone.startToTitle(true);
        assertTrue(Phone.flag("GameCanvas", "soundEnabled"));
        Phone.waitFor("the title music", () -> music() != null && music().getState() == Player.STARTED);
        assertEquals(4, Phone.integer("GameCanvas", "midiTrack"));

        Phone.choose(1);
        Phone.waitFor("the title music to stop", () -> music() == null);
        assertFalse(Phone.flag("GameCanvas", "soundEnabled"));

        Phone.tap(Phone.KEY_FIRE);
        Phone.waitFor("the title music to play again",
                () -> music() != null && music().getState() == Player.STARTED);
        assertTrue(Phone.flag("GameCanvas", "soundEnabled"));
        assertEquals(5, Phone.screen());
        Phone.assertNoStackTrace();
    }
}
