package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cGameCanvas extends Canvas
{

    static boolean paused = false;

    private byte firstTime;

    static Image mImageGameloft;
    static Image mImageWinAllSuitsBkg;  //win screen background
    static Image mImageJackWin;

    static Image[] mImageSpriteBnk;  //sprite bank image
    static Image[] mImageCardSet;
    static Graphics mGraphics;
    /**
     * Per sparkle: x, y, frame, frame timer, frame length in ms, idle timer, idle delay in ms
     * before it plays.
     */
    static int[][] aiSparkleStats = {{20, 20, 0, 0, 100, 0, 5000}, {20, 60, 0, 0, 100, 0, 4000},
            {111, 55, 0, 0, 100, 0, 3000}, {60, 60, 0, 0, 100, 0, 2000},
            {80, 20, 0, 0, 100, 0, 1500}};

    //Menu option ranges [start][end]
    static byte[][] mMenuRanges = {{0, 4}, {5, 9}, {10, 13}, {14, 18}, {19, 20}};
    //GAME DATA
    static byte mGameState = 0;
    static cGameMIDlet mGameMIDlet;
    static byte mMenuSelection = 0;
    static byte[][][] mStack; //[stack nr][card nr][card info:0-suit&status,1-rank&color]
    static Random mRand;

    static int mAnimCount = 0;
    static byte mColorToTurn;
    static byte mDirtyPile;
    static byte mCardToTurnIdx;
    static int mScore = 0;
    static byte mMode; //bitmask of game and sound settings
    static byte mCurrentMenu = 0; //0: main, 1: settings, 2: game mode, 3: quit game

    static byte mInMenu = 0;
    static String[] mHighScoreName;
    static int[] mHighScoreValue;
    static byte[] mHighScoreMode;
    static byte mHighScoreIdx;
    static byte mHighScoreNameCurrentChar;
    static int mCurrMenuSelPosY;
    static int mTargetMenuSelPosY;
    static int mTargetMenuSelSizeX;
    static int mMenuUpperBound;
    static int[][] aiConfetyStats;
    int iKeyCode;
    static Graphics gGraphics;
    int mBlinkCounter;
    static long oldTime;
    static int mStackToAutoFlip; //stack whose top card is being auto-flipped
    public static boolean showNotifyReceived = false;

    private String cmdLeft = " ";
    private String cmdRight = " ";
    private String cmdSele = "Select";
    private String cmdBack = "Back";
    private String cmdTogg = "Toggle";

    private String currentCmdLeft;
    private String currentCmdRight;


    private String old_cmdLeft;
    private String old_cmdRight;

    int m_OldMenuSelection = -10;
    int m_OldCurrentMenu = -10;
    int m_OldGameState = -10;

    void drawHighscoreLine(int idx, int py) {
        if (py > 112)
        {
            return;
        }
        final int pX = (mCurrentMenu == 11) ? 8 : 0;
        // Menu 11 reads entries 0 onward and other menus read from 10 onward.
        final int iNameIdx = (mCurrentMenu == 11) ? 0 : 10;
        final int lineY = py + 57 - 10;

        if (mHighScoreIdx == idx) {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(12 + 2, lineY - 1, 100, 11);
            mGraphics.setColor(0x2F, 0x60, 0x00);

            mGraphics.fillRect(12 + 2, lineY - 1, 100, 11);
        }//highlight the selected row

        mGraphics.setClip(12 + 2, 55, 100, 102);

        // Rows start at y=py+47 inside a fixed clip of x 14 to 114 and y 55 to 157. Rows with py
        // above 112 are skipped.
        drawString(mGraphics, Integer.toString(idx + 1), 22 + 5 + pX, lineY, Graphics.TOP | Graphics.RIGHT, 0, true);      //PLACEMENT NUMBERS

        drawString(mGraphics, mHighScoreName[idx + iNameIdx], 27 + 2 + pX, lineY, Graphics.TOP | Graphics.LEFT, 0, true);   //NAME
        // The caret block is 7 px wide per character: character 3 starts 21 px after the name's
        // start.
        if (mHighScoreIdx == idx && (mAnimCount++ & 2) == 2)
        {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(27 + 2 + pX + 7 * mHighScoreNameCurrentChar, lineY, 7, 9);
            mGraphics.setColor(0x2F, 0x60, 0x00);
            mGraphics.fillRect(27 + 2 + pX + 7 * mHighScoreNameCurrentChar, lineY, 7, 9);
        }

        mGraphics.setClip(12 + 2, 55, 100, 102);
        drawString(mGraphics, Integer.toString(mHighScoreValue[idx + iNameIdx]), 80 + 1 + pX, lineY, Graphics.TOP | Graphics.RIGHT, 0, true);

        // Mode bit 1 picks one of two 10 px icons. Bit 4 picks another, whose off state is not
        // drawn in menu 11.
        if ((mHighScoreMode[idx + iNameIdx] & 1) == 1) {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(85 + 2 + pX, lineY, 10, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 85 + 2 - 120 + pX, lineY - 18, 20);
        } else {
            mGraphics.setClip(12 + 2, 55, 100, 102);
            mGraphics.clipRect(85 + 2 + pX, lineY, 10, 9);
            mGraphics.drawImage(mImageSpriteBnk[0], 85 + 2 - 120 - 10 + pX, lineY - 18, 20);
        }

        if ((mHighScoreMode[idx + iNameIdx] & 4) == 4) {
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
        // Scans slots 20 down to 0 for the highest slot with bit 0 set. Ends at -1 for an empty
        // stack, which returns false below.
        while ((--card_nr >= 0) && ((mStack[stack][card_nr][0] & 1) != 1))
            ;

        if (card_nr < 0 || (mStack[stack][card_nr][0] & 2) == 2) {
            return false;
        }
        SetGameState((byte) 30);
        mStackToAutoFlip = stack;
        return true;
    }

    /**
     * Runs once per frame while mAnimCount counts down, so the cases play in reverse order: 4
     * finds the top card, 3 and 2 draw the turning frames, 1 marks it turned, and 0 scores.
     * mAnimCount is decremented at the end, so it must be set to 4 before the first frame.
     */
    void flipCardAnim() {

        switch (mAnimCount) {
            case 0:
                // Mode bit 8 turns off the 5-point flip bonus and the croupier call.
                if ((mMode & 8) == 0)
                {
                    mScore += 5;
                    SetCroupier((byte) 0);
                }
                BoardPaint();
                break;
            case 1:
                // Status 3 sets both bit 0 (slot holds a card) and bit 1. attemptOriginFlipCard
                // refuses to flip a card once bit 1 is set.
                mStack[mStackToAutoFlip][mCardToTurnIdx][0] = 3;

                // mDirtyPile names this pile only for the duration of this BoardPaint call. It is
                // back to -1 straight after.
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
                // Bit 0x10 of the rank byte picks image 0 or 1 of mImageCardSet for every later
                // frame of this flip.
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
        // Elapsed time as seconds in 20.12 fixed point. For example, 50 ms gives 50*4096/1000 =
        // 204.
        final int dt = ((int) (newTime - oldTime) << 12) / 1000;
        mGraphics.setClip(0, 0, 132, 176);
        mGraphics.drawImage(mImageWinAllSuitsBkg, 0, 0, 20);
        // Bit 3 of the counter toggles every 8 calls, so the win image shows for 8 frames and
        // hides for 8.
        if (((++mBlinkCounter >> 3) & 1) == 1) {
            mGraphics.setClip(57, 52, 60, 39);
            mGraphics.drawImage(mImageJackWin, 57, 19, 20);
        }
        int i = 40;
        while (--i >= 0) {

            // Positions and speeds are both 20.12 fixed point, so the product is shifted back by
            // 12. A speed of 18<<12 over dt=204 moves about 0.9 px, kept in the fraction.
            aiConfetyStats[i][0] += (aiConfetyStats[i][2] * dt) >> 12;
            aiConfetyStats[i][1] += (aiConfetyStats[i][3] * dt) >> 12;
            aiConfetyStats[i][5] += (newTime - oldTime);
            // Every 200 ms (field 6) the sprite steps to the next of 5 frames. The leftover time
            // carries over so the rate does not drift.
            if (aiConfetyStats[i][5] >= aiConfetyStats[i][6]) {
                if (++aiConfetyStats[i][4] >= 5) {
                    aiConfetyStats[i][4] = 0;
                }
                aiConfetyStats[i][5] -= aiConfetyStats[i][6];
            }

            // Only particles fully inside the 132x176 screen are drawn. Any that leave at the
            // sides or bottom are respawned.
            if (aiConfetyStats[i][1] > 0 && aiConfetyStats[i][1] < 176 * 4096 && aiConfetyStats[i][0] > 0 && aiConfetyStats[i][0] < 132 * 4096) {
                final int pX = aiConfetyStats[i][0] >> 12;
                final int pY = aiConfetyStats[i][1] >> 12;
                // Kind 0 is a 4x4 sprite and kind 1 is 7x7. Field 7 picks one of 3 colour columns
                // and field 4 the frame within it.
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
        // drawSparkles writes oldTime too, so each measures its time from whichever of the two ran
        // last.
        oldTime = newTime;
    }

    //intentionally empty
    void emptyHookA() {
    }

    //intentionally empty
    void emptyHookB() {
    }

    /**
     * Fields: 0 x, 1 y, 2 x speed, 3 y speed (all 20.12), 4 frame, 5 frame timer, 6 frame period,
     * 7 colour, 8 kind. Each row needs 9 entries.
     */
    void resetConfety(int i) {
        aiConfetyStats[i][0] = (mRand.nextInt() % 132) << 12;
        // Spawns 0 to 24 px above the top edge, so particles fall into view at different times.
        aiConfetyStats[i][1] = -(Math.abs(mRand.nextInt()) % 25) << 12;
        aiConfetyStats[i][2] = ((mRand.nextInt() % 5) * 4) << 12;
        // Falling speed is 18 to 42 px per second. Horizontal speed on the line above is -16 to
        // 16.
        aiConfetyStats[i][3] = (3 + (Math.abs(mRand.nextInt()) % 5)) * 6 << 12;
        if (aiConfetyStats[i][3] < 0) //keep the vertical speed positive
        {
            aiConfetyStats[i][3] = -aiConfetyStats[i][3];
        }


        aiConfetyStats[i][4] = Math.abs(mRand.nextInt()) % 5;
        aiConfetyStats[i][5] = 0;
        aiConfetyStats[i][6] = 200;
        aiConfetyStats[i][7] = Math.abs(mRand.nextInt()) % 3;
        // About 60% become the larger kind 1, which also moves 1.5 times faster.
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

        // Capped so a long gap between frames cannot jump past a whole animation cycle.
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
                    // After frame 2 the idle timer restarts, so each sparkle waits its own delay
                    // before playing again.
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

    /**
     * Called from hideNotify. Sound is stopped only when mode bit 0x10 is set. A running game
     * (state 3) is sent to the settings menu with its first entry, 5, selected.
     */
    void cristiPause() {
        if ((mMode & 0x10) != 0) {
            mGameMIDlet.SoundStop();

        }

        //game running: switch to the settings menu
        if (mGameState == 3) {
            mInMenu = 1;
            firstTime = 1;
            this.SetGameState((byte) 12);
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

    /**
     * i is relative to the start of the current menu's range. Returns the sprite index of the
     * toggle icon shown next to that option, or -1 if the option has none. Option 12 has three
     * states, and bit 8 takes precedence over bit 4.
     */
    int GetOptionIndex(int i) {
        if ((mCurrentMenu == 1) && i == (7 - mMenuRanges[mCurrentMenu][0])) {
            if ((mMode & 0x10) != 0) {
                return 5;
            } else {
                return 4;
            }
        }

        //GAMEPLAY SETTINGS
        if (mCurrentMenu == 2) {
            if (i == (10 - mMenuRanges[mCurrentMenu][0])) {
                if ((mMode & 8) != 0) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (i == 11 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & 1) != 0) {
                    return 2;
                } else {
                    return 3;
                }
            } else if (i == 12 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & 8) != 0) {
                    return 6;
                } else if ((mMode & 4) != 0) {
                    return 5;
                } else {
                    return 4;
                }
            } else if (i == 13 - mMenuRanges[mCurrentMenu][0]) {
                if ((mMode & 0x10) != 0) {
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
        // Centres the list on y=110 with 13 px per line. Five options give 110-32 = 78, and
        // selection offset 2 then targets y=101.
        mMenuUpperBound = 110 - mMenuOptions[mCurrentMenu].length * 13 / 2;


        mTargetMenuSelPosY = -3 + mMenuUpperBound + (mMenuSelection - mMenuRanges[mCurrentMenu][0]) * 13;
        mTargetMenuSelSizeX = mMenuOptions1Descriptor[mMenuSelection][1];
        // teleport puts the highlight on the target at once instead of leaving it at its old
        // position.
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


        // Labels are recomputed only on a change. The old values start at -10, so the first call
        // always sets them.
        if (m_OldGameState == mGameState && mCurrentMenu == m_OldCurrentMenu && mMenuSelection == m_OldMenuSelection) {
            return;
        }

        if (m_OldCurrentMenu != mCurrentMenu) {
            b = true;
        }
        if (m_OldGameState != mGameState) {
            b = true;
        }
        // The selection matters only in menus 1 and 2, where one option shows different labels.
        if (mCurrentMenu == 2 && m_OldMenuSelection != mMenuSelection) {
            b = true;
        }
        if (mCurrentMenu == 1 && m_OldMenuSelection != mMenuSelection) {
            b = true;
        }

        if (b) {

            // Starts blank so that states not listed below show no labels.
            setCommands(cmdLeft, cmdRight);

            switch (mGameState) {

                case 12: //menu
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
                            if (mMenuSelection == 12 && (mMode & 8) != 0) {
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

                case 17: //high score name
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

                case 18: //draw number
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
    /*
     Loading screen effect: the screen is cleared to black, then the colour
     bands gradually slide into position from the sides of the screen.
    */

    static int logo_timer = 0;
    static int[] logo_g_colors = new int[]{0x333300, 0x663300, 0xCC6600, 0xFF6633, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF};
    static int[] logo_g_pos_x = new int[20 * 8 * 2];
    static Random _rnd = new Random();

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

                // Index is band*40 + row*2 + end. Each end is inset by a random 0 to 49 plus 20
                // per band plus (row-10)^2, so middle rows reach farthest.
                logo_g_pos_x[(((e) * ((20) * 2))) + (GY_COL << 1) + 0] = Math.abs(_rnd.nextInt() % 50) + e * 20 + n;
                logo_g_pos_x[(((e) * ((20) * 2))) + (GY_COL << 1) + 1] = Math.abs(_rnd.nextInt() % 50) + e * 20 + n;
            }
        }
    }

    /**
     * age is the number of bands drawn and must not exceed 8, the size of the colour and position
     * tables. Each step of opp_age lengthens a line by 10 px at each end.
     */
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
                    // Rows run from y 78 to 97.
                    gGraphics.drawLine(new_x1, (0x4E) + GY_COL, new_x2, (0x4E) + GY_COL);
                }
            }
        }
    }

    static void PaintGameloftLogo() {
        // A pending show notification forces a full clear, since the screen may have been
        // overwritten while hidden.
        if (logo_timer == 0 || showNotifyReceived) {
            gGraphics.setColor(0);
            gGraphics.fillRect(0, 0, 132, 176);
        }

        if (logo_timer == 0) {
            InitGameloftEffect();
        }

        if (logo_timer >= 1 && logo_timer <= 9) {
            gGraphics.setColor(0);
            // Clears the strip from y 68 to 107 that holds the bands, so each frame redraws it
            // from scratch.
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
