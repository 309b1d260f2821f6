package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen and its animations. Full-screen redraws clip to 132x176, and anchor 20 is TOP |
 * LEFT, so every coordinate is the image's top-left corner.
 */
public class cGameCanvas extends Canvas {
    private boolean mRepaintAll;
    static Image mImageGameloft;
    static Image mImageSplash;
    static Image mImageWinBkg;
    static Image mImageLoseBkg;
    static Image mImageWinAllSuitsBkg;
    static Image mImageJackWin;
    static Image mImageCashOutOrBetAgainBkg;
    static Image mImageHelp;
    static Image[] mImageSpriteBnk;
    static Image[] mImageCardSet;
    static Image mImage;
    static Image mImageBackup;
    static Graphics mGraphics;
    static Graphics mGraphicsBackup;
    /**
     * One {dx, dy} offset per step of (mFrameCount >> 2) & 7; entries 2 to 4 lift the hand by 1
     * px.
     */
    static byte[][] HAND_JITTER = {{0, 0}, {0, 0}, {0, -1}, {0, -1}, {0, -1}, {0, 0}, {0, 0}, {0, 0}};
    static byte mGameState;
    static cGameMIDlet mGameMIDlet;
    static byte mMenuSelection;
    static boolean bHSFromGame = false;
    static boolean bDealAgain = false;
    static byte[][] mDeck;
    static byte[] mCardToMove;
    static Random mRand;
    static int mFrameCount;
    static int mAnimTotal;
    static int mAnimCount;
    static int mWaitFrame;
    static byte mDrawCardRequest;
    static byte mMoveHandRightRequest;
    static byte mDirtyPile;
    static byte mDirtyHand;
    static byte mNbCardToMove;
    static byte mTakeAll;
    static byte mDestPile;
    static int mCurrentHandX;
    static int mCurrentHandY;
    static int mJitterX;
    static int mJitterY;
    static int mScore;
    static int mScoreTemp;
    static byte mScoreWidth;
    static byte mDirtyMenuBkg;
    static byte mMode;
    static byte mCurrentMenu;
    static byte mCurrentHelpScreen;
    static byte mInMenu;
    static byte mFirstLaunch = 0;
    static int iDropCardCounter = 0;
    static int mAnimSpeed = 1;
    static int mWhichHighscoreToDraw;
    static boolean mPlayingAGame;
    static int[][] aiConfetyStats;
    static boolean bNotDrewLoading = true;
    int[] stackHeights = new int[7];
    int mBlinkCounter;
    static long oldTime;
    int croupierStack = 0;
    boolean forceMirror = false;
    int mFlickAnimCurrFrame;

    private void WinAnim() {
        if (mAnimCount > mAnimTotal - 11) {
            mGraphics.setClip(0, 0, 132, 176);
            if (mImageWinBkg == null) {
                // Show the loading sprite for one frame before loading the background
                if (bNotDrewLoading) {
                    mGraphics.setClip(0, 166, 51, 10);
                    mGraphics.drawImage(mImageSpriteBnk[0], -109, 83, 20);
                    bNotDrewLoading = false;
                    // Returning without decrementing mAnimCount makes this frame show only the
                    // loading sprite and the next call do the blocking image load. Resetting
                    // bNotDrewLoading there lets the next asset load repeat the same two-frame
                    // pattern.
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
            // Width is 13 px per digit, capped at 4 digits; 250 gives 39.
            for (int digit = 0; digit < 4; digit++) {
                mScoreWidth += 13;
                value = (value - value % 10) / 10;
                if (value == 0) {
                    break;
                }
            }
            if ((mMode & 8) != 0) {
            }
            // Copies the current frame through mGraphicsBackup. The count-up branch then starts
            // each frame by redrawing mImageBackup before adding the blinking jack and digits.
            mGraphicsBackup.drawImage(mImage, 0, 0, 20);
            mScoreTemp = 0;
        } else if (mAnimCount == mAnimTotal - 12) {
            // Count the displayed score up to the final score
            if (mScoreTemp < mScore) {
                mGraphics.setClip(0, 0, 132, 176);
                mGraphics.drawImage(mImageBackup, 0, 0, 20);
                // Bit 3 of the pre-incremented counter toggles every 8 frames, so the jack image
                // blinks 8 frames on and 8 off.
                if ((++this.mBlinkCounter >> 3 & 1) == 1) {
                    mGraphics.setClip(62, 1, 56, 32);
                    mGraphics.drawImage(mImageJackWin, 62, 1, 20);
                }
                int x = 39;
                int value = Math.abs(mScoreTemp);
                // Draws digits from least significant, right to left: x goes 26, 13, 0, -13. Each
                // glyph is 12 px wide in the sprite strip, so shifting the image by 12 * digit
                // puts that digit inside the 12x15 clip. At most 4 digits are drawn. Math.abs
                // drops the sign, and a value of 0 still draws one "0".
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
                // Incrementing here cancels the decrement at the end of the method, so mAnimCount
                // stays at mAnimTotal - 12 while the shown score counts up by one per frame. A
                // score of 250 holds this phase for 250 frames.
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
            // Same pinning trick: from here on mAnimCount never changes, so the final win screen
            // is redrawn every frame until the game state changes elsewhere.
            mAnimCount++;
        } else {
            mGraphicsBackup.drawImage(mImage, 0, 0, 20);
        }
        mAnimCount--;
        draw_next();
    }

    private void LoseVegasAnim() {
        // Work is done only on the first call. After the decrement every later call returns at
        // once, leaving the lose screen and its score as drawn. The sound therefore plays once.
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
        if ((mMode & 0x10) != 0) {
            mGameMIDlet.SoundPlay((byte) 7);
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
        // Bit 4 of mFrameCount alternates the two prompts every 16 frames.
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
                // Reseeded from the clock, then all 40 confetti entries are reset before first
                // use.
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
            if ((mMode & 0x10) != 0) {
                mGameMIDlet.SoundPlay((byte) 2);
            }
            mAnimCount--;
            // Records when the confetti phase starts.
            oldTime = System.currentTimeMillis();
        } else {
            updateConfety();
            draw_next();
        }
    }

    public void SetGameState(byte NewGameState) {
        switch (NewGameState) {
            case 1:
                mAnimCount = 30;
                break;
            case 2:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 8);
                }
                break;
            case 3:
                mInMenu = 0;
                // Pending requests are replayed on return to state 3. Each branch returns, so the
                // called method decides the next state.
                if (mGameState == 11 && mTakeAll == 1) {
                    TakeCard();
                    return;
                } else if ((mGameState == 8 || mGameState == 10) && mTakeAll == 1) {
                    SelectMoreOfStack(true);
                    return;
                } else if (mGameState == 7 && mDrawCardRequest == 1) {
                    mDrawCardRequest = 0;
                    DrawNextFromDeck();
                    return;
                } else if (mMoveHandRightRequest == 1) {
                    mMoveHandRightRequest = 0;
                    MoveHand((short) 2);
                    return;
                }
                break;
            case 4:
                mAnimTotal = 40;
                mAnimCount = 40;
                break;
            case 5:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
                }
                // mAnimSpeed 0 is the slowest setting and 2 the fastest; here that means 6, 4 or 1
                // frames. Any other value keeps the current mAnimCount.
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
            case 6:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
                }
                mAnimCount = 8;
                break;
            case 7:
                mAnimCount = mAnimTotal;
                break;
            case 8:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
                }
                mAnimCount = 5;
                // iDropCardCounter counts cards in the hand; from the second card on, the hand
                // rises 6 px per card. Case 9 undoes this on drop.
                iDropCardCounter++;
                if (iDropCardCounter > 1) {
                    mCurrentHandY -= 6;
                }
                break;
            case 9:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 0);
                }
                // Only piles above 7 trigger the croupier reaction.
                if (mDestPile > 7) {
                    SetCroupier((byte) 0);
                }
                mAnimCount = 5;
                iDropCardCounter--;
                if (iDropCardCounter > 0) {
                    mCurrentHandY += 6;
                }
                break;
            case 10:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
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
            case 11:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 0);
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
            case 12:
                mImageSplash = null;
                mImageGameloft = null;
                // The menu to return to depends on the state being left, which is still in
                // mGameState here.
                if (mInMenu != 0) {
                    if (mGameState == 17) {
                        if (bHSFromGame) {
                            bHSFromGame = false;
                            mCurrentMenu = 0;
                            mMenuSelection = 0;
                        } else {
                            mCurrentMenu = 4;
                        }
                        setMenuCoordinates(true);
                    } else if (mGameState == 55 || mGameState == 21 || mGameState == 22 || mGameState == 23) {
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
                        // Recursing sets the state to 21 and returns, so the state never becomes
                        // 12 on this path.
                        SetGameState((byte) 21);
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
                    // Outside the menus a new deal starts instead, and the state is not set to 12
                    // here.
                    NewDeal(true);
                    return;
                }
            case 14:
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case 15:
                // Clearing mPlayingAGame depends only on bit 8 of mMode.
                if ((mMode & 8) == 0) {
                    mPlayingAGame = false;
                }
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case 16:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 1);
                }
                SetCroupier((byte) 1);
                mAnimCount = 8;
                break;
            case 17:
                mDirtyMenuBkg = 1;
                break;
            case 18:
                if ((mMode & 8) != 0) {
                    mCurrentMenu = 11;
                } else {
                    mCurrentMenu = 10;
                }
                mDirtyMenuBkg = 1;
                break;
            case 20:
                mAnimTotal = 1000;
                mAnimCount = 1000;
                break;
            case 21:
                try {
                    // If loading fails, mImageHelp keeps whatever it held before; the same holds
                    // for the other help screens.
                    mImageHelp = Image.createImage("/play-hlp.png");
                } catch (Exception e2) {
                }
                mDirtyMenuBkg = 1;
                break;
            case 22:
                try {
                    mImageHelp = Image.createImage("/rule-hlp.png");
                } catch (Exception e3) {
                }
                mCurrentHelpScreen = 0;
                mDirtyMenuBkg = 1;
                break;
            case 23:
                try {
                    // Any other mWhichHighscoreToDraw value leaves the previous help image in
                    // place.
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
            case 24:
                mAnimTotal = 7;
                mAnimCount = 7;
                break;
            case 27:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
                }
                mAnimCount = 6;
                break;
            case 29:
                if ((mMode & 0x10) != 0) {
                    mGameMIDlet.SoundPlay((byte) 5);
                }
                this.mFlickAnimCurrFrame = 0;
                mAnimCount = 10;
                mAnimTotal = 10;
                break;
            case 30:
                mAnimCount = 4;
                break;
            case 55:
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
        // Assigned only after the switch, so every case above still reads the previous state in
        // mGameState. Cases that return early leave the new state to the method they called.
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
            // Scans the first 24 deck entries, so mDeck must hold at least 24 rows. Counts entries
            // with bit 0x1 set and bit 0x2 clear; getNbFaceupCardsInDeck counts those with both
            // bits set.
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
                // Jitter comes from an 8-entry table, each entry held 4 frames, so one cycle is 32
                // frames. It is disabled while an animation runs so the hand sits exactly on its
                // target.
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
                // Only counts while the hand holds no cards.
                mWaitFrame++;
                return;
            }
            if (mNbCardToMove > 1) {
                // The second card is drawn first and 2 px lower, so the top card and then the hand
                // overlap it.
                CardPaint((byte) (mCardToMove[1] - 1), mCurrentHandX + mJitterX - 10, mCurrentHandY + mJitterY - 4 + 2);
            }
            CardPaint((byte) (mCardToMove[0] - 1), mCurrentHandX + mJitterX - 10, mCurrentHandY + mJitterY - 4);
            mGraphics.setClip(mCurrentHandX + mJitterX, mCurrentHandY + mJitterY, 11, 15);
            mGraphics.drawImage(mImageCardSet[1], mCurrentHandX + mJitterX - 130, mCurrentHandY + mJitterY - 30, 20);
        }
    }

    void changeCroupierStack() {
        // Capped at 6 because there are 7 stacks, indexed 0 to 6.
        int nextStack = Math.min(this.croupierStack + 1, 6);
        if (mDirtyPile != -1 && mDirtyPile < 7) {
            getStackHeight(mDirtyPile & 7);
            // The croupier moves only when the changed pile is its own stack or the next one and
            // that pile has reached 121 or more.
            if ((mDirtyPile != this.croupierStack || this.stackHeights[this.croupierStack] < 121)
                    && (mDirtyPile != nextStack || this.stackHeights[nextStack] < 121)) {
                return;
            }
            int previousStack = this.croupierStack;
            boolean previousMirror = this.forceMirror;
            // -1 marks "no position found". If both searches fail, the previous stack is restored
            // and forceMirror is left as it was.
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
            // A full repaint is requested only when the position or mirroring actually changed.
            if (this.croupierStack != previousStack || this.forceMirror != previousMirror) {
                this.mRepaintAll = true;
            }
        }
    }
}
