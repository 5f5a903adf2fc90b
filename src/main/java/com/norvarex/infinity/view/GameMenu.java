/*
 * Builds and runs the game's main menu inside a host activity. show inflates the menu layout into
 * a supplied container, wires its buttons to a GameMenuCallback, and prepares sub-screens for map
 * select, the multiplayer lobby and challenges. Those sub-screens stay inflated and are shown or
 * hidden by visibility with 333 ms alpha fades, and handleBackKeyPress closes whichever one is
 * open. The activity's top and bottom bars, shadows and ad host fade out while the menu shows and
 * fade back in when a game starts. The callback must be set before show, since show's setup
 * already asks it for sign-in state.
 */
package com.norvarex.infinity.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.plus.PlusOneButton;
import com.norvarex.infinity.GameType;
import com.norvarex.infinity.R;
import com.norvarex.infinity.challenge.ChallengeGroup;
import com.norvarex.infinity.challenge.ChallengeManager;
import com.norvarex.infinity.challenge.ChallengeType;
import com.norvarex.infinity.game.Maze;
import com.tt.mulitplayerlibrary.network.NetworkUtils;

import java.util.List;

public class GameMenu {

	private Activity mActivity;
	private ViewGroup mContent;
	private ViewGroup mExtendedMenu;
	
	private ViewGroup mChallengeMenu;
	private ImageView loginLogout;
	private View highscores;
	private View achievements;
	private RadioGroup mGameSelect;
	
	/**
	 * Challenge groups drawn by fillChallengeMenu; the list is held by reference, so stars and
	 * unlock state are read again each time the challenge menu opens.
	 */
	private List<ChallengeGroup> mChallengeStore;
	
	// Multi player views
	private View multiLobbyScreen;
	private EditText connectToIp;
	private TextView multiplayerIp;
	private TextView hostButton;
	
	// Map select views
	private View mapSelectScreen;
	private View startMap;
	
	private View mainTop;
	private View mainBottom;
	private TextView mTitle;
	private View bottomShadow;
	private View topShadow;
	private View mAdHost;
	
	private View mGameTypeHost;
	private TextView mGameType;
	private TextView mGameDescript;
	/**
	 * Set by show and cleared by hide; handleBackKeyPress ignores back presses while it is false.
	 */
	private boolean visible = false;
	
	public GameMenu(Activity activity, List<ChallengeGroup> challengeStore) {
		this.mActivity = activity;
		this.mChallengeStore = challengeStore;
	}
	
	/**
	 * Receiver for every menu action; it must be set with setCallback before show, because
	 * setupPlayGames calls it while show runs.
	 */
	private GameMenuCallback mCallback;
	
	/**
	 * Implemented by the host to carry out menu choices; the one-argument startGame is used for
	 * hotseat play, the two-argument one for single player on a chosen Maze.
	 */
	public interface GameMenuCallback {
		void startGame(GameType type);
		void hostGame();
		void connectToGame(String ip);
		void startChallenge(ChallengeManager challenge);
		void beginUserInitiatedSignIn();
		void showLeaderboard();
		void showAchievements();
		void startGame(GameType type, Maze maze);
		void resetNetwork();
		boolean isSignedIn();
		void playButtonSound();
	}
	
	public void setCallback(GameMenuCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * Logs a menu screen view to analytics, finds the activity's decoration views and fades them
	 * out, then inflates game_menu, wires its buttons and sub-screens, swaps it into the container
	 * and fades the container in.
	 */
	public void show(ViewGroup content) {
		
		EasyTracker.getInstance(mActivity).set("&cd","Menu Screen");
		EasyTracker.getInstance(mActivity).send(MapBuilder.createAppView().build());
		
		this.mContent = content;
		visible = true;

		mainTop = mActivity.findViewById(R.id.main_top);
		mainBottom = mActivity.findViewById(R.id.main_bottom);
		topShadow = mActivity.findViewById(R.id.main_topshadow);
		bottomShadow = mActivity.findViewById(R.id.main_bottomshadow);
		mTitle = (TextView) mActivity.findViewById(R.id.main_top_title);
		mAdHost = mActivity.findViewById(R.id.main_ad);
		
		// The decoration views must be looked up first, because hideDecoration dereferences each
		// of them.
		hideDecoration(false);
		
		mainBottom = mActivity.findViewById(R.id.main_bottom);
		
		View v = mActivity.getLayoutInflater().inflate(R.layout.game_menu, null);
		
		v.findViewById(R.id.menu_hotseat).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fadeInDecoration();
				resetTopTitle();
				mCallback.startGame(GameType.HOTSEAT);
			}
		});
		
		// The +1 button must be assigned before onResume, which only initialises it when it is
		// non-null.
		mPlusOneButton = (PlusOneButton) v.findViewById(R.id.plus_one_button);
		onResume();
		mGameSelect = (RadioGroup) v.findViewById(R.id.menu_gametypeselect);
		// Play opens the sub-screen matching the checked radio button; with no known button
		// checked it only plays the button sound.
		v.findViewById(R.id.menu_play ).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				switch (mGameSelect.getCheckedRadioButtonId()) {
					case R.id.menu_single:
						fadeInMenu(mapSelectScreen);
						break;
					case R.id.menu_mutli:
						showMultiplayerLobby();
						break;
					case R.id.menu_challenges:
						showChallengeMode();
						break;
					default:
						break;
				}
				
				mCallback.playButtonSound();
			}
		});
		
		mChallengeMenu = (ViewGroup) v.findViewById(R.id.menu_challengehost);
		mExtendedMenu = (ViewGroup) v.findViewById(R.id.menu_otherhost);

		mGameTypeHost = v.findViewById(R.id.menu_modehost);
		mGameType = (TextView) v.findViewById(R.id.menu_modetitle);
		mGameDescript = (TextView) v.findViewById(R.id.menu_modedesc);
		
		// Changing the mode swaps the title and description shown in the mode panel through
		// showGameTypeDescript.
		mGameSelect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				switch (id) {
				case R.id.menu_single:
					showGameTypeDescript(R.string.single_player, R.string.single_player_desc);
					break;
				case R.id.menu_mutli:
					showGameTypeDescript(R.string.multi_player, R.string.multi_player_desc);
					break;
				case R.id.menu_challenges:
					showGameTypeDescript(R.string.challenge_mode, R.string.challenge_mode_desc);
					break;
				default:
					break;
				}
				
				mCallback.playButtonSound();
			}
		});
		
		// setupPlayGames calls mCallback.isSignedIn, so the callback must already be set at this
		// point.
		setUpMultiMenu(v);
		setupMapSelect(v);
		setupPlayGames(v);
		
		// Earlier content in the container is removed, so only this menu remains in it.
		content.removeAllViews();
		content.addView(v);
		
		fadeInMenu(content);
	}
	
	/**
	 * Wires the lobby: it shows the local IP under a label, joins the IP typed into the text
	 * field, or hosts and relabels the host button until closeMultiLobby restores it.
	 */
	private void setUpMultiMenu(final View v) {
		multiLobbyScreen = v.findViewById(R.id.menu_multilobby);
		// An empty click listener makes the lobby overlay clickable, so taps on it are consumed
		// instead of reaching the menu beneath.
		multiLobbyScreen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		connectToIp = (EditText) v.findViewById(R.id.menu_lobby_joinip);
		multiplayerIp = (TextView) v.findViewById(R.id.menu_lobby_yourip);
		multiplayerIp.setText(mActivity.getString(R.string.your_ip_n)+ "\n"+NetworkUtils.getLocalIpAddress());
		View connect = v.findViewById(R.id.menu_lobby_join);
		connect.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resetTopTitle();
				// The typed text is passed on as it is; nothing here checks its format.
				mCallback.connectToGame(connectToIp.getText().toString());
			}
		});
		
		hostButton = (TextView) v.findViewById(R.id.menu_lobby_host);
		hostButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCallback.hostGame();
				resetTopTitle();
				hostButton.setText(R.string.waiting);
			}
		});
	}
	
	
	/**
	 * With instant true the views vanish at once; otherwise each fades out and becomes INVISIBLE
	 * when its animation ends.
	 */
	public void hideDecoration(final boolean instant) {
		if (instant) {
			mainTop.setVisibility(View.INVISIBLE);
			mainBottom.setVisibility(View.INVISIBLE);
			bottomShadow.setVisibility(View.INVISIBLE);
			topShadow.setVisibility(View.INVISIBLE);
			mAdHost.setVisibility(View.INVISIBLE);
		} else {
			fadeOutMenu(mainTop);
			fadeOutMenu(mainBottom);
			fadeOutMenu(topShadow);
			fadeOutMenu(bottomShadow);
			fadeOutMenu(mAdHost);
		}
	}
	
	public void fadeInDecoration() {
		fadeInMenu(mainTop);
		fadeInMenu(mainBottom);
		fadeInMenu(topShadow);
		fadeInMenu(bottomShadow);
		fadeInMenu(mAdHost);
	}
	
	/**
	 * Visibility is set before the animation starts, so the view is drawn while its alpha rises
	 * from 0 to 1.
	 */
	private void fadeInMenu(final View view) {
		view.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(333);
		view.startAnimation(fadeIn);
	}
	
	/**
	 * The view stays VISIBLE for the 333 ms fade and only turns INVISIBLE in onAnimationEnd, so it
	 * can still take taps until then.
	 */
	private void fadeOutMenu(final View view) {
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(333);
		fadeOut.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}
		});
		view.startAnimation(fadeOut);
	}
	
	private void showMultiplayerLobby() {
		multiLobbyScreen.setVisibility(View.VISIBLE);
		
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(333);
		multiLobbyScreen.startAnimation(fadeIn);
	}
	
	/**
	 * Rebuilds the challenge cards from scratch. It first totals the stars across all groups, then
	 * inflates one challenge_group per ChallengeGroup and fills its three slots with challenges 0
	 * to 2. Each group needs at least three challenges, or get throws IndexOutOfBoundsException.
	 */
	private void fillChallengeMenu() {
		ViewGroup challengeContent = (ViewGroup) mChallengeMenu.findViewById(R.id.menu_challengecontent);
		challengeContent.removeAllViews();
		LayoutInflater inflater = mActivity.getLayoutInflater();
		// This total drives the locked footers: a group needing 12 stars when 7 are earned overall
		// shows 5 still needed.
		int stars = 0;
		for (ChallengeGroup ch : mChallengeStore) {
			stars += ch.getStars();
		}
		
		for (int i = 0; i < mChallengeStore.size(); i++) {
			ChallengeGroup cg = mChallengeStore.get(i);
			boolean unlocked = cg.isUnlocked();

			View group = inflater.inflate(R.layout.challenge_group, null);
			{
				ViewGroup vg = (ViewGroup) group.findViewById(R.id.group1);
				addChallengeToView(inflater, vg, cg.getChallenges().get(0), unlocked);
			}
			{
				ViewGroup vg = (ViewGroup) group.findViewById(R.id.group2);
				addChallengeToView(inflater, vg, cg.getChallenges().get(1), unlocked);
			}
			{
				ViewGroup vg = (ViewGroup) group.findViewById(R.id.group3);
				addChallengeToView(inflater, vg, cg.getChallenges().get(2), unlocked);
			}
			challengeContent.addView(group);

			// Set after addView, because a view inflated with a null root has no layout params
			// until its parent gives it defaults.
			group.getLayoutParams().height = LayoutParams.MATCH_PARENT;

			TextView footer = (TextView) group.findViewById(R.id.group_footer);
			// Unlocked groups show their own star count, while locked ones show how many more
			// stars in total are needed.
			if (unlocked) {
				int starCount = cg.getStars();
				String text = mActivity.getString(R.string.stars, starCount);
				footer.setText(text.toUpperCase());
				
			} else {
				String text = mActivity.getString(R.string.stars_needed, cg.getNeededStars() - stars);
				footer.setText(text.toUpperCase());
			}
		}
	}
	
	/**
	 * Inflates either an unlocked card, with a type icon, best score, earned stars, a name and a
	 * click that starts the challenge, or a bare locked card. Both kinds get a background that
	 * matches the challenge's maze.
	 */
	private void addChallengeToView(final LayoutInflater inflater, final ViewGroup group, final ChallengeManager challenge, final boolean unlocked) {
		View cv;
		if (unlocked) {
			cv = inflater.inflate(R.layout.challenge_item, null);
			
			ImageView icon = (ImageView) cv.findViewById(R.id.challenge_icon);
			if (challenge.getType() == ChallengeType.SCOREHUNTER) {
				icon.setImageResource(R.drawable.icon_scorereacher);
			}
			if (challenge.getType() == ChallengeType.TILEMAKER) {
				icon.setImageResource(R.drawable.icon_tilereacher);
			}
			if (challenge.getType() == ChallengeType.MULTITILEMAKER) {
				icon.setImageResource(R.drawable.icon_multitile);
			}
			
			TextView best = (TextView) cv.findViewById(R.id.challenge_best);
			String bestText = mActivity.getString(R.string.best) + ": %d";
			best.setText(String.format(bestText, challenge.getBest()));
			
			ImageView star1 = (ImageView) cv.findViewById(R.id.star1);
			ImageView star2 = (ImageView) cv.findViewById(R.id.star2);
			ImageView star3 = (ImageView) cv.findViewById(R.id.star3);
			// Stars fill in order: a count of 2 marks star1 and star2 and leaves star3 as the
			// layout set it.
			if (challenge.getStars() > 0) {
				star1.setImageResource(R.drawable.star_aqcuired);
			}
			if (challenge.getStars() > 1) {
				star2.setImageResource(R.drawable.star_aqcuired);
			}
			if (challenge.getStars() > 2) {
				star3.setImageResource(R.drawable.star_aqcuired);
			}
			TextView details = (TextView) cv.findViewById(R.id.lightFontTextView1);
			details.setText(challenge.getName());
			
			// Starting a challenge brings back the decoration and puts the challenge's short
			// description in the top title.
			cv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					fadeInDecoration();
					mCallback.playButtonSound();
					mCallback.startChallenge(challenge);
					setTopTitle(challenge.getShortDescription());
				}
			});
		} else {
			cv = inflater.inflate(R.layout.challenge_item_locked, null);
		}
		
		// A Maze value without a case here keeps the layout's default background.
		switch (challenge.getMaze()) {
		case MILL:
			cv.setBackgroundResource(R.drawable.card_mill);
			break;
		case HOURGLASS:
			cv.setBackgroundResource(R.drawable.card_hourglass);
			break;
		case CORNERS:
			cv.setBackgroundResource(R.drawable.card_corners);
			break;
		case SHAPEL:
			cv.setBackgroundResource(R.drawable.card_shapel);
			break;
		}
		group.addView(cv);
	}
	
	/**
	 * The menu is refilled before it is shown, so stars and unlocks gained since it was last
	 * opened appear.
	 */
	public void showChallengeMode() {
		fillChallengeMenu();
		mChallengeMenu.setVisibility(View.VISIBLE);
		
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(333);
		mChallengeMenu.startAnimation(fadeIn);
	}
	
	/**
	 * Sign-in starts only when the user is not signed in, and the leaderboard and achievement
	 * buttons are enabled only when signed in.
	 */
	private void setupPlayGames(final View v) {
		loginLogout = (ImageView) v.findViewById(R.id.menu_playloginlogout);
		loginLogout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!mCallback.isSignedIn()) {
					mCallback.beginUserInitiatedSignIn();
				}
			}
		});
		
		highscores = v.findViewById(R.id.menu_highscore);
		highscores.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCallback.showLeaderboard();
			}
		});
		achievements = v.findViewById(R.id.menu_achivements);
		achievements.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mCallback.showAchievements();
			}
		});
		
		// setShowSignIn(true) means signed out, which disables the leaderboard and achievement
		// buttons.
		if (mCallback.isSignedIn()) {
			setShowSignIn(false);
		} else {
			setShowSignIn(true); 
		}
	}
	
	/**
	 * Restores the host button label that was changed while waiting, fades out the lobby and asks
	 * the host to reset networking.
	 */
	private void closeMultiLobby() {
		hostButton.setText(R.string.host_game);
		fadeOutMenu(multiLobbyScreen);
		mCallback.resetNetwork();
	}
	
	private void closeChallengeMenu() {
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(333);
		fadeOut.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				mChallengeMenu.setVisibility(View.INVISIBLE);
			}
		});
		mChallengeMenu.startAnimation(fadeOut);
	}
	
	private void setupMapSelect(final View view) {
		mapSelectScreen = view.findViewById(R.id.menu_mapselect);
		// Returning true consumes every touch, so taps on the overlay do not reach the menu
		// beneath.
		mapSelectScreen.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		ViewGroup host = (ViewGroup) view.findViewById(R.id.menu_mapselect_pagerhost);
		
		// The pager is built in code. A negative page margin of 128 dp (256 px at density 2)
		// overlaps pages so that neighbouring maps show at the sides.
		final ViewPager pager = new ViewPager(mActivity);
		float density = mActivity.getResources().getDisplayMetrics().density;
		int px = Math.round(128f * density);
		pager.setPageMargin(-px);
		// A limit of 6 keeps all five pages instantiated, so they are not destroyed and rebuilt
		// while swiping.
		pager.setOffscreenPageLimit(6);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public int getCount() {
				// The play button turns a position into Maze.values()[position], so this page
				// order has to follow the Maze declaration order.
				return 5;
			}
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Each page is its own key object, so the object passed in is the view to remove.
				container.removeView((View) object);
			}
			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ViewGroup v = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.map_item, null);
				container.addView(v);
				
				// The challenge_best and challenge_icon ids inside map_item are reused for the map
				// name and its icon.
				TextView name = (TextView) v.findViewById(R.id.challenge_best);
				ImageView icon = (ImageView) v.findViewById(R.id.challenge_icon);
				switch (position) {
				case 0:
					name.setText(R.string.level_classic);
					icon.setImageResource(R.drawable.map_icons_classic);
					// The first child of the inflated page carries the card background.
					v.getChildAt(0).setBackgroundResource(R.drawable.card);
					break;
				case 1:
					name.setText(R.string.level_mill);
					icon.setImageResource(R.drawable.map_icon_mill);
					v.getChildAt(0).setBackgroundResource(R.drawable.card_mill);
					break;
				case 2:
					name.setText(R.string.level_hourglass);
					icon.setImageResource(R.drawable.map_icon_hourglass);
					v.getChildAt(0).setBackgroundResource(R.drawable.card_hourglass);
					break;
				case 3:
					name.setText(R.string.level_corners);
					icon.setImageResource(R.drawable.map_icon_corners);
					v.getChildAt(0).setBackgroundResource(R.drawable.card_corners);
					break;
				case 4:
					name.setText(R.string.level_shape_l);
					icon.setImageResource(R.drawable.map_icon_shapel);
					v.getChildAt(0).setBackgroundResource(R.drawable.card_shapel);
					break;
				}
				
				return v;
			}
		});
		host.addView(pager);
		
		startMap = view.findViewById(R.id.menu_mapselect_play);
		startMap.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fadeInDecoration();
				resetTopTitle();
				// The current page index picks the Maze; page 2, for example, starts a
				// single-player game on Maze.values()[2].
				mCallback.startGame(GameType.SINGLE, Maze.values()[pager.getCurrentItem()]);
			}
		});
	}
	
	private void closeMapSelect() {
		fadeOutMenu(mapSelectScreen);
	}
	
	private void setTopTitle(String s) {
		mTitle.setText(s);
	}
	
	/**
	 * Puts back the default title after a challenge has replaced it.
	 */
	private void resetTopTitle() {
		setTopTitle("Infinity - 2048");
	}
	
	public void setShowSignIn(boolean show) {
		if (show) {
			highscores.setEnabled(false);
			achievements.setEnabled(false);
		} else {
			highscores.setEnabled(true);
			achievements.setEnabled(true);
		}
	}
	
	/**
	 * Returns true when a back press closed a sub-screen, checking the lobby, then map select,
	 * then challenges. Returns false when the menu is hidden or none of them is open, so the
	 * caller can handle the key.
	 */
	public boolean handleBackKeyPress() {
		if (!visible)  {
			return false;
		}
		
		if (multiLobbyScreen != null && multiLobbyScreen.getVisibility() == View.VISIBLE) {
			closeMultiLobby();
			return true;
		} else if (mapSelectScreen.getVisibility() == View.VISIBLE) {
			closeMapSelect();
			return true;
		} else if (mChallengeMenu != null && mChallengeMenu.getVisibility() == View.VISIBLE) {
			closeChallengeMenu();
			return true;
		}
		
		return false;
	}
	
	/**
	 * When the panel is hidden, the new texts are set and it fades in. Otherwise it fades out
	 * first and the texts change only in onAnimationEnd, so the old text is not swapped mid-fade.
	 */
	private void showGameTypeDescript(final int titleRes, final int descriptRes) {
		if (mGameTypeHost.getVisibility() == View.INVISIBLE) {			
			mGameType.setText(titleRes);
			mGameDescript.setText(descriptRes);
			
			fadeInMenu(mGameTypeHost);
		} else {
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(333);
			fadeOut.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					mGameTypeHost.setVisibility(View.INVISIBLE);
					mGameType.setText(titleRes);
					mGameDescript.setText(descriptRes);
					
					fadeInMenu(mGameTypeHost);
				}
			});
			mGameTypeHost.startAnimation(fadeOut);
		}
	}
	
	/**
	 * Needs an earlier show, since mContent is only set there.
	 */
	public void hide() {
		mContent.removeAllViews();
		visible = false;
	}
	
	
	String url = "https://market.android.com/details?id=com.norvarex.infinity";
	PlusOneButton mPlusOneButton;
	/**
	 * Initialises the +1 button with the store address; it does nothing until show has found the
	 * button.
	 */
	public void onResume() {
		if (mPlusOneButton != null) {
			mPlusOneButton.initialize(url, 919);
		}
	}

}
