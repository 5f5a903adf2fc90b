/*
 * Runs the whole game as one Android activity: it builds the menu, creates a game of the chosen
 * type through GameBuilder, shows it on a CanvasView, and reacts to the game's callbacks by
 * updating the footer, timer, pop-up notifications and final screens. Control goes from a GameMenu
 * callback that sets gameType into startGame, which fills the shared fields game and footer; later
 * callbacks such as setScore, showTime and gameEnded expect those fields to be set. In network
 * play a server or client connection exchanges NetworkObject packets: the host sends a seed when a
 * client connects, and both sides pass received directions to game.move. Scores, achievements and
 * challenge results go to Play Games leaderboards, to Google Analytics and to a locally serialized
 * challenge store.
 */
package com.norvarex.infinity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.norvarex.infinity.challenge.Challenge;
import com.norvarex.infinity.challenge.ChallengeBuilderHelper;
import com.norvarex.infinity.challenge.ChallengeCallback;
import com.norvarex.infinity.challenge.ChallengeGroup;
import com.norvarex.infinity.challenge.ChallengeManager;
import com.norvarex.infinity.challenge.ChallengeResult;
import com.norvarex.infinity.challenge.ChallengeState;
import com.norvarex.infinity.challenge.ChallengeStoreObject;
import com.norvarex.infinity.challenge.ChallengeStoreSerializer;
import com.norvarex.infinity.game.Difficulty;
import com.norvarex.infinity.game.Game;
import com.norvarex.infinity.game.GameBuilder;
import com.norvarex.infinity.game.Maze;
import com.norvarex.infinity.util.SoundManager;
import com.norvarex.infinity.view.ChallengeFinalScreen;
import com.norvarex.infinity.view.ChallengeFooter;
import com.norvarex.infinity.view.DefaultFinalScreen;
import com.norvarex.infinity.view.FinalScreen;
import com.norvarex.infinity.view.FooterBar;
import com.norvarex.infinity.view.GameMenu;
import com.norvarex.infinity.view.GameMenu.GameMenuCallback;
import com.norvarex.infinity.view.MultiplayerFinalScreen;
import com.norvarex.infinity.view.MutliPlayerFooter;
import com.norvarex.infinity.view.SinglePlayerFooter;
import com.tt.mulitplayerlibrary.network.ClientListener;
import com.tt.mulitplayerlibrary.network.ClientNetworkConnection;
import com.tt.mulitplayerlibrary.network.NetworkStation;
import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.ServerListener;
import com.tt.mulitplayerlibrary.network.ServerNetworkConnection;
import com.tt.mulitplayerlibrary.network.impl.NetworkConnectionFactory;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseGameActivity implements GameGUI,
		GameNetwork, AchievmentEarned, ChallengeCallback {
	/**
	 * Created while the activity is constructed on the main thread, so tickTimer and the delayed
	 * back-press reset both run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared with the peer in network games: the host sets it from the clock when a client
	 * connects, and the client takes it from the first packet that carries one.
	 */
	long gameSeed = 0;
	CanvasView canvasView;
	Game game;
	private FooterBar footer;
	GameMenu gameMenu;
	Tutorial tutorial;
	private EasyTracker tracker;

	private FinalScreen finalScreen;
	private List<ChallengeGroup> challengeGroups;
	private Map<Integer, ChallengeStoreObject> challengesFromStore;

	private ServerNetworkConnection serverNetworkConnection;

	private NetworkStation networkStation;

	private ClientNetworkConnection clientNetworkConnection;

	private GameBuilder gameBuilder;

	/**
	 * Set by a menu callback or a network listener just before startGame, which switches on it to
	 * pick the game and footer.
	 */
	private GameType gameType;

	/**
	 * True while the menu is up; onBackPressed uses it to decide whether a back press may abort a
	 * running game.
	 */
	private boolean menuShowing = true;

	private TextView multiplierText;

	private ViewGroup content, footerHost, menuContent,
			finalScreenContainer;

	private View restartButton;

	private UiLifecycleHelper uiHelper;

	/**
	 * Replaced only by the menu's two-argument startGame, so other game types keep the last chosen
	 * maze; it is also logged with every new game.
	 */
	private Maze maze = Maze.CLASSIC;

	// ticks the elapsed game time once per second
	private Runnable tickTimer = new Runnable() {

		@Override
		public void run() {
			// Removing first means only one tick stays queued, even if startTimer posted a second
			// one while a tick was pending.
			handler.removeCallbacks(tickTimer);
			// Reposting before the increment schedules the next tick one second after this one
			// starts.
			handler.postDelayed(tickTimer, 1000);
			elapsedSeconds++;
			showTime();
		}
	};

	private AchievmentManager achievmentManager;
	/**
	 * Counts seconds since the last startTimer; stopTimer freezes it but leaves the value in
	 * place.
	 */
	private int elapsedSeconds;
	private View multiplierHost;
	/**
	 * Holds at most one notification text queued while an animation plays; the empty string means
	 * nothing is queued.
	 */
	private String multiplierString = "";
	private boolean animating = false;
	/**
	 * Stays true for two seconds after a first back press during a game, so that a second press
	 * within that window leaves the game.
	 */
	private boolean backPressed = false;
	private SoundManager soundManager;
    ChallengeManager challenge;
	/**
	 * Loaded from the default shared preferences in onCreate and saved as soon as the dialog has
	 * been shown once.
	 */
	private boolean rateDialogShowed;

	@Override
	// for facebook api
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Passes the result to the Facebook UiLifecycleHelper so a pending share dialog started by
		// shareOnFacebook can finish; success and error are both ignored.
		uiHelper.onActivityResult(requestCode, responseCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(PendingCall pendingCall,
							Exception error, Bundle data) {
					}

					@Override
					public void onComplete(PendingCall pendingCall, Bundle data) {
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// activity startup
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		// build the canvas
		canvasView = new CanvasView(this);
		// Kept invisible until startGame shows it; the touch dispatcher below forwards events only
		// while it is visible.
		canvasView.setVisibility(View.INVISIBLE);
		super.onCreate(savedInstanceState);

		// init facebook api
		uiHelper = new UiLifecycleHelper(this, new StatusCallback() {
			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
			}
		});

		// load saved challenges
		try {
			// On a first launch there may be no stored file; the exception is logged, and the null
			// map is replaced by an empty one below.
			challengesFromStore = ChallengeStoreSerializer.readObject(getApplicationContext());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// load game objects
		BitmapFactoryUtil.getInstance().buildBitmaps(getResources());
		achievmentManager = new AchievmentManager(this, this);
		gameBuilder = new GameBuilder(this);

		// build the challenges
		if (challengesFromStore == null) {
			challengesFromStore = new HashMap<Integer, ChallengeStoreObject>();
		}
		ChallengeBuilderHelper buildHelper = new ChallengeBuilderHelper(this);
		// buildChallenges receives the store map and the map is saved right after, so
		// updateAndSaveChallengeStore can later look up an entry by challenge id; it needs that
		// entry to exist.
		challengeGroups = buildHelper.buildChallenges(this,
				challengesFromStore);
		ChallengeStoreSerializer.saveObject(challengesFromStore,getApplicationContext());
		

		// start analytics tracker
		uiHelper.onCreate(savedInstanceState);
		tracker = EasyTracker.getInstance(this);

		// fetch layout objects
		setContentView(R.layout.activity_main);
		finalScreenContainer = (ViewGroup) findViewById(R.id.finalscreen);
		footerHost = (ViewGroup) findViewById(R.id.bottom_footer);
		content = (ViewGroup) findViewById(R.id.main_content);
		// Index 0 puts the canvas below the other children of main_content, so the overlays draw
		// on top of it.
		content.addView(canvasView, 0);
		findViewById(R.id.main_touchdispatcher).setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// When the canvas is hidden the listener returns false and leaves the
						// event unconsumed.
						if (canvasView.getVisibility() == View.VISIBLE)
							return canvasView.dispatchTouchEvent(event);
						return false;
					}
				});

		multiplierText = (TextView) findViewById(R.id.main_multipliertext);
		multiplierHost = findViewById(R.id.main_multiplierhost);
		menuContent = (ViewGroup) findViewById(R.id.main_menuhost);
		restartButton = findViewById(R.id.action_restart);
		restartButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restart();
			}
		});
		setupAds();
		// The menu is shown before the tutorial is built, and onBackPressed asks the tutorial
		// first whether it is showing.
		showMenu();
		tutorial = new Tutorial(this,
				(ViewGroup) findViewById(R.id.main_tutorialhost),
				(ViewGroup) findViewById(R.id.bottom_overlay));

		// on first run, start the sign-in flow
		if (isFirstRun()) {
			super.beginUserInitiatedSignIn();
			tutorial.show();
			firstRunDone();
		}
		
		soundManager = new SoundManager();
		soundManager.init(this);
		
		// Reads rateDialogShowed so the rating dialog is not offered again after it has been shown
		// once.
		loadSavedPreferences();
	}

	private void setupAds() {
		// Marks the emulator and the listed devices as test devices in the request, then loads the
		// banner into the layout's ad view.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("DBA2B2887AC610B24B32FEDE92791B58")
				.addTestDevice("71E32F160B4CA3F065CC1A23D4CBF9B8")
				.build();
		mAdView.loadAd(adRequest);

	}

	private void loadInterstitialAd() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates nothing, so the activity has no options menu items.
		return true;
	}

	@Override
	public void setScore(final int score) {

		// Posted to the UI thread so the game may report scores from any thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				footer.setValue1("" + score);

			}
		});

	}

	@Override
	public void gameEnded(final int score, final String leaderBoardId) {
		
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				finalScreen = new DefaultFinalScreen(MainActivity.this,
						finalScreenContainer, score);
				finalScreen.show();
				stopTimer();
				// track results
				tracker.send(MapBuilder
						.createEvent("Gameplay", "Game End", "Score",
								(long) score).build());

				// submit highscores
				if (leaderBoardId != null && leaderBoardId.length() > 0) 
					submitScore(score, leaderBoardId);
				else submitScore(score);
			}
		});
		
		// Scores above 3000 offer the rating dialog; showRateDialog itself makes sure it appears
		// only once per install.
		if(score > 3000)
			showRateDialog();
	}

	public void restart() {
		// Does nothing if the current game refuses a restart; otherwise it hides any final screen,
		// clears the footer and restarts the game.
		if (canvasView.getGame().canRestart()) {
			if (finalScreen != null)
				finalScreen.hide();
			footer.reset();
			// The timer is restarted only for timed games, so elapsedSeconds goes back to zero
			// along with the game.
			if (canvasView.getGame().hasTimer()) {
				stopTimer();
				startTimer();
			}
			canvasView.getGame().restart();
		}
	}

	public void backToMenu() {
		if (finalScreen != null)
			finalScreen.hide();

		stopTimer();
		showMenu();
		// if we leave the game player2 leaves too
		canvasView.setVisibility(View.INVISIBLE);
		// Closing both connections ends the peer's session too; an exception from close is logged
		// and ignored so that returning to the menu still completes.
		try {
			if (clientNetworkConnection != null)
				clientNetworkConnection.close();
			if (serverNetworkConnection != null)
				serverNetworkConnection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void backToChallengeMenu() {
		backToMenu();
		// Rebuilds the normal menu first, then switches it to the challenge section.
		gameMenu.showChallengeMode();
	}

	@Override
	public void gameStarted() {
	 // Starts the clock on the UI thread because showTime writes into the footer.
	 runOnUiThread(new Runnable() {

		@Override
		public void run() {
			startTimer();
		} });
	}

	private void showMenu() {
		menuShowing = true;
		// A new GameMenu is built on every call, and each callback that starts play sets gameType
		// before starting.
		gameMenu = new GameMenu(this,challengeGroups);
		gameMenu.setCallback(new GameMenuCallback() {

			@Override
			public void startGame(GameType type) {
				gameType = type;
				MainActivity.this.startGame();
			}

			@Override
			public void startGame(GameType type, Maze maze) {
				gameType = type;
				MainActivity.this.maze = maze;
				MainActivity.this.startGame();
			}

			@Override
			public void hostGame() {
					gameType = GameType.MULTI_SERVER;
					// The game does not start here; it starts in onClientConnected once a client
					// has joined.
					initServer();
			}

			@Override
			public void connectToGame(String ip) {
				gameType = GameType.MULTI_CLIENT;
				// The game starts only when the seed packet from the host arrives.
				initClient(ip);
			}

			@Override
			public boolean isSignedIn() {
				return MainActivity.this.isSignedIn();
			}

			@Override
			public void resetNetwork() {
				try {
					if (clientNetworkConnection != null)
						clientNetworkConnection.close();
					if (serverNetworkConnection != null)
						serverNetworkConnection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void showLeaderboard() {
				MainActivity.this.showLeaderboard();
			}

			@Override
			public void showAchievements() {
				MainActivity.this.showAchievements();
			}

			@Override
			public void beginUserInitiatedSignIn() {
				MainActivity.this.beginUserInitiatedSignIn();
			}

            @Override
            public void startChallenge(ChallengeManager challenge) {
                gameType = GameType.CHALLENGE;
                MainActivity.this.challenge = challenge;
                MainActivity.this.startGame();
            }

			@Override
			public void playButtonSound() {
				soundManager.playButtonSound();
			}
		});
		gameMenu.show(menuContent);
	}

	private void startGame() {
		// do the local init
		menuShowing = false;
		// The game must exist before the footer is set up below, because the footer is created
		// only after game.start().
		switch (gameType) {
		case SINGLE:
			game = gameBuilder.buildSinglePlayerGame(canvasView, this,
					achievmentManager, Difficulty.BASIC, maze,this);
			break;
		case HOTSEAT:
			game = gameBuilder.buildHotSeatGame(canvasView, this);
			break;
		case MULTI_CLIENT:
			game = gameBuilder.buildMultiPlayerGame(canvasView, this, this,false);
			break;
		case MULTI_SERVER:
			game = gameBuilder.buildMultiPlayerGame(canvasView, this, this,true);
			break;
        case CHALLENGE:
            // Clears any progress from an earlier run before the challenge game is built from the
            // same object.
            challenge.reset();
            game = gameBuilder.buildChallengeGame(canvasView, this, (Challenge) challenge, this);
            break;
		}

		gameMenu.hide();
		canvasView.setGame(game);
		canvasView.setVisibility(View.VISIBLE);
		// The canvas is made visible before start, so the touch dispatcher forwards input from the
		// first frame.
		game.start();

		
		// track game launch
		tracker.set("&cd", "Game Screen");
		tracker.send(MapBuilder.createAppView().build());
		tracker.send(MapBuilder.createEvent("New Game", gameType.toString(),
				maze.toString(), 0L ).build());
		
		// init footer for the game type
		if (gameType == GameType.SINGLE) {
			footer = new SinglePlayerFooter(this, footerHost);
			restartButton.setVisibility(View.VISIBLE);
			// Only single-player games start the timer here; other types rely on the gameStarted
			// callback or have none.
			startTimer();
		} else if (gameType == GameType.MULTI_SERVER) {
			footer = new MutliPlayerFooter(this, footerHost);
			// The host's footer starts with changePlayer(2), while the client and hotseat footers
			// start with 1.
			footer.changePlayer(2);
			restartButton.setVisibility(View.INVISIBLE);
			// Joining a network game as host or as client unlocks the same achievement.
			earnAchievment(getString(R.string.achievement_social_gamer));
		} else if (gameType == GameType.MULTI_CLIENT) {
			footer = new MutliPlayerFooter(this, footerHost);
			footer.changePlayer(1);
			restartButton.setVisibility(View.INVISIBLE);
			earnAchievment(getString(R.string.achievement_social_gamer));
		} else if (gameType.equals(GameType.HOTSEAT)) {
			footer = new MutliPlayerFooter(this, footerHost);
			restartButton.setVisibility(View.INVISIBLE);
			footer.changePlayer(1);			
		} else if (gameType.equals(GameType.CHALLENGE)) {
            restartButton.setVisibility(View.VISIBLE);
            footer = new ChallengeFooter(this,footerHost);
            // The challenge footer takes its labels and starting values from the challenge, and
            // both indicators show the defaults until the game reports values.
            footer.setFooterDefaultLabels(challenge.getFirstIndicatorDefaultLabel(), challenge.getSecondIndicatorDefaultLabel());
            footer.setFooterDefaultValues(challenge.getFirstIndicatorDefaultValue(), challenge.getSecondIndicatorDefaultValue());
            footer.setValue1(challenge.getFirstIndicatorDefaultValue());
            footer.setValue2(challenge.getSecondIndicatorDefaultValue());
            footer.setParam(challenge.getFirstIndicatorDefaultLabel(), challenge.getSecondIndicatorDefaultLabel());
        }
	}

	private void stopTimer() {
		// Only drops the pending tick; elapsedSeconds keeps its value until startTimer resets it.
		handler.removeCallbacks(tickTimer);

	}

	private void startTimer() {
		elapsedSeconds = 0;
		showTime();
		// The first tick comes one second later; 00:00 is shown right away.
		handler.postDelayed(tickTimer, 1000);
	}

	private void showTime() {
		// Splits total seconds into minutes and seconds: 125 gives 2 and 5, shown as "02:05"; past
		// 99 minutes the minutes field grows to three digits.
		int minutes = elapsedSeconds / 60;
		int secs = elapsedSeconds - (minutes * 60);
		String time = String.format("%02d:%02d", minutes, secs);
		footer.setValue2(time);
	}

	private boolean isFirstRun() {
		SharedPreferences sp = getSharedPreferences("pref", 0);
		return sp.getBoolean("firstrun", true);
	}

	private void firstRunDone() {
		SharedPreferences sp = getSharedPreferences("pref", 0);
		sp.edit().putBoolean("firstrun", false).commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		tracker.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.activityStop(this);
	}

	@Override
	public void setScore(final int score, final int playerNumber) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.e("FOOTER", "called: " + playerNumber);
				// Player 0's score goes to the first value and the footer then switches to player
				// 2; any other number writes the second value and switches to player 1.
				if (playerNumber == 0) {
					footer.setValue1("" + score);
					footer.changePlayer(2);
				} else {

					footer.setValue2("" + score);
					footer.changePlayer(1);
				}
			}
		});

	}

	@Override
	public void gameEnded(final int score1, final int score2) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				finalScreen = new MultiplayerFinalScreen(MainActivity.this,
						finalScreenContainer, score1, score2);
				finalScreen.show();
				stopTimer();

				// if we leave the game player2 leaves too
				try {
					if (clientNetworkConnection != null)
						clientNetworkConnection.close();
					if (serverNetworkConnection != null)
						serverNetworkConnection.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// track results
				String winner = getString(R.string.player1);
				// A tie counts as a win for player 1; the logged value is the higher score, so
				// 1200 against 1500 logs player 2 with 1500.
				if (score2 > score1)
					winner = getString(R.string.player2);
				tracker.send(MapBuilder
						.createEvent(
								"Gameplay",
								"Multi Game End",
								winner,
								(long) (score2 > score1 ? score2 : score1))
						.build());
			}
		});

	}

	// ==================================================CONNECTION================================================================
	private void initClient(String ip) {
		
		// Rejects a null address or one shorter than five characters before any connection
		// attempt.
		if(ip == null || ip.length() < 5) {
			Toast.makeText(this, "Invalid IP address", Toast.LENGTH_SHORT).show();
			return;
		}
		
		clientNetworkConnection = NetworkConnectionFactory.connectToServer(ip,
				new ClientListener() {

					@Override
					public void onPacketReceived(Packet packet) {
						NetworkObject networkObject = packet
								.getPayload(new NetworkObjectSerializer());
						// A packet can carry both a seed and a direction; the seed is handled
						// first so the game exists before the move is applied.
						if (networkObject.getSeed() != null) {
							MainActivity.this.gameSeed = networkObject
									.getSeed();
							gameType = GameType.MULTI_CLIENT;
							gameMenu.fadeInDecoration();
							startGame();
						}
						if (networkObject.getDirection() != null) {
							notifyGame(networkObject.getDirection());
						}
					}

					@Override
					public void onDisconnectedFromServer() {
					}

					@Override
					public void onConnectedToServer() {
					}
				});

	}

	/**
	 * Starts hosting, then waits for a client to connect before a game starts.
	 */
	private void initServer() {
		serverNetworkConnection = NetworkConnectionFactory
				.hostServer(new ServerListener() {

					@Override
					public void onPacketReceived(int stationId, Packet packet) {

						NetworkObject networkObject = packet
								.getPayload(new NetworkObjectSerializer());
						if (networkObject.getDirection() != null) {
							notifyGame(networkObject.getDirection());
						}
					}

					@Override
					public void onClientDisconnected(NetworkStation client) {
					}

					@Override
					public void onClientConnected(NetworkStation client) {
						// Only the most recent client is kept; sendGameNetworkObject sends to this
						// station.
						MainActivity.this.networkStation = client;

						NetworkObject networkObject = new NetworkObject();
						// The seed comes from the current time in milliseconds and is sent to the
						// client, so both sides build their game from the same value.
						gameSeed = System.currentTimeMillis();
						gameMenu.fadeInDecoration();
						networkObject.setSeed(gameSeed);
						serverNetworkConnection.sendPacket(
								networkStation.getStationId(), networkObject,
								new NetworkObjectSerializer());

						gameType = GameType.MULTI_SERVER;
						startGame();
					}
				});

	}

	private void notifyGame(Direction direction) {
		// Applies a move received from the peer to the local game.
		game.move(direction);
	}

	// =======================================================GAME NETWORKOBJECT=======================================================
	@Override
	public void sendGameNetworkObject(NetworkObject networkObject) {
		// The client connection wins if both are set; if neither is set the object is dropped.
		if (clientNetworkConnection != null) {
			clientNetworkConnection.sendPacket(networkObject,
					new NetworkObjectSerializer());
		} else {
			if (serverNetworkConnection != null) {
				serverNetworkConnection.sendPacket(networkStation.getStationId(), networkObject,
						new NetworkObjectSerializer());
			}
		}

	}

	@Override
	public long getSeed() {
		return gameSeed;
	}

	@Override
	public void raiseTextNotification(String string) {
		// While an animation plays, the new text replaces any queued one, so only the latest waits
		// to be shown.
		if (animating)
			multiplierString = string;
		else {
			multiplierText.setText(string);
			showMultiplier();
		}

	}

	/**
	 * Plays a pop-in of 300 ms (fade and scale up from 0 around the text's centre), holds for 600
	 * ms, then a 300 ms pop-out, about 1.2 s in total, and then shows any queued text.
	 */
	private void showMultiplier() {
		animating = true;
		multiplierHost.setVisibility(View.VISIBLE);
		AnimationSet in = new AnimationSet(true);
		final AnimationSet out = new AnimationSet(true);
		Animation fadeIn = new AlphaAnimation(0, 1);

		Animation popup = new ScaleAnimation(0, 1, 0, 1, multiplierText
				.getWidth() / 2, multiplierText.getHeight() / 2);
		Animation fadeOut = new AlphaAnimation(1, 0);

		Animation popdown = new ScaleAnimation(1, 0, 1, 0, multiplierText
				.getWidth() / 2, multiplierText.getHeight() / 2);

		in.setDuration(300);
		in.addAnimation(fadeIn);
		in.addAnimation(popup);
		out.setDuration(300);
		out.addAnimation(fadeOut);
		out.addAnimation(popdown);
		// The start offset holds the fully visible text for 600 ms before it fades.
		out.setStartOffset(600);

		in.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				multiplierHost.startAnimation(out);

			}
		});
		out.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				multiplierHost.setVisibility(View.INVISIBLE);
				// Stops when nothing is queued or when the queued text matches the one just shown;
				// otherwise it shows the queued text and replays the animation.
				if (multiplierString.equals("")
						|| multiplierString.equals(multiplierText.getText()
								.toString()))
					animating = false;
				else {
					multiplierText.setText(multiplierString);
					multiplierString = "";
					showMultiplier();
				}

			}
		});
		multiplierHost.startAnimation(in);
	}

	@Override
	public void onBackPressed() {
		boolean handled = false;
		if(tutorial.isShowing()) {
			tutorial.closeTutorial();
			handled = true;
			
		}
		else if(gameMenu != null && gameMenu.handleBackKeyPress()) {
			handled = true;
		}
		else {
			if(!menuShowing && !backPressed) {
				handled = true;
				backPressed = true;
				Toast.makeText(this, R.string.press_back_again_to_abort_game, Toast.LENGTH_SHORT).show();
				
				handler.postDelayed(new Runnable() {		
					@Override
					public void run() {
						backPressed = false;
						
					}
				}, 2000);
				
			}
			else if(!menuShowing && backPressed) {
				handled = true;
				backPressed = false;
				backToMenu();
			
			}
		}
		
		// Unhandled presses, such as one on the top-level menu, fall through to the default
		// behaviour.
		if(!handled)super.onBackPressed();
	}
	
	private void showLeaderboard() {
		// Opens the board only when signed in; request code 0 is returned to onActivityResult.
		if(isSignedIn())
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
					0);
	}

	private void showAchievements() {
		if(isSignedIn())
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()), 0);
	}

	@Override
	public boolean earnAchievment(String achievment) {
		if (getApiClient().isConnected()) {
			Games.Achievements.unlock(getApiClient(), achievment);
			return true;
		}
		return false;
	}
	
	private void submitScore(int score){
		submitScore(score, getString(R.string.leaderboard_main));
	}

	private void submitScore(int score, String leaderboard) {
		// When the client is not connected the score is dropped, not queued.
		if (getApiClient().isConnected()) {
			Games.Leaderboards.submitScore(getApiClient(), leaderboard, score);
		}
	}
	
	public void shareOnFacebook(){
		// Uses the native share dialog when it can be shown and falls back to the web feed dialog
		// otherwise; both captions include the current game's score.
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					this).setLink("https://play.google.com/store/apps/details?id=com.norvarex.infinity")
					.setCaption(String.format(getString(R.string.i_ve_just_scored), game.getScore())).build();
					
			// Tracking the pending call lets onActivityResult pass the dialog's result back
			// through uiHelper.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			publishFeedDialog();
		}
	}
	
	
	private void publishFeedDialog() {
		Bundle params = new Bundle();
		params.putString("name", "Infinity - 2048");
		params.putString("caption", String.format(getString(R.string.i_ve_just_scored), game.getScore()));
		params.putString(
				"link",
				"https://play.google.com/store/apps/details?id=com.norvarex.infinity");

		WebDialog feedDialog = new WebDialog.FeedDialogBuilder(MainActivity.this,
				getString(R.string.fb_app_id), params).setOnCompleteListener(
				new OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
					}
				}).build();
		feedDialog.show();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Hides the menu's sign-in option once sign-in succeeds.
		if(gameMenu != null)
			gameMenu.setShowSignIn(false);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		if(gameMenu != null)
			gameMenu.onResume();
		if(finalScreen != null)
			finalScreen.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// Stops the timer so no tick posts after the activity is gone, then closes any connection.
		stopTimer();
		try {
			if (clientNetworkConnection != null)
				clientNetworkConnection.close();
			if (serverNetworkConnection != null)
				serverNetworkConnection.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSecondIndicatorValue(int value) {
		footer.setValue2("" + value);
		
	}

	@Override
	public void setFirstIndicatorValue(int value) {
		footer.setValue1("" + value);
		
	}

    @Override
    public void challengeDone(ChallengeResult challengeResult) {
        //check for best score and submit it to leaderboard or show graphics

        if(!challengeResult.isFailedByNoMoreMoves()){
            boolean betterScore = challenge.isBetter(challengeResult.getReached());
            // The new best score and stars are stored and saved only when they beat the previous
            // best; three stars also offer the rating dialog.
            if(betterScore){
                challenge.setBest(challengeResult.getReached());
                challenge.setStars(challengeResult.getStars());
                updateAndSaveChallengeStore(challengeResult);
                if (challengeResult.getStars()==3)
                	showRateDialog();
            }
            // The leaderboard gets the reached value even when it is not a new best, provided the
            // challenge has a board id.
            if (challenge.getLeaderBoardId()!=null && !challenge.getLeaderBoardId().equals("")){
            	submitScore(challengeResult.getReached(),challenge.getLeaderBoardId());
            }
            
            tracker.send(MapBuilder.createEvent("Gameplay", "Challenge Completed", "Id: "+challenge.getId(), (long) challengeResult.getStars()).build());
        }
        if(challengeResult.getState()== ChallengeState.DONE){
            // Sums the stars of all groups, submits the total to the stars leaderboard, and passes
            // that total to every group so it can unlock.
            int allstars = 0;
            for (ChallengeGroup group: challengeGroups) {
                allstars += group.getStars();
            }
            submitScore(allstars, getApplicationContext().getString(R.string.leaderboard_stars));
            for (ChallengeGroup group: challengeGroups) {
				group.tryToUnlock(allstars);
			}
        }
        // Resetting before the final screen is built gives the screen a fresh challenge object for
        // a retry.
        challenge.reset();
		finalScreen = new ChallengeFinalScreen(MainActivity.this, finalScreenContainer, challengeResult, challenge);
		finalScreen.show();
		
	}

	/**
	 * Requires a store entry for the current challenge id; it writes best and stars into that
	 * entry and then saves the whole map.
	 */
	private void updateAndSaveChallengeStore(ChallengeResult challengeResult) {
        //save result to store
        challengesFromStore.get(challenge.getId()).setBest(challengeResult.getReached());
        challengesFromStore.get(challenge.getId()).setStars(challengeResult.getStars());
        ChallengeStoreSerializer.saveObject(challengesFromStore,this);
    }

	@Override
	public void setChallengeFooter1(String label, int value) {
		
	}

	@Override
	public void setChallengeFooter2(String label, int value) {
		
	}
	
	
	private void showRateDialog() {	
		
		// The flag is set and saved once the dialog is shown, whatever the player answers.
		if(!rateDialogShowed) {
			 new AlertDialog.Builder(this)
             .setTitle(R.string.having_fun)
             .setMessage(R.string.rating_on_google_play)
             .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            	 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
						final Uri uri = Uri.parse("market://details?id="
								+ getApplicationContext().getPackageName());
						final Intent goToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						// Tries the store app first and falls back to the store web page if no
						// activity can handle that intent.
						try {
							startActivity(goToMarket);
						} catch (final ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ getApplicationContext().getPackageName())));
						}	
					
                 }})
             .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                 }
             })
             .create()
             .show();
			 rateDialogShowed = true;
			 savePreferences("rateDialogShowed", true);
		}
 }
	
	private void loadSavedPreferences() {
		// Uses the default shared preferences, a different file from the "pref" file that holds
		// the first-run flag.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		rateDialogShowed = sharedPreferences.getBoolean("rateDialogShowed", false);		
	}
	
	
	private void savePreferences(String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes at once and blocks until the value is stored.
        editor.commit();
}

}
