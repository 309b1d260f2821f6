package unnamed;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game the way its users do, on a phone: MicroEmulator's Headless with the stand-in device
 * of stubs/, the MIDlet attributes of the jad and record stores kept in files (under target/home, the
 * user.home of the tests). The MIDlet's classes are the ones of this JVM, so a test reads the
 * canvas's statics and presses keys on the canvas the MIDlet shows. The MIDlet's own thread keeps
 * painting; every look at the statics holds the canvas's lock, as paint and keyPressed do.
 */
final class Phone {

    static final int LEFT_SOFT = -1, RIGHT_SOFT = -4, CENTRE = -26;
    static final int UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62;

    /** Mode bits: the ones cGameCanvas names. */
    static final int DRAW3 = 0x1, RECYCLE = 0x2, TIMER = 0x4, VEGAS = 0x8, SOUND = 0x10;

    /** The states that end on their own: a key pressed in them is not read. */
    private static final int[] BUSY = {1, 4, 5, 6, 7, 8, 9, 10, 11, 16, 24, 27, 29, 30};

    private Phone() {
    }

    static boolean running() {
        return cGameCanvas.mGameMIDlet != null && MIDletBridge.getMIDletContext(cGameCanvas.mGameMIDlet) != null;
    }

    /** The canvas of the running MIDlet, started first if it is not running. */
    static cGameCanvas canvas() {
        if (!running()) {
            start(cGameCanvas.mGameMIDlet == null);
        }
        return shown();
    }

    private static cGameCanvas shown() {
        return (cGameCanvas) Display.getDisplay(cGameCanvas.mGameMIDlet).getCurrent();
    }

    /** Starts the MIDlet, with no record stores if fresh, and waits for its splash screen. */
    static void start(boolean fresh) {
        if (running()) {
            stop();
        }
        if (fresh) {
            delete(new File(System.getProperty("user.home"), ".microemulator"));
        }
        cGameMIDlet old = cGameCanvas.mGameMIDlet;
        Headless.main(new String[] {"--device", "phone/device.xml", "--rms", "file", "--appclassloader", "system",
                "--propertiesjad", "target/Solitaire.jad", "unnamed.cGameMIDlet"});
        waitUntil("the new MIDlet", () -> cGameCanvas.mGameMIDlet != old && running() && shown() != null);
        waitState(2);
    }

    /** Ends the MIDlet as the phone does. */
    static void stop() {
        try {
            MIDletBridge.getMIDletAccess(cGameCanvas.mGameMIDlet).destroyApp(true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void delete(File f) {
        File[] inside = f.listFiles();
        if (inside != null) {
            for (int i = 0; i < inside.length; i++) {
                delete(inside[i]);
            }
        }
        f.delete();
    }

    /** Presses each key in turn, as a player does: after the game has drawn what the key did. */
    static void press(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            canvas().keyPressed(keys[i]);
            settle();
        }
    }

    /** Waits until no animation runs, and two more frames are drawn. */
    static void settle() {
        if (!running()) {
            return;
        }
        waitFor("the end of the animation", () -> {
            for (int busy : BUSY) {
                if (cGameCanvas.mGameState == busy && running()) {
                    return false;
                }
            }
            return true;
        });
        int frame = cGameCanvas.mFrameCount;
        waitFor("two frames", () -> !running() || cGameCanvas.mFrameCount >= frame + 2);
    }

    /** Waits for a state of the canvas. */
    static void waitState(int state) {
        waitFor("state " + state, () -> cGameCanvas.mGameState == state);
    }

    /** Waits until the condition holds, looking at it under the canvas's lock. */
    static void waitFor(String what, BooleanSupplier condition) {
        Object lock = canvas();
        waitUntil(what, () -> {
            synchronized (lock) {
                return condition.getAsBoolean();
            }
        });
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (state " + cGameCanvas.mGameState + ")");
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a set-up step under the canvas's lock, as the game's own key handling runs. */
    static void set(Runnable step) {
        synchronized (canvas()) {
            step.run();
        }
    }

    /** The main menu, with the options of mode, and no deal in progress. */
    static void mainMenu(int mode) {
        cGameCanvas c = canvas();
        set(() -> {
            cGameCanvas.paused = false;
            cGameCanvas.mPlayingAGame = false;
            cGameCanvas.mFirstLaunch = 0;
            cGameCanvas.mHighScoreIdx = -1;
            cGameCanvas.mInMenu = 1;
            cGameCanvas.mMode = (byte) mode;
            cGameCanvas.mGameState = 12;
            c.SetGameState((byte) 12);
        });
    }

    /** A new deal from the main menu, with the options of mode; returns on the board. */
    static void deal(int mode) {
        mainMenu(mode);
        press(CENTRE);
        waitState(3);
    }

    /** A deal with the options of mode, ended from the in-game menu with this score. */
    static void endGameWithScore(int mode, int score) {
        deal(mode);
        set(() -> {
            cGameCanvas.mScore = score;
            "ABC".getChars(0, 3, cGameCanvas.mLastHighscoreEntry, 0);
        });
        press(RIGHT_SOFT, DOWN, CENTRE);
    }

    /**
     * On the win screen: once the score shows, a key counts it up at once and the next goes on; once
     * it is counted up, one key goes on.
     */
    static void passWinScreen() {
        waitFor("the score on the win screen", () -> cGameCanvas.mAnimCount <= cGameCanvas.mAnimTotal - 12);
        press(CENTRE);
        if (cGameCanvas.mGameState == 14) {
            press(CENTRE);
        }
    }

    /** Cards in a pile (0-6), as {card, flags}, bottom first: flags 1 face down, 3 face up. */
    static void pile(int pile, int... cardsAndFlags) {
        for (int i = 0; i < 21; i++) {
            cGameCanvas.mStack[pile][i][1] = (byte) (2 * i + 1 < cardsAndFlags.length ? cardsAndFlags[2 * i] : 0);
            cGameCanvas.mStack[pile][i][0] = (byte) (2 * i + 1 < cardsAndFlags.length ? cardsAndFlags[2 * i + 1] : 0);
        }
    }

    /** A foundation holding its suit's ace to the given rank. */
    static void foundation(int suit, int upToRank) {
        for (int r = 0; r < 13; r++) {
            cGameCanvas.mSuit[suit][r][1] = (byte) (r < upToRank ? suit * 16 + r + 1 : 0);
            cGameCanvas.mSuit[suit][r][0] = (byte) (r < upToRank ? 3 : 0);
        }
    }

    /** A board with these piles filled as {@link #pile}, and no other card. */
    static void board(int[]... piles) {
        set(() -> {
            for (int p = 0; p < 7; p++) {
                pile(p, p < piles.length ? piles[p] : new int[0]);
            }
            for (int s = 0; s < 4; s++) {
                foundation(s, 0);
            }
            for (int i = 0; i < 24; i++) {
                cGameCanvas.mDeck[i][0] = cGameCanvas.mDeck[i][1] = 0;
            }
            cGameCanvas.mNbFannedCards = 0;
            cGameCanvas.mDirtyBoardBkg = 1;
        });
    }

    /** Moves the hand to a pile (0-6) that holds cards, with the 7 key and then right. */
    static void handTo(int pile) {
        press('7');
        while (cGameCanvas.mOrigPile != pile) {
            int was = cGameCanvas.mOrigPile;
            press(RIGHT);
            if (cGameCanvas.mOrigPile <= was) {
                throw new AssertionError("the hand does not reach pile " + pile);
            }
        }
    }

    /** Count of the cards with all of these flags set, in a pile or in the deck. */
    static int count(byte[][] slots, int flags) {
        int n = 0;
        for (int i = 0; i < slots.length; i++) {
            if ((slots[i][0] & flags) == flags) {
                n++;
            }
        }
        return n;
    }

    /** The cards of all seven piles, as {@link #cards} gives them. */
    static String[] layout() {
        String[] piles = new String[7];
        for (int p = 0; p < 7; p++) {
            piles[p] = cards(p);
        }
        return piles;
    }

    /** The cards of a pile, bottom first. */
    static String cards(int pile) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 21 && (cGameCanvas.mStack[pile][i][0] & 1) != 0; i++) {
            s.append(cGameCanvas.mStack[pile][i][1]).append((cGameCanvas.mStack[pile][i][0] & 2) != 0 ? "u " : "d ");
        }
        return s.toString().trim();
    }
}
