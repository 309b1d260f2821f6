package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cGameCanvas extends Canvas
{
	/**
	 * Turns the next cards of the deck, or recycles the deck when all its cards are turned.
	 */
	private void DrawNextFromDeck()
	{
		mNbCardToTurn = 0;
		int i = 23;

		while( i>-1 && (mDeck[i][0]&1)==0 ) --i;

		if( i>-1 ) // if there's still a card in the deck
		{
			if( (mDeck[i][0]&2)==0 ) // if the top card is not turned yet
			{
				// Turns one card, or three when mMode bit 1 is set, but never past slot 0: with
				// the top unturned card in slot 1, only 2 cards are turned.
				for( int k=0; k<(1+ (mMode&1)*2); ++k )
				{
					++mNbCardToTurn;

					if( (i-k)==0 ) break;
				} 		

				SetGameState( (byte)5 );
			}
			else // top card already turned
			{
				while( (mDeck[i][0]&2)!=0 && --i>=0 );
					
				// The mode test here is the exact negation of the recycle test below, so the
				// request fires only when this turn takes the last unturned cards and no recycle
				// will follow.
				if( (i==0 || ((mMode&1)!=0 && i<3)) && (mMode&2)==0 
					&& ( (mMode&8)==0 || (mMode&1)==0 || mTurnedDeck>=2 ) )
					mMoveHandRightRequest = 1;

				if( i>=0 )
				{
					for( int k=0; k<(1+ (mMode&1)*2); ++k )
					{
						++mNbCardToTurn;

						if( (i-k)==0 ) break;
					}

					SetGameState( (byte)5 );
				}
				else
				{
					// Recycling is allowed with mMode bit 2, or with bits 8 and 1 while
					// mTurnedDeck is below 2.
					if( (mMode&2)!=0 || ( (mMode&8)!=0 && (mMode&1)!=0 && mTurnedDeck<2 ) )
					{
						SetGameState( (byte)6 );

						// Without bit 8 a recycle costs 20 points, floored at 0; with it, recycles
						// are only counted.
						if( (mMode&8)==0 )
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
		
		// A drop back on the origin pile is always accepted and leaves the score unchanged.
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
				// Only mCardToMove[0] is tested, since it is the card that lands on the pile; it
				// must be one rank lower and differ in bit 0x10.
				if( (mCardToMove[0]&0x0F)==(mStack[mDestPile][i][1]&0x0F)-1 &&
					(mCardToMove[0]&0x10)!=(mStack[mDestPile][i][1]&0x10) )
					ret = cGameCanvas.mNbCardToMove;
			}

			// With mCheat the move is accepted whatever the cards, and the score is still updated.
			if( mCheat == 1 ) ret = cGameCanvas.mNbCardToMove;

			/* Update the score. */
			if( ret>0 )
			{
				// Scoring: from the deck +5 (none with bit 8); from a foundation -15 floored at 0,
				// or -5 with bit 8, which is not floored here.
				if( mOrigPileOfMovingCard==7 )
				{
					if( (mMode&8)==0 )
					{
						mScore+=5;
						SetCroupier( (byte)0 );
					}
				}
				else if( mOrigPileOfMovingCard>7 )
				{
					if( (mMode&8)==0 )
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
			// The deck is never a valid destination.
			if( mDestPile==7 )
			{
				return 0;
			}
			
			if( cGameCanvas.mNbCardToMove>1 ) return 0;

			// The foundation number sits in bits 4 and up of the pile code, e.g. 0x18 gives
			// foundation 1.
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
				// Comparing whole card bytes requires the same suit bits and the next rank.
				if( mCardToMove[0]==mSuit[i][j][1]+1 )
					ret = cGameCanvas.mNbCardToMove;
			}

			if( mCheat == 1 ) ret = cGameCanvas.mNbCardToMove;

			/* Update the score. */
			if( ret>0 )
			{
				if( (mMode&8)==0 )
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
		if( mAnimCount>0 )
		{
			// Linear step: with total 4, count 3, origin 10 and destination 50, x = 10 + 1*40/4 =
			// 20. mAnimTotal must not be 0.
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
		// mAnimCount counts down, so the cases play from 5 to 0.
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
					// Takes the first turned card, then shifts the rest down and clears slot 23.
					for( i=0; i<24 && (mDeck[i][0]&2)==0; ++i );
					mCardToMove[0] = mDeck[i][1];
					for( ; i<23; ++i )
					{
						mDeck[i][1] = mDeck[i+1][1];
						mDeck[i][0] = mDeck[i+1][0];
					}
					mDeck[23][1] = 0;
					mDeck[23][0] = 0;

					if( mVisibleOnDeck==1 ) mOverrideIncFannedCard = true;
					else mOverrideIncFannedCard = false;

					decFannedCard();
				}

				mOrigPileOfMovingCard = mOrigPile;
				// mDirtyPile is set only for this paint and reset to -1 right after, so the pile
				// is redrawn once.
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
			// Anchor 20 is Graphics.TOP|LEFT.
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
	
	int aiDropCardAnim[] = { -1, -1, -1, -1, 1, 1 };
	
	static int mOriginStack;
	/**
	 * Plays one step of the animation of the hand dropping its cards.
	 */
	private void DropCardAnim()
	{
		// The index runs 0 to 5 as mAnimCount goes 5 to 0: the hand rises 4 pixels, then drops 2.
		mCurrentHandY+=aiDropCardAnim[5-mAnimCount];
		
		switch( mAnimCount )
		{
		case 0:
			// Keeps the origin before it is cleared to -1.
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
				
				if( mDestPile<7 ) // if pile
				{
					// check from the end which is the first empty cell
					for( i=19; i>-1 && (mStack[mDestPile][i][0]&1)==0; --i );

					for( j=0; j<mNbCardToMove; ++j )
					{
						// 3 marks a card as present (bit 1) and turned (bit 2).
						mStack[mDestPile][i+1+j][0] = 3;
						mStack[mDestPile][i+1+j][1] = mCardToMove[j];
						mCardToMove[j] = 0;
					}
				}
				else if( mDestPile==7 ) // if deck
				{
					// Shifts turned cards up one slot to free the slot just above the last
					// unturned card. Slot 23 must be free.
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
					// The foundation line is chosen from the card's own bits 0x30, not from
					// mDestPile.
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
		mDirtyPile = mOrigPile;
		
		switch( mAnimCount )
		{
		case 0:
			{
				// Inserting at index 0 keeps mCardToMove[0] the lowest card of the held run. The
				// array needs room for one more card.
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
				
				// Net move: x -8, y +4.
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
			
			mGraphics.setClip( mCurrentHandX-10+7, mCurrentHandY-4, 4, 19 );
			// Sprite cell lookup. For card 0x25, c = 0x24: set 0, x offset 4*16 = 64, row 2+0 = 2,
			// y offset 38.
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
	
	int[] aiFastDropOneCardAnimYOffset = { 3, 3, 6 };
	
	int fastDropOneCardDy = 0;
	/**
	 * Plays one step of the animation of the hand putting its first card back on the origin pile.
	 */
	private void FastDropOneCardAnim()
	{
		// The -1+1 cancels, so the index is 2-mAnimCount and y grows by 3, 3, then 6.
		mCurrentHandY+=aiFastDropOneCardAnimYOffset[2-mAnimCount-1+1];
		
		// Post-decrement: the switch sees the value before it is lowered.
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
			
			mStack[mOrigPile][i+1][1] = mCardToMove[0];
			mStack[mOrigPile][i+1][0] = 3;
			
			// Reads mCardToMove[mNbCardToMove], so one slot past the held cards must exist.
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
		// Counts 3 and 2 give 0, counts 1 and 0 give 1.
		mDirtyHand=(byte)(1-((mAnimCount>>1)&1));
		BoardPaint();
		--mAnimCount;
	}
	
	/** Image card set. */
    static Image mImageCardSet[];

	/** Game graphics. */
	static Graphics mGraphics;
	
	/** Cards in the deck. */
	static byte mDeck[][];
	/** Cards in the piles. */
    static byte mStack[][][];
    /** Cards in the foundations, one suit per line from ACE to KING. */
    static byte mSuit[][][];
    
    /** Cards held by the hand. */
    static byte mCardToMove[];
    /** Nb of anim step */
    static int mAnimTotal;
    /** Nb of anim step to play */
    static int mAnimCount;
    /** Number of cards to turn from the deck. */
    static byte mNbCardToTurn;
    /** If the last card is to be turned in the current turning. */
    static byte mTurningLastCard;
    static byte mMoveHandRightRequest;
    
    /** Hand position. */
    static int mCurrentHandX;
    static int mCurrentHandY;
    static int mOrigHandX;
    static int mOrigHandY;
    static int mDestHandX;
    static int mDestHandY;
    static byte mOrigPileOfMovingCard;
    static byte mDirtyScore;
    static byte mDirtyHand;
    /** Number of cards held by the hand. */
    static byte mNbCardToMove;
    static byte mTakingLastCardOfStack;
    /** Hand origin and destination, piles from 0 to 6, deck 7, foundations above 7. */
    static byte mOrigPile;
    static byte mDestPile;
    /** Pile to refresh. */
    static byte mDirtyPile;
    
    static byte mVisibleOnDeck;
    /** Score. */
    static int mScore;
    static byte mTurnedDeck;
	/** General Options. */
	static byte mMode;
	static byte mCheat = 0;
    
	static boolean mOverrideIncFannedCard;
}
