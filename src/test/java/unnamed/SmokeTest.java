package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

/** Starts the game on the phone, goes on from the splash and deals a new game (jobs 1 and 3). */
public class SmokeTest {

    @Test
    public void startsOnTheSplashAndDealsANewGame() {
        start(true); // through the logo (state 1) and the loading (24) to the splash (2)
        synchronized (canvas()) {
            assertEquals(2, cGameCanvas.mGameState);
            assertNotNull(cGameCanvas.mImageSpriteBnk[1]); // what the loading stages made and read
            assertNotNull(cGameCanvas.mImageCardSet[1]);
            assertNotNull(cGameCanvas.mImageMenuOptions2);
            assertEquals("AAA", cGameCanvas.mHighScoreName[19]);
            assertEquals('C', cGameCanvas.mLastHighscoreEntry[2]);
        }
        press(CENTRE); // a first launch goes on to the Controls help
        assertEquals(21, cGameCanvas.mGameState);
        press(CENTRE, CENTRE); // back to the main menu, New Game
        waitState(3);
        synchronized (canvas()) {
            for (int p = 0; p < 7; p++) {
                assertEquals("cards on pile " + p, p + 1, count(cGameCanvas.mStack[p], 1));
                assertEquals("face up on pile " + p, 1, count(cGameCanvas.mStack[p], 3));
                assertEquals("top of pile " + p + " face up", 3, cGameCanvas.mStack[p][p][0]);
            }
            assertEquals(24, count(cGameCanvas.mDeck, 1));
            assertEquals(0, count(cGameCanvas.mDeck, 2));
            assertEquals(0, cGameCanvas.mScore);
            assertEquals(-1, cGameCanvas.mTimer);
            assertTrue(cGameCanvas.mPlayingAGame);
        }
    }
}
