package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cGameCanvas extends Canvas {

	static Image [] mImageCardSet;
	static Image mImageBackground;
	static Graphics mGraphics;
	
	static byte [][] mDeck;
		
	static byte [][][] mStack;
	static int mAnimCount; // count for animation 
	static int mCurrentHandX,mCurrentHandY; // position of hand for displaying
	static byte mVisibleOnDeck; // number of card that can be fanned in deck
	static int mScore; // players score
	static byte mTurnedDeck; // number of times the deck has been turned
	static byte mMode; // users mode
	static int mNbFannedCards; // number of cards fanned in deck
	static byte mColorToTurn; // color of next card to discover
	static byte mNbCardToTurn; // number of card flipped in TurnCardFromDeckAnim
	static byte mTurningLastCard; // if the last card of the deck is currently animated 
	static byte mTurningBackDeck; // if the deck is being flip
	static byte mDirtyPile; // display whole pile
	static byte mDirtyHand; // repaint background at position x,y (for hand)
	static byte mDirtyScore; // redraw score
	static byte mOrigPile; // pile ori transfer animation
	static byte mCardToTurnIdx; // index of card to turn
	static boolean mOverrideIncFannedCard;
	int iTurnOffset; // offset of the turned card, depends on deck height
	int iNbCardInDeckAtStartOfAnim;
	
	/*
	 * Routine de dessin du deck
	 */
	private void DeckPaint() {
		// Clip to the deck strip and redraw the background under it to erase the previous frame's
		// cards.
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
		// Walks the first run of fanned cards and stops once mVisibleOnDeck of them are counted.
		// first ends one past the last counted card; with mVisibleOnDeck 0 it is 1 and count stays
		// 0, so nothing is painted.
		for (int i=0;i<24 && !(count>0 && (mDeck[i][0] & 2) == 0);i++) {
			if ((mDeck[i][0] & 2) == 2) {
				if (count==0) {
					int firstFanned = i+1;
				}
				count++;
			}
			if (count >= mVisibleOnDeck) {
				first=i+1;
				break;
			}
		}		
		k = 0;
		// The card at first-1 is drawn at x 23, the next ones at 31 and 39, each overlapping the
		// one before.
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
			// One extra back is drawn per 8 face-down cards, offset 1 px each, so the pile looks
			// thicker.
			if (NbFannedCards >= 8)
				CardPaint((byte) 13, 6, 2);
			if (NbFannedCards >= 16)
				CardPaint((byte) 13, 7, 3);
		} else {
			CardPaint((byte)14, 5, 1);
			// recyclage cross
			if ((mMode & 2) == 0 && (((mMode & 8) == 0) || ((mMode & 1) == 0) || (mTurnedDeck >= 2))) {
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
		// The sheet index is bit 16 of val and the column is val&7 (16 px wide). The row is 2 for
		// bit 32 plus 1 for bit 8 (19 px high). The sheet is shifted so the 16x19 clip shows only
		// that cell. Example: val 13 gives sheet 0, column 5, row 1, drawn at x-80, y-19. Anchor
		// 20 is TOP|LEFT.
		mGraphics.drawImage(mImageCardSet[(val&16)>>4], x-(val&7)*16, y-(((val&32)>>4)+((val&15)>>3))*19, 20);
	}

	/*
	 * Tourner une carte (Paquet -> Man)
	 */
	private void TurnCardFromDeckAnim() {
		int nbRemainingCardsInDeck = getNbRemainingCardsInDeck();
		// Each call runs the current case and then decrements mAnimCount, so case 6 is the first
		// frame and case 0 the last.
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
				// The scan stops at the first entry whose low flags are not exactly 1 (face down,
				// not fanned). Entry i-1 is the last such card before it, so entry 0 must be
				// unfanned when this runs.
				for (i=0;i<24 && (mDeck[i][0] & 3) == 1;i++) ;
				mDeck[i-1][0] |= 2;
				incFannedCard();
				//animation
				mCurrentHandX -= 4;
				mCurrentHandY += 2;
				mDirtyHand = 1;
				// Pile 7 is forced to repaint whole for this one BoardPaint and reset to -1, so
				// later frames redraw only what is dirty.
				mDirtyPile = 7;
				BoardPaint();
				mDirtyPile = -1;
				break;
			case 3 :
				BoardPaint();
				
				mCurrentHandX += 7;
				mGraphics.setClip(16+iTurnOffset,1+iTurnOffset,16,19);
				// Clip x 16 with image x -96 shows sheet x 112, and clip y 1 with -56 shows y 57.
				// The next frames (11/-85, 6/-74) show x 96 and 80 of the same row. iTurnOffset
				// moves clip and image together, so the cell stays the same.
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
				// Entry i-1 is the face-down card just before the fanned ones, the next to turn;
				// its bit 16 picks the sheet.
				mColorToTurn = (byte) ((mDeck[i-1][1]&16)>>4);
				// i of 1 means only entry 0 is left face down. mTurningLastCard then stops
				// DeckPaint drawing the back.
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
				// The fanned bit is cleared only over the leading run of entries with bit 1.
				// Entries after the first one without it keep their flags.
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
				// Makes DeckPaint draw only the empty slot while the cards fly back.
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
				// After the deck is turned back, entry 0 is the next card to turn.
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
		int NbCardsTurned = getNbRemainingCardsInDeck();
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
				iNbCardInDeckAtStartOfAnim = NbCardsTurned;
				BoardPaint();
				// find first fanned card
				for (k=0;k < 24 && (mDeck[k][0]&2) == 0;k++) ;
				mColorToTurn = (byte) ((mDeck[k-1][1]&16) >> 4);
				if (k == 1)
					mTurningLastCard = 1;
				int mNbRemaunningCardInDeck = 0;
				k=24;
				while (--k>=0)
					if ((mDeck[k][0] & 2) == 0 && (mDeck[k][0] & 1) != 0)
						mNbRemaunningCardInDeck++;
				
				int j=0;
				// j uses the same 8 and 16 thresholds as DeckPaint, so the flipping card sits on
				// top of the drawn pile.
				if (mNbRemaunningCardInDeck >= 8)
					j = 1;
				if (mNbRemaunningCardInDeck >= 16)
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
				// Points are added only when mode bit 8 is clear. mDirtyScore makes the next
				// BoardPaint redraw the score.
				if ((mMode & 8) == 0) { // score mode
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
				// y-30 instead of y-15 shows the hand cell one 15 px row lower in the sheet.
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
}
