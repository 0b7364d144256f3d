import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real FableHero MIDlet from the suite jar in MicroEmulator's headless mode, sends keys
 * as the phone does and reads the running game's state. The game's classes live in the emulator's
 * MIDlet class loader, so their fields are read by reflection.
 */
final class Phone {
    static final int KEY_UP = 50, KEY_3 = 51, KEY_LEFT = 52, KEY_FIRE = 53, KEY_RIGHT = 54, KEY_DOWN = 56;
    static final int KEY_STAR = 42, KEY_POUND = 35, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    private static final long TIMEOUT = 30000;

    private static ClassLoader game;
    private static final StringBuffer stackTraces = new StringBuffer();

    private Phone() {
    }

    /** Starts the game, keeping every stack trace printed from then on. */
    static void start() {
        System.setOut(watch(System.out));
        System.setErr(watch(System.err));
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "FableHero"});
        game = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    private static PrintStream watch(PrintStream out) {
        return new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.append((char) b);
                    return;
                }
                if (line.toString().startsWith("\tat ")) {
                    stackTraces.append(line).append('\n');
                }
                line.setLength(0);
            }
        }, true);
    }

    static void assertNoStackTrace() {
        if (stackTraces.length() > 0) {
            fail("stack trace printed:\n" + stackTraces);
        }
    }

    /** Starts the game and answers the sound prompt, then waits for the title. */
    static void startToTitle(boolean sound) {
        start();
        waitFor("the sound prompt", () -> screen() == 29 && integer("GameCanvas", "subScreen") == 27);
        tap(sound ? KEY_STAR : KEY_POUND);
        waitForScreen(5);
    }

    /** Pauses play with '#' and waits for the pause menu. */
    static void openPauseMenu() {
        tap(KEY_POUND);
        waitForScreen(12);
    }

    /** Waits until the emulator has ended the game and shows its launcher. */
    static void waitForMidletEnd() {
        waitFor("the MIDlet to end", () -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("FableHero"));
    }

    /** Chooses a menu row that asks for confirmation, answers No, and asks again. */
    static void askDeclineAndAskAgain(int row, int question, int noKey, int menuScreen) {
        choose(row);
        waitForScreen(29);
        org.junit.Assert.assertEquals(question, integer("GameCanvas", "subScreen"));
        tap(noKey);
        // The menu's cursor is restored after the screen changes, so wait for drawn frames.
        waitForDrawnScreen(menuScreen);
        choose(row);
        waitForScreen(29);
    }

    static javax.microedition.media.Player music() {
        return ((javax.microedition.media.Player[]) get("GameCanvas", "players"))[4];
    }

    /** Starts the game without sound and loads a level (levelIndex) from title row 0. */
    static void startLevel(int levelIndex) {
        startToTitle(false);
        set("GameCanvas", "levelIndex", levelIndex);
        choose(0);
        waitForPlay();
        waitFor("the player to spawn", () -> player() != null);
    }

    /** Waits for play (screen 11) past its first two frames, which ignore the pause key. */
    static void waitForPlay() {
        waitForDrawnScreen(11);
    }

    /** Waits for a screen past its first two frames, when changeScreen's setup has run. */
    static void waitForDrawnScreen(int screen) {
        waitFor("screen " + screen + " drawn", () -> screen() == screen && integer("GameCanvas", "screenFrame") > 1);
    }

    /** Puts the player at a pixel x, as a shortcut past the enemies on the way. */
    static void teleport(int x) {
        setField(player(), "posX", x << 8);
    }

    static void setField(Object object, String fieldName, int value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /** Moves the title or pause menu cursor to a row and confirms it. */
    static void choose(int row) {
        while (integer("GameCanvas", "menuCursor") != row) {
            tap(KEY_DOWN);
        }
        tap(KEY_FIRE);
    }

    static Object get(String className, String fieldName) {
        try {
            Field field = game.loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static Object get(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static void set(String className, String fieldName, Object value) {
        try {
            Field field = game.loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static int screen() {
        return (Integer) get("GameCanvas", "screenState");
    }

    static int integer(String className, String fieldName) {
        return ((Number) get(className, fieldName)).intValue();
    }

    static boolean flag(String className, String fieldName) {
        return (Boolean) get(className, fieldName);
    }

    static Object player() {
        return get("Actor", "player");
    }

    static int playerField(String fieldName) {
        return ((Number) get(player(), fieldName)).intValue();
    }

    static Object actor(int spawnId) {
        Object[] actors = (Object[]) get("GameCanvas", "actors");
        int count = integer("GameCanvas", "actorCount");
        for (int index = 0; index < count; index++) {
            if (((Number) get(actors[index], "spawnId")).intValue() == spawnId) {
                return actors[index];
            }
        }
        return null;
    }

    static int field(Object object, String fieldName) {
        return ((Number) get(object, fieldName)).intValue();
    }

    /** Faces the actor and attacks it, walking up to it, until the condition holds. */
    static void fight(int spawnId, String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            Object enemy = actor(spawnId);
            if (enemy == null && playerField("state") == 0) {
                step(KEY_RIGHT);
            } else if (enemy != null && playerField("state") == 0) {
                int dx = (field(enemy, "posX") - playerField("posX")) >> 8;
                boolean facingLeft = (Boolean) get(player(), "facingLeft");
                int toward = dx < 0 ? KEY_LEFT : KEY_RIGHT;
                if (Math.abs(dx) > 28 || dx < 0 != facingLeft) {
                    step(toward);
                } else {
                    press(KEY_FIRE);
                }
                Thread.sleep(80);
            }
            return condition.call();
        });
    }

    /** Holds a direction for about one frame. */
    static void step(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(90);
        display().keyReleased(keyCode);
    }

    /** Whether a level record is saved as cleared (flag 0x10), as removal after a defeat leaves it. */
    static boolean cleared(int spawnId) {
        byte[] records = (byte[]) get("GameCanvas", "frameData");
        int[] offsets = (int[]) get("GameCanvas", "frameOffsets");
        return (records[offsets[spawnId] + 4] & 0x10) != 0;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key between two frames, without waiting for the game to take it. */
    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    /** Presses and releases a key between two frames, then waits for the game to take it. */
    static void tap(int keyCode) {
        press(keyCode);
        waitFor("the key " + keyCode + " to be read", () -> integer("GameCanvas", "keyPressedEvent") == 0);
    }

    /** Holds a key until the condition holds. */
    static void hold(int keyCode, String what, Callable<Boolean> condition) {
        display().keyPressed(keyCode);
        try {
            waitFor(what, condition);
        } finally {
            display().keyReleased(keyCode);
        }
    }

    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        try {
            while (System.currentTimeMillis() < end) {
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
        fail("timed out waiting for " + what + " (screen " + screen() + ")");
    }

    static void waitForScreen(int screen) {
        waitFor("screen " + screen, () -> screen() == screen);
    }
}
