package unnamed;

import javax.microedition.lcdui.Canvas;

// Game canvas: continues a paused game, changes the croupier, checks and records high scores,
// moves the hand cursor between piles, and starts or extends card moves.
public class cGameCanvas extends Canvas {

    public static byte mOldGameState=3;
    public static int mInGameAnimCount;

    private boolean  mRepaintAll;

    static byte mGameState;
    static byte[][] mDeck;
    static byte[][][] mStack;
    static byte[][][] mSuit;
    static byte[] mCardToMove;
    static int mFrameCount;
    static int mAnimTotal;
    static int mAnimCount;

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
    static int mCurrentHandX;
    static int mCurrentHandY;
    static int mOrigHandX;
    static int mOrigHandY;
    static int mDestHandX;
    static int mDestHandY;
    static byte mOrigPileOfMovingCard;

    static byte mVisibleOnDeck;
    static byte mHandOnDraw;

    static int mScore;
    static byte mTurnedDeck;

    static byte mMode;

    static String[] mHighScoreName;
    static int[] mHighScoreValue;
    static byte[] mHighScoreMode;
    static byte mHighScoreIdx;
    static byte mHighScoreNameCurrentChar;

    static int mAnimSpeed=1;

    static char[] mLastHighscoreEntry = new char[3];

    static boolean mOverrideIncFannedCard;

    int iKeyCode;


    private void ContinueGame()
    {
        SetGameState((byte)3);
        // mOldGameState 3 means nothing was saved. Otherwise the saved state and its animation
        // counter come back, and the marker is reset so the next call takes the full redraw path.
        if (mOldGameState!=3)
        {
            mGameState=mOldGameState;
            mAnimCount=mInGameAnimCount;
            mOldGameState=3;
            mRepaintAll=true;
        }
        else
        {
            // On a fresh entry, counters reset, every area is marked for redraw and each pile is
            // painted one call at a time.
            mFrameCount = 0;
            mAnimCount = -1;

            mDirtyBoardBkg = 1;
            mDirtyScore = 1;
            SetCroupier((byte)2);
            mDirtyCroupier = 1;
            // Mode bit 4 decides whether the timer is marked for drawing.
            if ((mMode&4)!=0)
            {
                mDirtyTimer=1;
            }
            else
            {
                mDirtyTimer=0;
            }
            // Redraw all piles
            BoardPaint();
            for (int i = 0; i < 7; i++)
            {
                mDirtyPile = (byte)i;
                BoardPaint();
            }
            for (int i = 0; i < 4; i++)
            {
                // Foundation codes come out as 8, 24, 40 and 56.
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

    private void SetCroupier(byte aNextCroupierState)
    {
        // Setting the current state again does nothing, so a running 20-frame count isn't
        // restarted.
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
                // States other than 0 and 1 get no frame count (-1).
                mCroupierFrameCount=-1;
            }
            mCurrentCroupier=aNextCroupierState;
            mDirtyCroupier=1;
        }
    }

    private void IsHighScore()
    {
        // Each mode has its own table of 10 entries
        int category_offset;

        // Mode bit 8 selects entries 0-9 and any other mode selects 10-19, so the arrays must hold
        // at least 20 entries.
        if ((mMode&8)!=0)
        {
            category_offset=0;
        }
        else
        {
            category_offset=10;
        }

        mHighScoreIdx = 0;

        // The scan also passes entries equal to the score, so a tie ranks below the older entry.
        // Entries 100, 90, 90, 80 with mScore 90 give index 3.
        while ((mHighScoreIdx<10) && (mScore<=mHighScoreValue[mHighScoreIdx+category_offset]))
        {
            mHighScoreIdx++;
        }
        if (mHighScoreIdx!=10)
        {
            // Entries shift down from the bottom up and the tenth one is dropped. Copying from the
            // top down would overwrite entries before they move.
            int i = 10;
            while (--i > mHighScoreIdx)
            {
                mHighScoreValue[i+category_offset]=mHighScoreValue[i-1+category_offset];
                mHighScoreName[i+category_offset]=mHighScoreName[i-1+category_offset];
                mHighScoreMode[i+category_offset]=mHighScoreMode[i-1+category_offset];
            }
            mHighScoreValue[mHighScoreIdx+category_offset]=mScore;
            // The name is taken from the last entry typed, and the character index for the new
            // name starts again at 0.
            mHighScoreName[mHighScoreIdx+category_offset]=new String(mLastHighscoreEntry);
            mHighScoreMode[mHighScoreIdx+category_offset]=mMode;
            mHighScoreNameCurrentChar=0;
        }
        else
        {
            // -1 tells callers the score made no table.
            mHighScoreIdx=-1;
        }
    }

    private void MoveHand(short aKeyCode)
    {
		byte orig_pile=mOrigPile;
		// The target defaults to the origin. A key with no valid target leaves the hand in place,
		// but state 7 is still entered.
		mDestPile=mOrigPile;
        int i;
		switch (aKeyCode)
		{
		case 0:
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
            if (mOrigPile == -1)
            {
                mDestPile = 7;
                break;
            }
            else if (mOrigPile<7)
			{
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
					for (i=orig_pile-1;i>=0;i--)
					{
						// A pile stops the scan when it holds a card, when it is the pile the
						// carried cards came from, or when the carried card's low four bits equal
						// 13. In the last case the first pile scanned is taken even if it is
						// empty.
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
                    // The mode&1 part reduces to (mMode&1)!=0 && mTurnedDeck<2. The hand goes to
                    // the draw side only while the deck holds a card and at least one of these
                    // holds: the top card's bit 1 is clear, mode bit 8 is off, or that reduced
                    // test is true.
                    if ((((mDeck[0][0]&2)==0) || ((mMode&8)==0) || (((mMode&1)!=0) && (((mMode&1)==0) || (mTurnedDeck<2)))) && ((mDeck[0][0]&1)!=0))
                    {
                        mHandOnDraw=1;
                    }
                }
            }
			else
			{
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
						if (i>-1)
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
            if (mNbCardToMove==0)
            {
                if (((mDeck[0][0]&1)!=0) && (((mDeck[0][0]&2)==0) || ((mMode&8)==0) || (((mMode&1)!=0) && (((mMode&1)==0) || (mTurnedDeck<2)))))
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
	    if (mDestPile==-1)
        {
            // Cancel
            mDestHandX=9;
            mDestHandY=7;
        }
	    else if (mDestPile<7)
		{
			// Tableau X is 9+17*pile, so pile 3 gives 60. Y starts at 29, below the top row.
			mDestHandX=5+(mDestPile)*17+4;
			mDestHandY=29;
			if ((mStack[mDestPile][0][0]&1)!=0)
			{
	            int visible=0;
	            int iStackIdx;
	            int max=21;
				// Each used slot (bit 0 set) lowers the hand by 2 px if its bit 1 is clear and by
				// 6 px if it is set. Three of the first kind and two of the second give 29+6+12 =
				// 47. The scan stops at the first unused slot.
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
					// With nothing carried, 6 px come back off, so 47 becomes 41.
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
				mDestHandX+=4;
			}
		}
		else if (mDestPile==7)
		{
			// Cards carried from any pile but the deck can't go onto it. The target reverts to the
			// origin and the method returns before state 7, so no hand animation starts.
			if ((mNbCardToMove!=0) && (mOrigPileOfMovingCard!=7))
			{
				mDestPile=(byte)orig_pile;
				return;
			}
			else
			{
				mDestHandX=13;
				mDestHandY=7;
				if (mHandOnDraw==0)
				{
					// With mode bit 1 set, the hand moves 7 px for each card in mVisibleOnDeck
					// beyond the first. A count of 3 gives 13+17+14 = 44, plus 7 more when
					// carrying one card unless mOverrideIncFannedCard is set.
					if ((mMode&1)!=0)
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
			    // Foundation piles are coded as index*16+8, so adding the carried card's bits 4-5
			    // (mask 48) to 8 picks its pile directly. A card with (card&48)==32 goes to pile
			    // 40, which is index 2.
			    mDestPile=(byte)(8+((((mCardToMove[0]&48)>>4)<<4)));
			}
			// Foundation X is 56+17*index+8. Pile 40 gives 98, and 94 once the 4 px below are
			// taken off when nothing is carried.
			mDestHandX=56+((mDestPile)>>4)*17+4+4;
			mDestHandY=8;
			if (mNbCardToMove==0)
			{
				mDestHandX-=4;
			}
		}

		if (mNbCardToMove>0)
		{
			mDestHandX+=4;
			mDestHandY+=2;
		}

		mOrigHandX=mCurrentHandX;
		mOrigHandY=mCurrentHandY;
		// Number of ticks for the hand animation
		switch (mAnimSpeed)
		{
		case 0:
			// Ticks are the longer axis distance shifted right. 80 px gives 10 ticks at speed 0
			// and 5 at speeds 1 and 2. Moves under 8 px (speed 0) or 16 px (speeds 1 and 2) get 0
			// ticks, and any other speed keeps the previous total.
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
		SetGameState((byte)7);
		return;
	}

    private void TakeCard()
    {
        if (mNbCardToMove==0)
        {
            int i;
            if ((mOrigPile>=0) && (mOrigPile<=6))
            {
                // The scan finds the top used slot. An empty pile goes to state 16, a top card
                // with bit 1 clear goes to state 27, and any other goes to state 8.
                for (i=20;i>=0;i--)
                {
                    if ((mStack[mOrigPile][i][0]&1)!=0) break;
                }
                if (i<0)
                {
                    SetGameState((byte)16);
                    return;
                }
                if ((mStack[mOrigPile][i][0]&2)==0)
                {
                    SetGameState((byte)27);
                }
                else
                {
                    SetGameState((byte)8);
                }
            }
            else
            {
                SetGameState((byte)8);
            }
        }
        else
        {
            if (CanMoveCard()>0)
            {
                if (mNbCardToMove==1) // we try to move a single card
                {
                    mTakeAll=0;
                    SetGameState((byte)9);
                }
                else
                {
                    // Check if we're taking the last card
                    int i;
                    // If no slot in the origin has bit 1 set, this take is marked as the pile's
                    // last card.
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
                        mTakeAll=1;
                    }
                    SetGameState((byte)11);
                }
            }
            else
            {
                SetGameState((byte)16);
            }
        }
    }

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
						mTakingLastCardOfStack=1;
						mTakeAll=0;
					}
					SetGameState((byte)10);
				}
				else
				{
					// If nothing with bit 1 set is left in the origin, the move is dropped and
					// play returns to state 3.
					mTakeAll=0;
					SetGameState((byte)3);
				}
            }
		}
		else
		{
			// With more than one card carried, the selection goes to state 11. With one or none, a
			// normal take runs.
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
				SetGameState((byte)11);
			}
			else
			{
				TakeCard();
			}
		}
    }
}
