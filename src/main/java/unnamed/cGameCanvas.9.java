package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Card piles and animation state live in static fields shared by every instance; each paint method
 * draws into mGraphics and clears its dirty flag.
 */
public class cGameCanvas extends Canvas {
  static Image[] mImageSpriteBnk;
  static Image mImageHandAnim;
  static Graphics mGraphics;
  static cGameMIDlet mGameMIDlet;
  static byte[][] mDeck;
  static byte[][][] mStack;
  static byte[][][] mSuit;
  static byte[] mCardToMove;
  static int mAnimCount;
  static byte mDirtyPile;
  static byte mDirtyScore;
  static byte mDirtyTimer;
  static byte mDirtyHand;
  static byte mDirtyCroupier;
  static byte mCurrentCroupier;
  static byte mNbCardToMove;
  static byte mOrigPile;
  static byte mDestPile;
  static int mCurrentHandX;
  static int mCurrentHandY;
  static byte mVisibleOnDeck;
  static byte mHandOnDraw; // boolean
  static int mScore;
  static int mTimer;
  static byte mMode;
  static boolean mOverrideIncFannedCard;

  int[] stackOffset = null;

  int croupierStack = 0;
  boolean forceMirror = false;
  byte iOldDest;
  int mOrigCardPosX, mOrigCardPosY;
  int mCurrCardPosX, mCurrCardPosY;
  int mDestCardPosX, mDestCardPosY;
  int mCardIncX, mCardIncY;
  int mFlickAnimCurrFrame;
  boolean mFlickHandReturnsToOrigin;

  public boolean useClipRect = false; // intersect the text clip with the current clip

  // Paint current croupier position, animation.
  void PaintCroupier() {
    int X, Y = 121;
    byte tiles = 3;
    int offset = 5;
    int cardHeight = 4;
    boolean hflip = false;
    int c_x = 8;
    int label_x = 0;
    int label_y = 15;
    X = stackOffset[croupierStack] - offset - 1;
    // Near the right edge the croupier is mirrored: the label moves to X+18, the hand 5 pixels
    // right, and the body one pixel further left. Example: stackOffset 70 gives X 64, 64+4 > 66,
    // so X becomes 63.
    if (forceMirror || X + cardHeight > 66) {
      hflip = true;
      label_x = offset;
      label_y = 21 - 3;
      X = stackOffset[croupierStack] - offset - 2;
    }

    mGraphics.setClip(X, Y, 46, 55);
    mGraphics.drawRegion(mImageSpriteBnk[1], 0, 0, 46, 55, hflip ? Sprite.TRANS_MIRROR
                                                              : Sprite.TRANS_NONE, X, Y, Graphics.LEFT | Graphics.TOP);

    if (mCurrentCroupier != 2) {
      byte frame = mCurrentCroupier;
      // State 4 reuses state 3's 13x13 label; state 2 draws no label.
      if (frame == 4) {
        frame = 3;
      }
      mGraphics.setClip(X + label_y, Y + 8, 13, 13);
      mGraphics.drawRegion(mImageSpriteBnk[1], 46, 0 + 13 * frame,
                          13, 13, hflip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                          X + label_y, Y + 8, Graphics.LEFT | Graphics.TOP);
    }

    if (mCurrentCroupier == 3 || mCurrentCroupier == 4) {
      // draw dealer's hand
      mGraphics.setClip(X + c_x + label_x, Y + 24, 17, 18);
      // The hand frames lie below the 55-pixel body in the bank: the image top at y 90 under a
      // clip at Y+24 = 145 shows source rows 55 to 72; state 3 picks the first 17-pixel column,
      // state 4 the next.
      mGraphics.drawImage(mImageSpriteBnk[1], X + c_x - 17 * (mCurrentCroupier - tiles) + label_x, 90, Graphics.LEFT | Graphics.TOP);
    }
    mDirtyCroupier = 0;
  }

  // Paint current score.
  void PaintScore() {
    mGraphics.setClip(0, 0, 132, 176);
    // Mode bit 8 raises the score box by one pixel; the background patch is repainted before the
    // text so old digits are erased.
    if ((mMode & 8) != 0) {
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
    if ((mMode & 4) != 0) {
      mGraphics.setClip(40, 163, 28, 13);
      mGraphics.drawImage(mImageSpriteBnk[0], -74, 123, Graphics.LEFT | Graphics.TOP);
      // A negative timer repaints only the background, leaving the box blank.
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
    // Only one card can be in flight; a pending move blocks a new one.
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
    if (i < 0) {
      return false;
    }
    mNbCardToMove = 1;
    mCardToMove[0] = mDeck[i][1];
    int CardSet = (mCardToMove[0] & 0x30) >> 4;
    iOldDest = mDestPile;
    // The destination pile code puts the suit above 8 in the high nibble: suit 2 gives 40, and its
    // target X is 56 + 2*17 = 90.
    mDestPile = (byte) ((CardSet << 4) + 8);
    if (CanMoveCard() > 0) {
      SetGameState((byte) 29);
      mDestCardPosX = 56 + CardSet * 17;
      mDestCardPosY = 2;
      return true;
    }
    else { // move isn't allowed, restore original setting
      mCardToMove[0] = (byte) 0x00;
      mDestPile = iOldDest;
      mNbCardToMove = 0;
      // A rejected move shows croupier state 1, and beeps only when mMode bit 0x10 is set.
      SetCroupier((byte) 1);
      if ((mMode & 0x10) != 0) mGameMIDlet.SoundPlay((byte) 1);
      return false;
    }
  }
  else { // we don't move from deck but from piles
    if (mOrigPile < 0 || mOrigPile >= 7) {
      return false;
    }
    int i;
    // Scan from the top slot down for the pile's top card; only that card can go to a suit, and
    // only when its 0x02 flag is set.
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
        SetGameState((byte) 29);
        mDestCardPosX = 56 + CardSet * 17;
        mDestCardPosY = 2;
        return true;
      }
      else { // move isn't allowed, restore original setting
        mCardToMove[0] = (byte) 0x00;
        mDestPile = iOldDest;
        mNbCardToMove = 0;
        SetCroupier((byte) 1);
        if ((mMode & 0x10) != 0) mGameMIDlet.SoundPlay((byte) 1);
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
  // mAnimCount drops by one per call, so cases run from 10 down to 0: 10 sets the card path, 9 to
  // 7 move the hand, 6 lifts the card off its pile, 5 to 1 move it, 0 puts it on the suit.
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
        // The scan finds the highest occupied slot; an empty suit leaves i at -1, so the card goes
        // into slot 0. Flags 0x03 mark the slot occupied (0x01) and available (0x02), the bits
        // MoveCardToSuit tests.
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
        // Pre-decrement steps the hand back one frame; the second draw in this case reuses that
        // frame.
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
      // An empty pile or a face-down card left on top sets mFlickHandReturnsToOrigin, which
      // changes the hand's vertical steps in cases 4 to 0.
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
      mCurrCardPosX = mCurrCardPosX;
      mCurrCardPosY = mCurrentHandY - 7;
      mOrigCardPosY = mCurrCardPosY;
      // Cases 6 to 1 add these steps seven times in all (case 5 adds them twice), hence the
      // division by 7. Integer division truncates toward zero, so the card can stop up to 6 pixels
      // short before case 0 stores it in the suit pile. Example: a destination X of 90 from 30
      // gives 8 per step, 56 in total, ending at 86.
      mCardIncX = (mDestCardPosX - mOrigCardPosX) / 7;
      mCardIncY = (mDestCardPosY - mOrigCardPosY) / 7;
      {
        mGraphics.setClip(mCurrentHandX, mCurrentHandY, 11, 15);
        // The hand image is a strip of 11-pixel frames; the 11x15 clip shows one, chosen by
        // shifting the image left by frame*11 (frame 3 gives 33 pixels). Post-increment advances
        // one frame per call in cases 10 to 7.
        mGraphics.drawImage(cGameCanvas.mImageHandAnim, mCurrentHandX -
                            mFlickAnimCurrFrame++ * 11, mCurrentHandY,
                            Graphics.LEFT | Graphics.TOP);
      }
      break;
  }
  --mAnimCount;
}

/**
 * Cases run from 10 down to 0 as in MoveCardToSuitAnim; the hand stays level here and only moves
 * sideways.
 */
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
      // Removing the first available deck card shifts every later entry down one slot and clears
      // slot 23, keeping the deck packed from index 0.
      for (; i < 23; ++i) {
        mDeck[i][1] = mDeck[i + 1][1];
        mDeck[i][0] = mDeck[i + 1][0];
      }
      mDeck[23][1] = 0x00;
      mDeck[23][0] = 0x00;
      // Setting mOverrideIncFannedCard removes the extra hand and card shifts in cases 5 to 0.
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
      mCurrCardPosX = mCurrCardPosX;
      mCurrCardPosY = mCurrentHandY - 7;
      mOrigCardPosY = mCurrCardPosY;
      // Same seven-step split as in MoveCardToSuitAnim; case 5 again adds its steps twice.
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
    // Type 0 selects the 7x9 font; any other value selects the 5x6 font.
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
    // Width is taken as length*wT for every character, though a space advances only wT-2, so
    // right-anchored text ends 2 pixels left of x per space. Example: "120" in the small font
    // anchored RIGHT at 92 starts at 77.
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
        // Without useClipRect the clip is left on the last glyph's cell afterwards, so later
        // drawing must set its own clip.
        g.setClip(x, y, wT, hT);
      }
      // Each glyph is picked by shifting the font image left by index*width under a one-cell clip;
      // letters A-Z and digits 0-9 come from separate strips, '-' is the eleventh digit cell, and
      // any other character draws nothing but still takes a cell.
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
    // The flag is reset to false afterwards, not to its earlier value.
    this.useClipRect = useClipRect;
    drawString(g,text,x,y,anchor,type);
    this.useClipRect = false;
  }



}
