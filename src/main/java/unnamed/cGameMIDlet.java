/*
 * Runs a card game as a MIDlet: it creates the canvas, drives a thread that keeps repainting it,
 * and holds the game's saved data and sounds. Game state lives in static fields of cGameCanvas,
 * which the save, load, timer and name-entry methods read and write directly. Saves go to one
 * record store, with record 1 for the game status and record 2 for the twenty high scores.
 * InitSaveGame must run before SaveGameWrite or SaveGameRead, because it opens that store and
 * allocates both buffers. SoundLoad fills the byte banks that SoundPlay turns into a MIDI player,
 * and SoundStop releases that player.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Implements Runnable for the repaint loop in run(), and PlayerListener so that each player
 * SoundPlay creates can register this object; playerUpdate ignores every event.
 */
public class cGameMIDlet extends MIDlet implements PlayerListener, Runnable {

	private Thread thread = null;

	private cGameCanvas mGameCanvas = null;

	private Display mDisplay = null;

	/**
	 * Opened by InitSaveGame and kept open until destroyApp, so that every read and write reuses
	 * one handle.
	 */
	private static RecordStore mSaveGameStore = null;
	/**
	 * 412 bytes: mode, two score digits, a sign byte, two timer digits, mTurnedDeck, then 406 card
	 * bytes, and a playing flag at index 411.
	 */
	public static byte[] mSaveStatusBuffer;
	private static byte[] mSaveScoreBuffer;
	/**
	 * Indexed by sound id, the same index as soundNames and soundDims; the entry for lastSoundId
	 * holds the live player.
	 */
	static public Player[] mSoundBnk = new Player[9];
	static public byte[][] mSoundBytes = new byte[9][];
	public static int mDaysLeft;
	private static long mCurrentTime;
	private static long mLastTimeTick;
	
	/**
	 * Volatile so that the loop in run() sees the stop request that freeAll sets on another
	 * thread.
	 */
	private volatile boolean THREAD_STOP = false;
	
	static  long mKey = 0x12345678;
	
	public static char[] mCharBuffer; 

	/**
	 * Byte length of each resource, by index. SoundLoad reads exactly this many bytes, and
	 * SoundPlay hands the same count to the player stream.
	 */
	static int[] soundDims = new int[] { 201, 307, 1001, 231, 219, 201, 835, 439, 1391 };
	static String[] soundNames = new String[] { "/dropcard.mid", "/error.mid", "/jackpot.mid", "/turncard.mid", "/takeallcards.mid", "/takecard.mid", "/youwin.mid", "/youlose.mid", "/title.mid" };

	public cGameMIDlet() {
	}

	/**
	 * On a resume the canvas already exists, so the method only shows it again; it does not start
	 * a second loop thread.
	 */
	public void startApp() {
		if (mGameCanvas != null) {
			mDisplay.setCurrent(mGameCanvas);
			return;
		}
		mDisplay = Display.getDisplay(this);
		mGameCanvas = new cGameCanvas();
		mDisplay.setCurrent(mGameCanvas);
		mGameCanvas.Init(this);

		mGameCanvas.SetGameState((byte) 1);
		mGameCanvas.repaint();

		// Forces the first frame to paint before the loop thread starts.
		mGameCanvas.serviceRepaints();

		THREAD_STOP = false;
		thread = new Thread(this);
		thread.start();
	}

	protected void pauseApp() {
		mGameCanvas.cristiPause();
	}

	/**
	 * The record store is closed only on a conditional destroy. Sound is stopped only when the
	 * sound mode bit is set.
	 */
	protected void destroyApp(boolean unconditional) {
		if (!unconditional) {
			try {
				mSaveGameStore.closeRecordStore();
			} catch (Exception e) {
			}
		}
		if (((cGameCanvas.mMode & cGameCanvas.MODE_SOUND_ON) != 0))
			SoundStop();
		freeAll();
		notifyDestroyed();
	}

	/**
	 * Setting THREAD_STOP ends the loop in run(); clearing the canvas reference makes any later
	 * repaint from cGameTimerTask fail.
	 */
	private void freeAll() {
		mDisplay.setCurrent(null);
		THREAD_STOP = true;
		thread = null;
		mGameCanvas = null;
	}

	/**
	 * Keeps only the digits and skips every other character, so "a1-2" gives 12 and a minus sign
	 * never makes the result negative. Null or a string with no digits gives 0.
	 */
	long StringToLong(String inString) {
		long mFarNum;

		if (inString == null)
			return 0;

		mFarNum = 0;
		for (int i = 0; i < inString.length(); i++) {
			if ((inString.charAt(i) >= '0') && (inString.charAt(i) <= '9')) {
				mFarNum = mFarNum * 10 + (byte) (inString.charAt(i) - '0');
			}
		}
		return mFarNum;
	}

	/**
	 * The buffer sizes must match the layouts that SaveGameWrite and SaveGameRead walk: 7 + 252 +
	 * 104 + 48 + 1 = 412 status bytes, and 6 bytes for each of 20 score slots.
	 */
	public void InitSaveGame() {
		//      7  +  7x18x2 + 4x13x2 + 24x2 + 1 = 412
		mSaveStatusBuffer = new byte[412];
		// 20 x (2 score + 3 chars + 1 mode)
		mSaveScoreBuffer = new byte[20 * 6];

		try {
			mSaveGameStore = RecordStore.openRecordStore("Solitaire.sav", true);

			// Only a brand-new store is seeded. In a new record store addRecord hands out ids 1
			// then 2, which is what the setRecord calls and the rest of the class rely on.
			if (mSaveGameStore.getNumRecords() == 0) {
				// status
				mSaveGameStore.addRecord(mSaveStatusBuffer, 0, mSaveStatusBuffer.length);
				// init the buffer
				for (int i = 0; i < mSaveStatusBuffer.length; i++) {
					mSaveStatusBuffer[i] = 0;
				}
				// The first byte becomes the initial cGameCanvas.mMode once SaveGameRead loads
				// record 1.
				mSaveStatusBuffer[0] = (byte) 50;
				mSaveGameStore.setRecord(1, mSaveStatusBuffer, 0, mSaveStatusBuffer.length);

				cGameCanvas.mPlayingAGame = false;

				// high scores
				// 20 x (2 score + 3 chars + 1 mode)
				mSaveGameStore.addRecord(mSaveScoreBuffer, 0, mSaveScoreBuffer.length);
				// init the buffer
				for (int i = 0; i < 20; i++) {
					mSaveScoreBuffer[i * 6] = 0;
					mSaveScoreBuffer[i * 6 + 1] = 0;

					cGameCanvas.mHighScoreName[i] = "AAA";
					byte[] bNames = cGameCanvas.mHighScoreName[i].getBytes();

					mSaveScoreBuffer[i * 6 + 2] = bNames[0];
					mSaveScoreBuffer[i * 6 + 3] = bNames[1];
					mSaveScoreBuffer[i * 6 + 4] = bNames[2];
					// The first ten slots get mode byte 8 and the last ten get 7; these are the
					// same two halves that GetHighScoreChar picks between.
					if (i < 10)
						mSaveScoreBuffer[i * 6 + 5] = (byte) 8;
					else
						mSaveScoreBuffer[i * 6 + 5] = (byte) 7;
				}
				mSaveGameStore.setRecord(2, mSaveScoreBuffer, 0, mSaveScoreBuffer.length);
				cGameCanvas.mFirstLaunch = 1;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Bit 1 of which writes the status record and bit 2 writes the high scores, so 3 writes both.
	 * Storage errors are swallowed, and the in-memory state is left untouched.
	 */
	public void SaveGameWrite(byte which) {

		int i, k, j = 0;

		if ((which & 1) != 0) // status
		{
			mSaveStatusBuffer[0] = cGameCanvas.mMode;
			// Magnitudes are split into two base-100 digits, so 1234 becomes 34 and 12; only
			// 0..9999 round-trips through the two bytes.
			mSaveStatusBuffer[1] = (byte) ((Math.abs(cGameCanvas.mScore)) % 100);
			mSaveStatusBuffer[2] = (byte) (((Math.abs(cGameCanvas.mScore) - (Math.abs(cGameCanvas.mScore) % 100)) / 100) % 100);
			// The sign is kept apart from the digits: (byte)255 is -1, which SaveGameRead
			// multiplies back in, and 1 keeps the value positive.
			if (cGameCanvas.mScore < 0)
				mSaveStatusBuffer[3] = (byte) 255;
			else
				mSaveStatusBuffer[3] = (byte) 1;
			mSaveStatusBuffer[4] = (byte) ((Math.abs(cGameCanvas.mTimer)) % 100);
			mSaveStatusBuffer[5] = (byte) (((Math.abs(cGameCanvas.mTimer) - (Math.abs(cGameCanvas.mTimer) % 100)) / 100) % 100);
			mSaveStatusBuffer[6] = cGameCanvas.mTurnedDeck;
			// With no game in play the card bytes are left as they were and only the flag at index
			// 411 is rewritten.
			if (cGameCanvas.mPlayingAGame) {
				j = 7;
				for (i = 0; i < 7; i++) {
					for (k = 0; k < 18; k++) {
						// Each card is stored as element [1] then element [0]; SaveGameRead must
						// keep this order.
						mSaveStatusBuffer[j] = cGameCanvas.mStack[i][k][1];
						j++;
						mSaveStatusBuffer[j] = cGameCanvas.mStack[i][k][0];
						j++;
					}
				}
				for (i = 0; i < 4; i++) {
					for (k = 0; k < 13; k++) {
						mSaveStatusBuffer[j] = cGameCanvas.mSuit[i][k][1];
						j++;
						mSaveStatusBuffer[j] = cGameCanvas.mSuit[i][k][0];
						j++;
					}
				}
				for (k = 0; k < 24; k++) {
					mSaveStatusBuffer[j] = cGameCanvas.mDeck[k][1];
					j++;
					mSaveStatusBuffer[j] = cGameCanvas.mDeck[k][0];
					j++;
				}
			} else
				j = 411;
			mSaveStatusBuffer[j] = (byte) (cGameCanvas.mPlayingAGame ? 1 : 0);
			try {
				mSaveGameStore.setRecord(1, mSaveStatusBuffer, 0, mSaveStatusBuffer.length);
			} catch (Exception e) {
			}
		}
		if ((which & 2) != 0) // high score
		{
			//20 x (2 score + 3 chars + 1 mode)
			for (i = 0; i < 20; i++) {
				// High scores store only their magnitude, as two base-100 digits with no sign
				// byte. The name must have at least three bytes.
				mSaveScoreBuffer[i * 6] = (byte) ((Math.abs(cGameCanvas.mHighScoreValue[i])) % 100);
				mSaveScoreBuffer[i * 6 + 1] = (byte) (((Math.abs(cGameCanvas.mHighScoreValue[i]) - (Math.abs(cGameCanvas.mHighScoreValue[i]) % 100)) / 100) % 100);
				byte[] bNames = cGameCanvas.mHighScoreName[i].getBytes();
				mSaveScoreBuffer[i * 6 + 2] = bNames[0];
				mSaveScoreBuffer[i * 6 + 3] = bNames[1];
				mSaveScoreBuffer[i * 6 + 4] = bNames[2];
				mSaveScoreBuffer[i * 6 + 5] = cGameCanvas.mHighScoreMode[i];
			}
			try {
				mSaveGameStore.setRecord(2, mSaveScoreBuffer, 0, mSaveScoreBuffer.length);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses the same which bits as SaveGameWrite. The card arrays are always overwritten, even when
	 * the saved flag says no game was in play.
	 */
	public void SaveGameRead(byte which) {
		int i, j, k;

		if ((which & 1) != 0) // status
		{
			try {
				// If the read fails, the previous buffer contents are decoded instead.
				mSaveStatusBuffer = mSaveGameStore.getRecord(1);
			} catch (Exception e) {
			}
			cGameCanvas.mMode = mSaveStatusBuffer[0];
			cGameCanvas.mScore = mSaveStatusBuffer[1];
			cGameCanvas.mScore += ((int) (mSaveStatusBuffer[2]) * 100);
			// Applies the sign byte, for example 34 + 12 * 100 = 1234 times -1 gives -1234.
			cGameCanvas.mScore *= (int) (mSaveStatusBuffer[3]);
			cGameCanvas.mTimer = (int) (mSaveStatusBuffer[4]);
			cGameCanvas.mTimer += ((int) (mSaveStatusBuffer[5]) * 100);
			cGameCanvas.mTurnedDeck = mSaveStatusBuffer[6];

			j = 7;
			for (i = 0; i < 7; i++) {
				for (k = 0; k < 18; k++) {
					cGameCanvas.mStack[i][k][1] = mSaveStatusBuffer[j];
					j++;
					cGameCanvas.mStack[i][k][0] = mSaveStatusBuffer[j];
					j++;
				}
			}
			for (i = 0; i < 4; i++) {
				for (k = 0; k < 13; k++) {
					cGameCanvas.mSuit[i][k][1] = mSaveStatusBuffer[j];
					j++;
					cGameCanvas.mSuit[i][k][0] = mSaveStatusBuffer[j];
					j++;
				}
			}
			for (k = 0; k < 24; k++) {
				cGameCanvas.mDeck[k][1] = mSaveStatusBuffer[j];
				j++;
				cGameCanvas.mDeck[k][0] = mSaveStatusBuffer[j];
				j++;
			}
			// After the three loops j is 411, the same flag position that SaveGameWrite fills.
			cGameCanvas.mPlayingAGame = (mSaveStatusBuffer[j] == 1);

		}
		if ((which & 2) != 0) // high score
		{
			try {
				mSaveScoreBuffer = mSaveGameStore.getRecord(2);
			} catch (Exception e) {
			}
			//20 x (2 score + 3 chars + 1 mode)
			for (i = 0; i < 20; i++) {
				cGameCanvas.mHighScoreValue[i] = (int) (mSaveScoreBuffer[i * 6]);
				cGameCanvas.mHighScoreValue[i] += ((int) (mSaveScoreBuffer[i * 6 + 1]) * 100);

				// Decodes the three name bytes with the platform's default encoding, the same one
				// getBytes used when they were written.
				cGameCanvas.mHighScoreName[i] = new String(mSaveScoreBuffer, i * 6 + 2, 3);
				cGameCanvas.mHighScoreMode[i] = mSaveScoreBuffer[i * 6 + 5];
			}
		}
	}

	/**
	 * Each sound is loaded on its own, so a failed resource is skipped without stopping the rest.
	 * Its array stays allocated, and is zero-filled or partly filled.
	 */
	public static void SoundLoad() {
		for (int soundIdx = 0; soundIdx < cGameMIDlet.mSoundBnk.length; soundIdx++) {
			try {
				mSoundBytes[soundIdx] = new byte[soundDims[soundIdx]];
				String soundName = soundNames[soundIdx];
				int soundSize = soundDims[soundIdx];
				// soundName.getClass() is String.class; the leading "/" makes the path resolve
				// from the root of the application's resources.
				InputStream soundStream = soundName.getClass().getResourceAsStream(soundName);
				// A read may return fewer bytes than asked: read on until the end or soundSize
				int got = 0, n;
				while (got < soundSize && (n = soundStream.read(mSoundBytes[soundIdx], got, soundSize - got)) > 0)
					got += n;
				soundStream.close();
			} catch (Exception e) {
			}
		}
	}

	public synchronized void playerUpdate(Player player, String event, Object eventData) {
	}

	int lastSoundId = -1;

	/**
	 * A sound that is still playing blocks the new one: the method returns at once. The same id
	 * reuses its realized player, while a different id releases the old player and builds a new
	 * one from mSoundBytes.
	 */
	public void SoundPlay(byte id) {
		boolean sound_playing = (id == lastSoundId);

		System.out.println("SoundPlay");
		try {
			if ((lastSoundId >= 0) && (mSoundBnk[lastSoundId] != null)) {
				try {
					// Returning here drops the request, so sounds never overlap or cut each other
					// off.
					if (mSoundBnk[lastSoundId].getState() == Player.STARTED)
						return;
					try {
						mSoundBnk[lastSoundId].stop();
						// Only a different sound releases the old player; the same id keeps it for
						// the restart at the start() call below.
						if (sound_playing == false) {
							// a different sound: release the old player so a new one can be created
							mSoundBnk[lastSoundId].deallocate();
							mSoundBnk[lastSoundId].close();
							mSoundBnk[lastSoundId].removePlayerListener(this);
						}

					} catch (Exception e) {
						System.out.println(e.getMessage());
					}

					// Cleared so the old slot no longer looks like a live player once lastSoundId
					// moves on.
					if (sound_playing == false)
						mSoundBnk[lastSoundId] = null;

				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}

			lastSoundId = id;
			try {
				if (sound_playing == false) {
					// Realizing the player before asking for the VolumeControl lets the control be
					// looked up; if it is not available, the sound still plays at the default
					// level.
					ByteArrayInputStream bais = new ByteArrayInputStream(mSoundBytes[id], 0, soundDims[id]);
					mSoundBnk[id] = Manager.createPlayer(bais, "audio/midi");
					mSoundBnk[id].addPlayerListener(this);
					mSoundBnk[id].realize();
					try {
						// setLevel takes a 0..100 scale, so 75 is three quarters of full volume.
						System.out.println("5");
						((VolumeControl) mSoundBnk[id].getControl("VolumeControl")).setLevel(75);
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}
				System.out.println("6");
				mSoundBnk[id].start();
				System.out.println("7");
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		System.out.println("4");

	}

	/**
	 * Unlike SoundPlay, this always releases the player, so the next SoundPlay for any id builds a
	 * fresh one.
	 */
	public void SoundStop() {

		try {
			if ((lastSoundId >= 0) && (mSoundBnk[lastSoundId] != null)) {
				try {
					mSoundBnk[lastSoundId].stop();
					mSoundBnk[lastSoundId].deallocate();
					mSoundBnk[lastSoundId].close();
					mSoundBnk[lastSoundId].removePlayerListener(this);
				} catch (Exception e) {
				}
				mSoundBnk[lastSoundId] = null;
			}
			// Resetting to -1 means the next SoundPlay skips the release step and counts as a
			// different sound.
			lastSoundId = -1;
		} catch (Exception e) {
			System.out.println("FAILED: exception for stopAllSounds:" + String.valueOf(e.getMessage()));
		}
	}

	// advances the game timer once per second and lowers the score every 10 seconds
	public void UpdateTimer() {
		// A negative mTimer turns the clock off. Since mLastTimeTick starts at 0, the first call
		// after launch ticks at once.
		if (cGameCanvas.mTimer >= 0) {
			mCurrentTime = System.currentTimeMillis();
			// A tick needs more than 1000 ms since the last one. The new reference is the time of
			// this call, so ticks can drift later but never come early.
			if (mCurrentTime > (mLastTimeTick + 1000)) {
				cGameCanvas.mTimer++;
				if (cGameCanvas.mTimer > 999) {
					cGameCanvas.mTimer = 0;
				}
				// Every tenth second costs 2 points, floored at 0: timer 29 to 30 takes score 5 to
				// 3, and score 1 to 0.
				if ((cGameCanvas.mTimer % 10) == 0) {
					cGameCanvas.mScore -= 2;
					if (cGameCanvas.mScore < 0)
						cGameCanvas.mScore = 0;
					cGameCanvas.mDirtyScore = 1;
				}
				cGameCanvas.mDirtyTimer = 1;
				mLastTimeTick = mCurrentTime;
			}
		}
	}

	/**
	 * Multi-tap letter entry for the name character at mHighScoreNameCurrentChar. Each key 2 to 9
	 * cycles its own letters, any other letter at that position jumps to the key's first letter (C
	 * with key 2 gives A, and Q with key 2 gives A), and other keys leave the name as it was.
	 */
	public void GetHighScoreChar(int myKey) {
		int t;

		// Vegas scoring edits slots 0 to 9, and any other mode edits slots 10 to 19.
		if ((cGameCanvas.mMode & cGameCanvas.MODE_VEGASSCORE) != 0)
			t = 0;
		else
			t = 10;
		// mCharBuffer must already hold at least three chars; it is allocated outside this class.
		cGameCanvas.mHighScoreName[cGameCanvas.mHighScoreIdx + t].getChars(0, 3, mCharBuffer, 0);
		switch (myKey) {
		case cGameCanvas.KEY_NUM2:
			//a,b,c
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'A') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'B';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'B') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'C';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'A';
			}
			break;
		case cGameCanvas.KEY_NUM3:
			//d,e,f
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'D') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'E';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'E') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'F';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'D';
			}
			break;
		case cGameCanvas.KEY_NUM4:
			//g,h,i
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'G') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'H';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'H') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'I';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'G';
			}
			break;
		case cGameCanvas.KEY_NUM5:
			//j,k,l
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'J') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'K';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'K') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'L';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'J';
			}
			break;
		case cGameCanvas.KEY_NUM6:
			//m,n,o
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'M') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'N';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'N') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'O';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'M';
			}
			break;
		case cGameCanvas.KEY_NUM7:
			//p,q,r,s
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'P') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'Q';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'Q') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'R';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'R') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'S';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'P';
			}
			break;
		case cGameCanvas.KEY_NUM8:
			//t,u,v
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'T') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'U';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'U') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'V';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'T';
			}
			break;
		case cGameCanvas.KEY_NUM9:
			//w,x,y,z
			if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'W') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'X';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'X') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'Y';
			} else if (mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] == 'Y') {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'Z';
			} else {
				mCharBuffer[cGameCanvas.mHighScoreNameCurrentChar] = 'W';
			}
			break;
		}

		// The new name is built from the whole of mCharBuffer, so it stays three letters only if
		// that buffer is exactly three chars long.
		cGameCanvas.mHighScoreName[cGameCanvas.mHighScoreIdx + t] = new String(mCharBuffer);
	}

	/**
	 * Asks the canvas to repaint on each timer run unless the game is paused. It reaches the
	 * canvas through its owning MIDlet, so it must not run after freeAll.
	 */
	static class cGameTimerTask extends TimerTask {

		private final cGameMIDlet owner;

		cGameTimerTask(final cGameMIDlet owner) {
			this.owner = owner;}

		public void run() {

			if (cGameCanvas.paused == false)
				owner.mGameCanvas.repaint();

		}
	}

	/**
	 * Writes a separate 42-byte record to the "Settings" store, which is opened and closed on each
	 * call. Bytes 0 to 27 are narrowed to one byte each and rest from byte 28 onward is zero. Only
	 * RecordStoreException is caught.
	 */
	protected void SaveSettings() {
		try {
			RecordStore rsSettings;
			rsSettings = RecordStore.openRecordStore("Settings", true);

			byte[] iVal = new byte[42];

			iVal[0] = (byte) cGameCanvas.mAnimSpeed;
			iVal[1] = (byte) cGameCanvas.mLastHighscoreEntry[0];
			iVal[2] = (byte) cGameCanvas.mLastHighscoreEntry[1];
			iVal[3] = (byte) cGameCanvas.mLastHighscoreEntry[2];
			iVal[4] = (byte) cGameCanvas.mNbFannedCards;
			iVal[5] = cGameCanvas.mNbCardToMove;
			iVal[6] = cGameCanvas.mTakingLastCardOfStack;
			iVal[7] = cGameCanvas.mTakeAll;
			iVal[8] = cGameCanvas.mOrigPile;
			iVal[9] = cGameCanvas.mDestPile;
			iVal[10] = (byte) cGameCanvas.mOrigCardX;
			iVal[11] = (byte) cGameCanvas.mOrigCardY;
			iVal[12] = (byte) cGameCanvas.mDestCardX;
			iVal[13] = (byte) cGameCanvas.mDestCardY;
			iVal[14] = cGameCanvas.mCardToTurnIdx;
			iVal[15] = (byte) cGameCanvas.mCurrentHandX;
			iVal[16] = (byte) cGameCanvas.mCurrentHandY;
			iVal[17] = (byte) cGameCanvas.mJitterX;
			iVal[18] = (byte) cGameCanvas.mJitterY;
			iVal[19] = (byte) cGameCanvas.mOrigHandX;
			iVal[20] = (byte) cGameCanvas.mOrigHandY;
			iVal[21] = (byte) cGameCanvas.mDestHandX;
			iVal[22] = (byte) cGameCanvas.mDestHandY;
			iVal[23] = cGameCanvas.mOrigPileOfMovingCard;
			iVal[24] = cGameCanvas.mVisibleOnDeck;
			iVal[25] = cGameCanvas.mHandOnDraw;
			iVal[26] = (byte) cGameCanvas.iDropCardCounter;
			iVal[27] = (byte) cGameCanvas.mModeTimer;
			// Zeroed first; the copy below then overwrites them from index 28 for the length of
			// mCardToMove, which must be at most 14 to fit.
			iVal[28] = 0;
			iVal[29] = 0;
			iVal[30] = 0;
			iVal[31] = 0;

			System.arraycopy(cGameCanvas.mCardToMove, 0, iVal, 28, cGameCanvas.mCardToMove.length);

			// Record 1 is created on the first save and replaced on every later save.
			if (rsSettings.getNumRecords() == 0) {
				rsSettings.addRecord(iVal, 0, iVal.length);
			} else {
				rsSettings.setRecord(1, iVal, 0, iVal.length);
			}

			rsSettings.closeRecordStore();
		} catch (RecordStoreException rse) {

		}
	}

	/**
	 * Loops until freeAll sets THREAD_STOP, yielding while paused so the loop gives up the CPU
	 * instead of drawing.
	 */
	public void run() {
		while (!THREAD_STOP) {
			if (cGameCanvas.paused)
				Thread.yield();
			else {
				mGameCanvas.repaint();
				// serviceRepaints blocks until the paint completes, so each pass draws one full
				// frame before the next request.
				mGameCanvas.serviceRepaints();
			}
		}
	}
}
