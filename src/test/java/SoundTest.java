/*
 * Answering yes at the prompt must set soundEnabled and start track 4 as the title music. Title
 * row 1 must then stop the music and clear the flag, and a second fire press must turn both back
 * on without leaving the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    @Test
    public void yesPlaysTitleMusicAndTitleRowOneTogglesIt() {
        Phone.startToTitle(true);
        assertTrue(Phone.flag("GameCanvas", "soundEnabled"));
        Phone.waitFor("the title music", () -> Phone.music() != null && Phone.music().getState() == Player.STARTED);
        // players[4], read by music(), is the slot this track plays through.
        assertEquals(4, Phone.integer("GameCanvas", "midiTrack"));

        Phone.choose(1);
        Phone.waitFor("the title music to stop", () -> Phone.music() == null);
        assertFalse(Phone.flag("GameCanvas", "soundEnabled"));

        // A second fire press on the same row restores sound, and the screen must stay 5.
        Phone.tap(Phone.KEY_FIRE);
        Phone.waitFor("the title music to play again",
                () -> Phone.music() != null && Phone.music().getState() == Player.STARTED);
        assertTrue(Phone.flag("GameCanvas", "soundEnabled"));
        assertEquals(5, Phone.screen());
        Phone.assertNoStackTrace();
    }
}
