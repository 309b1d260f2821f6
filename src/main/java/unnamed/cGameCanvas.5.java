package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cGameCanvas extends Canvas
{
	static boolean paused = false;
	
	static Image mImageSplash, mImageWinBkg, mImageLoseBkg, mImageWinAllSuitsBkg, mImageJackWin;
	static Image[] mImageSpriteBnk;
	static Image mImageMenuBkg, mImageDealAgain;
	
	static Image mImage;	//Buffer Image
	static Graphics mGraphics;

	static int mSpinningSpadeAnimCounter;
	static int mSpinningSpadeAnimCounterSpeed = 3;
	static int mSpinningSpadeAnimCounterReal;
	


	static byte mGameState;
	static cGameMIDlet mGameMIDlet;

	//Card Deck
	static boolean[] mCardSetAvailable;


	//Card Stacks, Suits and Deck
	static byte[][] mDeck;
	/**
	 * Each slot holds flags at index 0 and the card at index 1. Flag 1 marks an occupied slot.
	 * Shapes are 7 piles by 21 rows, and mSuit is 4 suits by 13.
	 */
	static byte[][][] mStack;
	static byte[][][] mSuit;

	//Random generator for shuffling deck
	static Random mRand;
	
	//Cards remaining in the deck
	static byte mCardsLeft;

	static int mFrameCount;
	static int mAnimTotal;
	static int mAnimCount;
	static byte mNbCardToTurn;
	static byte mDirtyPile;
	static byte mDirtyHand;
	
	static byte mCurrentCroupier;
	static byte mCroupierFrameCount;

	static byte mOrigPile;

	static int mTimer;
	
	static byte mDirtyMenuBkg;
	static byte mDirtyMenuContent;
	
	static byte mMode;
	static byte mInMenu;
	
	static byte mHighScoreIdx;
	
	/**
	 * State 5 handles only speeds 0 and 1, and states 10 and 11 only speeds 1 and 2.
	 */
	static int mAnimSpeed = 1;
	
	static boolean mPlayingAGame;
	
	static int mCurrMenuSelPosY;
	static int mCurrMenuSelSizeX;
	static int mTargetMenuSelPosY;
	static int mTargetMenuSelSizeX;
	
	static boolean mGoingUp;

	static Graphics gGraphics;
	public static boolean showNotifyReceived = false;
	static int logo_timer = 0;

/**
 * One deal step per paint, with mAnimCount counting down from 40. 40 resets the table, 39..13 deal
 * the piles, 12 fills the deck, 11..5 flag the pile tops, and 4..0 only mark areas dirty.
 */
private void NewDealAnim() 
	{
		switch (mAnimCount)
		{
		case 40:
			for (int i=0; i<52; i++)
				mCardSetAvailable[i] = true;
			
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
			
			// Pile 0 takes its first card here because the 39..34 range only covers piles 1 to 6.
			// The deal puts 1+6+6+5+4+3+2+1 = 28 cards on the piles, and the 24 left go to the
			// deck.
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
			// Pile indexes here assume mAnimTotal is 40, the count this switch starts from. For
			// example, mAnimCount 39 gives pile 1 and 34 gives pile 6. Any other total would index
			// outside the seven piles.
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
			// All 52 cards are drawn by now. NextCard would fail on a null generator until case 40
			// creates a new one.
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
			// Sets flag 2 on the top card of pile i, which sits at row i. With mAnimTotal 40,
			// mAnimCount 11 marks pile 0 row 0 and 5 marks pile 6 row 6.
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
			// The step number goes in the high nibble and 8 in the low nibble. mAnimCount 3 gives
			// 8, and 0 gives 3<<4 plus 8 = 56.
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
		
		// Picks the nb-th card still available, counting from zero. With three cards left and nb
		// 1, the first available card is skipped and the second is taken. A zero mCardsLeft makes
		// the modulo throw.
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
	
	public synchronized void paint(Graphics gGraphics) 
	{
		if (paused)
    	{
    		return;
    	}
		
		if (mGameState != 1) {// Shift the drawing 2 pixels to the right outside the logo screen
			// Shifts everything 2 pixels right. The two black lines at x -1 and -2 later fill the
			// strip this uncovers.
			gGraphics.translate(2, 0);
		}
		
		cGameCanvas.gGraphics = gGraphics;
		
		changeControls();
		
		switch (mGameState)
		{
		case 0:
			return;
		// Returns early, like states 0 and 25, so no buffer copy or command bar is drawn.
		case 1: // Logo
			if (logo_timer < 170){
				PaintGameloftLogo();
				logo_timer++;
			}
			else
				SetGameState((byte) 24);
			showNotifyReceived = false;
			return;
		case 2: // Splash
		{
			mGraphics.setClip(0, 0, 132, 176);
			mGraphics.setColor(0x000000);
			mGraphics.fillRect(0, 0, 132, 176);
			mGraphics.drawImage(mImageSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			if (mGoingUp)
				mAnimCount++;
			else
				mAnimCount--;
			
			int y=2;
			if (mAnimCount < -y || mAnimCount > y)
				mGoingUp = !mGoingUp;
			
			// mAnimCount swings between -3 and 3, so mAnimCount/2 bobs the sprite by -1..1 pixels.
			// The 7x4 clip shows only the bank region at offset 20,78.
			mGraphics.setClip(100, 168 + (mAnimCount / y), 7, 4);
			mGraphics.drawImage(mImageSpriteBnk[0], 100 - 20, 168 + (mAnimCount / y) - 78, Graphics.TOP | Graphics.LEFT);
		}
			break;
		case 24: // Load game data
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
				// The progress bar is 5 pixels per step done, so after 3 steps it is 15 pixels
				// wide.
				mGraphics.fillRect(61, 61, (5 * (mAnimTotal-mAnimCount)), 3);
				
				mAnimCount--;
			}
			else
				SetGameState((byte) 2);
			break;
		case 4: // New deal
			if (mAnimCount >= 0)
				NewDealAnim();
			else
			{
				mPlayingAGame = true;
				// (byte)255 stores -1, with all bits set.
				mDirtyPile = (byte) 255;
				mDirtyHand = (byte) 1;
				
				SetGameState((byte) 3);
			}
			break;
		case 5: // Turn card from deck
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
				// Re-entering state 5 restarts the animation for the next card still to turn.
				if (mNbCardToTurn > 0)
				{
					// Several cards are turned, don't return to the board
					SetGameState((byte) 5);
				}
				else
				{
					SetGameState((byte) 3);
				}
			}
			break;
		case 6: // Turn the deck back
			if (mAnimCount >= 0)
			{
				TurnBackDeckAnim();
			}
			else
				DrawNextFromDeck();
			break;
		case 3: // Board
			// Drops the menu background once the board is shown, so the image memory can be
			// reclaimed.
			if (mImageMenuBkg != null)
			{
				mImageMenuBkg = null;
				System.gc();
			}
			if ((mMode & 4) != 0)
				mGameMIDlet.UpdateTimer();
			
			BoardPaint();
			// Croupier 0 or 1 stays for mCroupierFrameCount paints, then switches to 2.
			if (mCurrentCroupier == 1 || mCurrentCroupier == 0)
			{
				if (mCroupierFrameCount < 0)
					SetCroupier((byte) 2);
				else
					mCroupierFrameCount--;
			}
			
			break;
		case 7: // Move hand
			if (mAnimCount >= 0)
				MoveHandAnim();
			else
				SetGameState((byte) 3);
			break;
			
		case 8: // Pick card
			if (mAnimCount >= 0)
				PickCardAnim();
			else
				SetGameState((byte) 3);
			break;
		case 9: // Drop card
			if (mAnimCount >= 0)
				DropCardAnim();
			else
			{
				// A suit is complete when its 13th slot, row 12, has flag 1 set. All four complete
				// ends the deal in state 15.
				if (   (mSuit[0][12][0] & 1) != 0
					&& (mSuit[1][12][0] & 1) != 0
					&& (mSuit[2][12][0] & 1) != 0
					&& (mSuit[3][12][0] & 1) != 0)
				{
					SetGameState((byte) 15);
				}
				else
					SetGameState((byte) 3);
			}
			break;
		case 10: // Pick one more card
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
				SetGameState((byte) 3);
			break;
		case 11: // Drop one card from hand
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
				SetGameState((byte) 3);
			break;
		case 16: // Impossible drop
			if (mAnimCount >= 0)
				ImpossibleDropAnim();
			else
				SetGameState((byte) 3);
			break;
		case 12: // Menus
		case 17:
		case 18:
		case 21:
		case 22:
		case 23:
		case 55:
			// Slide the selection bar towards its target, faster when far away
			switch (mTargetMenuSelPosY - mCurrMenuSelPosY)
			{
			case 0: mCurrMenuSelPosY =  mTargetMenuSelPosY; break;
			default: 
				// Each step is smaller than the distance that selects it, for example 16 above 44
				// and 2 above 2. The bar therefore never overshoots and reaches the target
				// exactly. The 1.5 factor gives 12, cast back to int by +=.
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
				// Same banded easing for the width: 20 above 40, down to 1 within 2. It never
				// passes the target.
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
			// With speed 3 the counter cycles 0..11. Dividing by the speed gives frames 0..3, each
			// shown for three paints.
			if (mSpinningSpadeAnimCounterReal >= (4 * mSpinningSpadeAnimCounterSpeed))
				mSpinningSpadeAnimCounterReal = 0;
			mSpinningSpadeAnimCounter = mSpinningSpadeAnimCounterReal / mSpinningSpadeAnimCounterSpeed;
				
						
			mDirtyMenuContent = (byte) 1;
			mDirtyMenuBkg = (byte) 1;
			
			MenuPaint();
			break;
		case 30: // Flip card
			if (mAnimCount >= 0)
				flipCardAnim();
			else
				SetGameState((byte) 3);
			break;
		case 29: // Move card to suit
			if (mAnimCount >= 0)
			{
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
					SetGameState((byte) 15);
					break;
				}
					
				if (mOrigPile == 7)
				{
					if ((cGameCanvas.mMode & 4) != 0 && cGameCanvas.mTimer < 0)
						cGameCanvas.mTimer = 0;
					
					int i;
					// If any deck card still carries flag 2, play stays on the board. Otherwise
					// the hand moves with 1 when some card still has flag 1, and with 3 when the
					// deck is fully empty.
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
						SetGameState((byte) 3);
				}
				else
				{
					if ((cGameCanvas.mMode & 4) != 0 && cGameCanvas.mTimer < 0)
						cGameCanvas.mTimer = 0;
					
					if ((cGameCanvas.mStack[cGameCanvas.mOrigPile][0][0] & 1) == 0)
					{
						// Source pile is now empty: move the hand towards the nearest pile holding cards
						int origpile = cGameCanvas.mOrigPile;
						
						int origpile2 = cGameCanvas.mOrigPile+1000;
						
						boolean hasnextmove = false;
						
						for (int i=0; i<7; i++)
						{
							if ((cGameCanvas.mStack[i][0][0] & 1) != 0)
							{
								hasnextmove = true;
								// origpile2 starts 1000 past the source pile, so the first
								// non-empty pile always replaces it. The strict < keeps the lower
								// pile on a tie. From pile 3 with piles 1 and 5 filled, pile 1
								// wins and the hand moves with 1.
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
						SetGameState((byte) 3);
				}
			}
			break;
		case 14: // Win
			if (mAnimCount > 0)
			{
				// Sound 6 plays once, 12 frames into the win animation, and only when mode bit
				// 0x10 is set.
				if (mAnimCount == mAnimTotal-12)
				{
					if ((cGameCanvas.mMode & 0x10) != 0)
						cGameCanvas.mGameMIDlet.SoundPlay((byte) 6);
				}
				WinAnim();
			}
			else
			{
				mImageWinBkg = null;
				mImageJackWin = null;
				System.gc();

				if ((cGameCanvas.mMode & 8) != 0)
					SetGameState((byte) 19);
				else
					SetGameState((byte) 18);
			}
			break;
		case 19: // Cash out or bet again
			CashOutOrBetAgainAnim();
			break;
		case 20: // Lose (Vegas)

			if (mAnimCount >= 0)
				LoseVegasAnim();
			else
			{
				mImageLoseBkg = null;
				System.gc();
				SetGameState((byte) 12);
			}
			break;
		case 15: // All suits completed
			if (mAnimCount >= 0)
				WinAllSuitsAnim();
			else
			{
				mImageWinAllSuitsBkg = null;
				System.gc();


				if ((cGameCanvas.mMode & 8) == 0)
				{								
					IsHighScore();
					if (mHighScoreIdx >= 0)
						SetGameState((byte) 14);
					else
						SetGameState((byte) 14);
				}
				else
					SetGameState((byte) 14);
				
				mInMenu = (byte) 1;
			}
			break;
    	default:
			break;
		case 28: // Deal again picture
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
		// Draws straight to the screen and returns. This skips the buffer copy and drawCommands.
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
				
				// Set to -1 so the warning is drawn only once. Later frames still copy the buffer,
				// which keeps the text on screen.
				cGameMIDlet.mDaysLeft = -1;
			}
			
			break;
		case 27: // Turn card from stack
			if (mAnimCount >= 0)
				TurnCardFromStackAnim();
			else
			{
				SetGameState((byte) 3);
			}
			break;
		}
		
		mFrameCount++;
		
		// The field was set to this context above, so this compares the screen context with the
		// buffer context. The buffer is copied only when they differ.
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
}
