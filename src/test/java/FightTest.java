/*
 * Tests two enemy rules on level index 3. The first minion's record is patched so that it pauses;
 * the player must lose no health during that pause, and must then be hurt by its strike. On the
 * second minion, a combo's third hit must leave the minion's health unchanged. Finishing the combo
 * with repeated fire presses must still kill it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FightTest {
    /**
     * Player actions that count here as a combo's third hit.
     */
    private static boolean thirdHit(int action) {
        return action == 24 || action == 42 || action == 46;
    }

    @Test
    public void aMinionHurtsOnlyInItsStrikeAndAComboHitsOnlyWithListedActions() {
        Phone.startLevel(3);
        // The first minion's level record gets variant 2, which strikes (27) and then pauses (31).
        byte[] records = (byte[]) Phone.get("GameCanvas", "frameData");
        int[] offsets = (int[]) Phone.get("GameCanvas", "frameOffsets");
        // The byte is patched before walking right brings the minion in.
        records[offsets[1] + 31] = 2;
        Phone.hold(Phone.KEY_RIGHT, "the minion", () -> Phone.actor(1) != null);
        Object minion = Phone.actor(1);
        Phone.waitFor("the minion's pause", () -> Phone.field(minion, "action") == 31);
        // Stands 10 pixels left of the paused minion, so any damage it did during the pause would
        // show.
        Phone.teleport((Phone.field(minion, "posX") >> 8) - 10);
        Phone.waitFor("the pause to end", () -> {
            int health = Phone.playerField("health");
            boolean paused = Phone.field(minion, "action") == 31;
            if (paused) {
                assertEquals("health during the pause", 10, health);
            }
            return !paused;
        });
        Phone.waitFor("the strike to hurt the player", () -> Phone.playerField("health") < 10);

        // A combo's third hit (24, 42 or 46) has no entry in the minion's hit table, so it does
        // no damage.
        Phone.teleport(560);
        Phone.waitFor("the second minion", () -> Phone.actor(3) != null);
        Object other = Phone.actor(3);
        Phone.fight(3, "a first hit", () -> Phone.field(other, "health") < 12);
        // A one-element array lets the lambda keep the minion's health at the start of a third
        // hit; -1 means no baseline yet.
        int[] before = {-1};
        Phone.waitFor("a third hit to land", () -> {
            Phone.press(Phone.KEY_FIRE);
            int action = Phone.playerField("action");
            boolean landed = Phone.flag("Actor", "attackLanded");
            int health = Phone.field(other, "health");
            // Outside a third hit, or when a hit landed before any baseline was taken, the
            // baseline is dropped so a clean one is taken next time.
            if (!thirdHit(action) || before[0] < 0 && landed) {
                before[0] = -1;
                return false;
            }
            if (before[0] < 0) {
                before[0] = health;
                return false;
            }
            // Health must stay at the baseline for as long as the third-hit action lasts. The wait
            // ends once such a hit has landed.
            assertEquals("health after a hit with no table entry", before[0], health);
            return landed && thirdHit(Phone.playerField("action"));
        });
        // A combo's last blow (27) knocks the minion up; it lands and fights on until it dies.
        Phone.fight(3, "the minion's death", () -> {
            // Fire is pressed on each poll as well, so the combo runs on to its last blow.
            Phone.press(Phone.KEY_FIRE);
            return Phone.cleared(3);
        });
        Phone.assertNoStackTrace();
    }
}
