package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class cGameCanvas extends Canvas
{
    public String _version;
	
	private boolean mRepaintAll;
	private byte firstTime = 0;

	//	Sprite bank
	static Image mImageWinBkg;
	static Image mImageWinAllSuitsBkg;

	static Image mImageJackWin;

	static Image mImageHelp;
	static Image[] mImageSpriteBnk;
	static Image mImageBackground;
	static Image mImageMenuBkg;
	static Image mImageMenuOptions1;
	static Image mImageMenuOptions2;
	static Image mImageHighscore;
	static Image mImageLightVertical1;
	static Image mImageLightVertical2;
	static Image mImageLightHorizontal;
	static Image mImage;
	static Image mImageBackup;
	static Graphics mGraphics;
	static Graphics mGraphicsBackup;

	/**
	 * Each row is {x, width, y} of a label in mImageMenuOptions2, with rows 11 px apart.
	 */
	static int[][] mMenuOptions2Descriptor =
	{
		{0,20,0},
		{0,17,11},
		{0,7,22},
		{0,4,33},
		{0,20,44},
		{0,13,55},
		{0,13,66}
	};

	//	Declare global state variables
	static int mSpinningSpadeAnimCounter;

	//	Menu ranges
	static byte[] [] mMenuRanges = { {0, 4}, {5, 9}, {10, 13},
			{14, 18}, {19, 20} };


	//	Declare variables to save states
	static byte mGameState;
	static cGameMIDlet mGameMIDlet;
	static byte mMenuSelection;
	static byte[][][] mStack; //there are maximum 7 stacks, each with 21 cards of max 2 bytes
	static byte[][][] mSuit; //there are 4 suit piles with 13 cards of 2 bytes each
	static byte mDirtyPile; // <= 6 stack X ,  = 7 deck, >= 8 suit
	static byte mDirtyBoardBkg;
	static byte mOrigPile;
	static int mOrigCardX;
	static int mOrigCardY;

	static int mHighscoresPos = 10;
	static byte mDirtyMenuBkg;
	static byte mDirtyMenuContent;
	static byte mMode;

	static byte mCurrentMenu;

	static byte mHighScoreIdx;
	   static long lHSEnterTime;

	static boolean mPlayingAGame;

	static int mCurrMenuSelPosY;
	static int mCurrMenuSelSizeX;
	static int mTargetMenuSelPosY;
	static int mMenuUpperBound;
	static int mLightCounter;

	static boolean bNotDrewLoading = true;

	int[] stackOffset = null;
	int[] stackHeights = new int[7];
	static long oldTime;
	int croupierStack = 0;
	Font font = Font.getFont(0, 1, 8);
	
	private void MenuPaint(){
		if (mDirtyMenuBkg == 1 && mCurrentMenu != 11 && mCurrentMenu != 10){
			if (mImageMenuBkg== null){
				// show the loading label first, load the image on the next call
				if(bNotDrewLoading){
					// The loading label is drawn and the method returns, so the label reaches the
					// screen before the blocking image load on the next call. The flag is then
					// re-armed for the next load.
					mGraphics.setClip(0,166,51,10);
					// Sprites are cut from the sheet by clipping to the target rectangle and
					// offsetting the whole sheet by the sprite's position.
					mGraphics.drawImage(mImageSpriteBnk[0],0-109,166-83,20);
					bNotDrewLoading = false;
					return;
				}else 						
					bNotDrewLoading = true;
				// The highscore images and the menu background are never kept together. Each
				// branch drops the other set before loading its own.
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
			if  (mCurrentMenu != 2
				&& !(mCurrentMenu == 11 && mGameState == 17)
				&& !(mCurrentMenu == 10 && mGameState == 17))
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
			if (mGameState==18)
			{
				mGraphics.setClip(57,170,18,6);
				mGraphics.drawImage(mImageSpriteBnk[0],57-72,170-58,20);
			}

	        if ((mCurrentMenu == 1 && mMenuSelection == 7) || 
	        	(mCurrentMenu == 2 && (mMenuSelection!=12 || (mMode & 8)==0)))	
	        {
	        	mGraphics.setClip(26, 168, 26, 8);
			    mGraphics.drawImage(mImageSpriteBnk[0],26-142,168-43,20);
	        }
	        else  if ((mCurrentMenu != 0 && (mCurrentMenu != 1 || mMenuSelection == 7) &&
	        	mCurrentMenu != 3 && mCurrentMenu != 4 ))
	        {
				if (mGameState==18)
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

			// The finished menu background is copied to the backup, so content redraws can restore
			// it without reloading.
			mGraphicsBackup.drawImage(mImage, 0, 0, 0x14);
			mDirtyMenuBkg = 0;
			mDirtyMenuContent = 1;
		}
		if (mDirtyMenuContent == 1){
			mGraphics.setColor(0);
			mGraphics.setFont(Font.getFont(0,1,8));
			mGraphics.setClip(0,0,132,176);
		}


		// Menus 0 to 4 are option lists, one per row of mMenuRanges. Higher numbers are
		// full-screen pages.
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
					if (mCurrentMenu == 5){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(0,0,8);
						int labelWidth = font.stringWidth("Version ");
						int totalWidth = labelWidth + font.stringWidth(""+_version);
						mGraphics.setFont(font);
						// Label and value are measured together so the combined string is centred
						// on x=66, half the 132 px width.
						mGraphics.drawString("Version ", 66-(totalWidth>>1), 28, 20);
						mGraphics.setColor(0);
						mGraphics.drawString(""+_version, 66-(totalWidth>>1)+labelWidth, 28, 20);
					}
					if (mCurrentMenu == 12){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(0,0,8);
						mGraphics.setFont(font);
						mGraphics.drawString("Producer", 66, 20, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(k.PRODUCER, 66, 35, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("Executive Producer", 66, 53, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(k.EXEC_PRODUCER, 66, 68, 17);
						mGraphics.setColor(16777215);
						mGraphics.drawString("Programming", 66, 86, 17);
						mGraphics.setColor(0);
						mGraphics.drawString(k.PROGRAMMER, 66, 101, 17);
					}
					if (mCurrentMenu == 13){
						mGraphics.setColor(16777215);
						Font font = Font.getFont(0,0,8);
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

					Graphics gOffc = mImageLightVertical1.getGraphics();
					Graphics gOffcVr = mImageLightVertical2.getGraphics();
					Graphics gOffcHr = mImageLightHorizontal.getGraphics();

					gOffc.drawImage(mImageSpriteBnk[0],-170,0,20);
					gOffcVr.drawImage(mImageSpriteBnk[0],-176,0,20);
					gOffcHr.drawImage(mImageSpriteBnk[0],-136,0,20);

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
					// Ten rows take 110 of the 120 px cycle. The modulo makes the list wrap
					// around.
					lineY=(mHighscoresPos+i*11)%120;
					if (lineY-2<157)
					{
						drawHighscoreLine(i,lineY);
					}
				}
				// Auto-scrolling runs only when no new entry is highlighted, and only 2.5 s after
				// the screen opened.
				if ((mHighScoreIdx < 0 || mHighScoreIdx >= 10) && System.currentTimeMillis() > lHSEnterTime+2500L)
				{
					mHighscoresPos--;
					// Wrapping 0 to 120 keeps the position in 1..120, which is the same modulo
					// 120.
					if (mHighscoresPos == 0)
						mHighscoresPos = 120;
				}

				if (mDirtyMenuContent == 1)
					mDirtyMenuContent= 0;
				
				//the lights
				int bottomHeight = 20;
				mGraphics.setClip(1,3,6,176-bottomHeight);			
				// The counter runs 0 to 3 in 11 px steps, close to the 45 px tile. The right strip
				// moves the opposite way.
				for (int y=3-mLightCounter*11;y<176-bottomHeight;y+=45)
					mGraphics.drawImage(mImageLightVertical1,1,y,20);
				mGraphics.setClip(121,3,6,176-bottomHeight);
				for (int y=-42+mLightCounter*11;y<176-bottomHeight;y+=45)
					mGraphics.drawImage(mImageLightVertical2,121,y,20);

				mGraphics.setClip(5,176-bottomHeight+1,118,bottomHeight);
				// 4 steps of 7 px equal the 28 px tile width, so the horizontal lights loop
				// seamlessly.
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
						// An option with a second label adds that label's width plus a 3 px gap,
						// and the pair is centred on x=66.
						mFullSize = mMenuOptions1Descriptor[mOptionIndex][1] + mMenuOptions2Descriptor[mIdx2][1] + 3;
						mFullSize2 = mFullSize;
					}else{
						mFullSize = mMenuOptions1Descriptor[mOptionIndex][1];
						mFullSize2 = mFullSize;
					}

					mGraphics.setClip(66-mFullSize/2, mMenuUpperBound+j * 13, mMenuOptions1Descriptor[mOptionIndex][1], 11);
					int mMenukOption1X = 66-mFullSize/2 - mMenuOptions1Descriptor[mOptionIndex][0];
					int mMenukOption1Y = mMenuUpperBound+j * 13 - mMenuOptions1Descriptor[mOptionIndex][2];
					mGraphics.drawImage(mImageMenuOptions1, mMenukOption1X, mMenukOption1Y, 20);

					if (mIdx2>=0)
					{
						mGraphics.setClip(66-mFullSize/2+3+mMenuOptions1Descriptor[mOptionIndex][1], mMenuUpperBound+j * 13, mMenuOptions2Descriptor[mIdx2][1] +1 , 11);
						int mMenukOption2X = 66-mFullSize/2+3+mMenuOptions1Descriptor[mOptionIndex][1];
						int mMenukOption2Y = mMenuUpperBound+j * 13 -mMenuOptions2Descriptor[mIdx2][2];
						mGraphics.drawImage(mImageMenuOptions2, mMenukOption2X,mMenukOption2Y, 20);
					}

					// spinning spades on both sides of the selected option
					if (mOptionIndex == mMenuSelection){
						mGraphics.setClip(66-mFullSize2/2-4-9-2, mTargetMenuSelPosY+2, 9, 9);
						// Spade frames are 9 px wide, starting at x=216 in the sheet.
						// mSpinningSpadeAnimCounter picks the frame.
						mGraphics.drawImage(mImageMenuOptions1,66-mFullSize2/2-4-9-2-216-mSpinningSpadeAnimCounter*9,mTargetMenuSelPosY-24+2, 20);
						mGraphics.setClip(66+mFullSize2/2+4+2, mTargetMenuSelPosY+2, 9, 9);
						mGraphics.drawImage(mImageMenuOptions1,66+mFullSize2/2+4+2-216-mSpinningSpadeAnimCounter*9,mTargetMenuSelPosY-24+2, 20);
					}
				}
				// The selection frame has 4 px end caps from the sheet and two lines 15 px apart.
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
		
		// Stack heights are recomputed only on a full repaint. Otherwise the previous values
		// stand.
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
		// The backup is taken before the hand and arrow are drawn, so those moving parts never end
		// up in it.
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

		// In byte 0 of a card, bit 0 marks a present card and bit 1 a face-up card. Byte 1 is
		// 1-based, while CardPaint takes it 0-based.
		if ((mStack[index][0][0]&KingStatus) == 0x00){
			CardPaint((byte)14, stackOffset[index], 23);
			return;
		}

		int offsetY = 0;

		// Face-down cards always sit below face-up ones, so dispY has reached 23 plus 2 per
		// face-down card when the face-up run starts.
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
		// Face-down cards step 2 px and face-up 6 px, and a non-empty stack adds 13. For example,
		// 3 down and 2 up give 23+6+12+13 = 54.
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

		// Suit piles are encoded as (index<<4)+8, so suit 2 is 0x28. This records where a card
		// taken from this pile returns.
		if (mOrigPile == (index<<4)+0x08) {
			mOrigCardX = 56+index*17;
			mOrigCardY = 2;
		}
	}
	

}
