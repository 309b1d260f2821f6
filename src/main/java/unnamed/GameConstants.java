/*
 * Collects the constants of a solitaire-style card game drawn on a 132 by 176 screen. These
 * include source rectangles in sprite images (left, top, width, height), the on-screen positions
 * they are drawn at, identifiers for game states, menus, menu options, croupier moods and sounds,
 * key codes, card and game-mode bit masks, and field indexes. The class holds no state and
 * declares no methods; every member is static final. Nearly all are compile-time constants that
 * the compiler inlines into the code that reads them, so changing a value means rebuilding that
 * code too. Identifiers within one group must stay distinct, and each bit flag must keep its own
 * bit.
 */
package unnamed;

/**
 * Has no access modifier, so only classes in package unnamed can name it. The public members
 * further down therefore reach no further than the package-private ones.
 */
class GameConstants
{
	static final int ULT_POZE_Y = 8;
	
	// added to screen coordinates, negative values move LEFT/UP
	//              positive values move RIGHT/DOWN
	static final int CAM_OFFSET_X = 0;
	/**
	 * Both offsets are zero, so adding them leaves every coordinate as declared; a sprite placed
	 * at x 62 is still drawn at 62.
	 */
	static final int CAM_OFFSET_Y = 0;
	
	/**
	 * A compile-time boolean constant. Any branch tested on it is settled when compiling, and with
	 * false that branch never runs.
	 */
	static final boolean SUPPORT_AUTOFLIP = false;
	
	//Maximum screen width and height
	static final short SCREEN_WIDTH = 132;
	/**
	 * SCREEN_HEIGHT seeds several bottom-row positions below, such as MENU_TOP = 176 - 10 = 166.
	 * Those results are kept in short because they exceed byte's maximum of 127.
	 */
	static final short SCREEN_HEIGHT = 176;
	
	// Youwin
	static final int SPRITE_YOUWIN_LEFT = 0;
	static final int SPRITE_YOUWIN_TOP = 0;
	static final int SPRITE_YOUWIN_WIDTH = 56;
	static final int SPRITE_YOUWIN_HEIGHT = 32;
	static final int YOUWIN_LEFT = 62;
	/**
	 * The banner drawn at x 62 with width 56 ends at x 118, inside the 132-pixel width.
	 */
	static final int YOUWIN_TOP = 1;

	// jackpot
	static final int SPRITE_JACKPOT_LEFT = 0;
	static final int SPRITE_JACKPOT_TOP = 33;
	static final int SPRITE_JACKPOT_WIDTH = 60;
	static final int SPRITE_JACKPOT_HEIGHT = 39;
	static final int JACKPOT_LEFT = 57;
	/**
	 * Drawn at (57, 52) with size 60 by 39, the jackpot image covers x 57 to 117 and y 52 to 91.
	 */
	static final int JACKPOT_TOP = 52;
	
	// Autosave
	static final int SPRITE_AUTOSAVE_LEFT = 0;
	static final int SPRITE_AUTOSAVE_TOP = 73;
	static final int SPRITE_AUTOSAVE_WIDTH = 59;
	static final int SPRITE_AUTOSAVE_HEIGHT = 10;
	static final int AUTOSAVE_LEFT = 0;
	/**
	 * 166 + 10 = 176, so this strip sits flush on the bottom edge. LOAD_TOP and BOARD_HELP_TOP use
	 * the same top of 166 and the same height of 10, so all three images share one strip.
	 */
	static final int AUTOSAVE_TOP = 166;

	// Load
	static final int SPRITE_LOAD_LEFT = 109;
	static final int SPRITE_LOAD_TOP = 83;
	static final int SPRITE_LOAD_WIDTH = 51;
	static final int SPRITE_LOAD_HEIGHT = 10;
	static final int LOAD_LEFT = 0;
	static final int LOAD_TOP = 166;

	// Sparkle
	static final int SPRITE_SPARKLE_LEFT = 86;
	static final int SPRITE_SPARKLE_TOP = 39;
	static final int SPRITE_SPARKLE_SIZE = 9;
	static final int SPARKLE_POS_X = 0;
	static final int SPARKLE_POS_Y = 1;
	static final int SPARKLE_CURR_FRAME = 2;
	static final int SPARKLE_CURR_TIME = 3;
	static final int SPARKLE_FRAME_UPDATE = 4;
	static final int SPARKLE_FRAME_CURR_DELAY = 5;
	/**
	 * These seven values form an unbroken run from 0 to 6. A new field should take 7 so that no
	 * two fields share an index.
	 */
	static final int SPARKLE_WAIT_DELAY = 6;

	// Confetti
	static final short MAX_CONFETY = 40;
	static final short PERCENT_SMALL_CONFETY = 40;
	static final short CONFETY_NB_FRAME = 5;
	static final short CONFETY_NB_BEHAVIOUR = 3;
	
	static final int POS_X = 0;
	static final int POS_Y = 1;
	static final int SPEED_X = 2;
	static final int SPEED_Y = 3;
	static final int CURR_FRAME = 4;
	static final int CURR_TIME = 5;
	static final int FRAME_UPDATE = 6;
	static final int CONFETY_COLOR = 7;
	/**
	 * Nine distinct values from 0 to 8. POS_X and POS_Y hold 0 and 1, the same values as X and Y
	 * further down.
	 */
	static final int CONFETY_SIZE = 8;

	// Red small confety
	static final short SPRITE_CONFETY_RED_LEFT = 93;
	static final short SPRITE_CONFETY_TOP = 78;
	/**
	 * Small confetti pieces are 4 by 4 pixels cut from row 78. The large ones below are 7 by 7
	 * pixels cut from row 85.
	 */
	static final short SPRITE_CONFETY_SIZE = 4;
	
	// Red mega confety
	static final short SPRITE_BIG_CONFETY_RED_LEFT = 0;
	static final short SPRITE_BIG_CONFETY_TOP = 85;
	static final short SPRITE_BIG_CONFETY_SIZE = 7;

	// Menu icon and arrows
	static final int SPRITE_MENU_ICON_LEFT = 0;
	static final int SPRITE_MENU_ICON_TOP = 78;
	static final int SPRITE_MENU_ICON_WIDTH = 20;
	static final int SPRITE_MENU_ICON_HEIGHT = 5;
	static final int SPRITE_MENU_ARROW_LEFT = 20;
	static final int SPRITE_MENU_ARROW_TOP = 78;
	static final int SPRITE_MENU_ARROW_WIDTH = 7;
	static final int SPRITE_MENU_ARROW_HEIGHT = 4;
	/**
	 * 27 = SPRITE_MENU_ARROW_LEFT + SPRITE_MENU_ARROW_WIDTH (20 + 7), so the white arrow starts
	 * right where the normal arrow ends on row 78.
	 */
	static final int SPRITE_MENU_WHITEARROW_LEFT = 27;
	static final int MENU_ARROW_LEFT = 100;
	static final int MENU_ARROW_TOP = 168;
	static final int MENU_ICON_LEFT = 95;
	static final int MENU_ICON_TOP = 121;
	
	// Loading
	static final int SPRITELOADING_LEFT = 128;
	static final byte SPRITELOADING_TOP = 62;
	static final byte SPRITELOADING_WIDTH = 46;
	static final byte SPRITELOADING_HEIGHT = 16;

	static final byte LOADING_LEFT = 58;
	static final byte LOADING_TOP = 51;
	
	// Vegas score container
	static final int SPRITE_SCOREVEGAS_CONTAINER_LEFT = 114;
	static final int SPRITE_SCOREVEGAS_CONTAINER_TOP = 40;
	static final int SPRITE_SCOREVEGAS_CONTAINER_WIDTH = 28;
	/**
	 * The box sits at y 162 and is 14 high, so 162 + 14 = 176 reaches the bottom edge.
	 */
	static final int SPRITE_SCOREVEGAS_CONTAINER_HEIGHT = 14;

	static final int SCOREVEGAS_CONTAINER_LEFT = 70;
	static final int SCOREVEGAS_CONTAINER_TOP = 162;
	
	// Timer and standard score containers
	static final int SPRITE_TIMERSTDSCORE_CONTAINER_LEFT = 114;
	static final int SPRITE_TIMERSTDSCORE_CONTAINER_TOP = 40;
	static final int SPRITE_TIMERSTDSCORE_CONTAINER_WIDTH = 28;
	/**
	 * Uses the same source origin (114, 40) and width as the Vegas container but is one row
	 * shorter: 13 rows instead of 14.
	 */
	static final int SPRITE_TIMERSTDSCORE_CONTAINER_HEIGHT = 13;

	static final int TIMER_CONTAINER_LEFT = 40;
	static final int TIMER_CONTAINER_TOP = 163;
	static final int STDSCORE_CONTAINER_LEFT = 70;
	/**
	 * The timer box at x 40 and the standard score box at x 70 share top 163. With height 13, both
	 * end at y 176.
	 */
	static final int STDSCORE_CONTAINER_TOP = 163;

	// Score font
	static final int SPRITE_SCOREFONT_LEFT = 0;
	static final int SPRITE_SCOREFONT_TOP = 72;
	static final int SPRITE_SCOREFONT_WIDTH = 5;
	static final int SPRITE_SCOREFONT_HEIGHT = 6;

	// Help fonts
	static final int SPRITE_HELP_ALPHA_FONT_LEFT = 0;
	static final int SPRITE_HELP_ALPHA_FONT_TOP = 72;
	/**
	 * Uses the same source origin (0, 72) as the score font. Only the cell size differs: 6 by 8
	 * here against 5 by 6.
	 */
	static final int SPRITE_HELP_ALPHA_FONT_WIDTH = 6;
	static final int SPRITE_HELP_ALPHA_FONT_HEIGHT = 8;
	static final int SPRITE_HELP_NUMBER_FONT_LEFT = 120;
	static final int SPRITE_HELP_NUMBER_FONT_TOP = 62;
	static final int SPRITE_HELP_NUMBER_FONT_WIDTH = 6;
	static final int SPRITE_HELP_NUMBER_FONT_HEIGHT = 8;
	static final int SPRITE_HELP_SPECIAL_FONT_LEFT = 87;
	static final int SPRITE_HELP_SPECIAL_FONT_TOP = 30;
	static final int SPRITE_HELP_SPECIAL_FONT_WIDTH = 6;
	static final int SPRITE_HELP_SPECIAL_FONT_HEIGHT = 8;
	
	// Help board
	static final int HELP_BOARD_COLOR = 0x7100;
	static final int SPRITE_BOARD_LEFT = 0;
	static final int SPRITE_BOARD_TOP = 62;
	static final int SPRITE_BOARD_WIDTH = 128;
	static final int SPRITE_BOARD_HEIGHT = 10;
	static final int BOARD_HELP_LEFT = 0;
	/**
	 * A board 128 wide placed at x 0 ends at x 128, which equals SCREEN1_WIDTH.
	 */
	static final int BOARD_HELP_TOP = 166;

	// Highscore fonts
	static final int SPRITE_HIGHSCORE_NUMBER_FONT_LEFT = 66;
	static final int SPRITE_HIGHSCORE_NUMBER_FONT_TOP = 0;
	static final int SPRITE_HIGHSCORE_NUMBER_FONT_WIDTH = 7;
	static final int SPRITE_HIGHSCORE_NUMBER_FONT_HEIGHT = 9;
	static final int SPRITE_HIGHSCORE_ALPHA_FONT_LEFT = 0;
	static final int SPRITE_HIGHSCORE_ALPHA_FONT_TOP = 53;
	static final int SPRITE_HIGHSCORE_ALPHA_FONT_WIDTH = 7;
	static final int SPRITE_HIGHSCORE_ALPHA_FONT_HEIGHT = 9;

	// Highscore lights
	static final int SPRITE_HIGHSCORE_LIGHT_H_LEFT = 136;
	static final int SPRITE_HIGHSCORE_LIGHT_H_TOP = 0;
	static final int SPRITE_HIGHSCORE_LIGHT_H_WIDTH = 28;
	static final int SPRITE_HIGHSCORE_LIGHT_H_HEIGHT = 9;
	static final int SPRITE_HIGHSCORE_LIGHT_V1_LEFT = 170;
	static final int SPRITE_HIGHSCORE_LIGHT_V1_TOP = 0;
	static final int SPRITE_HIGHSCORE_LIGHT_V1_WIDTH = 6;
	static final int SPRITE_HIGHSCORE_LIGHT_V1_HEIGHT = 45;
	static final int SPRITE_HIGHSCORE_LIGHT_V2_LEFT = 176;
	static final int SPRITE_HIGHSCORE_LIGHT_V2_TOP = 0;
	static final int SPRITE_HIGHSCORE_LIGHT_V2_WIDTH = 6;
	/**
	 * V1 starts at 170 and is 6 wide, so it ends at 176, exactly where V2 begins. The two vertical
	 * strips are adjacent in the image.
	 */
	static final int SPRITE_HIGHSCORE_LIGHT_V2_HEIGHT = 45;

	// highscore vegas
	static final int SPRITE_HIGHSCORE_VEGAS_LEFT = 125;
	static final int SPRITE_HIGHSCORE_VEGAS_TOP = 9;
	static final int SPRITE_HIGHSCORE_VEGAS_WIDTH = 35;
	static final int SPRITE_HIGHSCORE_VEGAS_HEIGHT = 9;

	// highscore standard
	static final int SPRITE_HIGHSCORE_STANDARD_LEFT = 86;
	static final int SPRITE_HIGHSCORE_STANDARD_TOP = 30;
	static final int SPRITE_HIGHSCORE_STANDARD_WIDTH = 55;
	static final int SPRITE_HIGHSCORE_STANDARD_HEIGHT = 9;

	static final int SPRITE_HIGHSCORE_DRAW_LEFT = 120;
	static final int SPRITE_HIGHSCORE_DRAW_TOP = 18;
	static final int SPRITE_HIGHSCORE_DRAW_WIDTH = 10;
	static final int SPRITE_HIGHSCORE_DRAW_HEIGHT = 9;
	static final int SPRITE_HIGHSCORE_CLOCK_LEFT = 140;
	static final int SPRITE_HIGHSCORE_CLOCK_TOP = 18;
	static final int SPRITE_HIGHSCORE_CLOCK_WIDTH = 10;
	static final int SPRITE_HIGHSCORE_CLOCK_HEIGHT = 9;

	static final int HIGHSCORE_TYPE_LEFT = 37;
	static final int HIGHSCORE_TYPE_TOP = 38;
	
	static final int HIGHSCORE_RANK_RIGHT = 27;
	static final int HIGHSCORE_RANK_TOP = 57;
	static final int HIGHSCORE_NAME_LEFT = 29;
	static final int HIGHSCORE_NAME_TOP = 40;
	static final int HIGHSCORE_SCORE_RIGHT = 81;
	static final int HIGHSCORE_SCORE_TOP = 40;
	static final int HIGHSCORE_DRAW_LEFT = 87;
	static final int HIGHSCORE_DRAW_TOP = 41;
	static final int HIGHSCORE_CLOCK_LEFT = 102;
	static final int HIGHSCORE_CLOCK_TOP = 41;
	// Highscore animation
	static final long DELAY_HS_ANIM = 2500L;
	static final int HIGHSCORE_BOX_TOP = 55;
	static final int HIGHSCORE_BOX_LEFT = 14;
	static final int HIGHSCORE_BOX_WIDTH = 100;
	/**
	 * The box spans x 14 to 114 (14 + 100) and y 55 to 157 (55 + 102).
	 */
	static final int HIGHSCORE_BOX_HEIGHT = 102;
	static final int HIGHSCORE_LIGHTS_LEFT = 1;
	/**
	 * A 6-pixel-wide light drawn at x 121 ends at x 127.
	 */
	static final int HIGHSCORE_LIGHTS_RIGHT = 121;

	static final int MENU_MIDDLE_BOUND = 110;
	// Option Settings
	static final int MENU_OPTION_HEIGHT = 13;
	static final int MENU_OPTION_HEIGHT2 = 13;
	static final int SPEED_NORMAL = 0;
	static final int SPEED_FAST = 1;
	static final int SPEED_NO_ANIM = 2;
	static final int SPEED_NB_LEVELS = 2;
	
	static final byte STACK_HEIGHT = 6;
	static final byte MAX_NB_CARDS_PER_STACK = 21; 
	static final byte TOTAL_NB_SAVEGAME = 20;

	static final int GREEN = 0xFF00;
	
	static final byte PROTECT_NONE = 0;
	static final byte PROTECT_IMEI = 1;
	static final byte PROTECT_30D = 2;
	/**
	 * Aliases PROTECT_NONE, so the current protection value is 0.
	 */
	static final byte PROTECT_CURRENT = PROTECT_NONE;
	
	//change this to cheat :-)
	static final boolean CHEAT = false;
	
	// Dimensions
	static final byte CARD_WIDTH = 16;
	static final byte CARD_HEIGHT = 19;
	static final byte STACK_CARD_GAP = 1;



	static final int CONFIRMDIAG_LEFT = 30;
	static final int CONFIRMDIAG_TOP = 50;
	static final int CONFIRMDIAG_WIDTH = 60;
	static final int CONFIRMDIAG_HEIGHT = 30;
	
	
	// Positions
	static final byte STACKS_LEFT = 5;
	static final byte STACKS_TOP = 23;
	static final byte SUITS_LEFT = 56;
	static final byte SUITS_TOP = 2;
	static final byte DECK_LEFT = 5;
	static final byte DECK_TOP = 1;

	static final short SCORE_WIDTH = 40;  // SCORE
	static final short SCORE_HEIGHT = 15;
	static final short SCORE_LEFT = 90;
	/**
	 * The score box spans y 159 to 174 (159 + 15).
	 */
	static final short SCORE_TOP = 159;
	
	static final short TIMER_WIDTH = 40;
	static final short TIMER_HEIGHT = 15;
	static final short TIMER_LEFT = 90;
	/**
	 * 144 = SCORE_TOP - TIMER_HEIGHT (159 - 15), so the timer box sits directly above the score
	 * box with no gap.
	 */
	static final short TIMER_TOP = 144;

	static final short VEGASSCORE_WIDTH = 40;
	static final short VEGASSCORE_HEIGHT = 15;
	static final short VEGASSCORE_LEFT = 90;
	/**
	 * The same rectangle as SCORE (90, 159, 40 by 15), so only one of the two can appear there at
	 * a time without overlap.
	 */
	static final short VEGASSCORE_TOP = 159;


	// Sprites positions
	static final int SPRITE_HAND_FLICK_LEFT = 0;
	static final int SPRITE_HAND_FLICK_TOP = 0;
	static final int SPRITE_HAND_FLICK_WIDTH = 11;
	static final int SPRITE_HAND_FLICK_HEIGHT = 15;

	static final byte SPRITEFONT5_LEFT = 112;
	static final byte SPRITEFONT5_TOP = 0;
	static final byte FONT5_WIDTH = 3;
	static final byte FONT5_HEIGHT = 5;
	
	/**
	 * Kept as short because 130 is above byte's maximum of 127. SPRITEBACK_LEFT, SPRITENEXT_LEFT
	 * and the button-sprite lefts are short for the same reason.
	 */
	static final short SPRITEOPENHAND_LEFT = 130;
	static final byte SPRITEOPENHAND_TOP = 0;
	static final byte HAND_WIDTH = 11;
	static final byte HAND_HEIGHT = 15;
	static final byte HAND_OPEN = 0;
	// hand's reference point (relative to sprite)
	// ie the hotspot
	static final byte XOFFSET_HAND = 4;	// normal hand open
	/**
	 * This hotspot is an offset from the sprite's top-left corner. (4, 6) lies inside the 11 by 15
	 * hand image.
	 */
	static final byte YOFFSET_HAND = 6;

	static final byte XOFFSET_HANDFULL = 4;	// cards in hand
	/**
	 * With cards held, the horizontal offset stays at 4 and the vertical offset moves up from 6 to
	 * 2.
	 */
	static final byte YOFFSET_HANDFULL = 2;


	static final int WAITHAND_FRAMEDELAY = 30;
	static final int SLEEPY_WAIT_DELAY = 40;
	
	// Turning spade
	static final int SPRITESPADETURN_LEFT = 216;
	/**
	 * Evaluates to 24.
	 */
	static final int SPRITESPADETURN_TOP = 22+2;
	static final int SPRITESPADETURN_WIDTH = 9;
	static final int SPRITESPADETURN_HEIGHT = 9;



	static final int SPRITEMENUSELECTORLEFT_LEFT = 252;
	static final int SPRITEMENUSELECTORLEFT_TOP = 22;
	static final int SPRITEMENUSELECTORLEFT_WIDTH = 4;
	static final int SPRITEMENUSELECTORLEFT_HEIGHT = 15;

	static final int SPRITEMENUSELECTORRIGHT_LEFT = 256;
	static final int SPRITEMENUSELECTORRIGHT_TOP = 22;
	static final int SPRITEMENUSELECTORRIGHT_WIDTH = 4;
	static final int SPRITEMENUSELECTORRIGHT_HEIGHT = 15;
	
	static final byte SPRITESPADE_LEFT = 73;
	static final byte SPRITESPADE_TOP = 35;
	static final byte SPRITESPADE_WIDTH = 5;
	static final byte SPRITESPADE_HEIGHT = 5;
	
	static final byte SPRITEMENU_LEFT = 0;
	static final byte SPRITEMENU_TOP = 76;
	static final byte SPRITEMENU_WIDTH = 17;
	static final byte SPRITEMENU_HEIGHT = 4;
	
	static final byte MENU_LEFT = 113;
	/**
	 * 176 - 10 = 166. Adding SPRITEMENU_HEIGHT of 4 puts the label's bottom at 170.
	 */
	static final short MENU_TOP = 	SCREEN_HEIGHT - 10;
	
	static final byte SPRITEOK_LEFT = 86;
	static final byte SPRITEOK_TOP = 50;
	static final byte SPRITEOK_WIDTH = 8;
	static final byte SPRITEOK_HEIGHT = 6;
	
	static final byte OK_LEFT = 0;
	/**
	 * 176 - 6 = 170. With SPRITEOK_HEIGHT of 6, the OK label's bottom lands on 176.
	 */
	static final short OK_TOP = 	SCREEN_HEIGHT - 6;
	
	static final short SPRITEBACK_LEFT = 142;
	static final byte SPRITEBACK_TOP = 35;
	static final byte SPRITEBACK_WIDTH = 21;
	static final byte SPRITEBACK_HEIGHT = 8;
	
	static final short SPRITENEXT_LEFT = 160;
	static final byte SPRITENEXT_TOP = 84;
	static final byte SPRITENEXT_WIDTH = 20;
	static final byte SPRITENEXT_HEIGHT = 8;
	
	static final byte BACK_LEFT = 	83;
	/**
	 * 176 - 8 = 168. With the 8-pixel-high back sprite, its bottom is 176.
	 */
	static final short BACK_TOP = 	SCREEN_HEIGHT - 8;
	
	static final byte BACK1_LEFT = 	52;
	static final short BACK1_TOP = 	SCREEN_HEIGHT - 8;
	
	static final byte NEXT_LEFT = 	83;
	/**
	 * Same position as BACK_LEFT and BACK_TOP (83, 168), so Back and Next labels occupy one spot.
	 */
	static final short NEXT_TOP = 	SCREEN_HEIGHT - 8;
	
	static final short SPRITESELECT_LEFT = 142;
	static final byte SPRITESELECT_TOP = 27;
	static final byte SPRITESELECT_WIDTH = 25;
	static final byte SPRITESELECT_HEIGHT = 8;
	static final byte SELECT_LEFT = 26;
	/**
	 * Select and Toggle both use (26, 168), so they share one spot as well.
	 */
	static final short SELECT_TOP = 168;
	
	static final short SPRITETOGGLE_LEFT = 142;
	static final byte SPRITETOGGLE_TOP = 43;
	static final byte SPRITETOGGLE_WIDTH = 26;
	static final byte SPRITETOGGLE_HEIGHT = 8;
	
	static final byte TOGGLE_LEFT = 26;
	static final short TOGGLE_TOP = 168;
	
	static final byte SPRITETRIANGLE_LEFT = 75;
	static final byte SPRITETRIANGLE_TOP = 60;
	static final byte SPRITETRIANGLE_WIDTH = 7;
	static final byte SPRITETRIANGLE_HEIGHT = 4;
	
	static final byte TRIANGLE_LEFT = 125;
	/**
	 * 176 - 4 = 172. With the 4-pixel-high triangle, its bottom is 176.
	 */
	static final short TRIANGLE_TOP = SCREEN_HEIGHT - 4;
	
	static final byte SPRITEARROWS_LEFT = 72;
	static final byte SPRITEARROWS_TOP = 58;
	static final byte SPRITEARROWS_WIDTH = 18;
	static final byte SPRITEARROWS_HEIGHT = 6;
	
	static final byte ARROWS_LEFT = 57;
	/**
	 * 176 - 6 = 170. The 6-pixel-high arrows end at 176.
	 */
	static final short ARROWS_TOP = 	 SCREEN_HEIGHT - 6;
	
	static final byte SPRITEACCEPT_LEFT = 46;
	static final byte SPRITEACCEPT_TOP = 58;
	static final byte SPRITEACCEPT_WIDTH = 26;
	static final byte SPRITEACCEPT_HEIGHT = 6;
	
	static final byte ACCEPT_LEFT = 106;
	/**
	 * 106 + 26 = 132 and 170 + 6 = 176, so the accept label touches both the right and the bottom
	 * edges.
	 */
	static final short ACCEPT_TOP = 	 SCREEN_HEIGHT - 6;

	static final byte SPRITE_NOCARD = 14;
	static final byte SPRITE_NOCARDINVERT = 30;
	static final byte SPRITE_HIDDENCARD = 13;


	// Sounds
	public static final boolean USE_SMALL_CROUPIER = false;
	/**
	 * Compile-time switches. Code guarded by them is settled when compiling.
	 */
	public static final boolean USE_COMMANDS = true;
	public static final boolean USE_ANIM_LOGO = true;
	public static final byte SND_DROPCARD = 0;
	public static final byte SND_ERROR = 1;
	public static final byte SND_JACKPOT = 2;
	public static final byte SND_SCORE = 3;
	public static final byte SND_TAKEALL = 4;
	public static final byte SND_TAKECARD = 5;
	public static final byte SND_YOUWIN = 6;
	public static final byte SND_YOULOSE = 7;
	public static final byte SND_TITLE = 8;

	/**
	 * Equals one more than the highest sound id (SND_TITLE = 8). Adding a sound means giving it id
	 * 9 and raising this count to 10.
	 */
	public static final byte NB_SND = 9;

	// Croupier
	static final byte SPRITECROUPIER_LEFT = 0;
	static final byte SPRITECROUPIER_TOP = 0;
	static final byte SPRITECROUPIER_WIDTH = 46;
	static final byte SPRITECROUPIER_HEIGHT = 55;
	
	static final byte CROUPIER_LEFT = 0;

	/**
	 * 121 + SPRITECROUPIER_HEIGHT of 55 = 176, so the croupier stands on the bottom edge.
	 */
	static final short CROUPIER_TOP = 121;

	static final int SPRITE_CROUPIERFACE_LEFT = 46;
	static final int SPRITE_CROUPIERFACE_TOP = 0;
	static final int SPRITE_CROUPIERFACE_WIDTH = 13;
	static final int SPRITE_CROUPIERFACE_HEIGHT = 13;
	static final int SPRITE_BUBBLE_LEFT = 0;
	static final int SPRITE_BUBBLE_TOP = 55;
	static final int SPRITE_BUBBLE_WIDTH = 17;
	static final int SPRITE_BUBBLE_HEIGHT = 18;
	static final int CROUPIER_FACE_LEFT_OFFSET = 15;
	static final int CROUPIER_FACE_TOP_OFFSET = 8;
	static final int CROUPIER_BUBBLE_LEFT_OFFSET = 8;
	static final int CROUPIER_BUBBLE_TOP_OFFSET = 24;

	/**
	 * 0 + 15 = 15.
	 */
	static final int CROUPIER_FACE_LEFT = CROUPIER_LEFT + CROUPIER_FACE_LEFT_OFFSET;
	static final int CROUPIER_FACE_LEFT_MIRROR = 18;
	/**
	 * 121 + 8 = 129.
	 */
	static final int CROUPIER_FACE_TOP = CROUPIER_TOP + CROUPIER_FACE_TOP_OFFSET;
	static final int CROUPIER_BUBBLE_LEFT = CROUPIER_LEFT + CROUPIER_BUBBLE_LEFT_OFFSET;
	static final int CROUPIER_BUBBLE_LEFT_MIRROR = 21;
	/**
	 * 121 + 24 = 145. The bubble's left on the line above is 0 + 8 = 8.
	 */
	static final int CROUPIER_BUBBLE_TOP = CROUPIER_TOP + CROUPIER_BUBBLE_TOP_OFFSET;

	static final byte CROUPIERSTATE_NORMAL = 2;
	static final byte CROUPIERSTATE_SLEEPY = 3;
	static final byte CROUPIERSTATE_SLEEPY2 = 4;
	static final byte CROUPIERSTATE_ANGRY = 1;
	/**
	 * Declared out of order, but the five values are 0 to 4 with none repeated.
	 */
	static final byte CROUPIERSTATE_HAPPY = 0;

	static final byte CROUPIER_FRAMEDELAY = 30;

// Menu strings
	static final String CMD_MENU = "Menu";
	static final String CMD_SELE = "Select";
	static final String CMD_BACK = "Back";
	static final String CMD_TOGG = "Toggle";
	static final String CMD_YES = "Yes";
	static final String CMD_NO = "No";

	// sprites images
	static final byte SPRITEBETAGAIN_LEFT = 0;
	static final byte SPRITEBETAGAIN_TOP = 30;
	static final byte SPRITEBETAGAIN_WIDTH = 36;
	static final byte SPRITEBETAGAIN_HEIGHT = 9;
	static final byte BETAGAIN_LEFT = 3;
	static final byte BETAGAIN_TOP = 15;

	static final byte SPRITECASHOUT_LEFT = 36;
	static final byte SPRITECASHOUT_TOP = 30;
	static final byte SPRITECASHOUT_WIDTH = 31;
	static final byte SPRITECASHOUT_HEIGHT = 9;
	static final byte CASHOUT_LEFT = 88;
	static final byte CASHOUT_TOP = 33;

	// Reset game
	static final byte SPRITERESETGAME_LEFT = 36;
	static final byte SPRITERESETGAME_TOP = 30;
	static final byte SPRITERESETGAME_WIDTH = 46;
	static final byte SPRITERESETGAME_HEIGHT = 19;
	static final byte RESETGAME_LEFT = 85;
	/**
	 * Shares source origin (36, 30) with the cash-out sprite but spans 46 by 19 instead of 31 by
	 * 9.
	 */
	static final byte RESETGAME_TOP = 13;

	static final short SPRITEBUTTONLEFT_LEFT = 130;
	static final byte SPRITEBUTTONLEFT_TOP = 45;
	static final byte SPRITEBUTTONLEFT_WIDTH = 11;
	static final byte SPRITEBUTTONLEFT_HEIGHT = 14;
	static final byte BUTTONLEFT_LEFT = 0;
	/**
	 * 162 + 14 = 176, so the left button sits on the bottom edge.
	 */
	static final short BUTTONLEFT_TOP = 162;

	static final short SPRITEBUTTONRIGHT_LEFT = 130;
	static final byte SPRITEBUTTONRIGHT_TOP = 45;
	static final byte SPRITEBUTTONRIGHT_WIDTH = 11;
	static final byte SPRITEBUTTONRIGHT_HEIGHT = 14;
	static final byte BUTTONRIGHT_LEFT = 117;
	/**
	 * 117 + 11 = 128, the same as SCREEN1_WIDTH. Both buttons share one source rectangle.
	 */
	static final short BUTTONRIGHT_TOP = 162;

	static final byte SPRITETIMERON_LEFT = 65;
	static final byte SPRITETIMERON_TOP = 50;
	static final byte SPRITETIMERON_WIDTH = 7;
	static final byte SPRITETIMERON_HEIGHT = 7;
	static final byte TIMERON_LEFT = 89;

	static final byte SPRITEONECARD_LEFT = 72;
	static final byte SPRITEONECARD_TOP = 50;
	static final byte SPRITEONECARD_WIDTH = 5;
	static final byte SPRITEONECARD_HEIGHT = 7;
	static final byte ONECARD_LEFT = 78;

	static final byte SPRITETHREECARD_LEFT = 77;
	static final byte SPRITETHREECARD_TOP = 50;
	static final byte SPRITETHREECARD_WIDTH = 9;
	static final byte SPRITETHREECARD_HEIGHT = 7;
	/**
	 * Both card-count icons are drawn at x 78. In the image, the three-card icon starts at 77,
	 * which equals 72 + 5, right after the one-card icon.
	 */
	static final byte THREECARD_LEFT = 78;

	// Font 11
	static final byte SPRITEFONT11_LEFT = 0;
	static final byte SPRITEFONT11_TOP = 15;
	static final byte FONT11_HEIGHT = 15;
	/**
	 * Each glyph of this font is a 12 by 15 cell.
	 */
	static final byte FONT11_WIDTH = 12;
	static final byte SCOREONSPLASH_LEFT = 74;
	static final byte SCOREONSPLASH_TOP = 38;
	static final byte YOULOSESCORE_LEFT = 64;
	static final byte YOULOSESCORE_TOP = 45;

//////////////////// keycodes
	static final byte KEY_MENUR = (byte)-4;
	static final byte KEY_MENUL = (byte)-1;
	static final byte KEY_MENU = (byte)-11;

	static final byte KEY_UP = (byte)-59;
	static final byte KEY_DOWN = (byte)-60;
	static final byte KEY_RIGHT = (byte)-62;
	static final byte KEY_LEFT = (byte)-61;
	
	static final byte KEY_REDPHONE = (byte)-12;
	static final byte KEY_PAD_OK = (byte)-26;

	// game states
	static final byte GS_INIT = 0;
	static final byte GS_SPLASH = 1;
	static final byte GS_LOADED = 2;
	static final byte GS_RUNNING = 3;
	static final byte GS_DEALING = 4;
	static final byte GS_TURNCARDFROMDECK = 5;
	static final byte GS_TURNBACKDECK = 6;
	static final byte GS_MOVEHAND = 7;
	static final byte GS_PICKCARD = 8;
	static final byte GS_DROPCARD = 9;
	static final byte GS_PICKONEMORECARD = 10;
	static final byte GS_DROPONECARD = 11;
	static final byte GS_MENU = 12;
	static final byte GS_QUIT = 13;
	static final byte GS_WIN = 14;
	static final byte GS_WINALLSUITS = 15;
	static final byte GS_IMPOSSIBLEDROP = 16;
	static final byte GS_HIGHSCOREVIEW = 17;
	static final byte GS_HIGHSCOREGETNAME = 18;
	static final byte GS_CASHOUTORBETAGAIN = 19;
	static final byte GS_LOSEVEGAS = 20;

	/**
	 * Stands apart from the unbroken run 0 to 30 used by the other states. Only distinctness
	 * matters, and 55 collides with no other state.
	 */
	static final byte GS_HELPCONTACT = 55;
	static final byte GS_HELPPLAYING = 21;
	static final byte GS_HELPRULES = 22;
	static final byte GS_HELPSCORING = 23;

	static final byte GS_LOADING = 24;

	static final byte GS_PROTECTFAILED = 25;
	static final byte GS_PROTECT30DWARN = 26;
	
	static final byte GS_TURNCARDFROMSTACK = 27;
	static final byte GS_CONFIRM_REDEAL = 28;

	static final byte GS_MOVE_CARD_TO_SUIT = 29;
	/**
	 * The highest value in the consecutive run. A new state can take 31 without clashing.
	 */
	static final byte GS_AUTO_FLIP_CARD = 30;

	// menu states
	static final byte MENU_MAIN0 = 0;	// main menu
	static final byte MENU_MAIN1 = 1;	// main menu [new game][resume][options][help][exit]
	static final byte MENU_OPTIONS = 2;
	static final byte MENU_HELP = 3;
	static final byte MENU_HIGHSCORES = 4;
	static final byte MENU_HELP_CONTACT = 5;
	/**
	 * Values 12 and 13 are listed out of order here; across the group, 0 to 13 each appear once.
	 */
	static final byte MENU_HELP_CONTACT1 = 12;
	static final byte MENU_HELP_CONTACT2 = 13;
	static final byte MENU_HELP_CONTROLS = 6;
	static final byte MENU_HELP_RULES = 7;
	static final byte MENU_HELP_SCORING_STD = 8;
	static final byte MENU_HELP_SCORING_VEGAS = 9;
	static final byte MENU_HIGHSCORES_STD = 10;
	static final byte MENU_HIGHSCORES_VEGAS = 11;

	// menu options
	static final byte MO_NEW_GAME = 0;
	static final byte MO_OPTION = 1;
	static final byte MO_HELP = 2;
	static final byte MO_HIGHSCORES = 3;
	static final byte MO_EXIT = 4;
	static final byte MO_RESUME = 5;
	static final byte MO_ENDGAME = 6;
	static final byte MO_SOUND2 = 7;
	static final byte MO_HELP2 = 8;
	static final byte MO_EXIT2 = 9;

	static final byte MO_OPTION_SCORING = 10;
	static final byte MO_OPTION_DRAW = 11;
	static final byte MO_OPTION_TIMER = 12;
	static final byte MO_OPTION_SND = 13;

	static final byte MO_HELP_CONTROLS = 14;
	static final byte MO_HELP_RULES = 15;
	static final byte MO_HELP_SCORING_STD = 16;
	static final byte MO_HELP_SCORING_VEGAS = 17;
	static final byte MO_HELP_CONTACT = 18;

	static final byte MO_HS_STD = 19;
	/**
	 * Option ids run from 0 to 20 with no repeats, so the full set can be switched on.
	 */
	static final byte MO_HS_VEGAS = 20;

// highscore stuff
	static final byte MIN = 0;
	/**
	 * A pair of indexes, 0 and 1.
	 */
	static final byte MAX = 1;
	
	static final byte SCOREMENU_TOP = 4;
	static final byte SCOREMENU_LINEHEIGHT = 11;
	static final byte MAINMENU_TOP = 2;
	static final byte MAINMENU_LINEHEIGHT = 11;

	static final byte CARD_FLAGS =   0;
	/**
	 * Field indexes 0 and 1, matching the values of X and Y.
	 */
	static final byte CARD_VALUE =   1;	// card rank

	// card flags
	static final byte MASK_CARDEXIST = 1;		// card or pile exists
	static final byte MASK_CARDVISIBLE = 2;		// card visible and to-be-drawn
	static final byte MASK_COLOR = 16;
	static final byte MASK_RANK = 32;
	/**
	 * Covers the low four bits, values 0 to 15; for example 45 & 15 = 13. MASK_COLOR (16) and
	 * MASK_RANK (32) are single bits above that range.
	 */
	static final byte MASK_HIGHNESS = 15;	

	/**
	 * -1 lies below every valid zero-based index.
	 */
	static final byte PILE_NONE = -1;

	// game modes
	static final byte MODE_DRAW3 = 1;
	static final byte MODE_TURNDECK = 2;
	static final byte MODE_TIMER = 4;
	static final byte MODE_VEGASSCORE = 8;
	static final byte MODE_SOUND = 16;
	/**
	 * Each mode is its own bit, so modes combine with OR. For example, MODE_DRAW3 | MODE_TIMER =
	 * 5, and testing that value with & MODE_TIMER gives 4. The next free bit is 64; 128 would not
	 * fit in a byte.
	 */
	static final byte MODE_VIBRATE = 32;

	// coordinates
	static final byte X = 0;
	/**
	 * Indexes 0 and 1 for the two axes.
	 */
	static final byte Y = 1;

	// readable savegame fields
	static final byte SAVEGAME_STATUS = 1;
	static final byte SAVEGAME_SCORE = 2;
	/**
	 * Powers of two, so several of these can be combined in one value; for example 1 | 4 = 5.
	 */
	static final byte SAVEGAME_SETTINGS = 4;

	/**
	 * Built with new String, these three values are not compile-time constants, unlike the
	 * literals above.
	 */
	static final String PRODUCER = new String("Jane Doe");
	static final String EXEC_PRODUCER = new String("John Roe");
	static final String PROGRAMMER = new String("Alex Poe");
	/**
	 * 128 is 4 pixels narrower than SCREEN_WIDTH (132).
	 */
	static final short SCREEN1_WIDTH = 128;
}
