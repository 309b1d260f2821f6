package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class cGameCanvas extends Canvas {

    // Logo constants
    final static int LOGO_G_COLORS = 4;
    final static int LOGO_G_LINES = 10;

    public String _version;
    static boolean paused = false;
    public static byte mOldGameState = 3;
    public static int mInGameAnimCount;
    public static int mModeTimer;

    private boolean mRepaintAll;

    private byte firstTime;

    // Images
    static Image mImageGameloft;
    static Image mImageSplash;
    static Image mImageWinBkg;
    static Image mImageLoseBkg;
    static Image mImageWinAllSuitsBkg;
    static Image mImageJackWin;
    static Image mImageCashOutOrBetAgainBkg;
    static Image mImageHelp;
    static Image mImageSpriteBnk[];
    static Image mImageBackground;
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

    static Image mImage;
    static Image mImageBackup;
    static Graphics mGraphics;
    static Graphics mGraphicsBackup;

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

    static int mMenuOptions2Descriptor[][] =
    {{0, 20, 0}, {0, 17, 11}, {0, 7, 22}, {0, 4, 33}, {0, 20, 44}, {0, 13, 55},
        {0, 13, 66}};

    static int mSpinningSpadeAnimCounter;
    static int mSpinningSpadeAnimCounterSpeed = 3;
    static int mSpinningSpadeAnimCounterReal;

    static String mMenuOptions[][] =
    {{"New Game", "Options", "Help", "High Scores", "Exit"},
        {"Resume", "End Game", "Sound:", "Help", "Exit"},
        {"Scoring:", "Draw:", "Timer:", "Sound:"},
        {"Controls", "Rules", "Scoring Standard", "Scoring Vegas", "Contact"},
        {"High Scores Standard", "High Scores Vegas"}};

    /**
     * Inclusive index ranges into the descriptor table, one range per menu. Each range's size
     * matches its menu's string count: {0,4} gives 5 entries for 5 strings, {10,13} gives 4, and
     * {19,20} gives 2. The ranges cover all 21 descriptors.
     */
    static byte mMenuRanges[][] =
    {{0, 4}, {5, 9}, {10, 13}, {14, 18}, {19, 20}};

    /**
     * Each card code is suit*16 + rank, with rank 1..13. For example, 17 = 16 + 1 and 49 = 48 + 1.
     * This gives 52 codes, matching mCardSetAvailable.
     */
    static byte CARDSET[] =
    {01, 02, 03, 04, 05, 06, 07, 8, 9, 10, 11, 12, 13,
        17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
        33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
        49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61};

    /**
     * Eight {dx, dy} frames. Frames 2-4 lift the hand by one pixel.
     */
    static byte HAND_JITTER[][] =
    {{0, 0}, {0, 0}, {0, -1}, {0, -1}, {0, -1}, {0, 0}, {0, 0}, {0, 0}};

    // Current game state
    static byte mGameState;
    static cGameMIDlet mGameMIDlet;
    static byte mMenuSelection;

    static boolean bHSFromGame = false;
    static boolean bDealAgain = false;
    // Cards
    static boolean mCardSetAvailable[];
    static byte mDeck[][];
    static byte mStack[][][];
    static byte mSuit[][][];
    static byte mCardToMove[];

    // Game state
    static Random mRand;
    static byte mCardsLeft;

    static int mFrameCount;
    static int mAnimTotal;
    static int mAnimCount;
    static int mWaitFrame;
    static byte mColorToTurn;
    static byte mNbCardToTurn;
    static byte mTurningLastCard;
    static byte mTurningBackDeck;
    static byte mDrawCardRequest;
    static byte mMoveHandRightRequest;

    static byte mDirtyPile;
    static byte mDirtyBoardBkg;
    static byte mDirtyScore;
    static byte mDirtyTimer;
    static byte mDirtyHand;
    static byte mDirtyCroupier;
    static byte mCurrentCroupier;
    static byte mCroupierFrameCount;

    static byte mNbCardToMove;
    static byte mTakingLastCardOfStack;
    static byte mTakeAll;
    static byte mOrigPile;
    static byte mDestPile;
    static int mOrigCardX;
    static int mOrigCardY;
    static int mDestCardX;
    static int mDestCardY;
    static byte mCardToTurnIdx;

    static int mCurrentHandX;
    static int mCurrentHandY;
    static int mJitterX; // Jitter values to use when computing mCurrentHandX and mCurrentHandY
    static int mJitterY;
    static int mOrigHandX;
    static int mOrigHandY;
    static int mDestHandX;
    static int mDestHandY;
    static byte mOrigPileOfMovingCard; // Remember from which pile the card being moved comes

    static byte mVisibleOnDeck;
    static byte mHandOnDraw;
    static int mHighscoresPos = 10;
    static int mScore;
    static int mScoreTemp;
    static byte mScoreWidth;
    static int mTimer;
    static byte mTurnedDeck;
    static byte mDirtyMenuBkg;
    static byte mDirtyMenuContent;
    static byte mMode;
    static byte mCurrentMenu;
    static byte mCurrentHelpScreen;
    static byte mInMenu;

    static String mMenuString;
    static String mHighScoreName[];
    static int mHighScoreValue[];
    static byte mHighScoreMode[];
    static byte mHighScoreIdx;
    static byte mHighScoreNameCurrentChar;

    static long lHSEnterTime;

    static byte mFirstLaunch = 0;
    static byte mCheat = 0;          //Cheat counter
    static boolean mCheatInstantWin;  //instant win mode
    static int iDropCardCounter = 0;

    static boolean mMenuWasPressed;
    static int mAnimSpeed = 1;

    static char mLastHighscoreEntry[] = new char[3];

    static int mWhichHighscoreToDraw;

    private static boolean returnToMenu1;
    static boolean mPlayingAGame; // has the player started a game?

    static int mCurrMenuSelPosY;       // Parameters to display the menu selection rolling bar
    static int mCurrMenuSelSizeX;
    static int mTargetMenuSelPosY;
    static int mTargetMenuSelSizeX;
    static int mMenuUpperBound;

    static boolean mRequestTurnBackDeck;

    static int mNbFannedCards;
    static boolean mOverrideIncFannedCard;
    static int mLightCounter;
    static int mOriginStack;
    static boolean mGoingUp;

    // Keyboard keys
    int iKeyCode;

    int aiDropCardAnim[] = {-1, -1, -1, -1, 1, 1};
    int aiFastDropOneCardAnimYOffset[] = {3, 3, 6};


    static int aiConfetyStats[][];

    int fastDropOneCardDy = 0;

    static Graphics gGraphics;
    static boolean bNotDrewLoading = true;

    int stackOffset[] = null;
    int stackHeights[] = new int[7];

    int iTurnOffset;

    int iNbCardInDeckAtStartOfAnim;

    int mBlinkCounter;
    static long oldTime;

    int croupierStack = 0;

    boolean forceMirror = false;

    byte iOldDest;

    int mOrigCardPosX, mOrigCardPosY;
    int mCurrCardPosX, mCurrCardPosY;
    int mDestCardPosX, mDestCardPosY;
    int mCardIncX, mCardIncY;

    int mFlickAnimCurrFrame;
    boolean mFlickHandReturnsToOrigin;

    public boolean useClipRect = false;

    static int mStackToAutoFlip;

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
    /**
     * Half of imgCommandsHeight, 14 / 2 = 7.
     */
    private int imgCommandsHeightp2 = 7;
    /**
     * The soft key bar buffer is 132 wide, the same width as the 132x176 screen buffers.
     */
    private Image imgCommands = Image.createImage(132, imgCommandsHeight);
    private Graphics gCmd = imgCommands.getGraphics();
    /**
     * Values 0, 1 and 8 are MIDP's FACE_SYSTEM, STYLE_BOLD and SIZE_SMALL.
     */
    Font font = Font.getFont(0, 1, 8);

    /**
     * Outside mode bit 0x01, or when the override is set, exactly one card is fanned. Otherwise
     * each call adds one, capped at 3.
     */
    void incFannedCard() {
        if ((mMode & 0x01) != 0x01 || mOverrideIncFannedCard) {
            mNbFannedCards = 1;
            return;
        }
        mNbFannedCards++;
        if (mNbFannedCards > 3) {
            mNbFannedCards = 3;
        }
    }

    /**
     * Steps the fanned count down. Once it drops below 1 it goes back to 1 only if some deck slot
     * still has flag 0x02. Otherwise it stays at 0.
     */
    void decFannedCard() {
        mNbFannedCards--;
        if (mNbFannedCards < 1) {
            // Scans deck slots 23 down to 0. The pre-decrement means the first index tested is 23,
            // not 24.
            int iMaxCard = 24;
            while (--iMaxCard >= 0) {
                if ((mDeck[iMaxCard][0] & 0x02) == 0x02) {
                    mNbFannedCards = 1;
                    return;
                }
            }
        }
    }

    public void Init(cGameMIDlet mGameMIDlet) {
        int i;

        cGameCanvas.mGameMIDlet = mGameMIDlet;

        cGameCanvas.paused = false;
        // getAppProperty returns null when the attribute is absent.
        _version = ((MIDlet)cGameCanvas.mGameMIDlet).getAppProperty("MIDlet-Version");

        this.setFullScreenMode(true);
        // A missing image leaves its field null. The exception is not reported.
        try {
            //Load splash screen images
            mImageGameloft = javax.microedition.lcdui.Image.createImage("/gameloft.png");
            mImageSplash = javax.microedition.lcdui.Image.createImage("/splash.png");
        } catch (Exception e) {
        }

        SetGameState((byte)1);

        stackOffset = new int[7];
        for (i = 0; i < 7; i++) {
            // Stack x offsets are 5, 22, 39, ... 107, spaced 17 apart.
            stackOffset[i] = 5 + (i * 17);
        }

        setCommands(cmdLeft, cmdRight);

        cGameMIDlet.SoundLoad();

    }

    /**
     * Each call runs exactly one loading stage, picked by how far mAnimCount is below mAnimTotal.
     * The stages must run in this order: mImageCardSet, mImageSpriteBnk and mCardToMove are
     * allocated in earlier stages than the ones that fill or copy into them.
     */
    public void Load() {
        aiSparkleStats = aiSparkleStats;

        if (mAnimCount == mAnimTotal) {
            mImage = Image.createImage(132, 176);
            mGraphics = mImage.getGraphics();

            // Only the arrays are created here. Their slots are filled by later stages.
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
            // 24 = 52 cards minus the 1+2+...+7 = 28 dealt to the seven stacks.
            mDeck = new byte[24][2];
            try {
                mImageCardSet[1] = javax.microedition.lcdui.Image.createImage("/blackcardset.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 4) {
            // One flag per card in the 52-card set.
            mCardSetAvailable = new boolean[52];
            // High score name, value and mode arrays are parallel, with 20 entries each.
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
            mCardToMove = new byte[14];

            mGameMIDlet.InitSaveGame();

            try {
                mImageHandAnim = javax.microedition.lcdui.Image.createImage("/HandAnim.png");
                mImageSpriteBnk[1] = javax.microedition.lcdui.Image.createImage("/sprite-bnk1.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 6) {
            mFrameCount = 0;

            mImageBackup = Image.createImage(132, 176);
            mGraphicsBackup = mImageBackup.getGraphics();

            try {
                mImageMenuOptions2 = Image.createImage("/MenuOptions2.png");
            } catch (Exception e) {
            }
        } else if (mAnimCount == mAnimTotal - 7) // Read last stored player settings (first record of the "Settings" record store)
        {
            mGameMIDlet.SaveGameRead((byte)3);

            // The settings record layout is: byte 0 anim speed, bytes 1-3 last highscore initials,
            // byte 4 fanned cards, bytes 5-27 move and hand state, and bytes 28-41 the 14
            // card-to-move bytes. 28 + 14 = 42.
            byte byAux[] = new byte[42];

            try {
                RecordStore recStore = RecordStore.openRecordStore("Settings", true);

                // An empty store gets anim speed 1 and initials ABC, with all other fields zero.
                // Nothing is written back to the store here.
                if (recStore.getNumRecords() == 0) {
                    byAux[0] = 1;
                    byAux[1] = 'A';
                    byAux[2] = 'B';
                    byAux[3] = 'C';
                } else {
                    // RecordStore ids start at 1, so this is the first record.
                    recStore.getRecord(1, byAux, 0);
                }

                // Any failure to open or read is swallowed. The fields below are then decoded from
                // whatever the buffer holds.
                recStore.closeRecordStore();
            } catch (Exception e) {
            }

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
            // Coordinates travel as signed bytes, so each restored value lies in -128..127.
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

            // Fills all 14 bytes of mCardToMove from offset 28. The array must already exist from
            // the earlier stage.
            System.arraycopy(byAux, iIdx, mCardToMove, 0, mCardToMove.length);

            /* **** If no game is in progress, reset the piles and hand position */
            if (!mPlayingAGame) {
                // With no game in progress, the restored move and hand state is overridden by the
                // start-of-game pile and hand values.
                mOrigPile = 7;
                mDestPile = -1;

                mHandOnDraw = 1;

                mCurrentHandX = 9;
                mCurrentHandY = 7;
            }

            mHighScoreIdx = -1;
            // Start in menu
            mInMenu = 1;

            // Force garbage collector
            byAux = null;
            // The 42-byte buffer is dropped first so the collection can reclaim it.
            System.gc();
        }

    }

    static final int NO_SELECT = -10;
    int m_OldMenuSelection = NO_SELECT;
    int m_OldCurrentMenu = NO_SELECT;
    int m_OldGameState = NO_SELECT;

    // LOGO STATIC DATA
    static final boolean LOGO_LOOP = false;
    static final int LOGO_FRAME_TIME = 10;
    static final int LOGO_G_Y = 78;
    static final int LOGO_F_Y = 108;
    static final int LOGO_T1 = 0;
    static final int LOGO_T2 = 4;
    static final int LOGO_T3 = 28;
    static final int LOGO_MAX_TIMER = 170;

    // GAME LOGO DATA

    static int logo_timer = 0;

    /**
     * Packed 0xRRGGBB values. The last four are 16777215 = 0xFFFFFF, so the table ends on repeated
     * white.
     */
    static int[] logo_g_colors = {3355392, 6697728, 13395456, 16737843, 16777215, 16777215, 16777215, 16777215};

    static int[] logo_g_pos_x = new int[320];

    static Random _rnd = new Random();

}
