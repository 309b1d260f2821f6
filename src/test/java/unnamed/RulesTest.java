package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The rules the jobs rest on, reached through the game's keys and methods. */
public class RulesTest {

    /** Presses a drop that the game refuses: the hand blinks, the croupier frowns. */
    private static void refusedDrop(int key) {
        set(() -> {
            canvas().keyPressed(key);
            assertEquals(16, cGameCanvas.mGameState);
            assertEquals(1, cGameCanvas.mCurrentCroupier);
        });
        settle();
        assertEquals(1, cGameCanvas.mNbCardToMove); // still held
    }

    @Test
    public void pilesTakeTheNextLowerCardOfTheOtherColourAndKingsOnEmptyPiles() {
        deal(RECYCLE);
        board(new int[] {8, 3}, new int[] {24, 3}, new int[] {7, 3}, new int[] {22, 3}, new int[0], new int[] {13, 3});
        handTo(2);
        press(CENTRE, LEFT, LEFT); // red 7 over red 8: same colour
        refusedDrop(CENTRE);
        assertEquals("8u", cards(0));
        press(RIGHT, RIGHT, CENTRE); // back where it came from, though the pile is empty
        assertEquals("7u", cards(2));
        press(CENTRE, LEFT, CENTRE); // onto black 8
        assertEquals("24u 7u", cards(1));
        handTo(3);
        press(CENTRE, LEFT, LEFT); // black 6 over red 8: not the next rank
        refusedDrop(CENTRE);
        assertEquals("8u", cards(0));
        press(RIGHT, CENTRE); // onto red 7
        assertEquals("24u 7u 22u", cards(1));
        handTo(5);
        press(CENTRE, LEFT, CENTRE); // a king onto the empty pile 4
        assertEquals("13u", cards(4));
        assertEquals("", cards(5));
    }

    @Test
    public void foundationsTakeAnAceThenTheNextRankOfTheirSuit() {
        deal(RECYCLE);
        board(new int[] {4, 3}, new int[] {6, 3}, new int[] {34, 3}, new int[] {17, 3});
        set(() -> foundation(0, 3));
        handTo(1); // 6 over the 3 of its suit
        press('#');
        assertEquals("6u", cards(1));
        handTo(2); // a 2 on the empty foundation of its suit
        press('#');
        assertEquals("34u", cards(2));
        assertEquals(0, cGameCanvas.mScore);
        handTo(0); // 4 over the 3 of its suit
        press('#');
        assertEquals(4, cGameCanvas.mSuit[0][3][1]);
        handTo(1); // 6 over the 4: still a rank missing
        press('#');
        assertEquals("6u", cards(1));
        handTo(3); // an ace, carried up to its foundation by hand
        press(CENTRE, '3', CENTRE);
        assertEquals(17, cGameCanvas.mSuit[1][0][1]);
        assertEquals(20, cGameCanvas.mScore);
    }

    @Test
    public void standardAndVegasScoreEachMoveTheirOwnWay() {
        int[][] expected = {{0, 5, 10, 20}, {-57, -57, -57, -52}};
        int[] modes = {RECYCLE, VEGAS};
        for (int m = 0; m < 2; m++) {
            deal(modes[m]);
            board(new int[] {24, 3}, new int[] {13, 1}, new int[] {23, 3});
            set(() -> {
                foundation(0, 7);
                foundation(1, 6);
                cGameCanvas.mDeck[0][1] = 54;
                cGameCanvas.mDeck[0][0] = 3;
                cGameCanvas.mNbFannedCards = 1;
                cGameCanvas.mVisibleOnDeck = 1;
            });
            int[] scores = new int[4];
            press('3', CENTRE, '7', CENTRE); // red 7 from its foundation onto black 8
            scores[0] = cGameCanvas.mScore;
            press('1', CENTRE, '7', CENTRE); // black 6 from the turned deck onto red 7
            scores[1] = cGameCanvas.mScore;
            handTo(1);
            press(CENTRE); // turns the face-down card
            scores[2] = cGameCanvas.mScore;
            handTo(2);
            press('#'); // black 7 to its foundation
            scores[3] = cGameCanvas.mScore;
            assertArrayEquals("mode " + modes[m], expected[m], scores);
            assertEquals("24u 7u 54u", cards(0));
        }
    }

    /** A deck of these many cards, all turned, and the hand on it. */
    private static void turnedDeck(int cards) {
        board();
        set(() -> {
            for (int i = 0; i < cards; i++) {
                cGameCanvas.mDeck[i][1] = (byte) (i + 1);
                cGameCanvas.mDeck[i][0] = 3;
            }
            cGameCanvas.mNbFannedCards = 1;
        });
    }

    @Test
    public void theDeckRecyclesWithoutEndInStandardAndOnlyTwiceInVegasDraw3() {
        deal(RECYCLE);
        turnedDeck(1);
        set(() -> cGameCanvas.mScore = 30);
        press('0');
        assertEquals(10, cGameCanvas.mScore);
        press('0');
        assertEquals(0, cGameCanvas.mScore); // not below 0
        press('0');
        assertEquals(0, cGameCanvas.mScore);
        assertEquals(1, count(cGameCanvas.mDeck, 3));

        deal(VEGAS | DRAW3);
        turnedDeck(3);
        for (int pass = 1; pass <= 3; pass++) {
            press('0');
            assertEquals(Math.min(pass, 2), cGameCanvas.mTurnedDeck);
            assertEquals(-52, cGameCanvas.mScore);
        }
        assertEquals(3, count(cGameCanvas.mDeck, 3));

        deal(VEGAS);
        turnedDeck(2);
        press('0'); // one pass only with draw 1
        assertEquals(0, cGameCanvas.mTurnedDeck);
        assertEquals(2, count(cGameCanvas.mDeck, 3));
    }

    @Test
    public void aHighScoreGoesBelowItsTiesAndOnlyIntoItsModesTable() {
        int[] table = {100, 90, 90, 80, 70, 60, 50, 40, 30, 20};
        mainMenu(RECYCLE);
        set(() -> {
            for (int i = 0; i < 20; i++) {
                cGameCanvas.mHighScoreValue[i] = i < 10 ? 500 : table[i - 10];
                cGameCanvas.mHighScoreName[i] = i < 10 ? "VVV" : "SS" + (char) ('A' + i - 10);
            }
        });
        endGameWithScore(RECYCLE, 90);
        assertEquals(3, cGameCanvas.mHighScoreIdx);
        assertEquals(90, cGameCanvas.mHighScoreValue[13]);
        assertEquals("ABC", cGameCanvas.mHighScoreName[13]);
        assertEquals("SSD", cGameCanvas.mHighScoreName[14]); // 80 moved down
        assertEquals(30, cGameCanvas.mHighScoreValue[19]); // 20 dropped
        assertEquals(500, cGameCanvas.mHighScoreValue[9]);

        endGameWithScore(RECYCLE, 10); // below the whole standard table
        passWinScreen();
        assertEquals(17, cGameCanvas.mGameState); // its high scores, no name asked
        assertEquals(10, cGameCanvas.mCurrentMenu);
        press(UP);
        assertEquals("VVV", cGameCanvas.mHighScoreName[9]); // no key edits the Vegas table

        endGameWithScore(VEGAS, 90); // cash out: the Vegas table is full of 500s
        passWinScreen();
        waitState(19);
        press(RIGHT_SOFT);
        assertEquals(-1, cGameCanvas.mHighScoreIdx);
        assertEquals(17, cGameCanvas.mGameState); // to the Vegas high scores, no name asked
        assertEquals(11, cGameCanvas.mCurrentMenu);
        for (int i = 0; i < 10; i++) {
            assertEquals(500, cGameCanvas.mHighScoreValue[i]);
        }
        press(CENTRE); // from a deal's table back to the main menu
        assertEquals(0, cGameCanvas.mCurrentMenu);
    }

    @Test
    public void theSavedDealComesBackWithANegativeScoreAndItsCards() {
        deal(VEGAS);
        cGameMIDlet midlet = cGameCanvas.mGameMIDlet;
        set(() -> {
            cGameCanvas.mScore = -1234;
            cGameCanvas.mTimer = 345;
            cGameCanvas.mTurnedDeck = 1;
            cGameCanvas.mDeck[5][0] = 3;
            foundation(3, 2);
            midlet.SaveGameWrite((byte) 1);
        });
        String[] piles = layout();
        byte[][] deck = new byte[24][];
        for (int i = 0; i < 24; i++) {
            deck[i] = cGameCanvas.mDeck[i].clone();
        }
        set(() -> {
            board();
            cGameCanvas.mScore = 0;
            cGameCanvas.mTimer = 0;
            cGameCanvas.mTurnedDeck = 0;
            cGameCanvas.mMode = 0;
            cGameCanvas.mPlayingAGame = false;
            midlet.SaveGameRead((byte) 1);
        });
        assertEquals(-1234, cGameCanvas.mScore);
        assertEquals(345, cGameCanvas.mTimer);
        assertEquals(1, cGameCanvas.mTurnedDeck);
        assertEquals(VEGAS, cGameCanvas.mMode);
        assertEquals(true, cGameCanvas.mPlayingAGame);
        assertArrayEquals(piles, layout());
        for (int i = 0; i < 24; i++) {
            assertArrayEquals(deck[i], cGameCanvas.mDeck[i]);
        }
        assertEquals(50, cGameCanvas.mSuit[3][1][1]);
        assertEquals(0, cGameCanvas.mSuit[3][2][0]);
    }

    @Test
    public void eachDigitCyclesThroughItsLettersInTheNameOfItsModesTable() {
        mainMenu(VEGAS);
        cGameMIDlet midlet = cGameCanvas.mGameMIDlet;
        String[] typed = new String[6];
        set(() -> {
            cGameCanvas.mHighScoreIdx = 2;
            cGameCanvas.mHighScoreName[2] = "AAA";
            cGameCanvas.mHighScoreName[12] = "AAA";
            cGameCanvas.mHighScoreNameCurrentChar = 1;
            int[] keys = {Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM7, Canvas.KEY_NUM7};
            for (int k = 0; k < keys.length; k++) {
                midlet.GetHighScoreChar(keys[k]);
                typed[k] = cGameCanvas.mHighScoreName[2];
            }
            for (int k = 0; k < 3; k++) {
                midlet.GetHighScoreChar(Canvas.KEY_NUM7);
            }
            typed[5] = cGameCanvas.mHighScoreName[2];
        });
        assertArrayEquals(new String[] {"ABA", "ACA", "AAA", "APA", "AQA", "APA"}, typed);
        assertEquals("AAA", cGameCanvas.mHighScoreName[12]);
    }

    @Test
    public void menusWrapWithinTheirEntries() {
        mainMenu(RECYCLE);
        press(DOWN, CENTRE, UP); // Options: from Scoring up to Sound
        assertEquals(13, cGameCanvas.mMenuSelection);
        press(DOWN, DOWN, DOWN);
        assertEquals(12, cGameCanvas.mMenuSelection); // Timer, in standard scoring
        press(RIGHT_SOFT, DOWN, DOWN, CENTRE, UP); // Help: from Controls up to Contact
        assertEquals(18, cGameCanvas.mMenuSelection);
        press(DOWN);
        assertEquals(14, cGameCanvas.mMenuSelection);
        deal(VEGAS);
        press(RIGHT_SOFT, UP, UP, UP, UP, UP);
        assertEquals(5, cGameCanvas.mMenuSelection); // round the in-game menu
        mainMenu(VEGAS);
        press(DOWN, CENTRE, DOWN, DOWN);
        assertEquals(13, cGameCanvas.mMenuSelection); // Timer skipped downwards
        press(UP);
        assertEquals(11, cGameCanvas.mMenuSelection); // and upwards
    }
}
