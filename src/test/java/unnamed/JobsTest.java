/*
 * Each test plays one job of the game through the Phone helpers. It sets up a state (the main
 * menu, a new deal, or a hand-built board), presses keys on the running canvas, and asserts on
 * cGameCanvas statics. The MIDlet and its record stores carry over from test to test, so every
 * test first forces its own starting state with mainMenu or deal. Changes to the statics go
 * through set, which holds the canvas lock that paint and keyPressed also hold. Cards are numbered
 * as suit times 16 plus rank, the scheme Phone.foundation uses, and flag 1 marks a card face down
 * while 3 marks it face up.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

/**
 * One test a job of ../shared/JOBS.md, on the game as the phone runs it. SmokeTest stands for the
 * first launch (job 1) and the standard deal (job 3).
 */
public class JobsTest {

    @Test
    public void job01_laterLaunchesGoFromTheSplashToTheMainMenu() {
        // The game writes no deal in progress, so a restart with start(false) shows the splash.
        // mFirstLaunch 0 sends the next key to the main menu rather than to the Controls help that
        // SmokeTest reaches.
        mainMenu(RECYCLE | DRAW3);
        cGameCanvas.mGameMIDlet.SaveGameWrite((byte) 1); // no deal in progress
        start(false);
        assertEquals(0, cGameCanvas.mFirstLaunch);
        assertEquals(RECYCLE | DRAW3, cGameCanvas.mMode); // the saved settings came back
        assertNotNull(cGameCanvas.mImageSpriteBnk[1]); // the last image stage ran
        press(CENTRE);
        assertEquals(12, cGameCanvas.mGameState);
        assertEquals(0, cGameCanvas.mCurrentMenu);
    }

    @Test
    public void job02_mainMenuWrapsAndExitQuits() {
        mainMenu(RECYCLE);
        // The selection starts on entry 0, so UP wraps to the last of the five entries, 4. Three
        // DOWNs then go 0, 1, 2.
        press(UP);
        assertEquals(4, cGameCanvas.mMenuSelection);
        press(DOWN, DOWN, DOWN);
        assertEquals(2, cGameCanvas.mMenuSelection);
        // From entry 2, three UPs go 1, 0, 4, and the left soft key there ends the MIDlet.
        press(UP, UP, UP, LEFT_SOFT);
        assertFalse(running());
    }

    @Test
    public void job03_aVegasDealStartsAt52Down() {
        deal(VEGAS | DRAW3);
        // Vegas charges the 52 stake as the deal starts. A timer of -1 means it has not started
        // yet, as job17 relies on.
        assertEquals(-52, cGameCanvas.mScore);
        assertEquals(-1, cGameCanvas.mTimer);
        assertEquals(7, cGameCanvas.mOrigPile); // the hand waits on the deck
        assertEquals(1, cGameCanvas.mHandOnDraw);
    }

    @Test
    public void job04_theHandMovesBetweenPilesAndDeck() {
        deal(RECYCLE);
        int[] keys = {DOWN, LEFT, '6', '7', '9', RIGHT, '1'};
        // Each entry is the expected mOrigPile after the key at the same index, where 7 is the
        // deck. For example RIGHT from pile 6 wraps to pile 0, and '1' returns to the deck.
        int[] piles = {3, 2, 3, 0, 6, 0, 7};
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            assertEquals("after key " + keys[i], piles[i], cGameCanvas.mOrigPile);
        }
    }

    @Test
    public void job05_drawTurnsACardAndTheTurnedDeckRecyclesFor20() {
        deal(RECYCLE);
        press(CENTRE);
        // count with flag 1 counts every occupied slot, face down or up, and count with flag 3
        // counts only face-up cards.
        assertEquals(1, count(cGameCanvas.mDeck, 3));
        set(() -> {
            for (int i = 0; i < 24; i++) {
                cGameCanvas.mDeck[i][0] = 3;
            }
            cGameCanvas.mScore = 50;
        });
        // With all 24 cards turned, CENTRE recycles the deck for 20 (50 to 30), turns all 24 face
        // down, then draws one.
        press(CENTRE);
        assertEquals(30, cGameCanvas.mScore);
        assertEquals(24, count(cGameCanvas.mDeck, 1));
        assertEquals(1, count(cGameCanvas.mDeck, 3)); // turned back, then the next card drawn
    }

    @Test
    public void job06_aCardAndARunGoOnTheNextHigherCardOfTheOtherColour() {
        deal(RECYCLE);
        // Pile 0 holds 24 (suit 1, rank 8) and pile 1 holds 7 (suit 0, rank 7). Pile 2 holds a
        // face-down ace of suit 0, then 22 (suit 1, rank 6) and 5 (suit 0, rank 5).
        board(new int[] {24, 3}, new int[] {7, 3}, new int[] {1, 1, 22, 3, 5, 3});
        handTo(1);
        press(CENTRE, LEFT, CENTRE); // red 7 onto black 8
        assertEquals("24u 7u", cards(0));
        assertEquals("", cards(1));
        handTo(2);
        press('*', LEFT, CENTRE); // the run black 6, red 5 onto red 7
        assertEquals("24u 7u 22u 5u", cards(0));
        // The face-down ace left behind stays down until a separate press turns it (job07). Moves
        // between piles score 0 in standard scoring.
        assertEquals("1d", cards(2));
        assertEquals(0, cGameCanvas.mNbCardToMove);
        assertEquals(0, cGameCanvas.mScore);
    }

    @Test
    public void job07_theTopFaceDownCardTurnsUpFor5() {
        deal(RECYCLE);
        board(new int[] {24, 1});
        handTo(0);
        press(CENTRE);
        assertEquals("24u", cards(0));
        assertEquals(5, cGameCanvas.mScore);
    }

    @Test
    public void job08_anAceGoesToItsFoundationFor10() {
        deal(RECYCLE);
        // 33 is suit 2, rank 1, so '#' puts it in the first slot of foundation 2, face up.
        board(new int[] {33, 3});
        handTo(0);
        press('#');
        assertEquals(33, cGameCanvas.mSuit[2][0][1]);
        assertEquals(3, cGameCanvas.mSuit[2][0][0]);
        assertEquals("", cards(0));
        assertEquals(10, cGameCanvas.mScore);
    }

    @Test
    public void job09_theLastFoundationWinsAndLeadsToTheNameEntry() {
        deal(RECYCLE);
        // 61 is suit 3, rank 13. Foundations 0 to 2 are full, and foundation 3 holds up to 12, so
        // this king completes the last suit.
        board(new int[] {61, 3});
        set(() -> {
            for (int s = 0; s < 4; s++) {
                foundation(s, s == 3 ? 12 : 13);
            }
        });
        handTo(0);
        press('#');
        waitState(15); // all suits complete: the confetti
        press(CENTRE);
        waitState(14); // the win screen
        passWinScreen();
        waitState(18);
        assertEquals(10, cGameCanvas.mCurrentMenu);
        // The standard table is entries 10 to 19 (the Vegas table is 0 to 9), and the 10 points
        // from the king's foundation move are what the new entry holds.
        assertEquals(10, cGameCanvas.mHighScoreValue[10 + cGameCanvas.mHighScoreIdx]);
    }

    @Test
    public void job10_aTypedNameAndItsScoreAreKept() {
        endGameWithScore(RECYCLE, 4321);
        passWinScreen();
        waitState(18);
        int entry = 10 + cGameCanvas.mHighScoreIdx;
        // The name starts as ABC, set by endGameWithScore. '8' makes the first letter T. Two
        // presses of '8' turn B into T and then U. UP steps C to D, and the left soft key
        // confirms.
        press('8', RIGHT, '8', '8', RIGHT, UP, LEFT_SOFT);
        assertEquals("TUD", cGameCanvas.mHighScoreName[entry]);
        assertEquals(12, cGameCanvas.mGameState);
        // start(false) keeps the record stores, so the name and score come back from storage.
        start(false);
        assertEquals("TUD", cGameCanvas.mHighScoreName[entry]);
        assertEquals(4321, cGameCanvas.mHighScoreValue[entry]);
    }

    @Test
    public void job11_bothHighScoreTablesShowAndScroll() throws InterruptedException {
        mainMenu(RECYCLE);
        press(DOWN, DOWN, DOWN, CENTRE);
        assertEquals(4, cGameCanvas.mCurrentMenu);
        press(CENTRE);
        assertEquals(17, cGameCanvas.mGameState);
        assertEquals(10, cGameCanvas.mCurrentMenu); // standard
        // The test lets 2.6 seconds pass, then waits up to the 20-second limit of waitFor for the
        // position to change.
        Thread.sleep(2600);
        int position = cGameCanvas.mHighscoresPos;
        waitFor("the table to scroll", () -> cGameCanvas.mHighscoresPos != position);
        press(CENTRE, DOWN, CENTRE);
        assertEquals(17, cGameCanvas.mGameState);
        assertEquals(11, cGameCanvas.mCurrentMenu); // Vegas
        press(CENTRE);
        assertEquals(12, cGameCanvas.mGameState);
        assertEquals(4, cGameCanvas.mCurrentMenu);
    }

    @Test
    public void job12_optionsAreKeptAndTimerIsSkippedWithVegas() {
        mainMenu(RECYCLE);
        press(DOWN, CENTRE);
        assertEquals(2, cGameCanvas.mCurrentMenu);
        // Options entries are Scoring 10, Draw 11, Timer 12, Sound 13. With Vegas chosen, DOWN
        // from Draw passes over Timer.
        press(CENTRE, DOWN, CENTRE, DOWN);
        assertEquals(13, cGameCanvas.mMenuSelection); // Timer skipped
        press(CENTRE, RIGHT_SOFT);
        assertEquals(0, cGameCanvas.mCurrentMenu);
        // Choosing Vegas clears the RECYCLE bit, so the mode keeps only VEGAS, DRAW3 and SOUND.
        assertEquals(VEGAS | DRAW3 | SOUND, cGameCanvas.mMode);
        start(false);
        assertEquals(VEGAS | DRAW3 | SOUND, cGameCanvas.mMode);
    }

    @Test
    public void job13_eachHelpPageIsEnteredAndLeft() {
        mainMenu(RECYCLE);
        press(DOWN, DOWN, CENTRE);
        assertEquals(3, cGameCanvas.mCurrentMenu);
        // There are four help pages, and the last two share state 23. After each page, DOWN moves
        // to the next entry.
        int[] states = {21, 22, 23, 23};
        for (int page = 0; page < 4; page++) {
            press(CENTRE);
            assertEquals(states[page], cGameCanvas.mGameState);
            assertNotNull(cGameCanvas.mImageHelp);
            press(CENTRE, DOWN);
            assertEquals(3, cGameCanvas.mCurrentMenu);
        }
        press(CENTRE); // Contact: version, then two credit pages
        assertEquals(55, cGameCanvas.mGameState);
        assertEquals("1.0.0", canvas()._version);
        press(RIGHT_SOFT);
        assertEquals(12, cGameCanvas.mCurrentMenu);
        press(RIGHT_SOFT);
        assertEquals(13, cGameCanvas.mCurrentMenu);
        press(RIGHT_SOFT);
        assertEquals(12, cGameCanvas.mGameState);
        assertEquals(3, cGameCanvas.mCurrentMenu);
    }

    @Test
    public void job14_inGameMenuResumesTogglesSoundShowsHelpAndExits() {
        deal(RECYCLE);
        press(RIGHT_SOFT);
        assertEquals(1, cGameCanvas.mCurrentMenu);
        press(CENTRE);
        assertEquals(3, cGameCanvas.mGameState);
        // The in-game menu starts on Resume (5), so two DOWNs reach Sound, and CENTRE adds the
        // SOUND bit.
        press(RIGHT_SOFT, DOWN, DOWN, CENTRE);
        assertEquals(RECYCLE | SOUND, cGameCanvas.mMode);
        press(DOWN, CENTRE);
        assertEquals(3, cGameCanvas.mCurrentMenu);
        press(RIGHT_SOFT); // back to where Help was opened
        assertEquals(1, cGameCanvas.mCurrentMenu);
        assertEquals(5, cGameCanvas.mMenuSelection);
        press(UP, CENTRE);
        assertFalse(running());
    }

    @Test
    public void job15_redealAsksAndDealsAgainOnYes() {
        deal(RECYCLE);
        set(() -> pile(0, cGameCanvas.mStack[0][0][1], 3, 1, 3)); // a second card, no deal makes
        press(LEFT_SOFT);
        assertEquals(28, cGameCanvas.mGameState);
        press(LEFT_SOFT); // no
        assertEquals(3, cGameCanvas.mGameState);
        assertEquals(2, count(cGameCanvas.mStack[0], 1));
        // In the confirm screen the left soft key declines and the right soft key accepts. A new
        // deal leaves pile 0 with one card and the deck with 24.
        press(LEFT_SOFT, RIGHT_SOFT); // yes
        waitState(3);
        assertEquals(1, count(cGameCanvas.mStack[0], 1));
        assertEquals(24, count(cGameCanvas.mDeck, 1));
    }

    @Test
    public void job16_vegasBetsAgainLess52AndLosesBelowZero() {
        endGameWithScore(VEGAS, 30);
        passWinScreen();
        waitState(19); // cash out or bet again
        press(LEFT_SOFT);
        waitState(3);
        // Betting again takes another 52 from the 30 carried over: 30 - 52 = -22. Ending with that
        // negative score leads to the lose screen.
        assertEquals(-22, cGameCanvas.mScore);
        press(RIGHT_SOFT, DOWN, CENTRE); // End Game
        assertEquals(20, cGameCanvas.mGameState); // lose screen
        press(CENTRE);
        waitState(12);
        assertEquals(0, cGameCanvas.mCurrentMenu);
    }

    @Test
    public void job17_theTimerCountsFromTheFirstActionAndCosts2Each10Seconds() {
        deal(RECYCLE | TIMER);
        assertEquals(-1, cGameCanvas.mTimer);
        press(CENTRE);
        waitFor("a second", () -> cGameCanvas.mTimer >= 1);
        set(() -> {
            // Starting one second below a multiple of ten isolates the 2-point charge: 20 becomes
            // 18 when the timer reaches 10.
            cGameCanvas.mTimer = 9;
            cGameCanvas.mScore = 20;
        });
        waitFor("the tenth second", () -> cGameCanvas.mTimer == 10);
        assertEquals(18, cGameCanvas.mScore);
    }

    @Test
    public void job18_aDealInProgressComesBackOnTheNextStart() {
        deal(RECYCLE);
        set(() -> cGameCanvas.mScore = 77);
        String[] piles = layout();
        // After a restart, the splash key goes to the in-game menu (1) rather than the main menu,
        // because a saved deal exists.
        press(RIGHT_SOFT); // the in-game menu saves the deal
        start(false);
        press(CENTRE);
        assertEquals(1, cGameCanvas.mCurrentMenu);
        press(CENTRE); // Resume
        assertEquals(3, cGameCanvas.mGameState);
        assertEquals(77, cGameCanvas.mScore);
        assertArrayEquals(piles, layout());
    }

    @Test
    public void job19_hidingTheGamePausesItIntoTheInGameMenu() {
        deal(RECYCLE);
        cGameCanvas c = canvas();
        set(c::hideNotify);
        assertTrue(cGameCanvas.paused);
        assertEquals(12, cGameCanvas.mGameState);
        assertEquals(1, cGameCanvas.mCurrentMenu);
        assertEquals(5, cGameCanvas.mMenuSelection);
        set(c::showNotify);
        int frame = cGameCanvas.mFrameCount;
        waitFor("drawing again", () -> cGameCanvas.mFrameCount > frame);
    }

    @Test
    public void job20_withSoundOnTheTitleAndCardSoundsGoToThePlayer() {
        mainMenu(RECYCLE | SOUND);
        cGameCanvas c = canvas();
        set(() -> c.SetGameState((byte) 2)); // the splash
        cGameMIDlet midlet = cGameCanvas.mGameMIDlet;
        // lastSoundId -1 means no sound is playing. Sound ids 8 and 5 must also have their sound
        // loaded in mSoundBnk.
        assertEquals(8, midlet.lastSoundId); // the title tune
        assertNotNull(cGameMIDlet.mSoundBnk[8]);
        press(CENTRE); // stops it
        assertEquals(-1, midlet.lastSoundId);
        press(CENTRE); // New Game
        waitState(3);
        press(CENTRE); // draws a card
        assertEquals(5, midlet.lastSoundId);
        assertNotNull(cGameMIDlet.mSoundBnk[5]);
        press(RIGHT_SOFT, DOWN, DOWN, CENTRE); // Sound off
        assertEquals(-1, midlet.lastSoundId);
        // Two UPs go from Sound back to Resume. With SOUND cleared, the next draw plays nothing.
        press(UP, UP, CENTRE, CENTRE); // Resume, draw again
        assertEquals(-1, midlet.lastSoundId);
    }
}
