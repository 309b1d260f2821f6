/*
 * Runs a solitaire card game on a 132 by 176 MIDP canvas. keyPressed turns keys into hand moves,
 * card actions and menu choices, and each paint call advances the current mGameState by one frame.
 * Each frame is drawn into the off-screen mImage, which is copied to the screen at the end. Nearly
 * all state is static and shared: the piles in mStack, mSuit and mDeck, the hand position and held
 * cards, the dirty flags that BoardPaint and MenuPaint read and clear, and mAnimCount, which every
 * animation counts down so its highest switch case runs first. SetGameState sets each state's
 * frame count and sound, and on entering GS_RUNNING it may chain straight into a pending action
 * such as taking the next card, turning a deck card or moving the hand. Load is called once per
 * frame of the loading state, and its later slices fill arrays that its first slice creates.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class cGameCanvas extends Canvas {

    // Logo constants
    final static int LOGO_G_COLORS = 4;
    final static int LOGO_G_LINES = 10;

    /**
     * Filled from the MIDlet-Version application property in Init and drawn after the word Version
     * on contact screen 5, where label and value are centred together as one string.
     */
    public String _version;
    /**
     * Set by hideNotify and cleared by showNotify; while it is true paint returns at once, so no
     * animation frame advances and nothing is drawn.
     */
    static boolean paused = false;
    /**
     * Holds a state to resume instead of the plain board: when it is not GS_RUNNING, ContinueGame
     * restores it with mAnimCount taken from mInGameAnimCount and then resets it; ending a game
     * from the menu also resets it.
     */
    public static byte mOldGameState = GameConstants.GS_RUNNING;
    public static int mInGameAnimCount;
    public static int mModeTimer;

    /**
     * Makes the next BoardPaint clear the board to its background and redraw all seven piles, the
     * deck and the four foundations, after which it clears itself. ContinueGame sets it, and
     * changeCroupierStack sets it when the croupier moves or flips.
     */
    private boolean mRepaintAll;

    /**
     * Set to 1 when a running game opens the in-game menu. The first MenuPaint that runs to its
     * end with a game in progress raises it to 2, writes the saved game and settings, and sets it
     * back to 0, so each opening saves once.
     */
    private byte firstTime;

    // Images
    static Image mImageGameloft;
    /**
     * Dropped, like the logo image, whenever the menus open.
     */
    static Image mImageSplash;
    //	Sprite bank
    static Image mImageWinBkg;
    static Image mImageLoseBkg;
    //win screen background
    static Image mImageWinAllSuitsBkg;
    static Image mImageJackWin;
    static Image mImageCashOutOrBetAgainBkg;
    static Image mImageHelp;
    //sprite bank image
    static Image mImageSpriteBnk[];
    static Image mImageBackground;
    /** Image card set. */
    static Image mImageCardSet[];
    static Image mImageMenuBkg;
    static Image mImageMenuOptions1;
    static Image mImageMenuOptions2;
    static Image mImageHighscore;
    static Image mImageLightVertical1;
    static Image mImageLightVertical2;
    static Image mImageLightHorizontal;
    static Image mImageDealAgain;
    static Image mImageHandAnim;

    //Buffer Image
    static Image mImage;
    /**
     * Copy of the last board or menu background, taken by BoardPaint before the hand is drawn and
     * by MenuPaint after the background. Restoring it lets a frame redraw only its dirty parts,
     * and it erases any card or hand an animation drew over the previous frame.
     */
    static Image mImageBackup;
    /** Game graphics. */
    static Graphics mGraphics;
    static Graphics mGraphicsBackup;

    /**
     * One row per main-menu sparkle: x, y, current frame 0 to 2, time into that frame, frame
     * length, time waited, and wait before showing, all in milliseconds. The first sparkle waits
     * 5000 ms, plays frames 0, 1 and 2 for about 100 ms each, then waits again.
     */
    static int aiSparkleStats[][] = {
        {20, 20, 0, 0, 100, 0, 5000},
        {20, 60, 0, 0, 100, 0, 4000},
        {111, 55, 0, 0, 100, 0, 3000},
        {60, 60, 0, 0, 100, 0, 2000},
        {80, 20, 0, 0, 100, 0, 1500},
    };

    static byte FONT11_XOFFSET[] =
    {0, 6, 10, 16, 22, 29, 35, 41, 47, 53, 59, 65};
    // Menu options
    static int mMenuOptions1Descriptor[][] =
    {{0, 55, 0}, {55, 42, 0}, {97, 23, 0}, {120, 69, 0}, {189, 22, 0}, {211, 44, 0},
        {0, 53, 11}, {178, 38, 22}, {97, 23, 0}, {189, 22, 0},
        {53, 49, 11}, {102, 34, 11}, {136, 38, 11}, {178, 38, 22}, {174, 48, 11}, {222, 30, 11},
        {0, 66, 22}, {66, 70, 22}, {136, 32, 22}, {0, 66, 22}, {66, 70, 22}};

    /**
     * Value-label strips in the MenuOptions2 image, as x, width and y; GetOptionIndex chooses the
     * row from the mode bits, for example row 0 or 1 for the scoring entry.
     */
    static int mMenuOptions2Descriptor[][] =
    {{0, 20, 0}, {0, 17, 11}, {0, 7, 22}, {0, 4, 33}, {0, 20, 44}, {0, 13, 55},
        {0, 13, 66}};

    //	Declare global state variables
    static int mSpinningSpadeAnimCounter;
    /**
     * mSpinningSpadeAnimCounterReal counts paints from 0 to four times this speed minus one, and
     * the frame shown is that count divided by the speed, so with 3 each of the four spade frames
     * lasts three paints.
     */
    static int mSpinningSpadeAnimCounterSpeed = 3;
    static int mSpinningSpadeAnimCounterReal;

    /**
     * Entry names per menu 0 to 4. The menus are drawn from images, so only each row's length is
     * read here, to count and centre the lines of menu mCurrentMenu.
     */
    static String mMenuOptions[][] =
    {{"New Game", "Options", "Help", "High Scores", "Exit"},
        {"Resume", "End Game", "Sound:", "Help", "Exit"},
        {"Scoring:", "Draw:", "Timer:", "Sound:"},
        {"Controls", "Rules", "Scoring Standard", "Scoring Vegas", "Contact"},
        {"High Scores Standard", "High Scores Vegas"}};

    /**
     * Each row holds the first and last selection index (inclusive) of menu mCurrentMenu; up and
     * down wrap inside it, so menu 2 cycles 10, 11, 12, 13, 10.
     */
    //	Menu ranges
    //Menu option ranges [start][end]
    static byte mMenuRanges[][] =
    {{0, 4}, {5, 9}, {10, 13}, {14, 18}, {19, 20}};

    /**
     * Card codes by deal index 0 to 51: the low nibble is the rank 1 to 13 and bits 4 and 5 the
     * suit 0 to 3, so 49 is the ace of suit 3. Bit 4 also picks the card sheet and is the colour
     * that the tableau rule alternates.
     */
    static byte CARDSET[] =
    {01, 02, 03, 04, 05, 06, 07, 8, 9, 10, 11, 12, 13,
        17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
        33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
        49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61};

    /**
     * Idle bob of the hand: PaintHand indexes it with (mFrameCount >> 2) & 7, so each step lasts 4
     * frames and the hand sits one pixel higher for 3 of the 8 steps.
     */
    static byte HAND_JITTER[][] =
    {{0, 0}, {0, 0}, {0, -1}, {0, -1}, {0, -1}, {0, 0}, {0, 0}, {0, 0}};

    // Current game state
    //	Declare variables to save states
    //GAME DATA
    static byte mGameState;
    /**
     * Owning MIDlet, set in Init; it plays and stops sound, reads and writes saves, updates the
     * timer and ends the application.
     */
    static cGameMIDlet mGameMIDlet;
    /**
     * Global selection index over all menus, 0 to 20; it also indexes mMenuOptions1Descriptor
     * directly.
     */
    static byte mMenuSelection;

    /**
     * When set, leaving the high score view goes to the main menu instead of the high score menu,
     * and SetGameState clears it.
     */
    static boolean bHSFromGame = false;
    /**
     * Set when a redeal is confirmed so the cash-out screen draws its other label; NewDeal clears
     * it.
     */
    static boolean bDealAgain = false;
    // Cards
    //Card Deck
    static boolean mCardSetAvailable[];
    /** Cards in the deck. */
    //Card Stacks, Suits and Deck
    static byte mDeck[][];
    /** Cards in the piles. */
    /**
     * Each slot holds flags at index 0 and the card at index 1. Flag 1 marks an occupied slot.
     * Shapes are 7 piles by 21 rows, and mSuit is 4 suits by 13.
     */
    //there are maximum 7 stacks, each with 21 cards of max 2 bytes
    //[stack nr][card nr][card info:0-suit&status,1-rank&color]
    static byte mStack[][][];
    /** Cards in the foundations, one suit per line from ACE to KING. */
    //there are 4 suit piles with 13 cards of 2 bytes each
    static byte mSuit[][][];
    /** Cards held by the hand. */
    static byte mCardToMove[];

    // Game state
    //Random generator for shuffling deck
    static Random mRand;
    //Cards remaining in the deck
    static byte mCardsLeft;

    /**
     * Counts painted frames; PaintHand takes its jitter step from it every 4 frames and the
     * cash-out screen switches its highlight every 16.
     */
    static int mFrameCount;
    /** Nb of anim step */
    static int mAnimTotal;
    /** Nb of anim step to play */
    // count for animation
    static int mAnimCount;
    /**
     * Frames since the last key in play; PaintHand starts the idle hand animation after 30 and the
     * croupier's after 150.
     */
    static int mWaitFrame;
    // color of next card to discover
    static byte mColorToTurn;
    /** Number of cards to turn from the deck. */
    // number of card flipped in TurnCardFromDeckAnim
    static byte mNbCardToTurn;
    /** If the last card is to be turned in the current turning. */
    // if the last card of the deck is currently animated
    static byte mTurningLastCard;
    // if the deck is being flip
    static byte mTurningBackDeck;
    /**
     * Set by key 0 with an empty hand; when the hand's move to the deck ends, SetGameState clears
     * it and turns a card.
     */
    static byte mDrawCardRequest;
    /**
     * Set by DrawNextFromDeck when the stock is nearly gone and cannot be recycled; the next
     * GS_RUNNING entry clears it and moves the hand right.
     */
    static byte mMoveHandRightRequest;

    /** Pile to refresh. */
    // <= 6 stack X ,  = 7 deck, >= 8 suit
    // display whole pile
    static byte mDirtyPile;
    /**
     * When 1, the next BoardPaint starts from the background image instead of the backup and
     * clears it.
     */
    static byte mDirtyBoardBkg;
    // redraw score
    static byte mDirtyScore;
    static byte mDirtyTimer;
    // repaint background at position x,y (for hand)
    static byte mDirtyHand;
    static byte mDirtyCroupier;
    /**
     * 0 is the timed face shown after scoring moves, 1 the timed face after penalties or refused
     * moves, 2 the neutral state with no face, and 3 and 4 the idle frames that add a hand.
     */
    static byte mCurrentCroupier;
    static byte mCroupierFrameCount;

    /** Number of cards held by the hand. */
    static byte mNbCardToMove;
    /**
     * Set when the origin pile has no face-up card left under the held ones; picking more clears
     * it.
     */
    static byte mTakingLastCardOfStack;
    /**
     * When 1, SetGameState keeps a multi-card action going: picks continue until the whole face-up
     * run is held, and drops continue until the hand is empty.
     */
    static byte mTakeAll;
    /** Hand origin and destination, piles from 0 to 6, deck 7, foundations above 7. */
    // pile ori transfer animation
    static byte mOrigPile;
    /**
     * Pile numbers: 0 to 6 are tableau piles, 7 the deck and waste, 16 times suit plus 8 a
     * foundation (8, 24, 40, 56), and -1 none; shifting a foundation number right by 4 gives its
     * suit.
     */
    static byte mDestPile;
    /**
     * Screen position of the foundation card under the hand, set by SuitPaint.
     */
    static int mOrigCardX;
    static int mOrigCardY;
    static int mDestCardX;
    static int mDestCardY;
    // index of card to turn
    static byte mCardToTurnIdx;

    /** Hand position. */
    // position of hand for displaying
    static int mCurrentHandX;
    static int mCurrentHandY;
    static int mJitterX; // Jitter values to use when computing mCurrentHandX and mCurrentHandY
    static int mJitterY;
    /**
     * Start and end of the current hand move in pixels; MoveHandAnim interpolates between them.
     */
    static int mOrigHandX;
    static int mOrigHandY;
    static int mDestHandX;
    static int mDestHandY;
    static byte mOrigPileOfMovingCard; // Remember from which pile the card being moved comes

    // number of card that can be fanned in deck
    static byte mVisibleOnDeck;
    // mHandOnDraw: 0 - cursor mode, 1 - drawing card from deck
    // boolean
    static byte mHandOnDraw;
    /**
     * Scroll offset of the high score rows on a 120-pixel loop; 10 puts row 0 near the top of the
     * panel.
     */
    static int mHighscoresPos = 10;
    /** Score. */
    // players score
    static int mScore;
    /**
     * Score shown while the win screen counts up to mScore.
     */
    static int mScoreTemp;
    static byte mScoreWidth;
    /**
     * Holds -1 until the first action of a deal sets it to 0; PaintTimer shows digits only when it
     * is 0 or more.
     */
    static int mTimer;
    // number of times the deck has been turned
    static byte mTurnedDeck;
    // For menus graphics.
    static byte mDirtyMenuBkg;
    static byte mDirtyMenuContent;
    /** General Options. */
    // users mode
    //bitmask of game and sound settings
    static byte mMode;
    //0: main, 1: settings, 2: game mode, 3: quit game
    static byte mCurrentMenu;
    static byte mCurrentHelpScreen;
    /**
     * When 0, SetGameState treats a request for GS_MENU as a new deal; it is set to 1 whenever a
     * menu is meant to show.
     */
    static byte mInMenu;

    static String mMenuString;
    /**
     * Twenty entries: 0 to 9 are the Vegas table and 10 to 19 the standard table, each kept in
     * descending score order; mHighScoreMode keeps mMode from when each entry was made, for the
     * row icons.
     */
    static String mHighScoreName[];
    static int mHighScoreValue[];
    static byte mHighScoreMode[];
    /**
     * Row of the newest entry within its table, or -1; name entry edits that row.
     */
    static byte mHighScoreIdx;
    /**
     * Letter under the name cursor, 0 to 2.
     */
    static byte mHighScoreNameCurrentChar;

    /**
     * Time the high score table opened; with no new entry the rows start scrolling 2.5 seconds
     * later.
     */
    static long lHSEnterTime;

    /**
     * When 1, the splash leads to the play help page, and leaving help then goes to the main menu
     * and clears it.
     */
    static byte mFirstLaunch = 0;
    static byte mCheat = 0;          //Cheat counter
    static boolean mCheatInstantWin;  //instant win mode
    /**
     * Rises on each pick and falls on each drop; SetGameState moves the hand 6 pixels up or down
     * depending on it.
     */
    static int iDropCardCounter = 0;

    static boolean mMenuWasPressed;
    /**
     * Animation speed from byte 0 of the settings: 0 uses the long animations, 1 and 2 the short
     * ones with fewer frames, and it also sets the divisor of the hand move length.
     */
    static int mAnimSpeed = 1;

    /**
     * Name given to each new high score row, replaced when a name is confirmed and stored in the
     * settings record.
     */
    static char mLastHighscoreEntry[] = new char[3];

    /**
     * 1 chooses the standard scoring help image and 0 the Vegas one.
     */
    static int mWhichHighscoreToDraw;

    /**
     * Set when help is opened from the in-game menu so back returns to menu 1.
     */
    private static boolean returnToMenu1;
    static boolean mPlayingAGame; // has the player started a game?

    static int mCurrMenuSelPosY;       // Parameters to display the menu selection rolling bar
    static int mCurrMenuSelSizeX;
    static int mTargetMenuSelPosY;
    static int mTargetMenuSelSizeX;
    /**
     * Top y of the option list; setMenuCoordinates centres the list around 110.
     */
    static int mMenuUpperBound;

    static boolean mRequestTurnBackDeck;

    // number of cards fanned in deck
    static int mNbFannedCards;
    /**
     * Set when a taken waste card was the only one fanned; incFannedCard then resets the fan to 1,
     * and MoveHand leaves out its next-card step.
     */
    static boolean mOverrideIncFannedCard;
    /**
     * Phase 0 to 3 of the running lights around the high score table.
     */
    static int mLightCounter;
    static int mOriginStack;
    /**
     * Direction of the splash arrow's bob.
     */
    static boolean mGoingUp;

    // Keyboard keys
    int iKeyCode;

    /**
     * Hand y step per drop frame, read as index 5 minus mAnimCount: up 4 pixels over counts 5 to
     * 2, then down 2 over counts 1 and 0.
     */
    int aiDropCardAnim[] = {-1, -1, -1, -1, 1, 1};
    /**
     * Hand y steps for the fast drop, read as index 2 minus mAnimCount: 3, 3 and 6 for counts 2, 1
     * and 0, or only 3 and 6 at speed 2, which starts at 1.
     */
    int aiFastDropOneCardAnimYOffset[] = {3, 3, 6};


    /**
     * Confetti, one row of 9 per piece: x and y in pixels times 4096, x and y speed in the same
     * units per second, spin frame 0 to 4, milliseconds into that frame, frame length, sprite
     * column 0 to 2, and size, 0 small or 1 large.
     */
    static int aiConfetyStats[][];

    int fastDropOneCardDy = 0;

    /**
     * Screen Graphics from the latest paint; the logo routines draw on it directly instead of on
     * mImage.
     */
    static Graphics gGraphics;
    /**
     * Shared by every lazy image load: true means the next load only draws a loading label and
     * returns, so the label shows for one frame, and the call after that loads and sets it back to
     * true.
     */
    static boolean bNotDrewLoading = true;

    /**
     * Left x of each tableau pile, filled in Init.
     */
    int stackOffset[] = null;
    /**
     * Bottom y of each pile's drawing from getStackHeight, used to decide where the croupier
     * stands.
     */
    int stackHeights[] = new int[7];

    // offset of the turned card, depends on deck height
    int iTurnOffset;

    int iNbCardInDeckAtStartOfAnim;

    /**
     * Blink counter of the win screens; bit 3 flips every 8 frames.
     */
    int mBlinkCounter;
    /**
     * Time of the last sparkle or confetti update; both routines limit the gap they use to 200 ms.
     */
    static long oldTime;

    /**
     * Left pile of the pair the croupier stands under; forceMirror draws it flipped under a tall
     * pile.
     */
    int croupierStack = 0;

    boolean forceMirror = false;

    /**
     * Hand target saved while a card is flicked to its foundation, restored when the flick ends.
     */
    byte iOldDest;

    /**
     * Positions of the card flying to a foundation; each fly frame adds mCardIncX and mCardIncY.
     */
    int mOrigCardPosX, mOrigCardPosY;
    int mCurrCardPosX, mCurrCardPosY;
    int mDestCardPosX, mDestCardPosY;
    int mCardIncX, mCardIncY;

    /**
     * Frame of the flick hand strip, 11 pixels per frame.
     */
    int mFlickAnimCurrFrame;
    boolean mFlickHandReturnsToOrigin;

    // intersect the text clip with the current clip
    public boolean useClipRect = false;

    //stack whose top card is being auto-flipped
    static int mStackToAutoFlip;

    /**
     * Set by showNotify so the logo screen clears fully again; each logo frame clears it.
     */
    public static boolean showNotifyReceived = false;

    // Soft key labels
    private String cmdVoid = " ";
    private String cmdLeft = " ";
    private String cmdRight = " ";
    private String cmdMenu = "Menu";
    private String cmdSele = "Select";
    private String cmdBack = "Back";
    private String cmdTogg = "Toggle";
    private String cmdYes = "Yes";
    private String cmdNo = "No";
    private String currentCmdLeft;
    private String currentCmdRight;
    private String old_cmdLeft;
    private String old_cmdRight;
    private int imgCommandsHeight = 14;
    private int imgCommandsHeightp2 = 7;
    /**
     * 132 by 14 buffer for the soft key bar.
     */
    private Image imgCommands = Image.createImage(132, imgCommandsHeight);
    private Graphics gCmd = imgCommands.getGraphics();
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * Grows the count of fanned waste cards after a card is turned or put back on the waste. In
     * draw-one mode, or when mOverrideIncFannedCard says the only visible card was just taken, it
     * resets to 1; in draw three it grows by one and stops at 3, so 2 becomes 3 and 3 stays 3.
     */
    void incFannedCard() {
        if ((mMode & MODE_DRAW3) != MODE_DRAW3 || mOverrideIncFannedCard) {
            mNbFannedCards = 1;
            return;
        }
        mNbFannedCards++;
        if (mNbFannedCards > 3) {
            mNbFannedCards = 3;
        }
    }

    /**
     * Shrinks the fanned count after a waste card leaves. If it falls below 1 while some deck slot
     * is still face-up, it is set back to 1 so the new top waste card stays shown; with no face-up
     * slot left it keeps the lowered value.
     */
    void decFannedCard() {
        mNbFannedCards--;
        if (mNbFannedCards < 1) {
            int iMaxCard = 24;
            while (--iMaxCard >= 0) {
                if ((mDeck[iMaxCard][0] & 0x02) == 0x02) {
                    mNbFannedCards = 1;
                    return;
                }
            }
        }
    }

    /**
     * Runs once before the first paint: stores the MIDlet, reads the version, switches to full
     * screen, loads the two logo images, enters the logo state, sets the pile x positions and
     * blanks the soft keys before the MIDlet loads its sounds.
     */
    public void Init(cGameMIDlet mGameMIDlet) {
        int i;

        cGameCanvas.mGameMIDlet = mGameMIDlet;

        cGameCanvas.paused = false;
        _version = cGameCanvas.mGameMIDlet.getAppProperty("MIDlet-Version");

        this.setFullScreenMode(true);
        // A failed image load is swallowed here and in Load, leaving the field null, and
        // Graphics.drawImage throws on a null image, so every listed resource must be present.
        try {
            //Load splash screen images
            mImageGameloft = javax.microedition.lcdui.Image.createImage("/gameloft.png");
            mImageSplash = javax.microedition.lcdui.Image.createImage("/splash.png");
        } catch (Exception e) {
        }

        // Enters the logo state; paint then counts logo_timer up to LOGO_MAX_TIMER before
        // switching to loading.
        SetGameState(GameConstants.GS_SPLASH);

        // Pile x is 5 plus 17 per pile, so pile 0 starts at 5 and pile 6 at 107, leaving a 1 pixel
        // gap between 16-pixel cards.
        stackOffset = new int[7];
        for (i = 0; i < 7; i++) {
            stackOffset[i] = 5 + (i * 17);
        }

        setCommands(cmdLeft, cmdRight);

        cGameMIDlet.SoundLoad();

    }

    /**
     * Does one slice of start-up loading per call: paint in GS_LOADING calls it with mAnimCount
     * running from 7 down to 0, so mAnimCount equal to mAnimTotal is the first slice and
     * mAnimTotal minus 7 the last. The first slice creates the frame buffer and the two image
     * arrays that later slices fill, so the slices must keep this order.
     */
    public void Load() {
        if (mAnimCount == mAnimTotal) {
            mImage = Image.createImage(132, 176);
            mGraphics = mImage.getGraphics();

            mImageCardSet = new Image[2];
            mImageSpriteBnk = new Image[2];

            try {
                mImageMenuBkg = javax.microedition.lcdui.Image.createImage("/MenuBkg.png");
                mImageSpriteBnk[0] = javax.microedition.lcdui.Image.createImage("/sprite-bnk0.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 1) {
            mSuit = new byte[4][13][2];
            try {
                mImageBackground = javax.microedition.lcdui.Image.createImage("/Background.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 2) {
            mStack = new byte[7][21][2];
            try {
                mImageCardSet[0] = javax.microedition.lcdui.Image.createImage("/redcardset.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 3) {
            mDeck = new byte[24][2];
            try {
                mImageCardSet[1] = javax.microedition.lcdui.Image.createImage("/blackcardset.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 4) {
            // 52 deal flags, and 20 high score names, ten per scoring mode.
            mCardSetAvailable = new boolean[52];
            mHighScoreName = new String[20];
            long l1 = 0x12345678L;
            long l2 = 0x87654321;
            try {
                mImageMenuOptions1 = javax.microedition.lcdui.Image.createImage("/MenuOptions1.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 5) {
            mHighScoreValue = new int[20];
            mHighScoreMode = new byte[20];

            cGameMIDlet.mCharBuffer = new char[3];
            // Room for a 13-card run plus one spare slot, which FastDropOneCardAnim reads when it
            // shifts the held cards down.
            mCardToMove = new byte[14];

            mGameMIDlet.InitSaveGame();

            try {
                mImageHandAnim = javax.microedition.lcdui.Image.createImage("/HandAnim.png");
                mImageSpriteBnk[1] = javax.microedition.lcdui.Image.createImage("/sprite-bnk1.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 6) {
            mFrameCount = 0;

            // Second 132 by 176 buffer behind mImageBackup; BoardPaint and MenuPaint restore
            // frames from it.
            mImageBackup = Image.createImage(132, 176);
            mGraphicsBackup = mImageBackup.getGraphics();

            try {
                mImageMenuOptions2 = Image.createImage("/MenuOptions2.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 7) // Read last stored player settings (first record of the "Settings" record store)
        {
            mGameMIDlet.SaveGameRead((byte)3);

            // Settings record layout, 42 bytes: byte 0 animation speed, bytes 1 to 3 the last high
            // score name, byte 4 the fanned count, bytes 5 to 27 the hand and move fields read
            // below in order, and bytes 28 to 41 the 14 held-card slots.
            byte byAux[] = new byte[42];

            try {
                RecordStore recStore = RecordStore.openRecordStore("Settings", true);

                // A new store has no record, so the defaults are speed 1 and a three-letter name
                // with all other bytes 0. If opening or reading fails, the buffer keeps what it
                // already held, so a failed open leaves every field 0.
                if (recStore.getNumRecords() == 0) {
                    byAux[0] = 1;
                    byAux[1] = 'A';
                    byAux[2] = 'B';
                    byAux[3] = 'C';
                } else {
                    recStore.getRecord(1, byAux, 0);
                }

                recStore.closeRecordStore();
            } catch (Exception e) {
            }

            // Each field is one signed byte, so values such as mCurrentHandX come back in -128 to
            // 127. The reads must follow the layout order, since moving one shifts every later
            // field.
            int iIdx = 0;

            mAnimSpeed = byAux[iIdx++];

            mLastHighscoreEntry[0] = (char)byAux[iIdx++];
            mLastHighscoreEntry[1] = (char)byAux[iIdx++];
            mLastHighscoreEntry[2] = (char)byAux[iIdx++];

            mNbFannedCards = (int)byAux[iIdx++];

            /* **** Restart animation */
            mNbCardToMove = byAux[iIdx++];
            mTakingLastCardOfStack = byAux[iIdx++];
            mTakeAll = byAux[iIdx++];
            mOrigPile = byAux[iIdx++];
            mDestPile = byAux[iIdx++];
            mOrigCardX = (int)byAux[iIdx++];
            mOrigCardY = (int)byAux[iIdx++];
            mDestCardX = (int)byAux[iIdx++];
            mDestCardY = (int)byAux[iIdx++];
            mCardToTurnIdx = byAux[iIdx++];

            mCurrentHandX = (int)byAux[iIdx++];
            mCurrentHandY = (int)byAux[iIdx++];
            mJitterX = (int)byAux[iIdx++];
            mJitterY = (int)byAux[iIdx++];

            mOrigHandX = byAux[iIdx++];
            mOrigHandY = byAux[iIdx++];
            mDestHandX = byAux[iIdx++];
            mDestHandY = byAux[iIdx++];
            mOrigPileOfMovingCard = byAux[iIdx++];

            mVisibleOnDeck = byAux[iIdx++];
            mHandOnDraw = byAux[iIdx++];

            iDropCardCounter = (int)byAux[iIdx++];
            mModeTimer = (int)byAux[iIdx++];

            // Copies bytes 28 to 41 into the 14 held-card slots.
            System.arraycopy(byAux, iIdx, mCardToMove, 0, mCardToMove.length);

            /* **** If no game is in progress, reset the piles and hand position */
            if (!mPlayingAGame) {
                mOrigPile = 7;
                mDestPile = -1;

                mHandOnDraw = 1;

                mCurrentHandX = 9;
                mCurrentHandY = 7;
            }

            // No new high score row is highlighted, and mInMenu 1 makes the first GS_MENU entry
            // show a menu rather than deal.
            mHighScoreIdx = -1;
            // Start in menu
            mInMenu = 1;

            // Force garbage collector
            byAux = null;
            System.gc();
        }

    }

    /**
     * Starting value of the three remembered values below. It matches no state, menu or selection,
     * so changeControls sees a change on the first paint and sets the soft key labels.
     */
    static final int NO_SELECT = -10;
    int m_OldMenuSelection = NO_SELECT;
    int m_OldCurrentMenu = NO_SELECT;
    int m_OldGameState = NO_SELECT;

    // LOGO STATIC DATA
    static final boolean LOGO_LOOP = false;
    static final int LOGO_FRAME_TIME = 10;
    /**
     * Top row of the logo bands; band row r is drawn at y 78 plus r, so 20 rows per band cover y
     * 78 to 97.
     */
    static final int LOGO_G_Y = 78;
    static final int LOGO_F_Y = 108;
    static final int LOGO_T1 = 0;
    static final int LOGO_T2 = 4;
    static final int LOGO_T3 = 28;
    /**
     * Number of paints the logo state lasts: frames 0 to 9 animate and draw the logo, which then
     * stays on screen until logo_timer reaches 170.
     */
    static final int LOGO_MAX_TIMER = 170;

    // GAME LOGO DATA

    /*
    Loading screen effect: the screen is cleared to black, then the colour
    bands gradually slide into position from the sides of the screen.
     */
    static int logo_timer = 0;

    /**
     * One colour per band of the logo effect, indexed by band number 0 to 7.
     */
    static int[] logo_g_colors = {3355392, 6697728, 13395456, 16737843, 16777215, 16777215, 16777215, 16777215};

    /**
     * Two start offsets per band row: 8 bands times 20 rows times 2 ends is 320, band e row r
     * using index 40e + 2r for the left end and the next index for the right end.
     */
    static int[] logo_g_pos_x = new int[320];

    /**
     * Random source for the logo effect only, apart from mRand, which is null outside dealing and
     * confetti.
     */
    static Random _rnd = new Random();



	/**
	 * Bits of mMode. The mode byte is also stored with each high score entry, and the draw-3,
	 * timer and Vegas bits must match the saved game's first status byte before a game can be
	 * resumed.
	 */
	public static final int MODE_DRAW3 = 0x1;
	public static final int MODE_TURNDECK = 0x2;
	public static final int MODE_TIMER = 0x4;
	public static final int MODE_VEGASSCORE = 0x8;
	public static final int MODE_SOUND_ON = 0x10;

	/**
	 * Pile number of the deck and waste, between the tableau piles 0 to 6 and the foundations at
	 * 8, 24, 40 and 56.
	 */
	final static byte WASTE = 7;

	/**
	 * Handles one key press. It is synchronized like paint, so a key is handled between frames. It
	 * branches on mGameState: in play, keys move the hand or start card actions; in menus they
	 * move the selection or open screens; on result screens they skip or end the animation. Most
	 * branches only set state, and the frames themselves run in paint.
	 */
	protected synchronized void keyPressed(int iKeyCode) {

		this.iKeyCode = iKeyCode;

		// Any key on the high score view returns to the menus; SetGameState then picks the main
		// menu when the table was reached from a game, otherwise the high score menu.
		if (mGameState == GameConstants.GS_HIGHSCOREVIEW) {
			if (iKeyCode == -1 && mGameState == GameConstants.GS_HELPCONTACT
					&& mCurrentMenu == 5) {
				mCurrentMenu = 12;

			}

			if (mGameState == GameConstants.GS_HELPCONTACT && mCurrentMenu == 12) {
				mCurrentMenu = 13;

			}

			SetGameState(GameConstants.GS_MENU);
			return;
		}

		switch (mGameState) {
		// Splash and time-limit warning: 5, -26 or -4 stop the title music and open the menus, and
		// oldTime is reset so the main-menu sparkles start with a small time step.
		case GameConstants.GS_LOADED:
		case 26:
			switch (iKeyCode) {
			case -26:
			case -4:
			case KEY_NUM5:
				if ((mMode & MODE_SOUND_ON) != 0)
					mGameMIDlet.SoundStop();
				SetGameState(GameConstants.GS_MENU);
				oldTime = System.currentTimeMillis();
				break;
			default:
				break;
			}
			break;
		case GameConstants.GS_RUNNING:

			// Any key cancels the idle hand animation, and any croupier state other than 2 is
			// dropped at once.
			mWaitFrame = 0;

			if (mCurrentCroupier != 2) {
				SetCroupier((byte) 2);

			}
			// Number keys and the codes -62 to -59 steer the hand through MoveHand: 6 right, 4
			// left, 8 down, and 2 up, to the deck when the hand is empty or to a foundation when
			// it holds cards.
			switch (iKeyCode) {
			case -62:
			case KEY_NUM6:
				MoveHand((short) 2); //right
				break;
			case -61:
			case KEY_NUM4:
				MoveHand((short) 1); //left
				break;
			case -60:
			case KEY_NUM8:
				MoveHand((short) 3); //down
				break;
			case -59:
			case KEY_NUM2:
				if (mNbCardToMove == 0) {
					MoveHand((short) 8);
					break;
				}
				MoveHand((short) 7);
				break;
			case -26:
			case KEY_NUM5:
				// Key 5 at the deck turns the next card when the hand is on the draw side and
				// takes the top waste card otherwise; at a pile it takes or drops cards. Each path
				// first starts the timer, which holds -1 until the first action of a deal.
				if ((mOrigPile == WASTE) && (mHandOnDraw == 1)) {
					if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
						mTimer = 0;
					}
					DrawNextFromDeck();
				} else if ((mOrigPile == WASTE) && (mHandOnDraw == 0)) {
					if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
						mTimer = 0;
					}
					TakeCard();
				} else if (mOrigPile != -1) {
					if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
						mTimer = 0;
					}
					TakeCard();
				}
				break;
			// -11 also sets mMenuWasPressed so pressing it again inside the menu resumes; both -11
			// and -4 open the in-game menu at Resume with firstTime set, so MenuPaint autosaves
			// once.
			case -11:
				mMenuWasPressed = true;
				// fall through: open the in-game menu
			case -4:
				mInMenu = 1;
				firstTime = 1;
				SetGameState(GameConstants.GS_MENU);
				mMenuSelection = 5;
				mCurrentMenu = 1;

				if (mCurrentMenu < 5) {
					setMenuCoordinates(true);

				}
				break;
			// Asks to redeal; the yes or no answer is handled in GS_CONFIRM_REDEAL.
			case -1:
				SetGameState(GameConstants.GS_CONFIRM_REDEAL);
				break;
			// # first tries to send the card under the hand straight to its foundation. Failing
			// that, with cards held over their own pile it puts one back, and over another pile it
			// tries to drop them.
			case KEY_POUND:
				if (MoveCardToSuit())
					return;
				if (mNbCardToMove != 0) {//if any cards are already taken
					if (mOrigPile >= 0 && mOrigPile <= 6 && mOrigPile == mOrigPileOfMovingCard) {
						SelectMoreOfStack(false);
					} else if (mOrigPile >= 0 && mOrigPile <= 6
							&& mOrigPile != mOrigPileOfMovingCard) {
						TakeCard();
					}
					return;
				}
				break;
			// * with the hand back on the pile its cards came from picks one more card from that
			// pile. On another pile with an empty hand it sets mTakeAll and takes a card, and
			// SetGameState then keeps picking until the whole face-up run is held.
			case KEY_STAR:
				if (mOrigPile >= 0 && mOrigPile <= 6) {

					if (mOrigPile == mOrigPileOfMovingCard) {
						SelectMoreOfStack(true);
						if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
							mTimer = 0;
						}
					} else {
						if (mNbCardToMove == 0) {
							mTakeAll = 1;
							TakeCard();
							if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
								mTimer = 0;
							}
						}
					}
				}
				break;
			// 0 with an empty hand moves to the draw side of the deck and sets mDrawCardRequest,
			// so a card is turned as soon as the move ends.
			case KEY_NUM0:
				if (mNbCardToMove == 0) {
					if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
						mTimer = 0;
					}
					mDrawCardRequest = 1;
					MoveHand((short) 6);
				}
				break;
			// 1, 3, 7 and 9 jump to the deck, the foundations, the leftmost pile and the rightmost
			// pile.
			case KEY_NUM1:
				MoveHand((short) 8);
				break;
			case KEY_NUM3:
				MoveHand((short) 7);
				break;
			case KEY_NUM7:
				MoveHand((short) 4);
				break;
			case KEY_NUM9:
				MoveHand((short) 5);
				break;
			default:
				break;
			}
			break;

		// Menu keys work on mMenuSelection, a global index over all menus; mMenuRanges gives each
		// menu's first and last index.
		case GameConstants.GS_MENU:

		{

			// the soft keys are swapped while in the menus
			if (iKeyCode == -1) {
				iKeyCode = -4;
			} else if (iKeyCode == -4) {
				iKeyCode = -1;
			}

			switch (iKeyCode) {
			case -60:
			case KEY_NUM8:
				// Down past the last entry wraps to the first: in menu 0, 4 goes to 0.
				if (mMenuSelection == mMenuRanges[mCurrentMenu][1]) {
					mMenuSelection = mMenuRanges[mCurrentMenu][0];
				} else {
					mMenuSelection++;
				}
				// With MODE_VEGASSCORE on, entry 12 only toggles the timer when Vegas is off, so
				// it is skipped: down from 11 lands on 13, up from 13 lands on 11. Wrapping never
				// stops on 12, because the menu 2 bounds are 10 and 13.
				if (mCurrentMenu == 2 && (mMode & MODE_VEGASSCORE) != 0
						&& mMenuSelection == 12) {
					mMenuSelection++;
				}

				setMenuCoordinates(false);

				mDirtyMenuContent = 1;
				break;
			case -59:
			case KEY_NUM2:
				if (mMenuSelection == mMenuRanges[mCurrentMenu][0]) {
					mMenuSelection = mMenuRanges[mCurrentMenu][1];
				} else {
					mMenuSelection--;
				}
				if (mCurrentMenu == 2 && (mMode & MODE_VEGASSCORE) != 0
						&& mMenuSelection == 12) {
					mMenuSelection--;
				}

				setMenuCoordinates(false);

				mDirtyMenuContent = 1;
				break;
			// Select acts on the global selection number, so each case is one menu entry; opening
			// a submenu sets both mCurrentMenu and that submenu's first selection and marks the
			// background dirty.
			case -26:
			case -4:
			case KEY_NUM5:
				switch (mMenuSelection) {
				case 0:
					// Clears mInMenu before dealing, as SetGameState treats a GS_MENU request with
					// mInMenu 0 as a new deal; NewDeal then starts the 40-frame deal.
					mInMenu = 0;
					NewDeal(true);
					mPlayingAGame = true;
					break;

				case 1:

					mMenuSelection = 10;
					mCurrentMenu = 2;

					mDirtyMenuBkg = 1;
					break;
				case 2:

					mMenuSelection = 14;
					mCurrentMenu = 3;

					mDirtyMenuBkg = 1;
					break;
				case 3:
					mCurrentMenu = 4;
					mMenuSelection = 19;

					mDirtyMenuContent = 1;

					break;

				case 4:

					SetGameState(GameConstants.GS_QUIT);

					mGameMIDlet.destroyApp(false);
					break;

				case 5:
					// Continue only when the draw 3, timer and Vegas bits match those saved in
					// the first status byte; a mismatch leaves the key with no effect.
					if ((mMode & (MODE_DRAW3 | MODE_TIMER
							| MODE_VEGASSCORE)) == (cGameMIDlet.mSaveStatusBuffer[0]
							& (MODE_DRAW3 | MODE_TIMER
									| MODE_VEGASSCORE)))
						ContinueGame();
					break;

				case 6:
					// End Game saves first, then shows a result. In Vegas a positive score goes to
					// the win screen and a negative one to the loss screen. In standard scoring
					// the score is offered to the high score table, then a positive score shows
					// the win screen and 0 returns to the main menu. A Vegas score of exactly 0
					// takes the last branch.
					mPlayingAGame = false;
					mGameMIDlet.SaveGameWrite((byte) 1);
					mOldGameState = GameConstants.GS_RUNNING;

					if ((mMode & MODE_VEGASSCORE) != 0 && mScore > 0) {

						SetGameState(GameConstants.GS_WIN);
						break;
					} else if ((mMode & MODE_VEGASSCORE) != 0 && mScore < 0) {
						SetGameState(GameConstants.GS_LOSEVEGAS);
						break;
					} else if ((mMode & MODE_VEGASSCORE) == 0) {
						IsHighScore();
						if (mScore > 0) {
							SetGameState(GameConstants.GS_WIN);
							break;
						} else {
							mMenuSelection = 0;
							mCurrentMenu = 0;
							mDirtyMenuBkg = 1;
							break;
						}

					} else {

						IsHighScore();
						if (mHighScoreIdx >= 0) {
							SetGameState(GameConstants.GS_WIN);
							break;
						} else {
							mMenuSelection = 0;
							mCurrentMenu = 0;
							mDirtyMenuBkg = 1;
							break;
						}

					}

				case 7:
					// Toggles sound; turning it off stops what is playing, and the setting is
					// saved at once.
					if ((mMode & MODE_SOUND_ON) != 0) {
						mGameMIDlet.SoundStop();
						mMode &= ~MODE_SOUND_ON;
					} else {
						mMode |= MODE_SOUND_ON;
					}

					mDirtyMenuContent = 1;
					mGameMIDlet.SaveGameWrite((byte) 1);
					break;
				case 8:
					// Help from the in-game menu: returnToMenu1 makes back return to menu 1
					// instead of the main menu.
					mMenuSelection = 14;
					mCurrentMenu = 3;
					returnToMenu1 = true;
					mDirtyMenuBkg = 1;
					break;
				case 9:

					// Exit from the in-game menu saves the game and settings before ending the
					// application.
					mGameMIDlet.SaveGameWrite((byte) 1);
					mGameMIDlet.SaveSettings();
					SetGameState(GameConstants.GS_QUIT);
					mGameMIDlet.destroyApp(false);
					break;

				case 10:

					// Turning Vegas on clears deck turning and timer; turning it off
					// restores deck turning.
					if ((mMode & MODE_VEGASSCORE) != 0) {
						mMode &= ~MODE_VEGASSCORE;
						mMode |= MODE_TURNDECK;

					} else {
						mMode |= MODE_VEGASSCORE;
						mMode &= ~MODE_TURNDECK;
						mMode &= ~MODE_TIMER;
					}

					mDirtyMenuContent = 1;

					break;
				case 11:

					// Toggles draw three. Resume is refused while this bit differs from the saved
					// game's, so a saved game is only continued in the mode it was saved with.
					if ((mMode & MODE_DRAW3) != 0) {
						mMode &= ~MODE_DRAW3;
					} else {
						mMode |= MODE_DRAW3;
					}

					mDirtyMenuContent = 1;

					break;

				case 12:

					if ((mMode & MODE_VEGASSCORE) == 0) {
						if ((mMode & MODE_TIMER) != 0) {
							mMode &= ~MODE_TIMER;
						} else {
							mMode |= MODE_TIMER;
						}

						mDirtyMenuContent = 1;

					}

					break;

				case 13:

					if ((mMode & MODE_SOUND_ON) != 0) {
						mGameMIDlet.SoundStop();
						mMode &= ~MODE_SOUND_ON;
					} else {
						mMode |= MODE_SOUND_ON;
					}

					mDirtyMenuContent = 1;
					mGameMIDlet.SaveGameWrite((byte) 1);

					break;

				case 14:
					// Help entries 14 to 18 open full screens: controls as screen 6, rules 7,
					// standard scoring 8, Vegas scoring 9 and contact 5; mWhichHighscoreToDraw
					// picks the scoring image, 1 standard and 0 Vegas.
					mCurrentMenu = 6;
					SetGameState(GameConstants.GS_HELPPLAYING);

					break;

				case 15:
					mCurrentMenu = 7;
					SetGameState(GameConstants.GS_HELPRULES);
					break;

				case 16:

					mCurrentMenu = 8;
					mWhichHighscoreToDraw = 1;
					SetGameState(GameConstants.GS_HELPSCORING);
					break;
				case 17:

					mCurrentMenu = 9;
					mWhichHighscoreToDraw = 0;
					SetGameState(GameConstants.GS_HELPSCORING);
					break;

				case 18:

					mCurrentMenu = 5;
					SetGameState(GameConstants.GS_HELPCONTACT);
					break;

				case 19:

					// Entry 19 shows the standard table as screen 10 and entry 20 the Vegas table
					// as screen 11.
					mCurrentMenu = 10;
					mWhichHighscoreToDraw = 1;
					SetGameState(GameConstants.GS_HIGHSCOREVIEW);
					break;

				case 20:
					mCurrentMenu = 11;

					mWhichHighscoreToDraw = 0;

					SetGameState(GameConstants.GS_HIGHSCOREVIEW);
					break;
				default:
					break;
				}
				// Only the option lists 0 to 4 have a selection bar; it jumps straight to the new
				// entry.
				if (mCurrentMenu < 5) {
					setMenuCoordinates(true);
				}
				break;

			case -11:
				// -11 inside the menu resumes only when the menu was opened with -11, and only if
				// the saved mode bits still match.
				if (mMenuWasPressed) {

					mMenuWasPressed = false;

					if ((mMode & (MODE_DRAW3 | MODE_TIMER
							| MODE_VEGASSCORE)) == (cGameMIDlet.mSaveStatusBuffer[0]
							& (MODE_DRAW3 | MODE_TIMER
									| MODE_VEGASSCORE)))
						ContinueGame();
				}
				break;
			case -1:

				// Back, after the soft key swap: from help opened in a game it returns to menu 1
				// at Resume; from menus 2 to 4 it returns to the main menu, writing the options
				// first when leaving menu 2. Menu 1 ignores it.
				if (returnToMenu1) {
					returnToMenu1 = false;
					mMenuSelection = 5;
					mCurrentMenu = 1;

					mDirtyMenuBkg = 1;
					setMenuCoordinates(true);
					return;
				}

				if (mCurrentMenu != 1) {
					if (mCurrentMenu == 2) {
						mGameMIDlet.SaveGameWrite((byte) 1);

					}
					mMenuSelection = 0;
					mCurrentMenu = 0;

					mDirtyMenuBkg = 1;
					setMenuCoordinates(true);
				}
				break;
			default:
				break;
			}

			// Widens the selection bar target to cover the value label too: for entry 10 with
			// Vegas on, the name strip is 49 pixels, label row 0 is 20, plus a 3 pixel gap, giving
			// 72.
			if (mCurrentMenu >= 0 && mCurrentMenu <= 4) {
				int menuOptionsIndex = GetOptionIndex(mMenuSelection - mMenuRanges[mCurrentMenu][0]);
				// only when the option has an entry in mMenuOptions2Descriptor
				if (menuOptionsIndex >= 0)
					mTargetMenuSelSizeX = cGameCanvas.mMenuOptions1Descriptor[mMenuSelection][1]
							+ mMenuOptions2Descriptor[menuOptionsIndex][1] + 3;
			}
		}
			break;

		case GameConstants.GS_WIN:
			// Keys are ignored until the score count-up frame is reached. After that any key but 1
			// first jumps the shown score to the final score, and a second press sets mAnimCount
			// to -1 so paint leaves the win screen; every press also ends the game and saves.
			if (mAnimCount > mAnimTotal - 12)
				return;
			if (iKeyCode != KEY_NUM1) {

				if (mScoreTemp < mScore)
					mScoreTemp = mScore;
				else
					mAnimCount = -1;

			}
			mPlayingAGame = false;
			mGameMIDlet.SaveGameWrite((byte) 1);

			mGameMIDlet.SoundStop();
			break;
		case GameConstants.GS_WINALLSUITS:
		case GameConstants.GS_LOSEVEGAS:

			// Any key but 1 ends these screens on the next paint by setting mAnimCount to -1.
			if (iKeyCode != KEY_NUM1) {
				mAnimCount = -1;
			}
			mPlayingAGame = false;
			mGameMIDlet.SaveGameWrite((byte) 1);
			mGameMIDlet.SoundStop();
			break;
		case GameConstants.GS_HIGHSCOREGETNAME:
			switch (iKeyCode) {
			// -62 and -61 move the cursor over the three letters, wrapping from 2 to 0 and from 0
			// to 2.
			case -62:
				mHighScoreNameCurrentChar++;
				if (mHighScoreNameCurrentChar > 2)
					mHighScoreNameCurrentChar = 0;
				break;
			case -61:
				mHighScoreNameCurrentChar--;
				if (mHighScoreNameCurrentChar < 0)
					mHighScoreNameCurrentChar = 2;
				break;
			case -60: {
				char[] nameChars = new char[3];
				// Vegas games keep names from slot 0, other games from slot 10. The name must
				// have at least 3 chars, or getChars throws.
				mHighScoreName[mHighScoreIdx
						+ ((mMode & MODE_VEGASSCORE) != 0 ? 0 : 10)]
						.getChars(0, 3, nameChars, 0);
				int mHSchar = nameChars[mHighScoreNameCurrentChar];
				// Letters wrap inside 'A' (65) to 'Z' (90): one below 'A' gives 'Z', and the up key
				// sends one past 'Z' to 'A'.
				if (--mHSchar < 65) {
					mHSchar = 90;
				}
				nameChars[mHighScoreNameCurrentChar] = (char) mHSchar;

				mHighScoreName[mHighScoreIdx
						+ ((mMode & MODE_VEGASSCORE) != 0 ? 0 : 10)] = new String(
						nameChars);

				break;
			}
			case -59: {
				char[] nameChars = new char[3];
				mHighScoreName[mHighScoreIdx
						+ ((mMode & MODE_VEGASSCORE) != 0 ? 0 : 10)]
						.getChars(0, 3, nameChars, 0);
				int mHSchar = nameChars[mHighScoreNameCurrentChar];
				if (++mHSchar > 90)
					mHSchar = 65;
				nameChars[mHighScoreNameCurrentChar] = (char) mHSchar;
				mHighScoreName[mHighScoreIdx
						+ ((mMode & MODE_VEGASSCORE) != 0 ? 0 : 10)] = new String(
						nameChars);
				break;
			}
			case -1: {
				// -1 keeps the name: it becomes the default for the next entry, the tables are
				// written with mode 2, and the main menu opens with its selection bar placed on
				// the first entry.
				mHighScoreName[mHighScoreIdx
						+ ((mMode & MODE_VEGASSCORE) != 0 ? 0 : 10)]
						.getChars(0, 3, mLastHighscoreEntry, 0);

				mHighScoreIdx = -1;
				mGameMIDlet.SaveGameWrite((byte) 2);
				mCurrentMenu = 0;
				mMenuSelection = 0;
				SetGameState(GameConstants.GS_MENU);
				if (mCurrentMenu < 5) {
					mTargetMenuSelPosY = -3 + mMenuUpperBound
							+ (mMenuSelection - mMenuRanges[mCurrentMenu][0])
							* 13;
					mTargetMenuSelSizeX = cGameCanvas.mMenuOptions1Descriptor[mMenuSelection][1];
				}

				mImageHighscore = null;

				System.gc();
				break;
			}
			case KEY_NUM2:
			case KEY_NUM3:
			case KEY_NUM4:
			case KEY_NUM5:
			case KEY_NUM6:
			case KEY_NUM7:
			case KEY_NUM8:
			case KEY_NUM9:
				// Number keys choose letters through the MIDlet.
				mGameMIDlet.GetHighScoreChar(iKeyCode);
				break;
			default:
				break;
			}
			break;

		case GameConstants.GS_CASHOUTORBETAGAIN:
			switch (iKeyCode) {
			// -4 cashes out: a score that makes the Vegas table goes to name entry; otherwise the
			// Vegas table is shown, and leaving it goes to the main menu. -1 bets again with
			// NewDeal(false), which takes 52 from the carried score. Any other key returns early
			// and keeps the background image loaded.
			case -4:
				mPlayingAGame = false;
				IsHighScore();
				if (mHighScoreIdx >= 0) {
					SetGameState(GameConstants.GS_HIGHSCOREGETNAME);
					break;
				}
				mCurrentMenu = 11;
				mMenuSelection = 20;
				bHSFromGame = true;
				SetGameState(GameConstants.GS_HIGHSCOREVIEW);
				break;
			case -1:
				NewDeal(false);
				break;
			default:
				return;
			}
			mImageCashOutOrBetAgainBkg = null;
			System.gc();
			break;

		case GameConstants.GS_HELPPLAYING:
		case GameConstants.GS_HELPRULES:
		case GameConstants.GS_HELPSCORING:
		case GameConstants.GS_HELPCONTACT:

			// -26 leaves help. -4 and 5 page through the contact screens 5, 12 and 13 before
			// leaving; the other help pages leave at once.
			switch (iKeyCode) {

			case -26:

				SetGameState(GameConstants.GS_MENU);
				break;
			case -4:
			case KEY_NUM5:
				if (mGameState == GameConstants.GS_HELPCONTACT && mCurrentMenu == 5) {
					mCurrentMenu = 12;
					break;
				}

				if (mGameState == GameConstants.GS_HELPCONTACT && mCurrentMenu == 12) {
					mCurrentMenu = 13;
					break;
				}

				SetGameState(GameConstants.GS_MENU);
				break;
			default:
				break;
			}

			break;
		case 25:

			// State 25 is the exit screen: any key quits.
			SetGameState(GameConstants.GS_QUIT);
			mGameMIDlet.destroyApp(true);
			return;

		case GameConstants.GS_CONFIRM_REDEAL:

			switch (iKeyCode) {
			case -4:
				// Yes: bDealAgain makes a later cash-out screen show its other label. The route
				// follows End Game, except that a standard score of 0 or less, or a Vegas score of
				// exactly 0, redeals at once.
				bDealAgain = true;
				mImageDealAgain = null;
				System.gc();
				if (mNbCardToMove == mNbCardToMove) {
					if ((mMode & MODE_VEGASSCORE) != 0 && mScore > 0) {

						SetGameState(GameConstants.GS_WIN);
					} else if ((mMode & MODE_VEGASSCORE) != 0 && mScore < 0) {

						SetGameState(GameConstants.GS_LOSEVEGAS);
					} else if ((mMode & MODE_VEGASSCORE) == 0) {

						IsHighScore();
						if (mScore > 0) {
							SetGameState(GameConstants.GS_WIN);
						} else {
							NewDeal(false);

						}
					} else
						NewDeal(false);
				}
				break;
			case -1:

				// No: drops the confirmation image and returns to the board.
				mImageDealAgain = null;
				System.gc();

				SetGameState(GameConstants.GS_RUNNING);

				break;
			default:
				break;
			}
			break;

		case GameConstants.GS_MOVE_CARD_TO_SUIT:

			// Keys are ignored while a card flies to its foundation.
			return;
		default:
			break;
		}
	}

	/**
	 * Resets all per-deal state and enters state 4. In Vegas mode each deal costs 52: a new game
	 * starts at -52, and a redeal subtracts 52 from the carried score, so 10 becomes -42.
	 */
	private void NewDeal(boolean newGame) {
		bDealAgain = false;

		mFrameCount = 0;
		mAnimCount = -1;
		mOrigPile = WASTE;
		mDestPile = WASTE;
		mOrigPileOfMovingCard = -1;
		// The hand starts on the draw side of the deck, matching mOrigPile and mHandOnDraw.
		mCurrentHandX = 13;
		mCurrentHandY = 7;
		mNbCardToMove = 0;
		mTakingLastCardOfStack = 0;
		mDirtyBoardBkg = 1;
		mHandOnDraw = 1;
		mDrawCardRequest = 0;
		mTurningBackDeck = 0;
		mNbFannedCards = 0;
		iDropCardCounter = 0;
		//reset croupier
		SetCroupier((byte) 2);
		mDirtyCroupier = 1;
		croupierStack = 0;
		forceMirror = false;
		if ((mMode & MODE_VEGASSCORE) == 0) {
			mScore = 0;
		} else {
			if (newGame) {
				mScore = -52;
			} else {
				mScore -= 52;
			}
			mTurnedDeck = 0;
		}
		mDirtyScore = 1;
		// -1 means the timer has not started; the first action of the deal sets it to 0.
		mTimer = -1;
		if ((mMode & MODE_TIMER) != 0) {
			mDirtyTimer = 1;
		} else
			mDirtyTimer = 0;
		// Starts the deal animation; paint enters GS_RUNNING when it ends.
		SetGameState(GameConstants.GS_DEALING);
	}

// Game canvas: continues a paused game, changes the croupier, checks and records high scores,
// moves the hand cursor between piles, and starts or extends card moves.



    private void ContinueGame()
    {
        // Resumes from the in-game menu. A saved animation state in mOldGameState is restored with
        // its frame count and a full repaint; otherwise the board is rebuilt by painting the
        // background and then each pile, the foundations and the deck.
        SetGameState(GameConstants.GS_RUNNING);
        if (mOldGameState!=GameConstants.GS_RUNNING)
        {
            mGameState=mOldGameState;
            mAnimCount=mInGameAnimCount;
            mOldGameState=GameConstants.GS_RUNNING;
            mRepaintAll=true;
        }
        else
        {
            mFrameCount = 0;
            mAnimCount = -1;

            mDirtyBoardBkg = 1;
            mDirtyScore = 1;
            SetCroupier((byte)2);
            mDirtyCroupier = 1;
            if ((mMode&MODE_TIMER)!=0)
            {
                mDirtyTimer=1;
            }
            else
            {
                mDirtyTimer=0;
            }
            // Redraw all piles
            BoardPaint();
            // Each BoardPaint restores the backup, redraws only mDirtyPile and saves the backup
            // again, so the piles build up one call at a time and mImageBackup ends holding the
            // whole board; a foundation number repaints all four foundations.
            for (int i = 0; i < 7; i++)
            {
                mDirtyPile = (byte)i;
                BoardPaint();
            }
            for (int i = 0; i < 4; i++)
            {
                mDirtyPile = (byte)(i * 16 + 8);
                BoardPaint();
            }
            mDirtyPile = 7;
            BoardPaint();
            // Reset dirty pile
            mDirtyPile = -1;
            mDirtyHand = 1;
        }
    }

    /**
     * Changes the croupier's face. States 0 and 1 last 20 frames, counted down in paint's
     * GS_RUNNING branch, which then returns to the neutral state 2; 3 and 4, the idle frames, get
     * no count. Asking for the current state does nothing, so a repeated request does not restart
     * the count.
     */
    private void SetCroupier(byte aNextCroupierState)
    {
        if (aNextCroupierState!=mCurrentCroupier)
        {
            if (aNextCroupierState==1)
            {
                mCroupierFrameCount=20;
            }
            else if (aNextCroupierState==0)
            {
                mCroupierFrameCount=20;
            }
            else
            {
                mCroupierFrameCount=-1;
            }
            mCurrentCroupier=aNextCroupierState;
            mDirtyCroupier=1;
        }
    }

    /**
     * Places mScore in the current mode's table of 10: Vegas uses entries 0 to 9 and standard 10
     * to 19, each in descending order. The new row goes below every equal or higher score, lower
     * rows move down one and the tenth is dropped. Example: with 500, 300 and 100 at the top, 300
     * lands at row 2. mHighScoreIdx ends at that row, or -1 when the score is not above the tenth.
     */
    private void IsHighScore()
    {
        // Each mode has its own table of 10 entries
        int category_offset;

        if ((mMode&MODE_VEGASSCORE)!=0)
        {
            category_offset=0;
        }
        else
        {
            category_offset=10;
        }

        mHighScoreIdx = 0;

        while ((mHighScoreIdx<10) && (mScore<=mHighScoreValue[mHighScoreIdx+category_offset]))
        {
            mHighScoreIdx++;
        }
        if (mHighScoreIdx!=10)
        {
            int i = 10;
            // Moves rows mHighScoreIdx to 8 down by one, working from the bottom so no row is
            // overwritten before it is copied.
            while (--i > mHighScoreIdx)
            {
                mHighScoreValue[i+category_offset]=mHighScoreValue[i-1+category_offset];
                mHighScoreName[i+category_offset]=mHighScoreName[i-1+category_offset];
                mHighScoreMode[i+category_offset]=mHighScoreMode[i-1+category_offset];
            }
            mHighScoreValue[mHighScoreIdx+category_offset]=mScore;
            // The new row starts with the last name entered, and the name cursor is put on its
            // first letter.
            mHighScoreName[mHighScoreIdx+category_offset]=new String(mLastHighscoreEntry);
            mHighScoreMode[mHighScoreIdx+category_offset]=mMode;
            mHighScoreNameCurrentChar=0;
        }
        else
        {
            mHighScoreIdx=-1;
        }
    }

    /**
     * Chooses where the hand goes for a direction code and starts the move. Codes: 1 left, 2
     * right, 3 down, 4 leftmost pile, 5 rightmost pile, 6 draw side of the deck, 7 foundations, 8
     * deck then foundations, 0 from a pile up to the top row. mDestPile starts equal to mOrigPile,
     * so a code with no valid target animates in place. After the switch the pile becomes pixel
     * targets and a frame count, and GS_MOVEHAND plays the move.
     */
    private void MoveHand(short aKeyCode)
    {
		byte orig_pile=mOrigPile;
		mDestPile=mOrigPile;
        int i;
		switch (aKeyCode)
		{
		case 0:
            // From a pile, held cards target foundation 8, which the code after the switch turns
            // into the held card's own suit; an empty hand targets the deck if it has a card,
            // otherwise the first non-empty foundation.
            if (mOrigPile == -1) break;
			if (mOrigPile<7)
			{
				if (mNbCardToMove > 0)
				{
					mDestPile = 8;
				}
                else
                {
                    if ((mDeck[0][0]&1)!=0)
                    {
                        mDestPile = 7;
                    }
                    else
                    {
                        for (i=0;i<=3;i++)
                        {
                            if ((mSuit[i][0][0]&1)!=0) break;
                        }
                        if (i<4)
                        {
                            mDestPile = (byte)(i*16+8);
                        }
                        else
                        {
                            if (mNbCardToMove==1)
                            {
                                mDestPile=8;
                            }
                        }

                    }
                }
			}
			break;
		case 1:
            // Left from no pile goes to the deck.
            if (mOrigPile == -1)
            {
                mDestPile = 7;
                break;
            }
            else if (mOrigPile<7)
			{
				// With an empty hand only non-empty piles are stops, searched leftwards and then
				// from pile 6 down; if none has cards the hand stays.
				if (mNbCardToMove==0)
				{
					for (i=orig_pile-1;i>=0;i--)
					{
						if ((mStack[i][0][0]&1)!=0) break;
					}
					if (i>-1)
					{
						mDestPile=(byte)i;
					}
					else
					{
						for (i=6;i>=0;i--)
						{
							if ((mStack[i][0][0]&1)!=0) break;
						}
						if (i>-1)
						{
							mDestPile=(byte)i;
						}
                    }
				}
				else
				{
					// With cards held a pile is a stop if it has cards, if the cards came from it,
					// or in every case when the lowest held card is a king, since only a king may
					// go on an empty pile.
					for (i=orig_pile-1;i>=0;i--)
					{
						if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
					}
					if (i>-1)
					{
						mDestPile=(byte)i;
					}
					else
					{
						for (i=6;i>=0;i--)
						{
							if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
						}
						if (i>-1)
						{
							mDestPile=(byte)i;
						}
					}
				}
			}
            else if (mOrigPile == 7)
            {
                if (mNbCardToMove==0)
                {
                    // The draw 3 part reduces to (mMode&MODE_DRAW3)!=0 && mTurnedDeck<2. The hand goes to
                    // the draw side only while the deck holds a card and at least one of these
                    // holds: the top card's bit 1 is clear, mode bit 8 is off, or that reduced
                    // test is true.
                    if ((((mDeck[0][0]&2)==0) || ((mMode&MODE_VEGASSCORE)==0) || (((mMode&MODE_DRAW3)!=0) && (((mMode&MODE_DRAW3)==0) || (mTurnedDeck<2)))) && ((mDeck[0][0]&1)!=0))
                    {
                        mHandOnDraw=1;
                    }
                }
            }
			else
			{
				// Left from a foundation goes to the nearest non-empty foundation on its left.
				// With none, an empty hand goes to the waste side if the deck has cards; a held
				// card goes there only if the deck has cards or the card came from it.
				if (mNbCardToMove==0)
				{
					for (i=(orig_pile>>4)-1;i>=0;i--)
					{
						if ((mSuit[i][0][0]&1)!=0) break;
					}
					if (i==-1)
					{
						if ((mDeck[0][0]&1)!=0)
						{
							mHandOnDraw=0;
                            mDestPile = 7;
                        }
					}
					else
					{
						mDestPile=(byte)(16*i+8);
					}
				}
				else
				{
					if (((mDeck[0][0]&1)!=0) || (mOrigPileOfMovingCard==7))
					{
						mHandOnDraw=0;
                        mDestPile = 7;
                    }
				}

			}
			break;
		case 2:
            // Right from no pile goes to the first non-empty foundation.
            if (mOrigPile == -1)
            {
                if (mNbCardToMove==0)
                {
                    for (i = 0; i <= 3; i++)
                    {
                        if ((mSuit[i][0][0] & 1) != 0) break;
                    }
                    if (i < 4)
                    {
                        mDestPile = (byte)(16 * i + 8);
                    }
                }
            }
			else if (mOrigPile<7)
			{
                if (mNbCardToMove==0)
                {
					// Same stops as moving left, searched rightwards and then from pile 0.
					for (i=orig_pile+1;i<=6;i++)
					{
						if ((mStack[i][0][0]&1)!=0) break;
					}
					if (i<7)
					{
						mDestPile=(byte)i;
					}
					else
					{
						for (i=0;i<7;i++)
						{
							if ((mStack[i][0][0]&1)!=0) break;
						}
						if (i<7)
						{
							mDestPile=(byte)i;
						}
					}
                }
				else
                {
					for (i=orig_pile+1;i<=6;i++)
					{
						if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
					}
					if (i<7)
					{
						mDestPile=(byte)i;
					}
					else
					{
						for (i=0;i<7;i++)
						{
							if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
						}
						if (i<7)
						{
							mDestPile=(byte)i;
						}
					}
				}
			}
			else if (mOrigPile==7)
			{
                // From the draw side the hand steps onto the waste if any card is fanned,
                // otherwise on to the first non-empty foundation; from the waste it goes to the
                // first non-empty foundation, or to foundation 8 when holding one card.
                if (mHandOnDraw == 1)
                {
                    if (mVisibleOnDeck > 0)
                    {
                        mHandOnDraw = 0;
                    }
                    else
                    {
                        for (i = 0; i <= 3; i++)
                        {
                            if ((mSuit[i][0][0] & 1) != 0) break;
                        }
                        if (i < 4)
                        {
                            mDestPile = (byte)(16 * i + 8);
                        }
                    }
                }
                else
                {
                    for (i = 0; i <= 3; i++)
                    {
                        if ((mSuit[i][0][0] & 1) != 0) break;
                    }
                    if (i < 4)
                    {
                        mDestPile = (byte)(16 * i + 8);
                    }
                    else
                    {
                        if (mNbCardToMove==1)
                        {
                            mDestPile=8;
                        }
                    }
                }
			}
			else
            {
                if (mNbCardToMove==0)
				{
					// Right along the foundations stops at the next non-empty one and does not
					// wrap.
					for (i=(orig_pile>>4)+1;i<=3;i++)
					{
						if ((mSuit[i][0][0]&1)!=0) break;
					}
					if (i<4)
					{
						mDestPile=(byte)(16*i+8);
					}
                }
			}
			break;
		case 3:
			// Down starts from the middle pile 3 and looks right to 6, then leftwards from 3; with
			// cards held the second search runs from pile 0 instead.
			if (mNbCardToMove==0)
			{
				for (i=3;i<=6;i++)
				{
					if ((mStack[i][0][0]&1)!=0) break;
				}
				if (i<7)
				{
					mDestPile=(byte)i;
				}
				else
				{
					for (i=3;i>=0;i--)
					{
						if ((mStack[i][0][0]&1)!=0) break;
					}
					if (i>-1)
					{
						mDestPile=(byte)i;
					}
				}
			}
			else
			{
				for (i=3;i<=6;i++)
				{
					if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
				}
				if (i<7)
				{
					mDestPile=(byte)i;
				}
				else
				{
					for (i=0;i<7;i++)
					{
						if (((mStack[i][0][0]&1)!=0) || (i==mOrigPileOfMovingCard) || ((mCardToMove[0]&15)==13)) break;
					}
					if (i<7)
					{
						mDestPile=(byte)i;
					}
				}
			}
			break;
		case 4:
            // Leftmost stop searched from pile 0; code 5 below is the same search from pile 6.
            if (mNbCardToMove == 0)
            {
                for (i = 0; i <= 6; i++)
                {
                    if ((mStack[i][0][0] & 1) != 0) break;
                }
                if (i < 7)
                {
                    mDestPile = (byte)i;
                }
            }
            else
            {
                for (i = 0; i <= 6; i++)
                {
                    if (((mStack[i][0][0] & 1) != 0) || (i == mOrigPileOfMovingCard) || ((mCardToMove[0] & 15) == 13)) break;
                }
                if (i < 7)
                {
                    mDestPile = (byte)i;
                }
            }
		    break;
		case 5:
            if (mNbCardToMove == 0)
            {
                for (i = 6; i >= 0; i--)
                {
                    if ((mStack[i][0][0] & 1) != 0) break;
                }
                if (i > -1)
                {
                    mDestPile = (byte)i;
                }
            }
            else
            {
                for (i = 6; i >= 0; i--)
                {
                    if (((mStack[i][0][0] & 1) != 0) || (i == mOrigPileOfMovingCard) || ((mCardToMove[0] & 15) == 13)) break;
                }
                if (i > -1)
                {
                    mDestPile = (byte)i;
                }

            }
		    break;
        case 6:
            // The draw side is a stop only while the deck has a card and drawing is still allowed,
            // the same test as moving left from the waste; a single card that came from the deck
            // may also return there.
            if (mNbCardToMove==0)
            {
                if (((mDeck[0][0]&1)!=0) && (((mDeck[0][0]&2)==0) || ((mMode&MODE_VEGASSCORE)==0) || (((mMode&MODE_DRAW3)!=0) && (((mMode&MODE_DRAW3)==0) || (mTurnedDeck<2)))))
                {
                    mHandOnDraw=1;
                    mDestPile=7;
                }
            }
            else if ((mNbCardToMove==1) && (orig_pile==7))
            {
                mHandOnDraw=1;
                mDestPile=7;
            }
        break;
        case 7:
            // Held cards target foundation 8, later turned into the held card's suit.
            if (mNbCardToMove > 0)
            {
                mDestPile = 8;
            }
            else
            {
                for (i = 0; i <= 3; i++)
                {
                    if ((mSuit[i][0][0] & 1) != 0) break;
                }
                if (i < 4)
                {
                    mDestPile = (byte)(16 * i + 8);
                }
            }
            break;
        case 8:
            // With an empty hand the deck is the target when it has cards, on the waste side if
            // any are fanned; otherwise the first non-empty foundation. With one card held the
            // deck is targeted.
            if (mNbCardToMove==0)
            {
                if ((mDeck[0][0]&1)!=0)
                {
                    if (mVisibleOnDeck!=0)
                    {
                        mHandOnDraw=0;
                    }
                    else
                    {
                        mHandOnDraw=1;
                    }
                    mDestPile = 7;
                }
                else
                {
                    for (i = 0; i <= 3; i++)
                    {
                        if ((mSuit[i][0][0] & 1) != 0) break;
                    }
                    if (i < 4)
                    {
                        mDestPile = (byte)(16 * i + 8);
                    }
                    else if (mNbCardToMove==1)
                    {
                        mDestPile=8;
                    }
                }
            }
            else if ((mNbCardToMove==1) && (mDestPile==orig_pile))
            {
                mDestPile = 7;
            }
            break;
        default:
            break;
		}

		// Post processing
		if ((mDestPile==7) && (mVisibleOnDeck == 0) && (mNbCardToMove == 0))
		{
			mHandOnDraw=1;
		}
	    // Pile -1 sends the hand to the fixed spot at 9, 7.
	    if (mDestPile==-1)
        {
            // Cancel
            mDestHandX=9;
            mDestHandY=7;
        }
	    else if (mDestPile<7)
		{
			// Pile target: x is the pile's left edge plus 4, and y starts at 29 and steps 2 per
			// face-down card and 6 per face-up card. Example: pile 2 with two face-down cards and
			// one face-up card gives x 43 and y 39, and an empty hand then moves 6 back up to 33,
			// over the top card.
			mDestHandX=5+(mDestPile)*17+4;
			mDestHandY=29;
			if ((mStack[mDestPile][0][0]&1)!=0)
			{
	            int visible=0;
	            int iStackIdx;
	            int max=21;
				for (iStackIdx=0;iStackIdx<max;iStackIdx++)
				{
					if ((mStack[mDestPile][iStackIdx][0]&1)!=0)
					{
						if ((mStack[mDestPile][iStackIdx][0]&2)==0)
						{
							mDestHandY+=2;
						}
						else
						{
							mDestHandY+=6;
							visible++;
						}
					}
					else break;
				}
				if (visible>=1)
				{
					if (mNbCardToMove==0)
					{
						mDestHandY-=6;
					}
				}
				if (mNbCardToMove!=0)
				{
					mDestHandX+=4;
				}
				if (((mStack[mDestPile][iStackIdx+1][0]&2)!=0) || (((mStack[mDestPile][iStackIdx][0]&2)!=0) && (mNbCardToMove>0)))
				{
					mDestHandY+=19;
				}
			}
			else
			{
				// An empty pile only moves the hand 4 further right.
				mDestHandX+=4;
			}
		}
		else if (mDestPile==7)
		{
			// Cards taken from anywhere but the deck cannot go onto the deck: the target reverts
			// and the method returns without starting a move, so the state stays unchanged.
			if ((mNbCardToMove!=0) && (mOrigPileOfMovingCard!=7))
			{
				mDestPile=(byte)orig_pile;
				return;
			}
			else
			{
				// Deck target: 13, 7 is the draw side. The waste side adds 17, and in draw three 7
				// more per fanned card after the first, so three fanned cards put the hand at x
				// 44.
				mDestHandX=13;
				mDestHandY=7;
				if (mHandOnDraw==0)
				{
					if ((mMode&MODE_DRAW3)!=0)
					{
						if (mVisibleOnDeck-1 < 0)
						{
							mDestHandX+=17;
						}
						else
						{
							mDestHandX+=17+(mVisibleOnDeck-1)*7;
						}
						if ((mNbCardToMove==1) && (mVisibleOnDeck>0) && (!mOverrideIncFannedCard)) // We place the hand on the next card
						{
							mDestHandX+=7;
						}
					}
					else
					{
						mDestHandX+=17;
					}
				}
				if ((mNbCardToMove > 0) && (mVisibleOnDeck == 1) && (mOverrideIncFannedCard))
				{
					mDestHandX+=2;
				}
			}

		}
		else
		{

			if (mNbCardToMove>0)
			{
			    // With a card held, the foundation is the one given by the card's suit bits,
			    // whatever the hand was aimed at.
			    mDestPile=(byte)(8+((((mCardToMove[0]&48)>>4)<<4)));
			}
			// Foundation target x is 56 plus 17 per suit plus 8, less 4 with an empty hand; suit 2
			// with a card held gives 98, then 102 after the held-card offset below.
			mDestHandX=56+((mDestPile)>>4)*17+4+4;
			mDestHandY=8;
			if (mNbCardToMove==0)
			{
				mDestHandX-=4;
			}
		}

		// Held cards are drawn up and left of the hand, so a loaded hand sits 4 right and 2 down.
		if (mNbCardToMove>0)
		{
			mDestHandX+=4;
			mDestHandY+=2;
		}

		// Move length is the larger of the x and y distances divided by 8 at speed 0 or by 16 at
		// speeds 1 and 2. Example: from 13, 7 to 43, 33 the larger distance is 30, giving 1 at
		// speed 1 and a two-frame move; any distance under 16 at that speed gives 0 and a
		// one-frame jump.
		mOrigHandX=mCurrentHandX;
		mOrigHandY=mCurrentHandY;
		// Number of ticks for the hand animation
		switch (mAnimSpeed)
		{
		case 0:
			mAnimTotal=Math.max(Math.abs(mDestHandX-mOrigHandX),Math.abs(mDestHandY-mOrigHandY)) >> 3;
			break;
		case 1:
			mAnimTotal=Math.max(Math.abs(mDestHandX-mOrigHandX),Math.abs(mDestHandY-mOrigHandY)) >> 4;
			break;
		case 2:
			mAnimTotal=Math.max(Math.abs(mDestHandX-mOrigHandX),Math.abs(mDestHandY-mOrigHandY)) >> 4;
			break;
		default:
			break;
		}
		SetGameState(GameConstants.GS_MOVEHAND);
		return;
	}

    /**
     * Starts the card action under the hand. With an empty hand it turns a face-down pile top,
     * picks up a face-up one, refuses an empty pile, and picks from the deck or a foundation
     * without checks. With cards held it asks CanMoveCard, which also updates the score, then
     * drops a single card whole or starts dropping a run one card at a time.
     */
    private void TakeCard()
    {
        if (mNbCardToMove==0)
        {
            int i;
            if ((mOrigPile>=0) && (mOrigPile<=6))
            {
                for (i=20;i>=0;i--)
                {
                    if ((mStack[mOrigPile][i][0]&1)!=0) break;
                }
                if (i<0)
                {
                    SetGameState(GameConstants.GS_IMPOSSIBLEDROP);
                    return;
                }
                if ((mStack[mOrigPile][i][0]&2)==0)
                {
                    SetGameState(GameConstants.GS_TURNCARDFROMSTACK);
                }
                else
                {
                    SetGameState(GameConstants.GS_PICKCARD);
                }
            }
            else
            {
                SetGameState(GameConstants.GS_PICKCARD);
            }
        }
        else
        {
            if (CanMoveCard()>0)
            {
                if (mNbCardToMove==1) // we try to move a single card
                {
                    mTakeAll=0;
                    SetGameState(GameConstants.GS_DROPCARD);
                }
                else
                {
                    // Check if we're taking the last card
                    int i;
                    for (i=20;i>-1;i--)
                    {
                        if ((mStack[mOrigPile][i][0]&2)!=0) break;
                    }
                    if (i<0)
                    {
                        mTakingLastCardOfStack=1;
                    }
                    // Check if we're trying to move ALL cards ( mNbCardToMove>1 )
                    if ((mDestPile==mOrigPileOfMovingCard) || (iKeyCode == 53) || (iKeyCode == -26))
                    {
                        // mTakeAll makes SetGameState call TakeCard again after each single-card
                        // drop, down to the last card, which drops as a single card with mTakeAll
                        // cleared.
                        mTakeAll=1;
                    }
                    SetGameState(GameConstants.GS_DROPONECARD);
                }
            }
            else
            {
                SetGameState(GameConstants.GS_IMPOSSIBLEDROP);
            }
        }
    }

    /**
     * Changes how many cards of a pile run are held. With moving true it picks one more card while
     * the pile still has a face-up card; with none left it clears mTakeAll and returns to the
     * board, ending a take-all chain. With moving false it puts one held card back, or with one
     * card held falls through to TakeCard.
     */
    private void SelectMoreOfStack(boolean moving)
    {
        if (moving)
        {
            if (mNbCardToMove<1)
            {
                TakeCard();
            }
            else
            {
				int i;
				for (i=20;i>-1;i--)
				{
					if ((mStack[mOrigPile][i][0]&2)!=0) break;
				}
				if (i>=0)
				{
					// If we're reducing the move to the last card, either take it or cancel
					if (( i==0 ) || ((mStack[mOrigPile][i-1][0]&2)==0))
					{
						// The card about to be picked is the pile's last face-up one, so the
						// take-all chain stops after it.
						mTakingLastCardOfStack=1;
						mTakeAll=0;
					}
					SetGameState(GameConstants.GS_PICKONEMORECARD);
				}
				else
				{
					mTakeAll=0;
					SetGameState(GameConstants.GS_RUNNING);
				}
            }
		}
		else
		{
			if (mNbCardToMove>1)
			{
				// increase the card (within the sequence)
				int i;
				for (i=20;i>-1;i--)
				{
					if ((mStack[mOrigPile][i][0]&2)!=0) break;
				}
				if ((i<0))
				{
					mTakingLastCardOfStack=1;
				}
				mTakeAll=0;
				SetGameState(GameConstants.GS_DROPONECARD);
			}
			else
			{
				TakeCard();
			}
		}
    }

	/**
	 * Turns the next cards of the deck, or recycles the deck when all its cards are turned.
	 */
	private void DrawNextFromDeck()
	{
		mNbCardToTurn = 0;
		// Finds the highest occupied slot; face-down cards fill the low slots and face-up cards
		// the slots above, so if this slot is face-down no card has been turned yet.
		int i = 23;

		while( i>-1 && (mDeck[i][0]&1)==0 ) --i;

		if( i>-1 ) // if there's still a card in the deck
		{
			if( (mDeck[i][0]&2)==0 ) // if the top card is not turned yet
			{
				// Turns 1 card, or 3 in draw three, but no more than the face-down cards left.
				// Example: in draw three with face-down cards in slots 0 and 1, i is 1 and the
				// loop stops after 2.
				for( int k=0; k<(1+ (mMode&MODE_DRAW3)*2); ++k )
				{
					++mNbCardToTurn;

					if( (i-k)==0 ) break;
				} 		

				SetGameState(GameConstants.GS_TURNCARDFROMDECK);
			}
			else // top card already turned
			{
				while( (mDeck[i][0]&2)!=0 && --i>=0 );
					
				// The walk leaves i on the last face-down slot. When one face-down card is left,
				// or up to three in draw three, and the deck cannot be recycled, the hand is asked
				// to move right once the turn ends.
				if( (i==0 || ((mMode&MODE_DRAW3)!=0 && i<3)) && (mMode&MODE_TURNDECK)==0 
					&& ( (mMode&MODE_VEGASSCORE)==0 || (mMode&MODE_DRAW3)==0 || mTurnedDeck>=2 ) )
					mMoveHandRightRequest = 1;

				if( i>=0 )
				{
					for( int k=0; k<(1+ (mMode&MODE_DRAW3)*2); ++k )
					{
						++mNbCardToTurn;

						if( (i-k)==0 ) break;
					}

					SetGameState(GameConstants.GS_TURNCARDFROMDECK);
				}
				else
				{
					// Every card is face-up: recycle when deck turning is on or Vegas draw three
					// has used fewer than 2 recycles. Standard scoring charges 20, floored at 0,
					// and shows face 1; Vegas counts the recycle instead.
					if( (mMode&MODE_TURNDECK)!=0 || ( (mMode&MODE_VEGASSCORE)!=0 && (mMode&MODE_DRAW3)!=0 && mTurnedDeck<2 ) )
					{
						SetGameState(GameConstants.GS_TURNBACKDECK);

						if( (mMode&MODE_VEGASSCORE)==0 )
						{
							mScore-=20;

							if( mScore < 0 )
								mScore = 0;

							mDirtyScore = 1;
							SetCroupier( (byte)1 );
						}
						else ++mTurnedDeck;
					}
				}
			}
		}

		mTurningLastCard = 0;
	}

	/**
	 * Checks whether the current card can be moved to the current pile.
	 *
	 * @return the number of cards that can be moved, 0 if the move is not allowed
	 */
	private byte CanMoveCard()
	{
		byte ret = 0;
		
		// Putting cards back where they came from is always allowed and scores nothing.
		if( mDestPile == mOrigPileOfMovingCard ) return cGameCanvas.mNbCardToMove;
		
		if( mDestPile<7 ) // if pile
		{
			// check from the end which is the first empty cell
			int i = 19;

			while( i>-1 && (mStack[mDestPile][i][0]&1)==0 ) --i;

			// if pile empty check we're moving a king
			if( i<0 )
			{
				 if( (mCardToMove[0]&0x0F)==13 )
					ret = cGameCanvas.mNbCardToMove;
			}
			else // if not empty pile, check the last card
			{
				// Tableau rule: one rank lower and the opposite bit 4. Example: 0x0C, rank 12 with
				// bit 4 clear, fits on 0x1D, rank 13 with bit 4 set.
				if( (mCardToMove[0]&0x0F)==(mStack[mDestPile][i][1]&0x0F)-1 &&
					(mCardToMove[0]&0x10)!=(mStack[mDestPile][i][1]&0x10) )
					ret = cGameCanvas.mNbCardToMove;
			}

			// mCheat 1 accepts any drop here and on foundations.
			if( mCheat == 1 ) ret = cGameCanvas.mNbCardToMove;

			/* Update the score. */
			if( ret>0 )
			{
				// Scoring for a legal pile drop: from the waste +5 in standard; from a foundation
				// -15 floored at 0 in standard, or -5 in Vegas; pile to pile scores nothing. The
				// croupier reacts to each scored drop.
				if( mOrigPileOfMovingCard==7 )
				{
					if( (mMode&MODE_VEGASSCORE)==0 )
					{
						mScore+=5;
						SetCroupier( (byte)0 );
					}
				}
				else if( mOrigPileOfMovingCard>7 )
				{
					if( (mMode&MODE_VEGASSCORE)==0 )
					{
						mScore-=15;
						SetCroupier( (byte)1 );
						if( mScore<0 ) mScore = 0;
					}
					else
					{
						mScore-=5;
						SetCroupier( (byte)1 );
					}
				}
				
				mDirtyScore = 1;
			}
		}
		else // if foundation
		{
			if( mDestPile==7 )
			{
				// The deck never accepts a drop here.
				return 0;
			}
			
			// Foundations take one card at a time.
			if( cGameCanvas.mNbCardToMove>1 ) return 0;

			// Scans the suit row from slot 11 down for its top card; an empty row accepts only an
			// ace.
			int i = mDestPile>>4;
			int j = 11;

			while( j>-1 && (mSuit[i][j][0]&1)==0 ) --j;

			if( j<0 ) // if foundation empty check we're moving an ace
			{
			 	if( (mCardToMove[0]&0x0F)==1 )
			 		ret = cGameCanvas.mNbCardToMove;
			}
			else // if not empty pile, check the last card
			{
				// The card must be exactly the top code plus one, which keeps the suit bits and
				// raises the rank: on 0x23 only 0x24 fits.
				if( mCardToMove[0]==mSuit[i][j][1]+1 )
					ret = cGameCanvas.mNbCardToMove;
			}

			if( mCheat == 1 ) ret = cGameCanvas.mNbCardToMove;

			/* Update the score. */
			if( ret>0 )
			{
				// +10 in standard, +5 in Vegas.
				if( (mMode&MODE_VEGASSCORE)==0 )
					mScore+=10;
				else mScore+=5;
		
				SetCroupier( (byte)0 );						
		
				mDirtyScore = 1;
			}
		}

		return ret;
	}

	/**
	 * Moves the hand one step from its origin towards its destination.
	 */
	private void MoveHandAnim()
	{
		// Linear step: the fraction done is (mAnimTotal - mAnimCount) / mAnimTotal, computed only
		// while mAnimCount is above 0, so mAnimTotal is at least 1 there. Example: from x 13 to 43
		// with a total of 2, counts 2, 1 and 0 give 13, 28 and 43. The last frame lands exactly
		// and makes the target the hand's current pile.
		if( mAnimCount>0 )
		{
			mCurrentHandX = mOrigHandX + (mAnimTotal-mAnimCount)*(mDestHandX-mOrigHandX)/mAnimTotal;
			mCurrentHandY = mOrigHandY + (mAnimTotal-mAnimCount)*(mDestHandY-mOrigHandY)/mAnimTotal;
		}
		else 
		{
			mCurrentHandX = mDestHandX;
			mCurrentHandY = mDestHandY;
			mOrigPile = mDestPile;
		}
		
		--mAnimCount;

		BoardPaint();
	}

	/**
	 * Plays one step of the animation of the hand picking a card.
	 */
	private void PickCardAnim()
	{
		// SetGameState sets mAnimCount to 5, so cases run from 5 down to 0: the hand reaches in at
		// 5 and 4, lifts the card at 3, and settles over 2 to 0.
		switch( mAnimCount )
		{
		case 0:
			mCurrentHandX++;
			mCurrentHandY++;
			BoardPaint();
			break;
		case 1:
			mCurrentHandX++;
			mCurrentHandY++;
			BoardPaint();
			break;
		case 2:
			mCurrentHandY++;
			BoardPaint();
			break;
			
		case 3:
			{
				int i;
				int j;

				// Moves the top card into the hand: for a pile the highest occupied slot; for a
				// foundation the highest face-up slot of its suit row; for the deck the first
				// face-up slot, the top waste card, with the slots above shifted down.
				if( mOrigPile<7 ) // if pile
				{
					// check from the end which is the first empty cell
					for( i=20; i>=0 && (mStack[mOrigPile][i][0]&1)==0; --i );
					mCardToMove[0] = mStack[mOrigPile][i][1];
					mStack[mOrigPile][i][0] = 0;
					mStack[mOrigPile][i][1] = 0;
				}
				else if( mOrigPile>7 ) // if foundation
				{
					i = (mOrigPile&0x30)>>4;

					for( j=12; j>=0; --j )
					{
						if( (mSuit[i][j][0]&2)!=0 )
						{
							mCardToMove[0] = mSuit[i][j][1];
							mSuit[i][j][0] = 0;
							mSuit[i][j][1] = 0;
							break;
						}
					}
				}
				else // if deck
				{
					for( i=0; i<24 && (mDeck[i][0]&2)==0; ++i );
					mCardToMove[0] = mDeck[i][1];
					for( ; i<23; ++i )
					{
						mDeck[i][1] = mDeck[i+1][1];
						mDeck[i][0] = mDeck[i+1][0];
					}
					mDeck[23][1] = 0;
					mDeck[23][0] = 0;

					// If the only fanned card is taken, the next card put on the waste resets the
					// fan to 1.
					if( mVisibleOnDeck==1 ) mOverrideIncFannedCard = true;
					else mOverrideIncFannedCard = false;

					decFannedCard();
				}

				// From here mOrigPileOfMovingCard names the source, and MoveHand lets the held
				// cards return there.
				mOrigPileOfMovingCard = mOrigPile;
				mDirtyPile = mOrigPile;
				mCurrentHandY++;
				mDirtyHand = 1;
				mNbCardToMove = 1;
				BoardPaint();
				mDirtyPile = -1;
			}
			
			break;
		case 4:
			BoardPaint();

			mCurrentHandX+=3;
			mCurrentHandY--;

			mGraphics.setClip( mCurrentHandX, mCurrentHandY, 11, 15 );
			mGraphics.drawImage( mImageCardSet[1], mCurrentHandX-3*43-1, mCurrentHandY-30, 20 );
			break;
		case 5:
			mDirtyHand = 0;
			BoardPaint();

			mCurrentHandX+=3;
			mCurrentHandY--;
			
			mGraphics.setClip( mCurrentHandX, mCurrentHandY, 11, 15 );
			mGraphics.drawImage( mImageCardSet[1], mCurrentHandX-3*43-1, mCurrentHandY-15, 20 );
			
			break;
		}

		--mAnimCount;
	}
	/**
	 * Plays one step of the animation of the hand dropping its cards.
	 */
	private void DropCardAnim()
	{
		mCurrentHandY+=aiDropCardAnim[5-mAnimCount];
		
		switch( mAnimCount )
		{
		case 0:
			mOriginStack = mOrigPileOfMovingCard;
			mOrigPileOfMovingCard = -1;
			mCurrentHandX-=3;
			BoardPaint();
			mDirtyPile = -1;
			break;
		case 1:
			mDirtyHand = 1;
			mCurrentHandX-=3;
			BoardPaint();
			break;
		case 2:
			{
				int i;
				int j;
				
				// Cards are placed at count 2. On a pile they go above its top slot with flags 3,
				// lowest held card first, so the run keeps its order.
				if( mDestPile<7 ) // if pile
				{
					// check from the end which is the first empty cell
					for( i=19; i>-1 && (mStack[mDestPile][i][0]&1)==0; --i );

					for( j=0; j<mNbCardToMove; ++j )
					{
						mStack[mDestPile][i+1+j][0] = 3;
						mStack[mDestPile][i+1+j][1] = mCardToMove[j];
						mCardToMove[j] = 0;
					}
				}
				else if( mDestPile==7 ) // if deck
				{
					// On the waste the face-up slots move up one and the card goes into the first
					// face-up position, where the top waste card lives; the scan stops at the
					// first face-down slot below it.
					for( i=23; i>0; --i )
					{
						if( (mDeck[i-1][0]&1)!=0 )
						{
							if( (mDeck[i-1][0]&2)==0 ) break;
							else
							{
								mDeck[i][1] = mDeck[i-1][1];
								mDeck[i][0] = mDeck[i-1][0];
							}
						}
					}

					incFannedCard();
					mDeck[i][1] = mCardToMove[0];
					mDeck[i][0] = 3;
				}
				else // if foundation
				{
					// On a foundation the card goes above the top of its own suit row.
					i = (mCardToMove[0]&0x30)>>4;

					for( j=11; j>-1 && (mSuit[i][j][0]&1)==0; --j );
					
					mSuit[i][j+1][0] = 3;
					mSuit[i][j+1][1] = mCardToMove[0];

					mDirtyScore = 1;
				}

				mDirtyPile = mDestPile;
				mNbCardToMove = 0;
				mDirtyHand = 0;
				BoardPaint();
				mDirtyPile = -1;			

				mGraphics.setClip( mCurrentHandX, mCurrentHandY, 11, 15 );			
				mGraphics.drawImage( mImageCardSet[1], mCurrentHandX-3*43-1, mCurrentHandY-15, 20 );
			}
			break;
		case 3:
			BoardPaint();
			
			break;
		case 4:
			mCurrentHandX--;
			BoardPaint();
			break;
		case 5:
			mCurrentHandX--;
			BoardPaint();
			break;
		}

		--mAnimCount;
	}
	
	/**
	 * Plays one step of the animation of the hand taking one more card from the origin pile.
	 */
	private void FastPickOneMoreCardAnim()
	{
		// mAnimCount starts at 2 at speed 1 or 1 at speed 2, so the cases run 2, 1, 0 or just 1,
		// 0; the new card is taken only at 0.
		mDirtyPile = mOrigPile;
		
		switch( mAnimCount )
		{
		case 0:
			{
				// Shifts held cards up one so the newly taken card, the next one down the run,
				// becomes index 0 and is the one checked against a target.
				for( int i=cGameCanvas.mNbCardToMove; i>0; --i )
					mCardToMove[i] = mCardToMove[i-1];
				
				int i;
				
				// check from the end which is the first empty cell
				for( i=20; i>=0 && (mStack[mOrigPile][i][0]&1)==0; --i );
				mCardToMove[0] = mStack[mOrigPile][i][1];
				mStack[mOrigPile][i][0] = 0;
				mStack[mOrigPile][i][1] = 0;

				++cGameCanvas.mNbCardToMove;					
				mDirtyHand = 1;
				mDirtyPile = mOrigPile;
				
				// Net move 8 left and 4 down, onto the card just taken.
				mCurrentHandX-=5;
				mCurrentHandX+=1;
				mCurrentHandX-=5;
				mCurrentHandY+=2;
				mCurrentHandX+=1;
				mCurrentHandY+=2;

				BoardPaint();
				
				if( mTakingLastCardOfStack==1 ) mTakingLastCardOfStack = 0;
			}
			break;
		case 1:
			mCurrentHandX-=5;
			BoardPaint();
			
			// The held card is drawn with CardPaint's sheet, column and row arithmetic applied to
			// the card code minus 1.
			mGraphics.setClip( mCurrentHandX-10+7, mCurrentHandY-4, 4, 19 );
			mGraphics.drawImage
			( 
				mImageCardSet[ (mCardToMove[0]-1&0x10)>>4 ], 
				mCurrentHandX-10-((mCardToMove[0]-1)&7)*16, 
				mCurrentHandY-4
				-((((mCardToMove[0]-1)&0x20)>>4)+((mCardToMove[0]-1)&0x0F)/8 )*19, 20 
			);
			
			break;
		case 2:
			mCurrentHandX+=5;
			mCurrentHandY--;			
			mCurrentHandX+=4;
			mCurrentHandY--;			
			mCurrentHandX+=4;
			mCurrentHandY--;		
			mCurrentHandY--;
			BoardPaint();
			

			mGraphics.setClip( mCurrentHandX-10+3, mCurrentHandY-4, 4*2, 19 );
			mGraphics.drawImage
			( 
				mImageCardSet[ (mCardToMove[0]-1&0x10)>>4 ], 
				mCurrentHandX-10-((mCardToMove[0]-1)&7)*16, 
				mCurrentHandY-4
				-((((mCardToMove[0]-1)&0x20)>>4)+((mCardToMove[0]-1)&0x0F)/8 )*19, 20 
			);
			
			break;
		}

		--mAnimCount;
	}
	/**
	 * Plays one step of the animation of the hand putting its first card back on the origin pile.
	 */
	private void FastDropOneCardAnim()
	{
		mCurrentHandY+=aiFastDropOneCardAnimYOffset[2-mAnimCount-1+1];
		
		// Post-decrement: the case uses the count before this call's step.
		switch( mAnimCount-- )
		{
		case 0:
			mCurrentHandX-=5;
			mCurrentHandX-=4;		
			mCurrentHandX-=4;
			mCurrentHandY+=fastDropOneCardDy;
			
			mDirtyHand = 1;
			BoardPaint();
			
			break;
		case 1:
			mCurrentHandX+=7;
			BoardPaint();
			
			mGraphics.setClip( mCurrentHandX-10, mCurrentHandY-6, 16, 19 );
			mGraphics.drawImage
			( 
					mImageCardSet[ (mCardToMove[0]-1&0x10)>>4 ], 
					mCurrentHandX-10-((mCardToMove[0]-1)&7)*16, 
					mCurrentHandY-6
					-((((mCardToMove[0]-1)&0x20)>>4)+((mCardToMove[0]-1)&0x0F)/8 )*19, 20 
			);
			
			mGraphics.setClip( mCurrentHandX, mCurrentHandY, 11, 15 );
			mGraphics.drawImage( mImageCardSet[1], mCurrentHandX-3*43-1, mCurrentHandY-30, 20 );
			
			break;
		case 2:
			mCurrentHandX--;
			mCurrentHandX--;
			
			mDirtyHand = 1;
			
			int i;
			
			// check from the end which is the first empty cell
			for( i=20; i>=0 && (mStack[mOrigPile][i][0]&1)==0; --i );
			
			// Puts the lowest held card on top of the pile under the hand and shifts the rest
			// down; the shift reads one slot past the last held card, which is why mCardToMove has
			// a spare slot.
			mStack[mOrigPile][i+1][1] = mCardToMove[0];
			mStack[mOrigPile][i+1][0] = 3;
			
			for( int j=0; j<mNbCardToMove; ++j )
				mCardToMove[j] = mCardToMove[j+1];
			--mNbCardToMove;
			
			mDirtyHand = 0;
			mDirtyPile = mOrigPile; 
			
			BoardPaint();
			
			mDirtyPile = -1;
			mCurrentHandX+=8;
			
			mGraphics.setClip( mCurrentHandX-10+8, mCurrentHandY-6, 9, 19 );
			mGraphics.drawImage
			( 
					mImageCardSet[ (mCardToMove[0]-1&0x10)>>4 ], 
					mCurrentHandX-10-((mCardToMove[0]-1)&7)*16, 
					mCurrentHandY-6
					-((((mCardToMove[0]-1)&0x20)>>4)+((mCardToMove[0]-1)&0x0F)/8 )*19, 20 
			);
			
			mGraphics.setClip( mCurrentHandX, mCurrentHandY, 11, 15 );
			mGraphics.drawImage( mImageCardSet[1], mCurrentHandX-3*43-1, mCurrentHandY-30, 20 );
			
			
			break;
		}
	}
	
	/**
	 * Makes the hand blink after a refused drop.
	 */
	private void ImpossibleDropAnim()
	{
		// Over counts 8 to 0 the hand shows on 8, 5, 4, 1 and 0 and hides on 7, 6, 3 and 2, ending
		// visible.
		mDirtyHand=(byte)(1-((mAnimCount>>1)&1));
		BoardPaint();
		--mAnimCount;
	}

private void NewDealAnim() 
	{
		// Deals with mAnimCount counting down from 40, and the index math assumes mAnimTotal is
		// 40. Frame 40 clears everything and gives pile 0 its card; 39 to 34 give row 0 of piles 1
		// to 6, 33 to 28 row 1, and so on until 13 gives pile 6 its seventh card, so pile p gets p
		// + 1 cards, 28 in all. Frame 12 fills the 24 deck slots face-down, 11 to 5 turn up each
		// pile's top card, and 4 to 0 repaint the deck and foundations.
		switch (mAnimCount)
		{
		case 40:
			for (int i=0; i<52; i++)
				mCardSetAvailable[i] = true;
			
			// Seeded from the clock, so each deal differs.
			mRand = new Random(System.currentTimeMillis());
			
			mCardsLeft = 52;
			
			//Clean up piles
			for (int i=0; i<7; i++)
			{
				for (int j=0; j<21; j++)
					mStack[i][j][1] = mStack[i][j][0] = 0;
			}
			//Clean up suits
			for (int i=0; i<4; i++)
			{
				for (int j=0; j<13; j++)
					mSuit[i][j][1] = mSuit[i][j][0] = 0;
			}
			//Clean up deck
			for (int j=0; j<24; j++)
				mDeck[j][1] = mDeck[j][0] = 0;
			
			mStack[0][0][0] = 1;
			mStack[0][0][1] = CARDSET[NextCard()];
			
			mDirtyPile = 0;
			mDirtyHand = 0;
			
			break;
		case 39:
		case 38:
		case 37:
		case 36:
		case 35:
		case 34:
			// Pile index is 40 minus the count: 39 gives pile 1 and 34 gives pile 6.
			mStack[mAnimTotal - mAnimCount][0][0] = 1;
			mStack[mAnimTotal - mAnimCount][0][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount);
			break;
		case 33:
		case 32:
		case 31:
		case 30:
		case 29:
		case 28:
			mStack[mAnimTotal - mAnimCount - 6][1][0] = 1;
			mStack[mAnimTotal - mAnimCount - 6][1][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 6);
			break;
		case 27:
		case 26:
		case 25:
		case 24:
		case 23:
			mStack[mAnimTotal - mAnimCount - 11][2][0] = 1;
			mStack[mAnimTotal - mAnimCount - 11][2][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 11);
			break;
		case 22:
		case 21:
		case 20:
		case 19:
			mStack[mAnimTotal - mAnimCount - 15][3][0] = 1;
			mStack[mAnimTotal - mAnimCount - 15][3][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 15);
			break;
		case 18:
		case 17:
		case 16:
			mStack[mAnimTotal - mAnimCount - 18][4][0] = 1;
			mStack[mAnimTotal - mAnimCount - 18][4][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 18);
			break;
		case 15:
		case 14:
			mStack[mAnimTotal - mAnimCount - 20][5][0] = 1;
			mStack[mAnimTotal - mAnimCount - 20][5][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 20);
			break;
		case 13:
			mStack[6][6][0] = 1;
			mStack[6][6][1] = CARDSET[NextCard()];
			mDirtyPile = (byte) 6;
			break;
		case 12:
			//Put remaining cards in the deck
			for (int j=0; j<24; j++)
			{
				mDeck[j][1] = CARDSET[NextCard()];
				mDeck[j][0] = 1;
			}
			mRand = null;
			mDirtyPile = 8;
			break;
		case 11:
		case 10:
		case 9:
		case 8:
		case 7:
		case 6:
		case 5:
			// Pile p's top card is in row p, so setting bit 2 there turns it face-up.
			mStack[mAnimTotal - mAnimCount - 29][mAnimTotal - mAnimCount - 29][0] |= 2;
			mDirtyPile = (byte) (mAnimTotal - mAnimCount - 29);
			break;
		case 4:
			mDirtyPile = (byte) 7;
			break;
		case 3:
		case 2:
		case 1:
		case 0:
			// Counts 3 to 0 give foundations 8, 24, 40 and 56.
			mDirtyPile = (byte) (((mAnimTotal - mAnimCount) - 37) << 4);
			mDirtyPile += 8;
			break;
		}
		
		BoardPaint();
		mAnimCount--;			
	}
	
	private int NextCard()
	{
		int nb;
		
		// Picks a random position among the cards still available and walks the flags to it: with
		// nb 3 it returns the fourth unused index. mCardsLeft must be above 0, which holds for the
		// 52 calls of one deal.
		nb = Math.abs(mRand.nextInt()) % mCardsLeft;
		
		for (int i=0; i<52; i++)
		{
			if (mCardSetAvailable[i] && --nb < 0)
			{
				mCardSetAvailable[i] = false;
				mCardsLeft--;
				return i;
			}
		}
		
		// Should never reach there...
		return -1;
	}
	
	/**
	 * Runs one frame: the current state's routine draws into mImage, most states step mAnimCount
	 * and switch state once it goes below 0, and the frame is copied to the screen with the soft
	 * keys last. The logo and exit screens draw straight on the screen and return before the copy.
	 */
	public synchronized void paint(Graphics gGraphics) 
	{
		if (paused)
    	{
    		return;
    	}
		
		if (mGameState != GameConstants.GS_SPLASH) {// Shift the drawing 2 pixels to the right outside the logo screen
			gGraphics.translate(2, 0);
		}
		
		cGameCanvas.gGraphics = gGraphics;
		
		// Recomputes soft key labels only when the state, menu or selection changed since the last
		// frame.
		changeControls();
		
		switch (mGameState)
		{
		case GameConstants.GS_INIT:
			return;
		case GameConstants.GS_SPLASH: // Logo
			// The logo draws directly on the screen Graphics, so nothing from mImage is copied in
			// this state.
			if (logo_timer < LOGO_MAX_TIMER){
				PaintGameloftLogo();
				logo_timer++;
			}
			else
				SetGameState(GameConstants.GS_LOADING);
			showNotifyReceived = false;
			return;
		case GameConstants.GS_LOADED: // Splash
		{
			mGraphics.setClip(0, 0, 132, 176);
			mGraphics.setColor(0x000000);
			mGraphics.fillRect(0, 0, 132, 176);
			mGraphics.drawImage(mImageSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			// mAnimCount swings between -3 and 3; halved, it bobs the arrow one pixel either way.
			if (mGoingUp)
				mAnimCount++;
			else
				mAnimCount--;
			
			int y=2;
			if (mAnimCount < -y || mAnimCount > y)
				mGoingUp = !mGoingUp;
			
			mGraphics.setClip(100, 168 + (mAnimCount / y), 7, 4);
			mGraphics.drawImage(mImageSpriteBnk[0], 100 - 20, 168 + (mAnimCount / y) - 78, Graphics.TOP | Graphics.LEFT);
		}
			break;
		case GameConstants.GS_LOADING: // Load game data
			// Each frame loads one slice and draws the progress bar 5 pixels per finished slice,
			// reaching 35 pixels after the seventh.
			if (mAnimCount >= 0)
			{
				Load();
				
				mGraphics.setClip(0, 0, 132, 176);
				mGraphics.setColor(0x000000);
				mGraphics.fillRect(0, 0, 132, 176);
				mGraphics.drawImage(mImageSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
							
				mGraphics.setClip(58, 51, 46, 16);
				mGraphics.drawImage(mImageSpriteBnk[0], -70, -11, Graphics.TOP | Graphics.LEFT);
				
				mGraphics.setClip(0, 0, 132, 176);
				mGraphics.setColor(0x000000);
				mGraphics.fillRect(61, 61, (5 * (mAnimTotal-mAnimCount)), 3);
				
				mAnimCount--;
			}
			else
				SetGameState(GameConstants.GS_LOADED);
			break;
		case GameConstants.GS_DEALING: // New deal
			if (mAnimCount >= 0)
				NewDealAnim();
			else
			{
				mPlayingAGame = true;
				// 255 as a byte is -1, meaning no dirty pile.
				mDirtyPile = (byte) 255;
				mDirtyHand = (byte) 1;
				
				SetGameState(GameConstants.GS_RUNNING);
			}
			break;
		case GameConstants.GS_TURNCARDFROMDECK: // Turn card from deck
			if (mAnimCount >= 0)
			{
				switch (mAnimSpeed)
				{
				case 0:
					TurnCardFromDeckAnim();
					break;
				case 1:
					FastTurnCardFromDeckAnim();
					break;
				}
			}
			else
			{
				if (mNbCardToTurn > 0)
				{
					// Several cards are turned, don't return to the board
					SetGameState(GameConstants.GS_TURNCARDFROMDECK);
				}
				else
				{
					SetGameState(GameConstants.GS_RUNNING);
				}
			}
			break;
		case GameConstants.GS_TURNBACKDECK: // Turn the deck back
			if (mAnimCount >= 0)
			{
				// When the recycle animation ends, the next card is turned at once.
				TurnBackDeckAnim();
			}
			else
				DrawNextFromDeck();
			break;
		case GameConstants.GS_RUNNING: // Board
			// The menu background is dropped to free memory once play resumes.
			if (mImageMenuBkg != null)
			{
				mImageMenuBkg = null;
				System.gc();
			}
			if ((mMode & MODE_TIMER) != 0)
				mGameMIDlet.UpdateTimer();
			
			BoardPaint();
			// Faces 0 and 1 count mCroupierFrameCount down and revert to 2 once it is negative.
			if (mCurrentCroupier == 1 || mCurrentCroupier == 0)
			{
				if (mCroupierFrameCount < 0)
					SetCroupier((byte) 2);
				else
					mCroupierFrameCount--;
			}
			
			break;
		case GameConstants.GS_MOVEHAND: // Move hand
			if (mAnimCount >= 0)
				MoveHandAnim();
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
			
		case GameConstants.GS_PICKCARD: // Pick card
			if (mAnimCount >= 0)
				PickCardAnim();
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
		case GameConstants.GS_DROPCARD: // Drop card
			if (mAnimCount >= 0)
				DropCardAnim();
			else
			{
				if (   (mSuit[0][12][0] & 1) != 0
					&& (mSuit[1][12][0] & 1) != 0
					&& (mSuit[2][12][0] & 1) != 0
					&& (mSuit[3][12][0] & 1) != 0)
				{
					SetGameState(GameConstants.GS_WINALLSUITS);
				}
				else
					SetGameState(GameConstants.GS_RUNNING);
			}
			break;
		case GameConstants.GS_PICKONEMORECARD: // Pick one more card
			if (mAnimCount >= 0)
			{
				switch (mAnimSpeed)
				{
				case 1:
					FastPickOneMoreCardAnim();
					break;
				case 2:
					FastPickOneMoreCardAnim();
					break;
				}
			}
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
		case GameConstants.GS_DROPONECARD: // Drop one card from hand
			if (mAnimCount >= 0)
			{
				switch (mAnimSpeed)
				{
				case 1:
					FastDropOneCardAnim();
					break;
				case 2:
					FastDropOneCardAnim();
					break;
				}
			}
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
		case GameConstants.GS_IMPOSSIBLEDROP: // Impossible drop
			if (mAnimCount >= 0)
				ImpossibleDropAnim();
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
		case GameConstants.GS_MENU: // Menus
		case GameConstants.GS_HIGHSCOREVIEW:
		case GameConstants.GS_HIGHSCOREGETNAME:
		case GameConstants.GS_HELPPLAYING:
		case GameConstants.GS_HELPRULES:
		case GameConstants.GS_HELPSCORING:
		case GameConstants.GS_HELPCONTACT:
			// Slide the selection bar towards its target, faster when far away
			switch (mTargetMenuSelPosY - mCurrMenuSelPosY)
			{
			case 0: mCurrMenuSelPosY =  mTargetMenuSelPosY; break;
			default: 
				// Step sizes shrink with distance: over 44 pixels 16 a frame; over 33 12, since
				// the compound assignment truncates 8 times 1.5; over 22 8; over 11 6; over 6 4;
				// over 2 2; otherwise 1. Example: 30 pixels away closes by 8.
				if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 44)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 8 * 2;
				else if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 33)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 8 * 1.5;
				else if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 22)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 8;
				else if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 11)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 3 * 2;
				else if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 6)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 2 * 2;
				else if (Math.abs(mTargetMenuSelPosY - mCurrMenuSelPosY) > 2)
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 1 * 2;
				else
					mCurrMenuSelPosY +=  (mTargetMenuSelPosY - mCurrMenuSelPosY < 0 ? -1 : 1) * 1;
				break;
			}
	
			
			switch (mTargetMenuSelSizeX - mCurrMenuSelSizeX)
			{
			case 0: mCurrMenuSelSizeX =  mTargetMenuSelSizeX; break;
			default: 
				// The bar width closes the same way, in steps of 20, 15, 10, 7, 4, 2 and 1.
				if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 40)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 20;
				else if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 30)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 15;
				else if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 20)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 10;
				else if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 10)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 7;
				else if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 6)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 4;
				else if (Math.abs(mTargetMenuSelSizeX - mCurrMenuSelSizeX) > 2)
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1) * 2;
				else
					mCurrMenuSelSizeX +=  (mTargetMenuSelSizeX - mCurrMenuSelSizeX < 0 ? -1 : 1);
				break;
			}

			
			mSpinningSpadeAnimCounterReal++;
			if (mSpinningSpadeAnimCounterReal >= (4 * mSpinningSpadeAnimCounterSpeed))
				mSpinningSpadeAnimCounterReal = 0;
			mSpinningSpadeAnimCounter = mSpinningSpadeAnimCounterReal / mSpinningSpadeAnimCounterSpeed;
				
						
			// Menus redraw fully every frame so the bar and spades animate.
			mDirtyMenuContent = (byte) 1;
			mDirtyMenuBkg = (byte) 1;
			
			MenuPaint();
			break;
		case GameConstants.GS_AUTO_FLIP_CARD: // Flip card
			if (mAnimCount >= 0)
				flipCardAnim();
			else
				SetGameState(GameConstants.GS_RUNNING);
			break;
		case GameConstants.GS_MOVE_CARD_TO_SUIT: // Move card to suit
			if (mAnimCount >= 0)
			{
				// The flick animation has one version for the waste and one for piles.
				if (mOrigPile == 7)
					MoveCardFromDeckToSuitAnim();
				else
					MoveCardToSuitAnim();
			}
			else
			{
				if (   (mSuit[0][12][0] & 1) != 0
					&& (mSuit[1][12][0] & 1) != 0
					&& (mSuit[2][12][0] & 1) != 0
					&& (mSuit[3][12][0] & 1) != 0)
				{
					SetGameState(GameConstants.GS_WINALLSUITS);
					break;
				}
					
				// After a waste card, an empty waste with an empty deck sends the hand down to the
				// piles, and an empty waste with cards left moves it to the draw side; otherwise
				// play resumes.
				if (mOrigPile == 7)
				{
					if ((cGameCanvas.mMode & MODE_TIMER) != 0 && cGameCanvas.mTimer < 0)
						cGameCanvas.mTimer = 0;
					
					int i;
					for (i=0; i<24; i++)
					{
						if ((cGameCanvas.mDeck[i][0] & 2) != 0)
							break;
					}
					if (i == 24)
					{
						for (i=0; i<24; i++)
						{
							if ((cGameCanvas.mDeck[i][0] & 1) != 0)
								break;
						}
						if (i == 24)
						{
							MoveHand((short) 3);
						}
						else
							MoveHand((short) 1);
					}
					else
						SetGameState(GameConstants.GS_RUNNING);
				}
				else
				{
					if ((cGameCanvas.mMode & MODE_TIMER) != 0 && cGameCanvas.mTimer < 0)
						cGameCanvas.mTimer = 0;
					
					if ((cGameCanvas.mStack[cGameCanvas.mOrigPile][0][0] & 1) == 0)
					{
						// Source pile is now empty: move the hand towards the nearest pile holding cards
						int origpile = cGameCanvas.mOrigPile;
						
						// Starting 1000 piles away makes any non-empty pile nearer; the hand then
						// steps left or right towards the nearest, or goes to the deck and
						// foundations if every pile is empty.
						int origpile2 = cGameCanvas.mOrigPile+1000;
						
						boolean hasnextmove = false;
						
						for (int i=0; i<7; i++)
						{
							if ((cGameCanvas.mStack[i][0][0] & 1) != 0)
							{
								hasnextmove = true;
								if (Math.abs(cGameCanvas.mOrigPile - i) < Math.abs(cGameCanvas.mOrigPile - origpile2))
									origpile2 = i;
							}
						}
						if (hasnextmove)
						{
							if (origpile2 < origpile)
								MoveHand((short) 1);
							else
								MoveHand((short) 2);
						}
						else
							MoveHand((short) 8);
					}
					else
						SetGameState(GameConstants.GS_RUNNING);
				}
			}
			break;
		case GameConstants.GS_WIN: // Win
			if (mAnimCount > 0)
			{
				// The win sound is played at the score count-up frame.
				if (mAnimCount == mAnimTotal-12)
				{
					if ((cGameCanvas.mMode & MODE_SOUND_ON) != 0)
						cGameCanvas.mGameMIDlet.SoundPlay(GameConstants.SND_YOUWIN);
				}
				WinAnim();
			}
			else
			{
				mImageWinBkg = null;
				mImageJackWin = null;
				System.gc();

				// After a win, Vegas asks to cash out or bet again; standard goes to name entry
				// when IsHighScore found a row, otherwise it shows the standard table.
				if ((cGameCanvas.mMode & MODE_VEGASSCORE) != 0)
					SetGameState(GameConstants.GS_CASHOUTORBETAGAIN);
				else if (mHighScoreIdx >= 0)
					SetGameState(GameConstants.GS_HIGHSCOREGETNAME);
				else
				{
					// No place in the table: it is shown with no name asked, as after a Vegas cash out
					mCurrentMenu = 10;
					bHSFromGame = true;
					SetGameState(GameConstants.GS_HIGHSCOREVIEW);
				}
			}
			break;
		case GameConstants.GS_CASHOUTORBETAGAIN: // Cash out or bet again
			CashOutOrBetAgainAnim();
			break;
		case GameConstants.GS_LOSEVEGAS: // Lose (Vegas)

			if (mAnimCount >= 0)
				LoseVegasAnim();
			else
			{
				mImageLoseBkg = null;
				System.gc();
				SetGameState(GameConstants.GS_MENU);
			}
			break;
		case GameConstants.GS_WINALLSUITS: // All suits completed
			if (mAnimCount >= 0)
				WinAllSuitsAnim();
			else
			{
				mImageWinAllSuitsBkg = null;
				System.gc();


				// Both branches go to the win screen; the standard branch first places the score,
				// so the win screen knows whether to ask for a name.
				if ((cGameCanvas.mMode & MODE_VEGASSCORE) == 0)
				{								
					IsHighScore();
					if (mHighScoreIdx >= 0)
						SetGameState(GameConstants.GS_WIN);
					else
						SetGameState(GameConstants.GS_WIN);
				}
				else
					SetGameState(GameConstants.GS_WIN);
				
				mInMenu = (byte) 1;
			}
			break;
    	default:
			break;
		case GameConstants.GS_CONFIRM_REDEAL: // Deal again picture
		    // The confirmation image loads on the first frame and is dropped when a choice is
		    // made.
		    if (mImageDealAgain == null) 
			{
				try
				{
					mImageDealAgain = Image.createImage("/dealagain.png");
					
				}
				catch(Exception e)
				{
					
				}
			}
		    
			mGraphics.setClip(0, 0, 132, 176);
			mGraphics.drawImage(mImageDealAgain, 66, 88, Graphics.HCENTER | Graphics.VCENTER);
			
			break;
		case 25: // Exit screen
		{
			gGraphics.setColor(0xffffff);
	    	gGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    	gGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    	gGraphics.fillRect(0, 0, 132, 176);
	    	gGraphics.setColor(0x000000);
	    	gGraphics.drawString("Exit", 132, 176, Graphics.BOTTOM | Graphics.RIGHT);
		}
		return;
		case 26: // Time limited version warning
			if (cGameMIDlet.mDaysLeft >= 0)
			{
				mGraphics.setClip(0, 0, 132, 176);
				mGraphics.setColor(0xffffff);
				mGraphics.fillRect(0, 0, 132, 176);
				mGraphics.setColor(0x000000);
		    	mGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		    	
		    	mGraphics.drawString("Warning!", 66, 0, Graphics.HCENTER | Graphics.TOP);
		    	mGraphics.drawString("This is a time", 66, 12, Graphics.HCENTER | Graphics.TOP);
		    	mGraphics.drawString("limited version.", 66, 24, Graphics.HCENTER | Graphics.TOP);

				mGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				mGraphics.drawString("Days Left:"+String.valueOf(cGameMIDlet.mDaysLeft), 66, 40, Graphics.HCENTER | Graphics.TOP);		
				
				mGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				
				mGraphics.drawString("Continue", 132, 176, Graphics.BOTTOM | Graphics.RIGHT);
				
				// The warning is drawn once into mImage, which keeps it on screen on later frames.
				cGameMIDlet.mDaysLeft = -1;
			}
			
			break;
		case GameConstants.GS_TURNCARDFROMSTACK: // Turn card from stack
			if (mAnimCount >= 0)
				TurnCardFromStackAnim();
			else
			{
				SetGameState(GameConstants.GS_RUNNING);
			}
			break;
		}
		
		mFrameCount++;
		
		// Two black columns at screen x 0 and 1 fill the area left of the 2 pixel shift, and the
		// clip shows 128 of the buffer's 132 columns.
		if (gGraphics != mGraphics)
		{	
			gGraphics.setColor(0x000000);
			gGraphics.drawLine(-1, 0, -1, 176);
			gGraphics.drawLine(-2, 0, -2, 176);
			gGraphics.setClip(0, 0, 128, 176);
			gGraphics.drawImage(mImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		drawCommands(gGraphics);		
	}

	
	/**
	 * Draws the menus and full-screen menu pages. When the background is dirty it draws it with
	 * the soft key labels for the current screen, saves it to mImageBackup and marks the content
	 * dirty; the content part then draws the option list, a help or credits page, or a high score
	 * table over it. It ends with the one-time autosave after the in-game menu opens.
	 */
	private void MenuPaint(){
		if (mDirtyMenuBkg == 1 && mCurrentMenu != 11 && mCurrentMenu != 10){
			if (mImageMenuBkg== null){
				// show the loading label first, load the image on the next call
				if(bNotDrewLoading){
					mGraphics.setClip(0,166,51,10);
					mGraphics.drawImage(mImageSpriteBnk[0],0-109,166-83,20);
					bNotDrewLoading = false;
					return;
				}else 						
					bNotDrewLoading = true;
				// The high score images are released before the background loads, lowering peak
				// memory.
				mImageHighscore=null;
				mImageLightVertical1=null;
				mImageLightVertical2=null;
				mImageLightHorizontal=null;
				System.gc();
				try{
					mImageMenuBkg = Image.createImage("/MenuBkg.png");
				}catch (Exception e) {}
				oldTime=System.currentTimeMillis();
			}
			mGraphics.setClip(0,0,132,176);
			mGraphics.drawImage(mImageMenuBkg,0,0,20);
			// Bottom-bar labels are cut from sprite sheet 0 at fixed places, chosen by menu,
			// selection and state.
			if  (mCurrentMenu != 2
				&& !(mCurrentMenu == 11 && mGameState == GameConstants.GS_HIGHSCOREVIEW)
				&& !(mCurrentMenu == 10 && mGameState == GameConstants.GS_HIGHSCOREVIEW))
			{
				if (mCurrentMenu==3){
					mGraphics.setClip(83,168,21,8);
					mGraphics.drawImage(mImageSpriteBnk[0],83-142,133, 20);
				}
				else if (mCurrentMenu==4){
					mGraphics.setClip(83,168,21,8);
					mGraphics.drawImage(mImageSpriteBnk[0],83-142,133, 20);
				}
			}
			else
			{
				mGraphics.setClip(83,168,21,8);
				mGraphics.drawImage(mImageSpriteBnk[0],83-142,133, 20);
			}
			if (mGameState==GameConstants.GS_HIGHSCOREGETNAME)
			{
				mGraphics.setClip(57,170,18,6);
				mGraphics.drawImage(mImageSpriteBnk[0],57-72,170-58,20);
			}

	        if ((mCurrentMenu == 1 && mMenuSelection == 7) || 
	        	(mCurrentMenu == 2 && (mMenuSelection!=12 || (mMode & MODE_VEGASSCORE)==0)))	
	        {
	        	mGraphics.setClip(26, 168, 26, 8);
			    mGraphics.drawImage(mImageSpriteBnk[0],26-142,168-43,20);
	        }
	        else  if ((mCurrentMenu != 0 && (mCurrentMenu != 1 || mMenuSelection == 7) &&
	        	mCurrentMenu != 3 && mCurrentMenu != 4 ))
	        {
				if (mGameState==GameConstants.GS_HIGHSCOREGETNAME)
				{
					mGraphics.setClip(106,170,26,6);
					mGraphics.drawImage(mImageSpriteBnk[0],106-46,170-58,20);
				}
			}
			else
			{
				mGraphics.setClip(26,168,25,8);
				mGraphics.drawImage(mImageSpriteBnk[0],26-142,168-27,20);
				if (mCurrentMenu == 0){
					drawSparkles();
				}
			}

			// Saves the finished background so content redraws start from it.
			mGraphicsBackup.drawImage(mImage, 0, 0, 0x14);
			mDirtyMenuBkg = 0;
			mDirtyMenuContent = 1;
		}
		if (mDirtyMenuContent == 1){
			mGraphics.setColor(0);
			mGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			mGraphics.setClip(0,0,132,176);
		}


		// True for screens above 4; menus 0 to 4 take the option list branch.
		if (mCurrentMenu > 3 && mCurrentMenu != 4){
			if (mCurrentMenu != 11 && mCurrentMenu != 10)
			{
				if (mCurrentMenu == 6)
				{
					if (mDirtyMenuContent == 1){
						mGraphics.setClip(0,0,132,176);
						mGraphics.drawImage(mImageHelp,0,0,20);
						mGraphics.setClip(52,168,21,8);
						mGraphics.drawImage(mImageSpriteBnk[0],-90,133,20);
					}
				}
				else if (mCurrentMenu == 5 || mCurrentMenu == 12 || mCurrentMenu == 13 || mCurrentMenu == 7
						|| mCurrentMenu == 8 || mCurrentMenu == 9)
				{
					if (mDirtyMenuContent == 1){
						mGraphics.setClip(0,0,132,176);
						mGraphics.setColor(0,113,0);
						mGraphics.fillRect(0,0,132,176);
						mGraphics.setClip(0,121,46,55);
						mGraphics.drawImage(mImageSpriteBnk[1],0,121,20);
						mGraphics.setClip(0,1,132,175);
						if (mCurrentMenu != 12 && mCurrentMenu != 13){
							mGraphics.drawImage(mImageHelp,66,8,0x10 | 1);
						}
						mDirtyMenuContent = 0;
					}
					// The version line is centred as a whole: half the width of label plus version
					// is taken off the centre x 66.
					if (mCurrentMenu == 5){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
						int labelWidth = font.stringWidth("Version ");
						int totalWidth = labelWidth + font.stringWidth(""+_version);
						mGraphics.setFont(font);
						mGraphics.drawString("Version ", 66-(totalWidth>>1), 28, 20);
						mGraphics.setColor(0);
						mGraphics.drawString(""+_version, 66-(totalWidth>>1)+labelWidth, 28, 20);
					}
					// Screen 12 shows three role titles in white, each with a name from
					// GameConstants in black 15 pixels below.
					if (mCurrentMenu == 12){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
						mGraphics.setFont(font);
						mGraphics.drawString("Producer", 66, 20, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(GameConstants.PRODUCER, 66, 35, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("Executive Producer", 66, 53, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(GameConstants.EXEC_PRODUCER, 66, 68, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("Programming", 66, 86, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(GameConstants.PROGRAMMER, 66, 101, 17);
					}
					// Screen 13 uses the same title and name layout.
					if (mCurrentMenu == 13){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
						mGraphics.setFont(font);
						mGraphics.drawString("QA Manager", 66, 20, 17);
						mGraphics.setColor(0);
						mGraphics.drawString("Alex Morgan", 66, 35, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("QA Lead", 66, 53, 17);
						mGraphics.setColor(0);
						mGraphics.drawString("Sam Rivera", 66, 68, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("Quality Assurance", 66, 86, 17);
						mGraphics.setColor(0);
						mGraphics.drawString("Chris Taylor", 66, 101, 17);
					}
					mGraphics.setClip(52,168,21,8);
					mGraphics.drawImage(mImageSpriteBnk[0],-90,133,20);
					if (mCurrentMenu == 5 || mCurrentMenu == 12){
						draw_next();
					}
				}
			}
			else
			{
				// The table images load over two calls like the background, and the win and menu
				// images are freed first to lower peak memory.
				if (mImageHighscore == null)
				{
					try{
						// show the loading label first, load the images on the next call
						if(bNotDrewLoading){
							mGraphics.setClip(0,166,51,10);
							mGraphics.drawImage(mImageSpriteBnk[0],0-109,166-83,20);
							bNotDrewLoading = false;
							return;
						}else 						
							bNotDrewLoading = true;
						
						mImageMenuBkg=null;
						mImageWinAllSuitsBkg=null;
						mImageJackWin=null;
						mImageWinBkg=null;
						System.gc();System.gc();						
						mImageHighscore = Image.createImage("/Highscore.png");

						mImageLightVertical1  = Image.createImage(6, 45);
						mImageLightVertical2  = Image.createImage(6, 45);
						mImageLightHorizontal = Image.createImage(28, 9);
						}
					catch(Exception e){}

					// The three light strips are copied once from sprite sheet 0 into small
					// images, so each frame draws them whole.
					Graphics gOffc = mImageLightVertical1.getGraphics();
					Graphics gOffcVr = mImageLightVertical2.getGraphics();
					Graphics gOffcHr = mImageLightHorizontal.getGraphics();

					gOffc.drawImage(mImageSpriteBnk[0],-170,0,20);
					gOffcVr.drawImage(mImageSpriteBnk[0],-176,0,20);
					gOffcHr.drawImage(mImageSpriteBnk[0],-136,0,20);

					// Starts the scroll so a new entry's row is in view: rows 0 to 5 start at 10,
					// while row 8 starts at 10 - 33 = -23, wrapped by 120 to 97, which puts row 8
					// at (97 + 88) mod 120 = 65.
					if (mHighScoreIdx>=0 && mHighScoreIdx < 10)
					{
						//find out the position in list of highscores of the last highscore entry
						mHighscoresPos=10-11*(mHighScoreIdx<6? 0 : mHighScoreIdx-5);
						if (mHighscoresPos<0)mHighscoresPos+=120;
					}
					else
					{
						mHighscoresPos=10;
					}
					lHSEnterTime = System.currentTimeMillis();
				}
				mGraphics.setClip(0,0,132,176);
				mGraphics.drawImage(mImageHighscore,0,0,20);

				if (mCurrentMenu!=11){
					mGraphics.setClip(37,38,55,9);
					mGraphics.drawImage(mImageSpriteBnk[0],37-86,38-30,20);
				}else{
					mGraphics.setClip(46,38,35,9);
					mGraphics.drawImage(mImageSpriteBnk[0],46-125,38-9,20);
				}

				mGraphics.setClip(14,55,100,101);
				mGraphics.setColor(214,239,214);
				mGraphics.fillRect(14,55,100,101);

				int lineY=0;
				for (int i=0; i<10; i++){
					// Rows are 11 pixels apart on a 120-pixel loop, and drawHighscoreLine skips
					// rows past 112.
					lineY=(mHighscoresPos+i*11)%120;
					if (lineY-2<157)
					{
						drawHighscoreLine(i,lineY);
					}
				}
				// With no new entry to show, the table scrolls up one pixel a frame starting 2.5
				// seconds after it opened, wrapping from 0 to 120.
				if ((mHighScoreIdx < 0 || mHighScoreIdx >= 10) && System.currentTimeMillis() > lHSEnterTime+2500L)
				{
					mHighscoresPos--;
					if (mHighscoresPos == 0)
						mHighscoresPos = 120;
				}

				if (mDirtyMenuContent == 1)
					mDirtyMenuContent= 0;
				
				//the lights
				int bottomHeight = 20;
				mGraphics.setClip(1,3,6,176-bottomHeight);			
				// The strips shift 11 pixels vertically or 7 horizontally per phase over four
				// phases, and the two side strips move in opposite directions.
				for (int y=3-mLightCounter*11;y<176-bottomHeight;y+=45)
					mGraphics.drawImage(mImageLightVertical1,1,y,20);
				mGraphics.setClip(121,3,6,176-bottomHeight);
				for (int y=-42+mLightCounter*11;y<176-bottomHeight;y+=45)
					mGraphics.drawImage(mImageLightVertical2,121,y,20);

				mGraphics.setClip(5,176-bottomHeight+1,118,bottomHeight);
				for (int x=5-mLightCounter*7;x<118;x+=28)
					mGraphics.drawImage(mImageLightHorizontal, x ,176-bottomHeight+1,20);
				if (++mLightCounter > 3)
					mLightCounter = 0;

	            mGraphics.setClip(26, 168, 25, 8);
	            mGraphics.drawImage(mImageSpriteBnk[0],26-142,168-27,20);
			}
		}
		else{ // option list menus
			if (mDirtyMenuContent == 1){
				mGraphics.setClip(0,0, 132 ,176);
				mGraphics.drawImage(mImageBackup,0,0,20);

				for (int j=0; j<mMenuOptions[mCurrentMenu].length; j++){
					int mOptionIndex = mMenuRanges[mCurrentMenu][0]+j;

					int mIdx2 = GetOptionIndex(j);
					int mFullSize=0, mFullSize2 = 0;
					if (mIdx2>=0){
						mFullSize = mMenuOptions1Descriptor[mOptionIndex][1] + mMenuOptions2Descriptor[mIdx2][1] + 3;
						mFullSize2 = mFullSize;
					}else{
						mFullSize = mMenuOptions1Descriptor[mOptionIndex][1];
						mFullSize2 = mFullSize;
					}

					mGraphics.setClip(66-mFullSize/2, mMenuUpperBound+j * 13, mMenuOptions1Descriptor[mOptionIndex][1], 11);
					int mMenuOption1X = 66-mFullSize/2 - mMenuOptions1Descriptor[mOptionIndex][0];
					int mMenuOption1Y = mMenuUpperBound+j * 13 - mMenuOptions1Descriptor[mOptionIndex][2];
					mGraphics.drawImage(mImageMenuOptions1, mMenuOption1X, mMenuOption1Y, 20);

					if (mIdx2>=0)
					{
						mGraphics.setClip(66-mFullSize/2+3+mMenuOptions1Descriptor[mOptionIndex][1], mMenuUpperBound+j * 13, mMenuOptions2Descriptor[mIdx2][1] +1 , 11);
						int mMenuOption2X = 66-mFullSize/2+3+mMenuOptions1Descriptor[mOptionIndex][1];
						int mMenuOption2Y = mMenuUpperBound+j * 13 -mMenuOptions2Descriptor[mIdx2][2];
						mGraphics.drawImage(mImageMenuOptions2, mMenuOption2X,mMenuOption2Y, 20);
					}

					// spinning spades on both sides of the selected option
					if (mOptionIndex == mMenuSelection){
						mGraphics.setClip(66-mFullSize2/2-4-9-2, mTargetMenuSelPosY+2, 9, 9);
						mGraphics.drawImage(mImageMenuOptions1,66-mFullSize2/2-4-9-2-216-mSpinningSpadeAnimCounter*9,mTargetMenuSelPosY-24+2, 20);
						mGraphics.setClip(66+mFullSize2/2+4+2, mTargetMenuSelPosY+2, 9, 9);
						mGraphics.drawImage(mImageMenuOptions1,66+mFullSize2/2+4+2-216-mSpinningSpadeAnimCounter*9,mTargetMenuSelPosY-24+2, 20);
					}
				}
				int mX=66-mCurrMenuSelSizeX/2;
				mGraphics.setClip(mX-4,mCurrMenuSelPosY,4,15);
				mGraphics.drawImage(mImageMenuOptions1,mX-252-4,mCurrMenuSelPosY-22,20);
				mGraphics.setClip(mX+mCurrMenuSelSizeX,mCurrMenuSelPosY,4,15);
				mGraphics.drawImage(mImageMenuOptions1,mX+mCurrMenuSelSizeX-256,mCurrMenuSelPosY-22,20);

				mGraphics.setClip(0,0, 132 ,176);
				mGraphics.setColor(245,246,206);
				mGraphics.drawLine(mX, mCurrMenuSelPosY, mX+mCurrMenuSelSizeX, mCurrMenuSelPosY);
				mGraphics.drawLine(mX, mCurrMenuSelPosY+15-1, mX+mCurrMenuSelSizeX, mCurrMenuSelPosY+15-1);

				mDirtyMenuContent = 0;
			}
		}
		//auto-save the game
		if (mPlayingAGame && firstTime>0)
		{
			firstTime++;
			if (firstTime==2)
			{
				firstTime=0;
				mGameMIDlet.SaveGameWrite( (byte)1);
				mGameMIDlet.SaveSettings();
			}
		}
	}
	
	void draw_next() {
		mGraphics.setClip(83,168,20,8);
		mGraphics.drawImage(mImageSpriteBnk[0],-77,84,20);
	}
	
	//	Paints the game board
	private void BoardPaint(){
		int i;
		
		if (mDirtyBoardBkg == 1 || mRepaintAll){
			for (i=0; i<7; i++){
				getStackHeight(i);
			}
		}
		
		changeCroupierStack();

		if (mDirtyBoardBkg == 1 || mRepaintAll){
			mGraphics.setClip(0,0,132,176);
			mGraphics.setColor(0);
			mGraphics.fillRect(0,0,132,176);
			mGraphics.drawImage(mImageBackground, 0,0, 20);
			mDirtyBoardBkg = 0;
		} else {
			mGraphics.setClip(0,0,132,176);
			mGraphics.drawImage(mImageBackup,0,0, 20);
		}

		PaintCroupier();

		if (mRepaintAll){
			for (i=0; i<7; i++){
				StackPaint(i);
			}
			DeckPaint();
			for (i=0; i<4; i++){
				SuitPaint(i);
			}
			
			mRepaintAll = false;
		} else if (mDirtyPile != -1){
			if (mDirtyPile<7){
				StackPaint(mDirtyPile & 0x07);
			} else {	
				if (mDirtyPile>0x07){
					for (i=0; i<4; i++){
						SuitPaint(i);
					}
				} else {
					if (mDirtyPile == 0x07){
						DeckPaint();
					}
				}
			}
		}
		PaintScore();
		PaintTimer();
		mGraphicsBackup.drawImage(mImage, 0, 0, 20);	//backup board

		PaintHand();
		drawArrow();
	}

	private void StackPaint(int index){
		int dispY = 23;
		int KingStatus = 1;
		
		mGraphics.setClip(stackOffset[index], 23, 16, 130);
		mGraphics.drawImage(mImageBackground, 0,0, 20);
		
		// paint the croupier if needed
		if (index==croupierStack || index==croupierStack+1)
			PaintCroupier();

		if ((mStack[index][0][0]&KingStatus) == 0x00){
			CardPaint((byte)14, stackOffset[index], 23);
			return;
		}

		int offsetY = 0;

		for (int i=0; i<21 && (mStack[index][i][0]&KingStatus) != 0x00; i++){
			if ((mStack[index][i][0]&2) == 0x00){ // face-down
				CardPaint((byte)13, stackOffset[index], 23+i*2);
				dispY += 2;
			} else { // face-up
				CardPaint((byte)(mStack[index][i][1]-1), 5 + index*17, dispY+offsetY);
				offsetY += 6;
			}
		}
	}
	private void getStackHeight(int index){
		int dispY=23;
		
		int KingStatus = 1;
		int i;
		for (i=0; i<21 && (mStack[index][i][0]&KingStatus) != 0x00; i++){
			if ((mStack[index][i][0]&2) == 0x00){ // face-down
				dispY += 2;
			} else { // face-up
				dispY += 6;
			}
		}
		if (i>0)
			dispY+=13;
		stackHeights[index]=dispY;
	}
	
	private void SuitPaint(int index){
		int i;
		mGraphics.setClip(56+index*17,2, 16,19);
		mGraphics.drawImage(mImageBackground, 0,0, 20);
		int KingStatus = 1;
		// topmost card of the suit pile
		for (i=12; i>-1; i--){
			if ((mSuit[index][i][0]&KingStatus) != 0x00){
				CardPaint((byte)(mSuit[index][i][1]-1), 56+index*17,2);
				break;
			}
		}
		if (i==-1)
			CardPaint((byte)14, 56+index*17,2);

		if (mOrigPile == (index<<4)+0x08) {
			mOrigCardX = 56+index*17;
			mOrigCardY = 2;
		}
	}

	
	/*
	 * Routine de dessin du deck
	 */
	private void DeckPaint() {
		mGraphics.setClip(5,1,50,21);
		mGraphics.drawImage(mImageBackground, 0, 0, 20);
		if (mTurningBackDeck == 1) { // in turning anim
			CardPaint((byte)14, 5, 1);
			return;
		}
		mVisibleOnDeck = 0;
		int j,k,NbFannedCards=0;
		// compute nb turned cards
		j = 24;
		while (--j >= 0)
			if ((mDeck[j][0] & 2) != 0)
				NbFannedCards++;
		// paint fanned cards
		// compute how many cards
		int first,count;
		mVisibleOnDeck = (byte)mNbFannedCards;
		first=count=0;
		for (int i=0;i<24 && !(count>0 && (mDeck[i][0] & 2) == 0);i++) {
			if ((mDeck[i][0] & 2) == 2) {
				count++;
			}
			if (count >= mVisibleOnDeck) {
				first=i+1;
				break;
			}
		}		
		k = 0;
		for (int i=(first-1);i>=first-count;i--) { // start at the end
			CardPaint((byte) (mDeck[i][1]-1), 22+(k++)*8+1, 2);
		}
		// paint back of card
		for (k=0;k < 24 && (mDeck[k][0]&2) == 0;k++) ;
		if (k != 0 && (mDeck[0][0] & 1) != 0 && !(mTurningLastCard == 1)) {
			NbFannedCards = 0;
			j = 24;
			while (--j >= 0)
				if ((mDeck[j][0] & 2) == 0 && (mDeck[j][0] & 1) != 0)
					NbFannedCards++;
			CardPaint((byte) 13, 5, 1);
			if (NbFannedCards >= 8)
				CardPaint((byte) 13, 6, 2);
			if (NbFannedCards >= 16)
				CardPaint((byte) 13, 7, 3);
		} else {
			CardPaint((byte)14, 5, 1);
			// recyclage cross
			if ((mMode & MODE_TURNDECK) == 0 && (((mMode & MODE_VEGASSCORE) == 0) || ((mMode & MODE_DRAW3) == 0) || (mTurnedDeck >= 2))) {
				mGraphics.setColor(0x000000);
				mGraphics.drawLine(7,3,18,17);
				mGraphics.drawLine(18,3,7,17);
			}
		}
	}
	
	/*
	 * Routine de dessin d'une carte
	 * @param val carte virtuelle
	 * @param x x en pix
	 * @param y y en pix
	 */
	private void CardPaint(byte val,int x,int y) {
		mGraphics.setClip(x,y,16,19);
		mGraphics.drawImage(mImageCardSet[(val&16)>>4], x-(val&7)*16, y-(((val&32)>>4)+((val&15)>>3))*19, 20);
	}

	/*
	 * Tourner une carte (Paquet -> Man)
	 */
	private void TurnCardFromDeckAnim() {
		int nbRemainingCardsInDeck = getNbRemainingCardsInDeck();
		switch (mAnimCount) {
			case 0 :
				mCurrentHandX -= 4;
				mCurrentHandY -= 1;
				
				mCurrentHandX -= nbRemainingCardsInDeck/8;
				mCurrentHandY -= nbRemainingCardsInDeck/8;
				iTurnOffset = 0;
				BoardPaint();
				mNbCardToTurn--;
				mTurningLastCard = 0;				
				break;
			case 1 : 
				mCurrentHandX -= 4;
				mCurrentHandY -= 1;				
				BoardPaint();
				break;
			case 2 : 
				// find where the card should fly
				int i;
				for (i=0;i<24 && (mDeck[i][0] & 3) == 1;i++) ;
				mDeck[i-1][0] |= 2;
				incFannedCard();
				//animation
				mCurrentHandX -= 4;
				mCurrentHandY += 2;
				mDirtyHand = 1;
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				break;
			case 3 :
				BoardPaint();
				
				mCurrentHandX += 7;
				mGraphics.setClip(16+iTurnOffset,1+iTurnOffset,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -96+iTurnOffset, -56+iTurnOffset, 20);
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 4 :
				BoardPaint();
				
				mCurrentHandX += 6;
				mGraphics.setClip(11+iTurnOffset,1+iTurnOffset,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -85+iTurnOffset, -56+iTurnOffset, 20);
				
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 5 : 
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				
				mCurrentHandX += 2;
				mGraphics.setClip(6+iTurnOffset,1+iTurnOffset,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -74+iTurnOffset, -56+iTurnOffset, 20);
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 6:
				mCurrentHandX += nbRemainingCardsInDeck/8;
				mCurrentHandY += nbRemainingCardsInDeck/8;
				iTurnOffset += nbRemainingCardsInDeck/8;
				mDirtyHand = 0;
				BoardPaint();
				// find first fanned card
				for (i=0;i < 24 && (mDeck[i][0]&2) == 0;i++) ;
				mColorToTurn = (byte) ((mDeck[i-1][1]&16)>>4);
				if (i == 1)
					mTurningLastCard = 1;
				mGraphics.setClip(5+iTurnOffset,1+iTurnOffset,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -107+iTurnOffset, -18+iTurnOffset, 20);
				mCurrentHandX -= 3;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			}
			mAnimCount--;
	}

	/*
	 * Turn back deck animation
	 */
	private void TurnBackDeckAnim() {
		int i;
		switch (mAnimCount) {
			case 0 :
				mCurrentHandX += 2;
				BoardPaint();
				break;
			case 1 :
				i = 0;
				while (i < 24 && ((mDeck[i][0] & 1) != 0)) {
					mDeck[i][0] &= ~2;					
					i++;
				}
				mDirtyPile = 7;
				mTurningBackDeck = 0;
				mDirtyHand = 1;

				mCurrentHandX += 1;
				BoardPaint();
				break;
			case 2:
				BoardPaint();
				mGraphics.setClip(5,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -107, -18, 20);
				mCurrentHandX -= 2;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 3 : 
				BoardPaint();
				mGraphics.setClip(6,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -74, -56, 20);
				mCurrentHandX -= 6;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 4 : 
				BoardPaint();
				mGraphics.setClip(11,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -85, -56, 20);
				mCurrentHandX -= 7;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 5 : 
				mTurningBackDeck = 1;
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				
				mGraphics.setClip(16,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -96, -56, 20);
				mCurrentHandX -= 4;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 6 :
				mDirtyHand = 0;
				BoardPaint();
				mCurrentHandX += 5;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 7 : 
				mCurrentHandX += 6;
				BoardPaint();
				break;
			case 8 : 
				mNbFannedCards = 0;
				mColorToTurn = (byte) ((mDeck[0][1] & 16) >> 4);
				mCurrentHandX += 5;
				BoardPaint();
			} // switch
		mAnimCount--;
	}
	
	/*
	 * Tourner une carte rapidement (Paquet -> Man)
	 */
	private void FastTurnCardFromDeckAnim() {
		int nbRemainingCardsInDeck = getNbRemainingCardsInDeck();
		int k;
		mOverrideIncFannedCard = false;
		
		switch (mAnimCount) {
			case 0:
				// find where the card should fly
				for (k=0;k < 24 && (mDeck[k][0]&3) == 1;k++) ;
				mDeck[k-1][0] |= 2;
				mCurrentHandX -= 7*(mNbFannedCards-1);
				incFannedCard();
				mCurrentHandX -= 4;
				mCurrentHandY += 2;
				mCurrentHandX -= 4;
				mCurrentHandY -= 1;	
				mCurrentHandX -= 4;
				mCurrentHandY -= 1;
				mNbCardToTurn--;
				mTurningLastCard = 0;
				mDirtyHand = 1;
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				break;
			case 1 :
				BoardPaint();
				
				mGraphics.setClip(16,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -96, -56, 0x14);
				mCurrentHandX += 7*mNbFannedCards;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 0x14);
				break;
			case 2 :
				BoardPaint();
				
				mGraphics.setClip(11,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -85, -56, 0x14);
				
				mCurrentHandX += 6;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 0x14);
				break;
			case 3 : 
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				
				mGraphics.setClip(6,1,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], -74, -56, 0x14);
				mCurrentHandX += 2;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 0x14);
				break;
			case 4:
				mDirtyHand = 0;
				// remember how many cards there were
				iNbCardInDeckAtStartOfAnim = nbRemainingCardsInDeck;
				BoardPaint();
				// find first fanned card
				for (k=0;k < 24 && (mDeck[k][0]&2) == 0;k++) ;
				mColorToTurn = (byte) ((mDeck[k-1][1]&16) >> 4);
				if (k == 1)
					mTurningLastCard = 1;
				int nbFaceDownCards = 0;
				k=24;
				while (--k>=0)
					if ((mDeck[k][0] & 2) == 0 && (mDeck[k][0] & 1) != 0)
						nbFaceDownCards++;
				
				int j=0;
				if (nbFaceDownCards >= 8)
					j = 1;
				if (nbFaceDownCards >= 16)
					j = 2;
				mGraphics.setClip(5+j,1+j,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], 5+j-112, 1+j-19, 0x14);
				mCurrentHandX -= 3;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 0x14);
			} // switch
		mAnimCount--;
	}
	
	/*
	 * Retourner une carte (Pile -> Card)
	 */
	private void TurnCardFromStackAnim() {
		switch (mAnimCount) {
			case 0 :
				mCurrentHandX -= 2;
				mCurrentHandY += 3;
				mDirtyHand = 1;
				if ((mMode & MODE_VEGASSCORE) == 0) { // score mode
					mScore += 5;
					SetCroupier((byte)0);	
					mDirtyScore = 1;
				} // score mode
				BoardPaint();
				break;
			case 1 :
				BoardPaint();
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 2 : 					
				mStack[mOrigPile][mCardToTurnIdx][0] = 3; // mark as turning
				mDirtyPile = mOrigPile;
				BoardPaint();
				mDirtyPile = -1;
				mCurrentHandX += 3;
				mCurrentHandY -= 1;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-30, 20);
				break;
			case 3 : 
				BoardPaint();
				mGraphics.setClip(5+mOrigPile*17,23+mCardToTurnIdx*2,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], 5+mOrigPile*17-112, 23+mCardToTurnIdx*2-57, 20);
				mCurrentHandX -= 1;
				mCurrentHandY -= 1;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-30, 20);
				break;
			case 4	:
				BoardPaint();
				mGraphics.setClip(5+mOrigPile*17,23+mCardToTurnIdx*2,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], 5+mOrigPile*17-96, 23+mCardToTurnIdx*2-57, 20);
				mCurrentHandX += 1;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 5 :
				mStack[mOrigPile][mCardToTurnIdx][0] = 0; // mark as turned
				mDirtyPile = mOrigPile;
				BoardPaint();
				mDirtyPile = -1;
				mGraphics.setClip(5+mOrigPile*17,23+mCardToTurnIdx*2,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], 5+mOrigPile*17-80, 23+mCardToTurnIdx*2-57 , 20);
				mCurrentHandX += 2;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			case 6:
				mDirtyHand = 0;
				BoardPaint();
				// find next card to turn, from the top of the pile
				mCardToTurnIdx = 20;
				while (mCardToTurnIdx >= 0 && (mStack[mOrigPile][mCardToTurnIdx][0]&1) == 0)
					mCardToTurnIdx--;			
				mColorToTurn = (byte) ((mStack[mOrigPile][mCardToTurnIdx][1]&16)>>4);
				mGraphics.setClip(5+mOrigPile*17,23+mCardToTurnIdx*2,16,19);
				mGraphics.drawImage(mImageCardSet[mColorToTurn], 5+mOrigPile*17-112, 23+mCardToTurnIdx*2-19, 20);
				mCurrentHandX -= 3;
				mCurrentHandY -= 1;
				mGraphics.setClip(mCurrentHandX,mCurrentHandY,11,15);
				mGraphics.drawImage(mImageCardSet[1], mCurrentHandX-130, mCurrentHandY-15, 20);
				break;
			} // switch		
		mAnimCount--;
	}



    private void WinAnim() {
        if (mAnimCount > mAnimTotal - 11) {
            mGraphics.setClip(0, 0, 132, 176);
            if (mImageWinBkg == null) {
                // Show the loading sprite for one frame before loading the background
                if (bNotDrewLoading) {
                    mGraphics.setClip(0, 166, 51, 10);
                    mGraphics.drawImage(mImageSpriteBnk[0], -109, 83, 20);
                    bNotDrewLoading = false;
                    return;
                }
                bNotDrewLoading = true;
                try {
                    mImageWinBkg = Image.createImage("/win-bkg.png");
                    if (mImageJackWin == null) {
                        mImageJackWin = Image.createImage("/jackwin.png");
                    }
                } catch (Exception e) {
                }
                draw_next();
            }
            mGraphics.drawImage(mImageWinBkg, 0, 0, 20);
        } else if (mAnimCount == mAnimTotal - 11) {
            int value = Math.abs(mScore);
            mScoreWidth = 0;
            for (int digit = 0; digit < 4; digit++) {
                mScoreWidth += 13;
                value = (value - value % 10) / 10;
                if (value == 0) {
                    break;
                }
            }
            if ((mMode & MODE_VEGASSCORE) != 0) {
            }
            mGraphicsBackup.drawImage(mImage, 0, 0, 20);
            mScoreTemp = 0;
        } else if (mAnimCount == mAnimTotal - 12) {
            // Count the displayed score up to the final score
            if (mScoreTemp < mScore) {
                mGraphics.setClip(0, 0, 132, 176);
                mGraphics.drawImage(mImageBackup, 0, 0, 20);
                if ((++this.mBlinkCounter >> 3 & 1) == 1) {
                    mGraphics.setClip(62, 1, 56, 32);
                    mGraphics.drawImage(mImageJackWin, 62, 1, 20);
                }
                int x = 39;
                int value = Math.abs(mScoreTemp);
                for (int digit = 0; digit < 4; digit++) {
                    x -= 13;
                    mGraphics.setClip(74 + x + 1, 38, 12, 15);
                    mGraphics.drawImage(mImageSpriteBnk[0], 74 + x + 1 - (0 + 12 * (value % 10)), 23, 20);
                    value = (value - value % 10) / 10;
                    if (value == 0) {
                        break;
                    }
                }
                mScoreTemp++;
                mAnimCount++;
            } else {
                mGraphicsBackup.drawImage(mImage, 0, 0, 20);
            }
        } else if (mAnimCount > 0) {
            mGraphics.setClip(0, 0, 132, 176);
            mGraphics.drawImage(mImageWinBkg, 0, 0, 20);
            if ((++this.mBlinkCounter >> 3 & 1) == 1) {
                mGraphics.setClip(62, 1, 56, 32);
                mGraphics.drawImage(mImageJackWin, 62, 1, 20);
            }
            int x = 39;
            int value = Math.abs(mScoreTemp);
            for (int digit = 0; digit < 4; digit++) {
                x -= 13;
                mGraphics.setClip(74 + x + 1, 38, 12, 15);
                mGraphics.drawImage(mImageSpriteBnk[0], 74 + x + 1 - (0 + 12 * (value % 10)), 23, 20);
                value = (value - value % 10) / 10;
                if (value == 0) {
                    break;
                }
            }
            mAnimCount++;
        } else {
            mGraphicsBackup.drawImage(mImage, 0, 0, 20);
        }
        mAnimCount--;
        draw_next();
    }

    private void LoseVegasAnim() {
        if (mAnimCount != mAnimTotal) {
            return;
        }
        mGraphics.setClip(0, 0, 132, 176);
        if (mImageLoseBkg == null) {
            if (bNotDrewLoading) {
                mGraphics.setClip(0, 166, 51, 10);
                mGraphics.drawImage(mImageSpriteBnk[0], -109, 83, 20);
                bNotDrewLoading = false;
                return;
            }
            bNotDrewLoading = true;
            try {
                mImageLoseBkg = Image.createImage("/lose-bkg.png");
            } catch (Exception e) {
            }
        }
        mGraphics.drawImage(mImageLoseBkg, 0, 0, 20);
        int x = 39;
        int value = Math.abs(mScore);
        for (int digit = 0; digit < 4; digit++) {
            x -= 13;
            mGraphics.setClip(64 + x + 1, 45, 12, 15);
            mGraphics.drawImage(mImageSpriteBnk[0], 64 + x + 1 - (0 + 12 * (value % 10)), 30, 20);
            value = (value - value % 10) / 10;
            if (value == 0) {
                break;
            }
        }
        mGraphicsBackup.drawImage(mImage, 0, 0, 20);
        if ((mMode & MODE_SOUND_ON) != 0) {
            mGameMIDlet.SoundPlay(GameConstants.SND_YOULOSE);
        }
        mAnimCount--;
        draw_next();
    }

    private void CashOutOrBetAgainAnim() {
        if (mImageCashOutOrBetAgainBkg == null) {
            if (bNotDrewLoading) {
                mGraphics.setClip(0, 166, 51, 10);
                mGraphics.drawImage(mImageSpriteBnk[0], -109, 83, 20);
                bNotDrewLoading = false;
                return;
            }
            bNotDrewLoading = true;
            try {
                mImageCashOutOrBetAgainBkg = Image.createImage("/cooba-bkg.png");
            } catch (Exception e) {
            }
            draw_next();
        }
        mGraphics.setClip(0, 0, 132, 176);
        mGraphics.drawImage(mImageCashOutOrBetAgainBkg, 0, 0, 20);
        if ((mFrameCount >> 4 & 1) == 0) {
            mGraphics.setClip(0, 162, 11, 14);
            mGraphics.drawImage(mImageCardSet[1], -130, 117, 20);
            mGraphics.setClip(3, 15, 36, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 3, -15, 20);
            return;
        }
        mGraphics.setClip(117, 162, 11, 14);
        mGraphics.drawImage(mImageCardSet[1], -13, 117, 20);
        if (bDealAgain) {
            mGraphics.setClip(85, 13, 46, 19);
            mGraphics.drawImage(mImageSpriteBnk[0], 49, -17, 20);
            return;
        }
        mGraphics.setClip(88, 33, 31, 9);
        mGraphics.drawImage(mImageSpriteBnk[0], 52, 3, 20);
    }

    private void WinAllSuitsAnim() {
        if (mAnimCount == mAnimTotal) {
            if (mImageWinAllSuitsBkg == null) {
                if (bNotDrewLoading) {
                    mGraphics.setClip(0, 166, 51, 10);
                    mGraphics.drawImage(mImageSpriteBnk[0], -109, 83, 20);
                    bNotDrewLoading = false;
                    return;
                }
                bNotDrewLoading = true;
                // Free memory before loading the large background
                mRand = null;
                aiConfetyStats = null;
                System.gc();
                try {
                    mImageWinAllSuitsBkg = Image.createImage("/was-bkg.png");
                    if (mImageJackWin == null) {
                        mImageJackWin = Image.createImage("/jackwin.png");
                    }
                } catch (Exception e) {
                }
                mRand = new Random(System.currentTimeMillis());
                aiConfetyStats = new int[40][9];
                int i = 40;
                while (--i >= 0) {
                    resetConfety(i);
                }
            }
            mGraphics.setClip(0, 0, 132, 176);
            mGraphics.drawImage(mImageWinAllSuitsBkg, 0, 0, 20);
            draw_next();
            if ((mMode & MODE_SOUND_ON) != 0) {
                mGameMIDlet.SoundPlay(GameConstants.SND_JACKPOT);
            }
            mAnimCount--;
            oldTime = System.currentTimeMillis();
        } else {
            updateConfety();
            draw_next();
        }
    }

    public void SetGameState(byte NewGameState) {
        switch (NewGameState) {
            case GameConstants.GS_SPLASH:
                mAnimCount = 30;
                break;
            case GameConstants.GS_LOADED:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TITLE);
                }
                break;
            case GameConstants.GS_RUNNING:
                mInMenu = 0;
                if (mGameState == GameConstants.GS_DROPONECARD && mTakeAll == 1) {
                    TakeCard();
                    return;
                } else if ((mGameState == GameConstants.GS_PICKCARD || mGameState == GameConstants.GS_PICKONEMORECARD) && mTakeAll == 1) {
                    SelectMoreOfStack(true);
                    return;
                } else if (mGameState == GameConstants.GS_MOVEHAND && mDrawCardRequest == 1) {
                    mDrawCardRequest = 0;
                    DrawNextFromDeck();
                    return;
                } else if (mMoveHandRightRequest == 1) {
                    mMoveHandRightRequest = 0;
                    MoveHand((short) 2);
                    return;
                }
                break;
            case GameConstants.GS_DEALING:
                mAnimTotal = 40;
                mAnimCount = 40;
                break;
            case GameConstants.GS_TURNCARDFROMDECK:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                switch (mAnimSpeed) {
                    case 0:
                        mAnimCount = 6;
                        break;
                    case 1:
                        mAnimCount = 4;
                        break;
                    case 2:
                        mAnimCount = 1;
                        break;
                    default:
                        break;
                }
                mGameState = NewGameState;
                return;
            case GameConstants.GS_TURNBACKDECK:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                mAnimCount = 8;
                break;
            case GameConstants.GS_MOVEHAND:
                mAnimCount = mAnimTotal;
                break;
            case GameConstants.GS_PICKCARD:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                mAnimCount = 5;
                iDropCardCounter++;
                if (iDropCardCounter > 1) {
                    mCurrentHandY -= 6;
                }
                break;
            case GameConstants.GS_DROPCARD:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_DROPCARD);
                }
                if (mDestPile > 7) {
                    SetCroupier((byte) 0);
                }
                mAnimCount = 5;
                iDropCardCounter--;
                if (iDropCardCounter > 0) {
                    mCurrentHandY += 6;
                }
                break;
            case GameConstants.GS_PICKONEMORECARD:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                switch (mAnimSpeed) {
                    case 0:
                        mAnimCount = 7;
                        break;
                    case 1:
                        mAnimCount = 2;
                        break;
                    case 2:
                        mAnimCount = 1;
                        break;
                    default:
                        break;
                }
                iDropCardCounter++;
                if (iDropCardCounter > 1) {
                    mCurrentHandY -= 6;
                }
                break;
            case GameConstants.GS_DROPONECARD:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_DROPCARD);
                }
                switch (mAnimSpeed) {
                    case 0:
                        mAnimCount = 6;
                        break;
                    case 1:
                        mAnimCount = 2;
                        break;
                    case 2:
                        mAnimCount = 1;
                        break;
                    default:
                        break;
                }
                iDropCardCounter--;
                mCurrentHandY -= 6;
                break;
            case GameConstants.GS_MENU:
                mImageSplash = null;
                mImageGameloft = null;
                if (mInMenu != 0) {
                    if (mGameState == GameConstants.GS_HIGHSCOREVIEW) {
                        if (bHSFromGame) {
                            bHSFromGame = false;
                            mCurrentMenu = 0;
                            mMenuSelection = 0;
                        } else {
                            mCurrentMenu = 4;
                        }
                        setMenuCoordinates(true);
                    } else if (mGameState == GameConstants.GS_HELPCONTACT || mGameState == GameConstants.GS_HELPPLAYING
                            || mGameState == GameConstants.GS_HELPRULES || mGameState == GameConstants.GS_HELPSCORING) {
                        mImageHelp = null;
                        if (mFirstLaunch == 1) {
                            mCurrentMenu = 0;
                            mMenuSelection = 0;
                            if (mCurrentMenu < 5) {
                                setMenuCoordinates(true);
                            }
                            mFirstLaunch = 0;
                        } else {
                            mCurrentMenu = 3;
                        }
                    } else if ((mGameState == 2 || mGameState == 26) && mFirstLaunch == 1) {
                        mCurrentMenu = 6;
                        SetGameState(GameConstants.GS_HELPPLAYING);
                        return;
                    } else {
                        if (mPlayingAGame) {
                            mCurrentMenu = 1;
                            mMenuSelection = 5;
                        } else {
                            mCurrentMenu = 0;
                            mMenuSelection = 0;
                        }
                        if (mCurrentMenu < 5) {
                            setMenuCoordinates(true);
                        }
                    }
                    mDirtyMenuBkg = 1;
                    break;
                } else {
                    NewDeal(true);
                    return;
                }
            case GameConstants.GS_WIN:
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case GameConstants.GS_WINALLSUITS:
                if ((mMode & MODE_VEGASSCORE) == 0) {
                    mPlayingAGame = false;
                }
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case GameConstants.GS_IMPOSSIBLEDROP:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_ERROR);
                }
                SetCroupier((byte) 1);
                mAnimCount = 8;
                break;
            case GameConstants.GS_HIGHSCOREVIEW:
                mDirtyMenuBkg = 1;
                break;
            case GameConstants.GS_HIGHSCOREGETNAME:
                if ((mMode & MODE_VEGASSCORE) != 0) {
                    mCurrentMenu = 11;
                } else {
                    mCurrentMenu = 10;
                }
                mDirtyMenuBkg = 1;
                break;
            case GameConstants.GS_LOSEVEGAS:
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case GameConstants.GS_HELPPLAYING:
                try {
                    mImageHelp = Image.createImage("/play-hlp.png");
                } catch (Exception e2) {
                }
                mDirtyMenuBkg = 1;
                break;
            case GameConstants.GS_HELPRULES:
                try {
                    mImageHelp = Image.createImage("/rule-hlp.png");
                } catch (Exception e3) {
                }
                mCurrentHelpScreen = 0;
                mDirtyMenuBkg = 1;
                break;
            case GameConstants.GS_HELPSCORING:
                try {
                    if (mWhichHighscoreToDraw == 0) {
                        mImageHelp = Image.createImage("/scoringvegas.png");
                    } else if (mWhichHighscoreToDraw == 1) {
                        mImageHelp = Image.createImage("/scoringstandard.png");
                    }
                } catch (Exception e4) {
                }
                mCurrentHelpScreen = 0;
                mDirtyMenuBkg = 1;
                break;
            case GameConstants.GS_LOADING:
                mAnimTotal = 7;
                mAnimCount = 7;
                break;
            case GameConstants.GS_TURNCARDFROMSTACK:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                mAnimCount = 6;
                break;
            case GameConstants.GS_MOVE_CARD_TO_SUIT:
                if ((mMode & MODE_SOUND_ON) != 0) {
                    mGameMIDlet.SoundPlay(GameConstants.SND_TAKECARD);
                }
                this.mFlickAnimCurrFrame = 0;
                mAnimCount = 10;
                mAnimTotal = 10;
                break;
            case GameConstants.GS_AUTO_FLIP_CARD:
                mAnimCount = 4;
                break;
            case GameConstants.GS_HELPCONTACT:
                try {
                    mImageHelp = Image.createImage("/contact-hlp.png");
                } catch (Exception e5) {
                }
                mCurrentHelpScreen = 0;
                mDirtyMenuBkg = 1;
                break;
            default:
                break;
        }
        mGameState = NewGameState;
    }

    int getNbRemainingCardsInDeck() {
        int nbCards = 0;
        int i = 24;
        while (true) {
            i--;
            if (i < 0) {
                return nbCards;
            }
            if ((mDeck[i][0] & 2) == 0 && (mDeck[i][0] & 1) != 0) {
                nbCards++;
            }
        }
    }

    int getNbFaceupCardsInDeck() {
        int nbCards = 0;
        int i = 24;
        while (true) {
            i--;
            if (i < 0) {
                return nbCards;
            }
            if ((mDeck[i][0] & 2) != 0 && (mDeck[i][0] & 1) != 0) {
                nbCards++;
            }
        }
    }

    void PaintHand() {
        if (mDirtyHand == 1) {
            if (mAnimCount > 0) {
                mJitterX = 0;
                mJitterY = 0;
            } else {
                mJitterX = HAND_JITTER[(mFrameCount >> 2) & 7][0];
                mJitterY = HAND_JITTER[(mFrameCount >> 2) & 7][1];
            }
            if (mNbCardToMove == 0) {
                if (mWaitFrame < 30) {
                    mGraphics.setClip(mCurrentHandX + mJitterX, mCurrentHandY + mJitterY, 11, 15);
                    mGraphics.drawImage(mImageCardSet[1], mCurrentHandX + mJitterX - 130, mCurrentHandY + mJitterY - 0, 20);
                } else {
                    // Idle hand animation; the croupier reacts after a long wait
                    if (mWaitFrame > 150) {
                        if ((((mWaitFrame - 10) >> 5) & 1) == 0) {
                            SetCroupier((byte) 3);
                        } else {
                            SetCroupier((byte) 4);
                        }
                    }
                    mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
                    mGraphics.drawImage(mImageSpriteBnk[0], mCurrentHandX - 11 * ((mWaitFrame >> 1) % 6), mCurrentHandY, 20);
                }
                mWaitFrame++;
                return;
            }
            if (mNbCardToMove > 1) {
                CardPaint((byte) (mCardToMove[1] - 1), mCurrentHandX + mJitterX - 10, mCurrentHandY + mJitterY - 4 + 2);
            }
            CardPaint((byte) (mCardToMove[0] - 1), mCurrentHandX + mJitterX - 10, mCurrentHandY + mJitterY - 4);
            mGraphics.setClip(mCurrentHandX + mJitterX, mCurrentHandY + mJitterY, 11, 15);
            mGraphics.drawImage(mImageCardSet[1], mCurrentHandX + mJitterX - 130, mCurrentHandY + mJitterY - 30, 20);
        }
    }

    void changeCroupierStack() {
        int nextStack = Math.min(this.croupierStack + 1, 6);
        if (mDirtyPile != -1 && mDirtyPile < 7) {
            getStackHeight(mDirtyPile & 7);
            if ((mDirtyPile != this.croupierStack || this.stackHeights[this.croupierStack] < 121)
                    && (mDirtyPile != nextStack || this.stackHeights[nextStack] < 121)) {
                return;
            }
            int previousStack = this.croupierStack;
            boolean previousMirror = this.forceMirror;
            this.croupierStack = -1;
            // Look for two neighbouring low stacks first, then for a tall stack next to a low one
            for (int i = 0; i < 6; i++) {
                if (this.stackHeights[i] < 121 && this.stackHeights[i + 1] < 121) {
                    this.croupierStack = i;
                    this.forceMirror = false;
                    break;
                }
            }
            if (this.croupierStack == -1) {
                for (int i = 5; i >= 0; i--) {
                    if (this.stackHeights[i] >= 121 && this.stackHeights[i + 1] < 121) {
                        this.croupierStack = i;
                        this.forceMirror = true;
                        break;
                    }
                }
            }
            if (this.croupierStack == -1) {
                this.croupierStack = previousStack;
            }
            if (this.croupierStack != previousStack || this.forceMirror != previousMirror) {
                this.mRepaintAll = true;
            }
        }
    }



  // Paint current croupier position, animation.
  void PaintCroupier() {
    int X, Y = 121;
    byte tiles = 3;
    int offset = 5;
    int cardHeight = 4;
    boolean hflip = false;
    int c_x = 8;
    int hand_dx = 0;
    int face_x = 15;
    X = stackOffset[croupierStack] - offset - 1;
    // Near the right edge the croupier is mirrored: the face moves to X+18, the hand 5 pixels
    // right, and the body one pixel further left. Example: stackOffset 70 gives X 64, 64+4 > 66,
    // so X becomes 63.
    if (forceMirror || X + cardHeight > 66) {
      hflip = true;
      hand_dx = offset;
      face_x = 21 - 3;
      X = stackOffset[croupierStack] - offset - 2;
    }

    mGraphics.setClip(X, Y, 46, 55);
    mGraphics.drawRegion(mImageSpriteBnk[1], 0, 0, 46, 55, hflip ? Sprite.TRANS_MIRROR
                                                              : Sprite.TRANS_NONE, X, Y, Graphics.LEFT | Graphics.TOP);

    if (mCurrentCroupier != 2) {
      byte frame = mCurrentCroupier;
      // State 4 reuses state 3's 13x13 face; state 2 draws no face.
      if (frame == 4) {
        frame = 3;
      }
      mGraphics.setClip(X + face_x, Y + 8, 13, 13);
      mGraphics.drawRegion(mImageSpriteBnk[1], 46, 0 + 13 * frame,
                          13, 13, hflip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                          X + face_x, Y + 8, Graphics.LEFT | Graphics.TOP);
    }

    if (mCurrentCroupier == 3 || mCurrentCroupier == 4) {
      // draw dealer's hand
      mGraphics.setClip(X + c_x + hand_dx, Y + 24, 17, 18);
      mGraphics.drawImage(mImageSpriteBnk[1], X + c_x - 17 * (mCurrentCroupier - tiles) + hand_dx, 90, Graphics.LEFT | Graphics.TOP);
    }
    mDirtyCroupier = 0;
  }

  // Paint current score.
  void PaintScore() {
    mGraphics.setClip(0, 0, 132, 176);
    if ((mMode & MODE_VEGASSCORE) != 0) {
      mGraphics.setClip(70, 162, 28, 14);
      mGraphics.drawImage(mImageSpriteBnk[0], -44, 122, Graphics.LEFT | Graphics.TOP);
      drawString(mGraphics, String.valueOf(mScore), 92, 168, Graphics.RIGHT | Graphics.TOP, 1);
    }
    else {
      mGraphics.setClip(70, 163, 28, 13);
      mGraphics.drawImage(mImageSpriteBnk[0], -44, 123, Graphics.LEFT | Graphics.TOP);
      drawString(mGraphics, String.valueOf(mScore), 92, 169, Graphics.RIGHT | Graphics.TOP, 1);
    }
    mDirtyScore = 0;
  }

  // Paint current time.
  void PaintTimer() {
    if ((mMode & MODE_TIMER) != 0) {
      mGraphics.setClip(40, 163, 28, 13);
      mGraphics.drawImage(mImageSpriteBnk[0], -74, 123, Graphics.LEFT | Graphics.TOP);
      if (mTimer >= 0) {
        drawString(mGraphics, Integer.toString(mTimer), 62, 169, Graphics.RIGHT |
                   Graphics.TOP, 1);
      }
      if (mDirtyTimer == 1) {
        mDirtyTimer = 0;
      }
    }
  }

  // Check it is possible to move the card selected to the finish ("move to suit") pile and do so.
  boolean MoveCardToSuit() {
    if (mNbCardToMove != 0) {
      return false;
    }
  if (mOrigPile == 7) { // deck
    if (mHandOnDraw == 1) {
      return false;
    }
    int i;
    for (i = 0; i < 24; ++i) {
      if ((mDeck[i][0] & 0x02) != 0) {
        break;
      }
    }
    if (i >= 24) {
      return false;
    }
    mNbCardToMove = 1;
    mCardToMove[0] = mDeck[i][1];
    int CardSet = (mCardToMove[0] & 0x30) >> 4;
    iOldDest = mDestPile;
    mDestPile = (byte) ((CardSet << 4) + 8);
    if (CanMoveCard() > 0) {
      SetGameState(GameConstants.GS_MOVE_CARD_TO_SUIT);
      mDestCardPosX = 56 + CardSet * 17;
      mDestCardPosY = 2;
      return true;
    }
    else { // move isn't allowed, restore original setting
      mCardToMove[0] = (byte) 0x00;
      mDestPile = iOldDest;
      mNbCardToMove = 0;
      SetCroupier((byte) 1);
      if ((mMode & MODE_SOUND_ON) != 0) mGameMIDlet.SoundPlay(GameConstants.SND_ERROR);
      return false;
    }
  }
  else { // we don't move from deck but from piles
    if (mOrigPile < 0 || mOrigPile >= 7) {
      return false;
    }
    int i;
    for (i = 20; i >= 0; --i) {
      if ((mStack[mOrigPile][i][0] & 0x01) != 0) {
        break;
      }
    }
    if (i < 0) {
      return false;
    }
    if ((mStack[mOrigPile][i][0] & 0x02) != 0) {
      mNbCardToMove = 1;
      mCardToMove[0] = mStack[mOrigPile][i][1];
      int CardSet = (mCardToMove[0] & 0x30) >> 4;
      iOldDest = mDestPile;
      mDestPile = (byte) ((CardSet << 4) + 8);
      if (CanMoveCard() > 0) {
        SetGameState(GameConstants.GS_MOVE_CARD_TO_SUIT);
        mDestCardPosX = 56 + CardSet * 17;
        mDestCardPosY = 2;
        return true;
      }
      else { // move isn't allowed, restore original setting
        mCardToMove[0] = (byte) 0x00;
        mDestPile = iOldDest;
        mNbCardToMove = 0;
        SetCroupier((byte) 1);
        if ((mMode & MODE_SOUND_ON) != 0) mGameMIDlet.SoundPlay(GameConstants.SND_ERROR);
        return false;
      }
    }
    else
    {
      return false; // card not available
    }
  }
}

// Paint current card selected animation.
void MoveCardToSuitAnim() {
  switch (mAnimCount) {
    case 0:
      mCurrentHandX -= 1;
      mCurrentHandY -= 2;
      if (!mFlickHandReturnsToOrigin) {
        ++mCurrentHandY;
      }

      {
        int CardSet = (mCardToMove[0] & 0x30) >> 4;
        int i;
        for (i = 11; i > -1; --i) {
          if ((mSuit[CardSet][i][0] & 0x01) != 0) {
            break;
          }
        }
        mSuit[CardSet][i + 1][0] = 0x03;
        mSuit[CardSet][i + 1][1] = mCardToMove[0];
        mCardToMove[0] = 0x00;
        mDirtyPile = mDestPile;
        BoardPaint();
        mDestPile = -1;
        mNbCardToMove = 0;
        mCurrCardPosX += 0;
        mCurrCardPosY -= 8;
        mDestPile = iOldDest;
        SetCroupier((byte) 0);
      }
      break;
    case 1:
      mCurrentHandX -= 1;
      mCurrentHandY -= 2;
      if (!mFlickHandReturnsToOrigin) {
        mCurrentHandY -= 2;
      }
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 2:
      mCurrentHandX -= 1;
      --mCurrentHandY;
      if (!mFlickHandReturnsToOrigin) {
        --mCurrentHandY;
      }
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 3:
      mCurrentHandX -= 1;
      --mCurrentHandY;
      if (!mFlickHandReturnsToOrigin) {
        --mCurrentHandY;
      }
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 4:
      mCurrentHandX -= 1;
      --mCurrentHandY;
      if (!mFlickHandReturnsToOrigin) {
        --mCurrentHandY;
      }
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 5:
      mDirtyHand = 1;
      mCurrentHandX -= 1;
      mCurrentHandY -= 2;
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 6:
      BoardPaint();
      mCurrentHandX -= 1;
      mCurrentHandY += 0;
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX - --mFlickAnimCurrFrame * 11, mCurrentHandY, Graphics.LEFT | Graphics.TOP);
      }
    {
      int i;
      for (i = 20; i >= 0; --i) {
        if ((mStack[mOrigPile][i][0] & 0x01) != 0) {
          break;
        }
      }
      mStack[mOrigPile][i][0] = 0x00;
      mStack[mOrigPile][i][1] = 0x00;
      if (i > 0) {
        if ((mStack[mOrigPile][i - 1][0] & 0x02) == 0) {
          mFlickHandReturnsToOrigin = true;
        }
        else {
          mFlickHandReturnsToOrigin = false;
        }
      }
      else {
        mFlickHandReturnsToOrigin = true;
      }
    }
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint(mCardToMove[0], mCurrCardPosX, mCurrCardPosY);
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX - mFlickAnimCurrFrame * 11,
                            mCurrentHandY, Graphics.LEFT | Graphics.TOP);
      }
      break;
    case 7:
      BoardPaint();
      mCurrentHandX += 4;
      mCurrentHandY -= 3;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 8:
      BoardPaint();
      mCurrentHandX += 2;
      mCurrentHandY += 6;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 9:
      BoardPaint();
      mCurrentHandX += 1;
      mCurrentHandY += 4;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 10:
      mNbCardToMove = 0;
      mDirtyPile = mOrigPile;
      mDirtyHand = 0x00;
      BoardPaint();
      mCurrCardPosX = mCurrentHandX - 5;
      mOrigCardPosX = mCurrCardPosX;
      mCurrCardPosY = mCurrentHandY - 7;
      mOrigCardPosY = mCurrCardPosY;
      mCardIncX = (mDestCardPosX - mOrigCardPosX) / 7;
      mCardIncY = (mDestCardPosY - mOrigCardPosY) / 7;
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                            mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                            Graphics.LEFT | Graphics.TOP);
      }
      break;
  }
  --mAnimCount;
}

void MoveCardFromDeckToSuitAnim() {
  switch (mAnimCount) {
    case 0:
      mCurrentHandX--;
      if (!mOverrideIncFannedCard)
        mCurrentHandX -= 2;
      {
        int CardSet = (mCardToMove[0] & 0x30) >> 4;
        int i;
        for (i = 11; i > -1; --i) {
          if ((mSuit[CardSet][i][0] & 0x01) != 0) {
            break;
          }
        }
        mSuit[CardSet][i + 1][0] = 0x03;
        mSuit[CardSet][i + 1][1] = mCardToMove[0];
        mCardToMove[0] = 0x00;
        mDirtyPile = mDestPile;
        BoardPaint();
        mDestPile = -1;
        mNbCardToMove = 0;
        mCurrCardPosX += 0;
        mCurrCardPosY -= 8;
        mDestPile = iOldDest;
        SetCroupier((byte) 0);
      }
      break;
    case 1:
      mCurrentHandX--;
      if (!mOverrideIncFannedCard)
        mCurrentHandX -= 2;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 2:
      mCurrentHandX--;
      if (!mOverrideIncFannedCard)
        mCurrentHandX -= 2;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 3:
      mCurrentHandX--;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 4:
      mCurrentHandX--;
      if (!mOverrideIncFannedCard)
        mCurrentHandX--;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 5:
      mDirtyHand = 0x01;
      mCurrentHandX--;
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      if (!mOverrideIncFannedCard)
        mCurrCardPosX -= 2;
      BoardPaint();
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint((byte) (mCardToMove[0] - 1), mCurrCardPosX, mCurrCardPosY);
      break;
    case 6:
      BoardPaint();
      mCurrentHandX--;
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX - --
 mFlickAnimCurrFrame * 11, mCurrentHandY,
                            Graphics.LEFT | Graphics.TOP);
      }
    {
      int i;
      for (i = 0; i < 24; ++i) {
        if ((mDeck[i][0] & 0x02) != 0) {
          break;
        }
      }
      for (; i < 23; ++i) {
        mDeck[i][1] = mDeck[i + 1][1];
        mDeck[i][0] = mDeck[i + 1][0];
      }
      mDeck[23][1] = 0x00;
      mDeck[23][0] = 0x00;
      if (mVisibleOnDeck == 1) {
        mOverrideIncFannedCard = true;
      }
      else {
        mOverrideIncFannedCard = false;
      }
      decFannedCard();
      mDirtyPile = mOrigPile;
    }
      mCurrCardPosX += mCardIncX;
      mCurrCardPosY += mCardIncY;
      CardPaint(mCardToMove[0], mCurrCardPosX, mCurrCardPosY);
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                            mFlickAnimCurrFrame * 11, mCurrentHandY,
                            Graphics.LEFT | Graphics.TOP);
      }
      break;
    case 7:
      BoardPaint();
      mCurrentHandX += 4;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 8:
      BoardPaint();
      mCurrentHandX += 2;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 9:
      BoardPaint();
      mCurrentHandX += 1;
      mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
      mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                          mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                          Graphics.LEFT | Graphics.TOP);
      break;
    case 10:
      mNbCardToMove = 0;
      mDirtyHand = 0x00;
      BoardPaint();
      mCurrCardPosX = mCurrentHandX - 5;
      mOrigCardPosX = mCurrCardPosX;
      mCurrCardPosY = mCurrentHandY - 7;
      mOrigCardPosY = mCurrCardPosY;
      mCardIncX = (mDestCardPosX - mOrigCardPosX) / 7;
      mCardIncY = (mDestCardPosY - mOrigCardPosY) / 7;
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                            mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                            Graphics.LEFT | Graphics.TOP);
      }
      break;
  }
  --mAnimCount;
}

  // Draws text with the bitmap font held in the first sprite bank image.
  public final void drawString(Graphics g,
                               String s,
                               int x, int y,
                               int anchor,
                               int type) {
    final char[] cstring = s.toCharArray();
    final int slength = cstring.length;
    int xB = 0;
    int yB = 0;
    int wB = 0;
    int hB = 0;
    int xT = 0; // text offset horizontal
    int yT = 0; // text offset vertical
    int xT2 = 0; // text offset horizontal numeric
    int yT2 = 0; // text offset vertical numeric
    int wT = 0; // width text
    int hT = 0; // height text
    int wT2 = 0; // width text numeric
    int hT2 = 0; // height text numeric
    if(type == 0) {
      xT = 0;
      yT = 53;
      xT2 = 66;
      yT2 = 0;
      wT = 7;
      hT = 9;
      // numerical font
      wT2 = 7;
      hT2 = 9;
    }
    else { // small font
      xT = 0;
      yT = 0;
      xT2 = 0;
      yT2 = 72;
      wT = 5;
      hT = 6;
      // numerical font
      wT2 = 5;
      hT2 = 6;
    }
    if ((anchor & Graphics.RIGHT) != 0) {
      x -= slength * wT;
    }
    if ((anchor & Graphics.BOTTOM) != 0) {
      y -= slength * hT;
    }
    if ((anchor & Graphics.VCENTER) != 0) {
      y -= slength * (hT >> 1);
    }
    if ((anchor & Graphics.HCENTER) != 0) {
      x -= slength * (wT >> 1);
    }
    if(useClipRect) {
      xB = g.getClipX();
      yB = g.getClipY();
      wB = g.getClipWidth();
      hB = g.getClipHeight();
    }
    for (int i = 0; i < slength; i++) {
      byte n = (byte) cstring[i];
      if(useClipRect) {
        g.setClip(xB,yB,wB,hB);
        g.clipRect(x, y, wT, hT);
      }
      else {
        g.setClip(x, y, wT, hT);
      }
      if((n >= 65) && (n <= 90)) {
        // is a letter
        g.drawImage(mImageSpriteBnk[0], x - xT - (byte)(n - 65) * wT,
                    y - yT, Graphics.LEFT | Graphics.TOP);
      }
      else if((n >= 48) && (n <= 57)) {
        // is a numerical
        g.drawImage(mImageSpriteBnk[0], x - xT2 - (byte)(n - 48) * wT2,
                     y - yT2, Graphics.LEFT | Graphics.TOP);
      }
      else if(n == 32) {
        // is space
        x -= 2;
      }
      else if(n == 45) {
        // draw numbers separator
        g.drawImage(mImageSpriteBnk[0], x - xT2 - 10 * wT2,
                    y - yT2, Graphics.LEFT | Graphics.TOP);
      }
      x += wT;
    }

    if(useClipRect) {
      g.setClip(xB,yB,wB,hB);
    }
  }

  // Draws text, optionally intersecting each glyph clip with the current clip.
  public void drawString(Graphics g, String text, int x, int y, int anchor,
                         int type, boolean useClipRect) {
    this.useClipRect = useClipRect;
    drawString(g,text,x,y,anchor,type);
    this.useClipRect = false;
  }

    void drawHighscoreLine(int idx, int py) {
        if (py > 112)
        {
            return;
        }
        final int pX = (mCurrentMenu == 11) ? 8 : 0;
        final int iNameIdx = (mCurrentMenu == 11) ? 0 : 10;
        final int lineY = py + 57 - 10;

        if (mHighScoreIdx == idx) {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(12 + 2, lineY - 1, 100, 11);
            mGraphics.setColor(0x2F, 0x60, 0x00);

            mGraphics.fillRect(12 + 2, lineY - 1, 100, 11);
        }//highlight the selected row

        mGraphics.setClip(12 + 2, 55, 100, 102);

        drawString(mGraphics, Integer.toString(idx + 1), 22 + 5 + pX, lineY, Graphics.TOP | Graphics.RIGHT, 0, true);      //PLACEMENT NUMBERS

        drawString(mGraphics, mHighScoreName[idx + iNameIdx], 27 + 2 + pX, lineY, Graphics.TOP | Graphics.LEFT, 0, true);   //NAME
        if (mHighScoreIdx == idx && (mAnimCount++ & 2) == 2)
        {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(27 + 2 + pX + 7 * mHighScoreNameCurrentChar, lineY, 7, 9);
            mGraphics.setColor(0x2F, 0x60, 0x00);
            mGraphics.fillRect(27 + 2 + pX + 7 * mHighScoreNameCurrentChar, lineY, 7, 9);
        }

        mGraphics.setClip(12 + 2, 55, 100, 102);
        drawString(mGraphics, Integer.toString(mHighScoreValue[idx + iNameIdx]), 80 + 1 + pX, lineY, Graphics.TOP | Graphics.RIGHT, 0, true);

        if ((mHighScoreMode[idx + iNameIdx] & MODE_DRAW3) == MODE_DRAW3) {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(85 + 2 + pX, lineY, 10, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 85 + 2 - 120 + pX, lineY - 18, 20);
        } else {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(85 + 2 + pX, lineY, 10, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 85 + 2 - 120 - 10 + pX, lineY - 18, 20);
        }

        if ((mHighScoreMode[idx + iNameIdx] & MODE_TIMER) == MODE_TIMER) {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(100 + 2 + pX, lineY, 10, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 100 + 2 - 140 + pX, lineY - 18, 20);
        } else {
            if (mCurrentMenu != 11) {
                mGraphics.setClip(12 + 2, 55, 100, 102);
                mGraphics.clipRect(100 + 2 + pX, lineY, 10, 9);
                mGraphics.drawImage(mImageSpriteBnk[0], 100 + 2 - 140 - 10 + pX, lineY - 18, 20);
            }

        }
    }

    boolean attemptOriginFlipCard(final int stack) {

        if (stack < 0 || stack > 6)
            return false;
        //find the topmost card of the stack
        int card_nr = 21;
        while ((--card_nr >= 0) && ((mStack[stack][card_nr][0] & 1) != 1))
            ;

        if (card_nr < 0 || (mStack[stack][card_nr][0] & 2) == 2) {
            return false;
        }
        SetGameState(GameConstants.GS_AUTO_FLIP_CARD);
        mStackToAutoFlip = stack;
        return true;
    }

    void flipCardAnim() {

        switch (mAnimCount) {
            case 0:
                if ((mMode & MODE_VEGASSCORE) == 0)
                {
                    mScore += 5;
                    SetCroupier((byte) 0);
                }
                BoardPaint();
                break;
            case 1:
                mStack[mStackToAutoFlip][mCardToTurnIdx][0] = 3;

                mDirtyPile = (byte) mStackToAutoFlip;
                BoardPaint();
                mDirtyPile = -1;
                break;
            case 2:
                BoardPaint();
                mGraphics.setClip(5 + mStackToAutoFlip * 17, 23 + mCardToTurnIdx * 2, 16, 19);
                mGraphics.drawImage(mImageCardSet[mColorToTurn], 5 + mStackToAutoFlip * 17 - 96, 23 + mCardToTurnIdx * 2 - 57, 20);
                break;
            case 3:
                mStack[mStackToAutoFlip][mCardToTurnIdx][0] = 0;
                mDirtyPile = (byte) mStackToAutoFlip;
                BoardPaint();
                mDirtyPile = -1;
                mGraphics.setClip(5 + mStackToAutoFlip * 17, 23 + mCardToTurnIdx * 2, 16, 19);
                mGraphics.drawImage(mImageCardSet[mColorToTurn], 5 + mStackToAutoFlip * 17 - 80, 23 + mCardToTurnIdx * 2 - 57, 20);
                break;
            case 4:
                mCardToTurnIdx = (byte) (21 - 1); //flip last card
                while ((mCardToTurnIdx >= 0) && ((mStack[mStackToAutoFlip][mCardToTurnIdx][0] & 1) == 0))
                {
                    --mCardToTurnIdx;
                }
                mColorToTurn = (byte) ((mStack[mStackToAutoFlip][mCardToTurnIdx][1] & 0x10) >> 4);

                mGraphics.setClip(5 + mStackToAutoFlip * 17, 23 + mCardToTurnIdx * 2, 16, 19);
                mGraphics.drawImage(mImageCardSet[mColorToTurn], 5 + mStackToAutoFlip * 17 - 112, 23 + mCardToTurnIdx * 2 - 19, 20);
                break;
            default:

                break;
        }
        --mAnimCount;

    }

    void updateConfety() {
        final long newTime = System.currentTimeMillis();
        // Capped as in drawSparkles, so a long gap (a pause) cannot overflow the products below.
        if (newTime - oldTime > 200) {
            oldTime = newTime - 200;
        }
        final int dt = ((int) (newTime - oldTime) << 12) / 1000;
        mGraphics.setClip(0, 0, 132, 176);
        mGraphics.drawImage(mImageWinAllSuitsBkg, 0, 0, 20);
        if (((++mBlinkCounter >> 3) & 1) == 1) {
            mGraphics.setClip(57, 52, 60, 39);
            mGraphics.drawImage(mImageJackWin, 57, 19, 20);
        }
        int i = 40;
        while (--i >= 0) {

            aiConfetyStats[i][0] += (aiConfetyStats[i][2] * dt) >> 12;
            aiConfetyStats[i][1] += (aiConfetyStats[i][3] * dt) >> 12;
            aiConfetyStats[i][5] += (newTime - oldTime);
            if (aiConfetyStats[i][5] >= aiConfetyStats[i][6]) {
                if (++aiConfetyStats[i][4] >= 5) {
                    aiConfetyStats[i][4] = 0;
                }
                aiConfetyStats[i][5] -= aiConfetyStats[i][6];
            }

            if (aiConfetyStats[i][1] > 0 && aiConfetyStats[i][1] < 176 * 4096 && aiConfetyStats[i][0] > 0 && aiConfetyStats[i][0] < 132 * 4096) {
                final int pX = aiConfetyStats[i][0] >> 12;
                final int pY = aiConfetyStats[i][1] >> 12;
                if (aiConfetyStats[i][8] == 0) {
                    mGraphics.setClip(pX, pY, 4, 4);
                    mGraphics.drawImage(mImageSpriteBnk[0], pX - 93 - aiConfetyStats[i][7] * 20 - aiConfetyStats[i][4] * 4, pY - 78, 20);
                } else if (aiConfetyStats[i][8] == 1) {
                    mGraphics.setClip(pX, pY, 7, 7);
                    mGraphics.drawImage(mImageSpriteBnk[0], pX - 0 - aiConfetyStats[i][7] * 35 - aiConfetyStats[i][4] * 7, pY - 85, 20);
                }
            } else if (aiConfetyStats[i][1] < 0) {
                //still above the screen: leave it falling
            } else {
                resetConfety(i);
            }

        }
        oldTime = newTime;
    }

    //intentionally empty
    void emptyHookA() {
    }

    //intentionally empty
    void emptyHookB() {
    }

    void resetConfety(int i) {
        aiConfetyStats[i][0] = (Math.abs(mRand.nextInt()) % 132) << 12;
        aiConfetyStats[i][1] = -(Math.abs(mRand.nextInt()) % 25) << 12;
        aiConfetyStats[i][2] = ((mRand.nextInt() % 5) * 4) << 12;
        aiConfetyStats[i][3] = (3 + (Math.abs(mRand.nextInt()) % 5)) * 6 << 12;
        if (aiConfetyStats[i][3] < 0) //keep the vertical speed positive
        {
            aiConfetyStats[i][3] = -aiConfetyStats[i][3];
        }


        aiConfetyStats[i][4] = Math.abs(mRand.nextInt()) % 5;
        aiConfetyStats[i][5] = 0;
        aiConfetyStats[i][6] = 200;
        aiConfetyStats[i][7] = Math.abs(mRand.nextInt()) % 3;
        if (Math.abs(mRand.nextInt()) % 100 < 40) {
            aiConfetyStats[i][8] = 0;
        } else {
            aiConfetyStats[i][8] = 1;
            aiConfetyStats[i][2] = aiConfetyStats[i][2] * 3 / 2;
            aiConfetyStats[i][3] = aiConfetyStats[i][3] * 3 / 2;
        }
    }

    void drawSparkles() {

        final long newTime = System.currentTimeMillis();
        int dt = (int) (newTime - oldTime);

        if (dt > 200) {
            dt = 200;
        }

        for (int spkid = aiSparkleStats.length; --spkid >= 0; ) {
            aiSparkleStats[spkid][5] += dt;

            if (aiSparkleStats[spkid][5] > aiSparkleStats[spkid][6]) {
                aiSparkleStats[spkid][3] += dt;
                if (aiSparkleStats[spkid][3] > aiSparkleStats[spkid][4]) {
                    aiSparkleStats[spkid][3] = 0;

                    aiSparkleStats[spkid][2]++;//currentFrame
                    if (aiSparkleStats[spkid][2] > 2) {
                        aiSparkleStats[spkid][2] = 0;
                        aiSparkleStats[spkid][5] = 0;
                    }
                }

                mGraphics.setClip(aiSparkleStats[spkid][0], aiSparkleStats[spkid][1], 9, 9);
                mGraphics.drawImage(mImageSpriteBnk[0], aiSparkleStats[spkid][0] - 86 - aiSparkleStats[spkid][2] * 9, aiSparkleStats[spkid][1] - 39, 20);
            }
        }

        oldTime = newTime;
    }

    protected void showNotify() {
        paused = false;
        showNotifyReceived = true;
    }

    void cristiPause() {
        if ((mMode & MODE_SOUND_ON) != 0) {
            mGameMIDlet.SoundStop();

        }

        //game running: switch to the settings menu
        if (mGameState == GameConstants.GS_RUNNING) {
            mInMenu = 1;
            firstTime = 1;
            this.SetGameState(GameConstants.GS_MENU);
            mMenuSelection = 5;
            mCurrentMenu = 1;

            if (mCurrentMenu < 5) {
                this.setMenuCoordinates(true);
            }
            iKeyCode = -100;

        }

    }

    protected void hideNotify() {
        paused = true;
        cristiPause();
    }

    int GetOptionIndex(int i) {
        if ((mCurrentMenu == 1) && i == (7 - mMenuRanges[mCurrentMenu][0])) {
            if ((mMode & MODE_SOUND_ON) != 0) {
                return 5;
            } else {
                return 4;
            }
        }

        //GAMEPLAY SETTINGS
        if (mCurrentMenu == 2) {
            if (i == (10 - mMenuRanges[mCurrentMenu][0])) {
                if ((mMode & MODE_VEGASSCORE) != 0) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (i == 11 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & MODE_DRAW3) != 0) {
                    return 2;
                } else {
                    return 3;
                }
            } else if (i == 12 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & MODE_VEGASSCORE) != 0) {
                    return 6;
                } else if ((mMode & MODE_TIMER) != 0) {
                    return 5;
                } else {
                    return 4;
                }
            } else if (i == 13 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & MODE_SOUND_ON) != 0) {
                    return 5;
                } else {
                    return 4;
                }
            }
        }

        return -1;
    }

    void drawArrow() {
        mGraphics.setClip(100, 170, 7, 4);
        mGraphics.drawImage(mImageSpriteBnk[0], 73, 92, 20);
    }

    private void setMenuCoordinates(boolean teleport) {
        mMenuUpperBound = 110 - mMenuOptions[mCurrentMenu].length * 13 / 2;


        mTargetMenuSelPosY = -3 + mMenuUpperBound + (mMenuSelection - mMenuRanges[mCurrentMenu][0]) * 13;
        mTargetMenuSelSizeX = mMenuOptions1Descriptor[mMenuSelection][1];
        if (teleport) {
            mCurrMenuSelPosY = mTargetMenuSelPosY;
        }
    }

    public void setCommands(String currentCmdLeft, String currentCmdRight) {

        this.currentCmdLeft = currentCmdLeft;
        this.currentCmdRight = currentCmdRight;
    }

    public void drawCommands(Graphics graphics) {
        if (currentCmdLeft == old_cmdLeft && currentCmdRight != old_cmdRight) {
        }

    }

    private void changeControls() {

        boolean b = false;


        if (m_OldGameState == mGameState && mCurrentMenu == m_OldCurrentMenu && mMenuSelection == m_OldMenuSelection) {
            return;
        }

        if (m_OldCurrentMenu != mCurrentMenu) {
            b = true;
        }
        if (m_OldGameState != mGameState) {
            b = true;
        }
        if (mCurrentMenu == 2 && m_OldMenuSelection != mMenuSelection) {
            b = true;
        }
        if (mCurrentMenu == 1 && m_OldMenuSelection != mMenuSelection) {
            b = true;
        }

        if (b) {

            setCommands(cmdLeft, cmdRight);

            switch (mGameState) {

                case GameConstants.GS_MENU:
                    switch (mCurrentMenu) {

                        case 0:
                            setCommands(cmdSele, cmdLeft);
                            break;//Main  Menu
                        case 1:
                            if (mMenuSelection == 7) {
                                setCommands(cmdTogg, cmdLeft);
                            } else {
                                setCommands(cmdSele, cmdLeft);
                            }
                            break;//settings
                        case 2:
                            if (mMenuSelection == 12 && (mMode & MODE_VEGASSCORE) != 0) {
                                setCommands(cmdRight, cmdBack);
                            } else {
                                setCommands(cmdTogg, cmdBack);
                            }
                            break;//Game Mode
                        case 3:
                            setCommands(cmdSele, cmdBack);
                            break;//Quit
                        case 4:
                            setCommands(cmdSele, cmdBack);
                            break;

                        default:
                            break;

                    }
                    break;

                case GameConstants.GS_HIGHSCOREVIEW:
                    switch (mCurrentMenu) {

                        case 10:
                            setCommands(cmdLeft, cmdBack);
                            break;
                        case 11:
                            setCommands(cmdLeft, cmdBack);
                            break;

                        default:
                            break;
                    }
                    break;

                case GameConstants.GS_HIGHSCOREGETNAME:
                    setCommands(cmdSele, cmdRight);
                    break;

                default:
                    break;

            }
        }


        m_OldMenuSelection = mMenuSelection;
        m_OldCurrentMenu = mCurrentMenu;
        m_OldGameState = mGameState;

    }

    static void InitGameloftEffect()
    //at logo_timer == 0
    {
        for (int e = 0; e < 8; e++) {
            for (int GY_COL = 0; GY_COL < 20; GY_COL++) {
                int n = GY_COL - 10;

                if (n < 0) {
                    n = -n;
                }

                n = n * n;

                logo_g_pos_x[(((e) * ((20) * 2))) + (GY_COL << 1) + 0] = Math.abs(_rnd.nextInt() % 50) + e * 20 + n;
                logo_g_pos_x[(((e) * ((20) * 2))) + (GY_COL << 1) + 1] = Math.abs(_rnd.nextInt() % 50) + e * 20 + n;
            }
        }
    }

    static void PaintGameloftEffect(int age, int opp_age)
    {
        int inx = 0;
        for (int e = 0; e < age; e++) {
            gGraphics.setColor(logo_g_colors[e]);
            for (int GY_COL = 0; GY_COL < 20; GY_COL++) {
                int new_x1 = logo_g_pos_x[inx++] - opp_age * 10;
                int new_x2 = (132) - logo_g_pos_x[inx++] + opp_age * 10;

                //paint only if not out or overlap
                if (new_x1 < new_x2) {
                    gGraphics.drawLine(new_x1, LOGO_G_Y + GY_COL, new_x2, LOGO_G_Y + GY_COL);
                }
            }
        }
    }

    static void PaintGameloftLogo() {
        if (logo_timer == 0 || showNotifyReceived) {
            gGraphics.setColor(0);
            gGraphics.fillRect(0, 0, 132, 176);
        }

        if (logo_timer == 0) {
            InitGameloftEffect();
        }

        if (logo_timer >= 1 && logo_timer <= 9) {
            gGraphics.setColor(0);
            gGraphics.fillRect(0, (0x44), 132, 0x28);
        }

        if (logo_timer >= 1 && logo_timer <= 4) {
            int n = (logo_timer - 0) * 2;//n:2,4,6,8

            PaintGameloftEffect(n, 2 * (9 - n));//(n: 2, 14) (4, 10) (6, 6) (8, 2)
        }

        if (logo_timer >= 5 && logo_timer <= 8) {
            int n = (logo_timer - 4) * 2;//n:2,4,6,8

            PaintGameloftEffect(n, n);
        }

        if (logo_timer == 9) {
            gGraphics.drawImage(mImageGameloft, (132 / 2), (176 / 2), Graphics.VCENTER | Graphics.HCENTER);
        }
    }
}
