package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas whose key handling is driven by mGameState; the game and menu state lives in static
 * fields, so every instance shares it.
 */
public class cGameCanvas extends Canvas
{

	public static byte mOldGameState = 3;
	private byte firstTime;

	static Image mImageCashOutOrBetAgainBkg, mImageHighscore, mImageDealAgain;

	/**
	 * Rows are picked by GetOptionIndex; column 1 is added to the option width from
	 * mMenuOptions1Descriptor plus 3 when sizing the selection bar.
	 */
	static int[][] mMenuOptions2Descriptor = {
			{
					0, 20, 0 }, {
					0, 17, 11 }, {
					0, 7, 22 }, {
					0, 4, 33 }, {
					0, 20, 44 }, {
					0, 13, 55 }, {
					0, 13, 66 }, };
	/**
	 * Each row holds the first and last selection index (inclusive) of menu mCurrentMenu; up and
	 * down wrap inside it, so menu 2 cycles 10, 11, 12, 13, 10.
	 */
	static byte mMenuRanges[][] = { { 0, 4 }, {
			5,
			9 }, {
			10,
			13 }, {
			14,
			18 }, {
			19,
			20 } };

	static byte mGameState;
	static cGameMIDlet mGameMIDlet;
	static byte mMenuSelection;
	static boolean bHSFromGame = false;
	static boolean bDealAgain = false;

	static int mFrameCount, mAnimTotal, mAnimCount, mWaitFrame;
	static byte mTurningBackDeck, mDrawCardRequest, mDirtyBoardBkg, mDirtyScore,
			mDirtyTimer, mDirtyCroupier, mCurrentCroupier, mNbCardToMove,
			mTakingLastCardOfStack, mTakeAll, mOrigPile, mDestPile;
	static int mCurrentHandX, mCurrentHandY;

	static byte mOrigPileOfMovingCard;
	// mHandOnDraw: 0 - cursor mode, 1 - drawing card from deck
	static byte mHandOnDraw;
	static int mScore;
	static int mScoreTemp;
	static int mTimer;
	static byte mTurnedDeck;

	// For menus graphics.
	static byte mDirtyMenuBkg;
	static byte mDirtyMenuContent;

	static byte mMode;
	static byte mCurrentMenu, mInMenu;

	static String[] mHighScoreName;
	static byte mHighScoreIdx;
	static byte mHighScoreNameCurrentChar;
	static int iDropCardCounter = 0;
	static boolean mMenuWasPressed;
	/**
	 * Holds exactly the three chars of the last confirmed name, copied on confirm.
	 */
	static char mLastHighscoreEntry[] = new char[3];

	static int mWhichHighscoreToDraw;

	private static boolean returnToMenu1;

	static boolean mPlayingAGame;

	static int mTargetMenuSelPosY;
	static int mTargetMenuSelSizeX;
	static int mMenuUpperBound;
	static int mNbFannedCards;

	int iKeyCode;
	static long oldTime;
	int croupierStack = 0;
	boolean forceMirror = false;

	/**
	 * Distinct bits combined in mMode; test each with a mask, since several can be set at once.
	 */
	public static final int MODE_INFINITE_MODE_ON = 0x1;
	public static final int MODE_RANDOM_BKG = 0x2;
	public static final int MODE_TIMER = 0x4;
	public static final int PRESET_GAME_MODE = 0x8;
	public static final int MODE_SOUND_ON = 0x10;

	final static byte WASTE = 7;

	/**
	 * synchronized so key handling does not interleave with other synchronized methods of this
	 * canvas.
	 */
	protected synchronized void keyPressed(int iKeyCode) {

		this.iKeyCode = iKeyCode;

		// In state 17 any key goes back to state 12 before the switch below is reached.
		if (mGameState == 17) {
			if (iKeyCode == -1 && mGameState == 55
					&& mCurrentMenu == 5) {
				mCurrentMenu = 12;

			}

			if (mGameState == 55 && mCurrentMenu == 12) {
				mCurrentMenu = 13;

			}

			SetGameState((byte) 12);
			return;
		}

		switch (mGameState) {
		case 2:
		case 26:
			switch (iKeyCode) {
			case -26:
			case -4:
			case KEY_NUM5:
				if ((mMode & MODE_SOUND_ON) != 0)
					mGameMIDlet.SoundStop();
				SetGameState((byte) 12);
				// Restart the time reference when leaving this screen so elapsed time does not
				// include the wait.
				oldTime = System.currentTimeMillis();
				break;
			default:
				break;
			}
			break;
		case 3:

			mWaitFrame = 0;

			if (mCurrentCroupier != 2) {
				SetCroupier((byte) 2);

			}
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
				// With no card held, up uses move 8; with cards held it uses move 7.
				if (mNbCardToMove == 0) {
					MoveHand((short) 8);
					break;
				}
				MoveHand((short) 7);
				break;
			case -26:
			case KEY_NUM5:
				if ((mOrigPile == WASTE) && (mHandOnDraw == 1)) {
					// mTimer is -1 until the first action of a deal; setting it to 0 here starts
					// the timer on that action.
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
			case -11:
				mMenuWasPressed = true;
				// fall through: open the in-game menu
			case -4:
				mInMenu = 1;
				firstTime = 1;
				SetGameState((byte) 12);
				// Selection 5 is the first entry of menu 1 (range 5 to 9).
				mMenuSelection = 5;
				mCurrentMenu = 1;

				if (mCurrentMenu < 5) {
					setMenuCoordinates(true);

				}
				break;
			case -1:
				SetGameState((byte) 28);
				break;
			case KEY_POUND:
				// Moving the card to a suit takes priority; on success no other pound-key action
				// runs.
				if (MoveCardToSuit())
					return;
				if (mNbCardToMove != 0) {//if any cards are already taken
					// Only piles 0 to 6 qualify, so the WASTE pile (7) and -1 are excluded.
					if (mOrigPile >= 0 && mOrigPile <= 6 && mOrigPile == mOrigPileOfMovingCard) {
						SelectMoreOfStack(false);
					} else if (mOrigPile >= 0 && mOrigPile <= 6
							&& mOrigPile != mOrigPileOfMovingCard) {
						TakeCard();
					}
					return;
				}
				break;
			case KEY_STAR:
				if (mOrigPile >= 0 && mOrigPile <= 6) {

					if (mOrigPile == mOrigPileOfMovingCard) {
						SelectMoreOfStack(true);
						if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
							mTimer = 0;
						}
					} else {
						if (mNbCardToMove == 0) {
							// mTakeAll must be set before TakeCard so the call takes the whole
							// stack.
							mTakeAll = 1;
							TakeCard();
							if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
								mTimer = 0;
							}
						}
					}
				}
				break;
			case KEY_NUM0:
				if (mNbCardToMove == 0) {
					if ((mMode & MODE_TIMER) != 0 && mTimer < 0) {
						mTimer = 0;
					}
					mDrawCardRequest = 1;
					MoveHand((short) 6);
				}
				break;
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

		case 12:

		{

			// the soft keys are swapped while in the menus
			if (iKeyCode == -1) {
				// After this swap, -1 acts as back (handled below) and -4 acts as select.
				iKeyCode = -4;
			} else if (iKeyCode == -4) {
				iKeyCode = -1;
			}

			switch (iKeyCode) {
			case -60:
			case KEY_NUM8:
				if (mMenuSelection == mMenuRanges[mCurrentMenu][1]) {
					mMenuSelection = mMenuRanges[mCurrentMenu][0];
				} else {
					mMenuSelection++;
				}
				// With PRESET_GAME_MODE on, entry 12 only toggles the timer when preset is off, so
				// it is skipped: down from 11 lands on 13, up from 13 lands on 11. Wrapping never
				// stops on 12, because the menu 2 bounds are 10 and 13.
				if (mCurrentMenu == 2 && (mMode & PRESET_GAME_MODE) != 0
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
				if (mCurrentMenu == 2 && (mMode & PRESET_GAME_MODE) != 0
						&& mMenuSelection == 12) {
					mMenuSelection--;
				}

				setMenuCoordinates(false);

				mDirtyMenuContent = 1;
				break;
			case -26:
			case -4:
			case KEY_NUM5:
				switch (mMenuSelection) {
				case 0:
					mInMenu = 0;
					NewDeal(true);
					mPlayingAGame = true;
					break;

				case 1:

					// Each submenu opens on the first index of its range: 10 for menu 2, 14 for
					// menu 3, 19 for menu 4.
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

					SetGameState((byte) 13);

					mGameMIDlet.destroyApp(false);
					break;

				case 5:
					// Continue only when the infinite, timer and preset bits match those saved in
					// the first status byte; a mismatch leaves the key with no effect.
					if ((mMode & (MODE_INFINITE_MODE_ON | MODE_TIMER
							| PRESET_GAME_MODE)) == (cGameMIDlet.mSaveStatusBuffer[0]
							& (MODE_INFINITE_MODE_ON | MODE_TIMER
									| PRESET_GAME_MODE)))
						ContinueGame();
					break;

				case 6:
					mPlayingAGame = false;
					mGameMIDlet.SaveGameWrite((byte) 1);
					mOldGameState = 3;

					if ((mMode & PRESET_GAME_MODE) != 0 && mScore > 0) {

						SetGameState((byte) 14);
						break;
					} else if ((mMode & PRESET_GAME_MODE) != 0 && mScore < 0) {
						SetGameState((byte) 20);
						break;
					} else if ((mMode & PRESET_GAME_MODE) == 0) {
						IsHighScore();
						if (mScore > 0) {
							SetGameState((byte) 14);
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
							SetGameState((byte) 14);
							break;
						} else {
							mMenuSelection = 0;
							mCurrentMenu = 0;
							mDirtyMenuBkg = 1;
							break;
						}

					}

				case 7:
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
					mMenuSelection = 14;
					mCurrentMenu = 3;
					// Marks that menu 3 was opened from menu 1, so back (case -1) returns to menu
					// 1 at selection 5 instead of the main menu.
					returnToMenu1 = true;
					mDirtyMenuBkg = 1;
					break;
				case 9:

					mGameMIDlet.SaveGameWrite((byte) 1);
					mGameMIDlet.SaveSettings();
					SetGameState((byte) 13);
					mGameMIDlet.destroyApp(false);
					break;

				case 10:

					// Turning preset on clears random background and timer; turning it off
					// restores random background.
					if ((mMode & PRESET_GAME_MODE) != 0) {
						mMode &= ~PRESET_GAME_MODE;
						mMode |= MODE_RANDOM_BKG;

					} else {
						mMode |= PRESET_GAME_MODE;
						mMode &= ~MODE_RANDOM_BKG;
						mMode &= ~MODE_TIMER;
					}

					mDirtyMenuContent = 1;

					break;
				case 11:

					if ((mMode & MODE_INFINITE_MODE_ON) != 0) {
						mMode &= ~MODE_INFINITE_MODE_ON;
					} else {
						mMode |= MODE_INFINITE_MODE_ON;
					}

					mDirtyMenuContent = 1;

					break;

				case 12:

					if ((mMode & PRESET_GAME_MODE) == 0) {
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
					mCurrentMenu = 6;
					SetGameState((byte) 21);

					break;

				case 15:
					mCurrentMenu = 7;
					SetGameState((byte) 22);
					break;

				case 16:

					mCurrentMenu = 8;
					mWhichHighscoreToDraw = 1;
					SetGameState((byte) 23);
					break;
				case 17:

					mCurrentMenu = 9;
					mWhichHighscoreToDraw = 0;
					SetGameState((byte) 23);
					break;

				case 18:

					mCurrentMenu = 5;
					SetGameState((byte) 55);
					break;

				case 19:

					mCurrentMenu = 10;
					mWhichHighscoreToDraw = 1;
					SetGameState((byte) 17);
					break;

				case 20:
					mCurrentMenu = 11;

					mWhichHighscoreToDraw = 0;

					SetGameState((byte) 17);
					break;
				default:
					break;
				}
				if (mCurrentMenu < 5) {
					setMenuCoordinates(true);
				}
				break;

			case -11:
				if (mMenuWasPressed) {

					mMenuWasPressed = false;

					if ((mMode & (MODE_INFINITE_MODE_ON | MODE_TIMER
							| PRESET_GAME_MODE)) == (cGameMIDlet.mSaveStatusBuffer[0]
							& (MODE_INFINITE_MODE_ON | MODE_TIMER
									| PRESET_GAME_MODE)))
						ContinueGame();
				}
				break;
			case -1:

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
						// Leaving menu 2 writes the save, which keeps the changed mode options.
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

			// Recompute the bar width for the new selection; a negative index means no row in
			// mMenuOptions2Descriptor, so the width stays as it was.
			if (mCurrentMenu >= 0 && mCurrentMenu <= 4) {
				int menuOptionsIndex = GetOptionIndex(mMenuSelection - mMenuRanges[mCurrentMenu][0]);
				// only when the option has an entry in mMenuOptions2Descriptor
				if (menuOptionsIndex >= 0)
					mTargetMenuSelSizeX = cGameCanvas.mMenuOptions1Descriptor[mMenuSelection][1]
							+ mMenuOptions2Descriptor[menuOptionsIndex][1] + 3;
			}
		}
			break;

		case 14:
			// Keys are ignored while mAnimCount is past mAnimTotal - 12. The first other key jumps
			// mScoreTemp to mScore, and a later one sets mAnimCount to -1.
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
		case 15:
		case 20:

			if (iKeyCode != KEY_NUM1) {
				mAnimCount = -1;
			}
			mPlayingAGame = false;
			mGameMIDlet.SaveGameWrite((byte) 1);
			mGameMIDlet.SoundStop();
			break;
		case 18:
			switch (iKeyCode) {
			case -62:
				// The name cursor wraps over the three positions 0 to 2.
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
				// Preset games keep names from slot 0, other games from slot 10. The name must
				// have at least 3 chars, or getChars throws.
				mHighScoreName[mHighScoreIdx
						+ ((mMode & PRESET_GAME_MODE) != 0 ? 0 : 10)]
						.getChars(0, 3, nameChars, 0);
				int mHSchar = nameChars[mHighScoreNameCurrentChar];
				// Letters wrap inside 'A' (65) to 'Z' (90): one below 'A' gives 'Z', and line 626
				// sends one past 'Z' to 'A'.
				if (--mHSchar < 65) {
					mHSchar = 90;
				}
				nameChars[mHighScoreNameCurrentChar] = (char) mHSchar;

				mHighScoreName[mHighScoreIdx
						+ ((mMode & PRESET_GAME_MODE) != 0 ? 0 : 10)] = new String(
						nameChars);

				break;
			}
			case -59: {
				char[] nameChars = new char[3];
				mHighScoreName[mHighScoreIdx
						+ ((mMode & PRESET_GAME_MODE) != 0 ? 0 : 10)]
						.getChars(0, 3, nameChars, 0);
				int mHSchar = nameChars[mHighScoreNameCurrentChar];
				if (++mHSchar > 90)
					mHSchar = 65;
				nameChars[mHighScoreNameCurrentChar] = (char) mHSchar;
				mHighScoreName[mHighScoreIdx
						+ ((mMode & PRESET_GAME_MODE) != 0 ? 0 : 10)] = new String(
						nameChars);
				break;
			}
			case -1: {
				mHighScoreName[mHighScoreIdx
						+ ((mMode & PRESET_GAME_MODE) != 0 ? 0 : 10)]
						.getChars(0, 3, mLastHighscoreEntry, 0);

				mHighScoreIdx = -1;
				mGameMIDlet.SaveGameWrite((byte) 2);
				mCurrentMenu = 1;
				mMenuSelection = 0;
				SetGameState((byte) 12);
				if (mCurrentMenu < 5) {
					// Option rows are 13 pixels apart, starting 3 pixels above mMenuUpperBound.
					mTargetMenuSelPosY = -3 + mMenuUpperBound
							+ (mMenuSelection - mMenuRanges[mCurrentMenu][0])
							* 13;
					mTargetMenuSelSizeX = cGameCanvas.mMenuOptions1Descriptor[mMenuSelection][1];
				}

				// The reference is dropped and gc requested so the image memory can be reclaimed
				// once this screen is left.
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
				mGameMIDlet.GetHighScoreChar(iKeyCode);
				break;
			default:
				break;
			}
			break;

		case 19:
			switch (iKeyCode) {
			case -4:
				mPlayingAGame = false;
				IsHighScore();
				if (mHighScoreIdx >= 0) {
					SetGameState((byte) 18);
					break;
				}
				mCurrentMenu = 11;
				mMenuSelection = 20;
				bHSFromGame = true;
				SetGameState((byte) 17);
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

		case 21:
		case 22:
		case 23:
		case 55:

			switch (iKeyCode) {

			case -26:

				SetGameState((byte) 12);
				break;
			case -4:
			case KEY_NUM5:
				if (mGameState == 55 && mCurrentMenu == 5) {
					mCurrentMenu = 12;
					break;
				}

				if (mGameState == 55 && mCurrentMenu == 12) {
					mCurrentMenu = 13;
					break;
				}

				SetGameState((byte) 12);
				break;
			default:
				break;
			}

			break;
		case 25:

			SetGameState((byte) 13);
			mGameMIDlet.destroyApp(true);
			return;

		case 28:

			switch (iKeyCode) {
			case -4:
				bDealAgain = true;
				mImageDealAgain = null;
				System.gc();
				if (mNbCardToMove == mNbCardToMove) {
					if ((mMode & PRESET_GAME_MODE) != 0 && mScore > 0) {

						SetGameState((byte) 14);
					} else if ((mMode & PRESET_GAME_MODE) != 0 && mScore < 0) {

						SetGameState((byte) 20);
					} else if ((mMode & PRESET_GAME_MODE) == 0) {

						IsHighScore();
						if (mScore > 0) {
							SetGameState((byte) 14);
						} else {
							NewDeal(false);

						}
					} else
						NewDeal(false);
				}
				break;
			case -1:

				mImageDealAgain = null;
				System.gc();

				SetGameState((byte) 3);

				break;
			default:
				break;
			}
			break;

		case 29:

			return;
		default:
			break;
		}
	}

	/**
	 * Resets all per-deal state and enters state 4. In preset mode each deal costs 52: a new game
	 * starts at -52, and a redeal subtracts 52 from the carried score, so 10 becomes -42.
	 */
	private void NewDeal(boolean newGame) {
		bDealAgain = false;

		mFrameCount = 0;
		mAnimCount = -1;
		mOrigPile = WASTE;
		mDestPile = WASTE;
		mOrigPileOfMovingCard = -1;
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
		if ((mMode & PRESET_GAME_MODE) == 0) {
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
		// -1 marks the timer as not started; the first player action sets it to 0.
		mTimer = -1;
		if ((mMode & MODE_TIMER) != 0) {
			mDirtyTimer = 1;
		} else
			mDirtyTimer = 0;
		SetGameState((byte) 4);
	}

}
