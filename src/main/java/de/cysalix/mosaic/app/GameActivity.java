/*
 * Runs one level of the puzzle and restarts itself for the next one. A fresh start reads level and
 * points from the intent extras; a recreated activity reads model, state, points and level from
 * the saved bundle. onCreate then wires the frame, GL view, void area, input controller, timer and
 * help overlay together. The frame's first positive size builds level + 2 elements and moves the
 * phase from INIT to PLAY. Closing the void during PLAY solves the level, and onLevelFailed ends
 * it. Each ending scores, shows an ad and the status, and reports progress to the games service
 * when the user is signed in. A release more than 3 seconds later launches the next level or level
 * 1.
 */
package de.cysalix.mosaic.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import de.cysalix.mosaic.a.HelpOverlay;
import de.cysalix.mosaic.de.timedout.mosaic.gamegl.GameViewGL;
import de.cysalix.mosaic.de.timedout.mosaic.gamegl.VoidAreaView;
import de.cysalix.mosaic.game.GameInputController;
import de.cysalix.mosaic.game.GamePhase;
import de.cysalix.mosaic.game.GameState;
import de.cysalix.mosaic.game.GameView;
import de.cysalix.mosaic.game.PlayField;
import de.cysalix.mosaic.game.Points;
import de.cysalix.mosaic.game.PolygonElementSet;
import de.cysalix.mosaic.game.StateListener;
import de.cysalix.mosaic.game.TimeBar;

import org.shredzone.commons.suncalc.MoonIllumination;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameActivity extends Activity implements SizeListener, StateListener {
    protected String LOG_TAG = GameActivity.class.toString();
    protected GameView gameView = null;
    protected CustomRelativeLayout gameFrame = null;
    protected GameInputController gameEngine;
    protected GameViewGL gameViewGL = null;
    protected VoidAreaView voidAreaView = null;
    protected GameState gameState = new GameState();
    protected PolygonElementSet model = new PolygonElementSet();
    protected Points points = new Points();
    protected TimerThread timer;
    protected int level = 1;
    protected TimeBar renderer;
    /**
     * In a copy-on-write list, iterators work on a snapshot, so adding a listener while the list
     * is being walked does not throw.
     */
    protected List<TickListener> frameListeners = new CopyOnWriteArrayList<TickListener>();

    /**
     * This runs at most once per level: it is called from onVoidChanged under its lock and only in
     * PLAY, and it sets the phase to SUCCESS.
     */
    private void onLevelSolved() {
        Log.i(LOG_TAG,"Solved level="+level + " successfully");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        final AdView adView = this.findViewById(R.id.adView);
        final AdRequest adRequest = adRequestBuilder.build();
        this.runOnUiThread(new AdLoadRunnable(this, adView, adRequest));
        gameState.setState(GamePhase.SUCCESS);
        gameEngine.setEnabled(false);
        // Calculate the score.
        int scoreMultiplier = 1 << (level - 1);

        // The multiplier doubles with each level, and the score is 120 minus the stopwatch's
        // elapsed value, floored at 0. For example, level 3 solved at 45.5 adds 74 * 4 = 296
        // points.
        int score = (int) Math.max(0, 120 - gameState.getStopwatch().getElapsed());
        points.add(score * scoreMultiplier);
        // The previous and new totals feed both the solved animation and the thread that counts up
        // the status frame.
        int previous = points.getPreviousTotal();
        int total = points.getTotal();


        LinearLayout frame = this.findViewById(R.id.gameStatus);
        this.runOnUiThread(new SolvedAnimationRunnable(this, previous, score, scoreMultiplier));
        new ScoreCountThread(this, previous, total, score, frame).start();
        if (gamesClient.isSignedIn()) {
            // Signed in: unlock the level achievements.
            int pieces = this.level + 2;
            if (pieces == 5) {
                Games.Achievements.unlock(gamesClient.getApiClient(),
                        getString(R.string.achievement_brickmaker));
            } else if (pieces == 6) {
                Games.Achievements.unlock(gamesClient.getApiClient(),
                        getString(R.string.achievement_builder));
            } else if (pieces == 7) {
                Games.Achievements.unlock(gamesClient.getApiClient(),
                        getString(R.string.achievement_engineer));
            } else if (pieces == 8) {
                Games.Achievements.unlock(gamesClient.getApiClient(),
                        getString(R.string.achievement_architect));
            } else if (pieces == 9) {
                Games.Achievements.unlock(gamesClient.getApiClient(),
                        getString(R.string.achievement_designer));
            }

            // Counts the hundreds crossed after rounding both totals. Going from 940 to 1260 gives
            // 13 - 9 = 4; going from 1150 to 1249 gives 12 - 12 = 0.
            int hundredsWon = (int) Math.round(points.getTotal() / 100.0) - (int) Math.round(points.getPreviousTotal() / 100.0);
            if (hundredsWon > 0) {
                Games.Achievements.increment(gamesClient.getApiClient(),
                        getString(R.string.achievement_millionaire), hundredsWon);
            }
            // Skipped when getLast returns 0 or less.
            if (points.getLast() > 0) {
                Games.Achievements.increment(gamesClient.getApiClient(),
                        getString(R.string.achievement_scrimper), points.getLast());
            }
        }
    }

    /**
     * This is also reached from resize when a level that has already failed is laid out again. In
     * that case animate is false, and only the ad and status runnables run, because the phase is
     * no longer PLAY.
     */
    final void onLevelFailed(boolean animate) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        final AdView adView = this.findViewById(R.id.adView);
        final AdRequest adRequest = adRequestBuilder.build();
        this.runOnUiThread(new AdRevealRunnable(this, adView, adRequest));

        gameEngine.setEnabled(false);
        runOnUiThread(new GameOverStatusRunnable(this, animate));

        if (gameState.getState() == GamePhase.PLAY) {
            gameState.setState(GamePhase.FAILED);
            // A total of 0 is neither submitted nor counted toward any achievement.
            if (this.points.getTotal() > 0) {
                if (gamesClient.isSignedIn()) {
                    // Submit the score to the leaderboard.
                    Games.Leaderboards.submitScore(
                            gamesClient.getApiClient(), getString(R.string.leaderboard_points),
                            points.getTotal());

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // Hours 7 through 19 count as day. From hour 20 to hour 6, a moon with at
                    // least 0.99 of its disc lit, together with a total of 1000 or more, unlocks
                    // the achievement.
                    if ((hour > 6) && (hour < 20)) {
                        // its not dark
                    } else if (MoonIllumination.compute().on(cal).execute().getFraction() >= 0.99) {
                        // its a moon night.
                        // award a badge.
                        if (this.points.getTotal() >= 1000) {
                            Games.Achievements.unlock(gamesClient.getApiClient(),
                                    getString(R.string.achievement_werewolf));
                        }
                    }
                    if (isPrime(this.points.getTotal())) {
                        Games.Achievements.increment(gamesClient.getApiClient(),
                                getString(R.string.achievement_mathematician), 1);
                    }

                    // These need exact totals, and at most one of the three unlocks per game.
                    if (this.points.getTotal() == 1337) {
                        Games.Achievements.unlock(gamesClient.getApiClient(),
                                getString(R.string.achievement_hacker));
                    } else if (this.points.getTotal() == 333) {
                        Games.Achievements.unlock(gamesClient.getApiClient(),
                                getString(R.string.achievement_joker));
                    } else if (this.points.getTotal() == 666) {
                        Games.Achievements.unlock(gamesClient.getApiClient(),
                                getString(R.string.achievement_demon));
                    }
                    // Each signed-in game with positive points adds one step to each of these
                    // three counters.
                    Games.Achievements.increment(gamesClient.getApiClient(),
                            getString(R.string.achievement_casual_gamer), 1);
                    Games.Achievements.increment(gamesClient.getApiClient(),
                            getString(R.string.achievement_pro_gamer), 1);
                    Games.Achievements.increment(gamesClient.getApiClient(),
                            getString(R.string.achievement_hardcore_gamer), 1);
                }

            }
        }
    }

    /**
     * Rebuilds the end-of-level status when a solved level is laid out again. It recomputes the
     * same score that onLevelSolved added, without adding it a second time.
     */
    private void showLevelEndScreen() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        final AdView adView = this.findViewById(R.id.adView);
        final AdRequest adRequest = adRequestBuilder.build();
        this.runOnUiThread(new AdDisplayRunnable(this, adView, adRequest));
        int scoreMultiplier = 1 << (level - 1);
        // Calculate the score.
        int score = (int) Math.max(0, 120 - gameState.getStopwatch().getElapsed());
        int total = this.points.getTotal();
        this.runOnUiThread(new StatusResetRunnable(this, total, score, scoreMultiplier));
    }

    public void addFrameListener(TickListener listener) {
        this.frameListeners.add(listener);
    }

    /**
     * Durations are in milliseconds, and fill-after keeps the final alpha. For example,
     * createFadeOutAnimation(500, 1000) waits half a second, fades from opaque to clear over one
     * second, and stays clear.
     */
    public AlphaAnimation createFadeAnimation(float i, float f, int wait,
                                              int period) {
        AlphaAnimation alpha = new AlphaAnimation(i, f);
        alpha.setStartOffset(wait);
        alpha.setDuration(period);
        alpha.setFillAfter(true);
        return alpha;
    }

    public AlphaAnimation createFadeOutAnimation(int wait, int period) {
        return createFadeAnimation(1.0f, 0.0f, wait, period);
    }

    public AlphaAnimation createFadeInAnimation(int wait, int period) {
        return createFadeAnimation(0.0f, 1.0f, wait, period);
    }

    /**
     * Uses the view's current size in pixels, which is 0 until the view has been laid out.
     */
    protected PlayField getBoardSize(View gamePanel) {
        return new PlayField(gamePanel.getWidth(),
                gamePanel.getHeight());
    }

    /**
     * A release does nothing during INIT or PLAY, or while the game state reports 3 elapsed
     * seconds or fewer. Help progress is saved before the new level starts.
     */
    @Override
    public void onReleased() {
        if (gameState.getState() == GamePhase.SUCCESS)
        {
            if (gameState.getElapsedSeconds() > 3) {
                helpOverlay.saveState();
                Intent intent = new Intent(this, GameActivity.class);
                // CLEAR_TOP: If set, and the activity being launched is already
                // running in the current task, then instead of launching a new
                // instance of that activity, all of the other activities on top
                // of it will be closed and this Intent will be delivered to the
                // (now on top) old activity as a new Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes the points list forward, so the next level's onCreate re-adds it into a
                // new Points.
                intent.putExtra("level", level + 1);
                intent.putExtra("points", points.toArray());
                startActivity(intent);
            }
        }
        if (gameState.getState() == GamePhase.FAILED) {
            if (gameState.getElapsedSeconds() > 3) {
                helpOverlay.saveState();
                Intent intent = new Intent(this, GameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A failure restarts from level 1 with no points.
                intent.putExtra("level", 1);
                intent.putExtra("points", new int[0]);
                startActivity(intent);
            }
        }

    }

    /**
     * The frame calls this for every positive size, so it re-enters whichever phase is current.
     * INIT builds the board, PLAY resumes input and the stopwatch, and SUCCESS and FAILED redraw
     * their end screens.
     */
    @Override
    public void resize(int w, int h) {
        if (gameState.getState() == GamePhase.INIT) {
            gameEngine.setEnabled(true);
            PlayField gameSize = getBoardSize(gameFrame);
            // Elements are generated only when there are none or when the restored model's bounds
            // differ from the frame, so a recreated level of the same size keeps its pieces.
            if (model.getElements().isEmpty() || !model.getBounds().sameSizeAs(gameSize)) {
                TypedArray themeColors = getResources().obtainTypedArray(R.array.tileColors);
                int[] colors = new int[themeColors.length()];
                for (int i = 0; i < themeColors.length(); ++i) {
                    // Entries that are not defined read as 0xFFFFFF.
                    colors[i] = themeColors.getInt(i, 0xFFFFFF);
                }
                themeColors.recycle();
                model.addElements(level + 2, gameSize.getWidth(),
                        gameSize.getHeight(), colors);
            }
            gameState.setState(GamePhase.PLAY);
            gameState.getStopwatch().start();
            }
        else if (gameState.getState() == GamePhase.PLAY) {
        	gameEngine.setEnabled(true);
            gameState.getStopwatch().start();
            }
        else if (gameState.getState() == GamePhase.SUCCESS) {
        	gameEngine.setEnabled(false);
        	showLevelEndScreen();
        } else if (gameState.getState() == GamePhase.FAILED) {
        	gameEngine.setEnabled(false);
            onLevelFailed(false);
        }
    }

    @Override
    public void onVoidChanged(boolean active) {
    	if (!active) {
    		// The lock and the PLAY check mean repeated or concurrent void changes solve the level
    		// only once, because onLevelSolved moves the phase to SUCCESS.
    		synchronized (this) {
    			if (gameState.getState() == GamePhase.PLAY) {
    				gameState.getStopwatch().stop();
    				onLevelSolved();
    			}
    		}
    	}
    }

    public void created(View view) {
    }

    /**
     * Uses trial division by odd numbers up to the square root. For example, 9 stops at 3 and
     * returns false, 2 returns true, and 1 and 0 return false.
     */
    boolean isPrime(int n) {
        // 2 is the only even prime, and nothing below 2 is prime
        if (n < 2 || n % 2 == 0) return n == 2;
        // if not, then just check the odds
        for (int i = 3; i * i <= n; i += 2) {
            if (n % i == 0)
                return false;
        }
        return true;
    }

    GameHelper gamesClient;
    protected HelpOverlay helpOverlay;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the games helper can finish sign-in flows that were started with
        // startActivityForResult.
        gamesClient.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gamesClient = new GameHelper(this, 5);
        gamesClient.setMaxAutoSignInAttempts(0);
        NoOpGameListener listener = new NoOpGameListener(this);
        gamesClient.setup(listener);
        super.onCreate(savedInstanceState);
        boolean recreated = false;
        try {
            // With a null bundle, the first getParcelable throws a NullPointerException. It is
            // caught, so recreated stays false and the intent is read instead.
            this.model= savedInstanceState.getParcelable("model");
            this.gameState = savedInstanceState.getParcelable("gameState");
            this.points = savedInstanceState.getParcelable("points");
            this.level = savedInstanceState.getInt("level");
            recreated = true;
        } catch (NullPointerException e) {}

        if (!recreated) {
            Intent intent = getIntent();
            Log.i(LOG_TAG, "Start level in OnCreate() with intent level=" + intent.getIntExtra("level", 1) + " points=" + Arrays.toString(intent.getIntArrayExtra("points")));
            level = intent.getIntExtra("level", 1);
            // Each stored point value is re-added, one by one, to the fresh Points.
            for (int pnt : intent.getIntArrayExtra("points"))
                points.add(pnt);
        }

        setContentView(R.layout.activity_game);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");
        // Restyles every TextView under the root frame with the asset font.
        for (View v : FullscreenActivity.collectChildViews(this.findViewById(R.id.frameRel))) {
            if (v instanceof TextView) {
                ((TextView)v).setTypeface(tf);
        	}
    	}
        renderer = new TimeBar(this);

        gameView = findViewById(R.id.gameView);
        gameViewGL = findViewById(R.id.gameviewGL);
        voidAreaView = findViewById(R.id.voidareaview);
        gameFrame = findViewById(R.id.gameframe);
        gameEngine = new GameInputController(gameViewGL, model,
                this.getApplicationContext());
        // The frame sends touches to GameTouchListener and sizes to resize. The engine reports
        // state changes to this activity, and results, frames and animations to the void area.
        gameFrame.setOnTouchListener(new GameTouchListener(this));
        gameFrame.addSizeListener(this);
        gameEngine.addStateListener(this);
        gameEngine.addResultListener(voidAreaView);
        gameEngine.addFrameListener(voidAreaView);
        gameEngine.addAnimationListener(voidAreaView);
        gameView.setLevel(model, gameEngine);
        gameViewGL.setGameData(model, gameEngine);
        // Sensors run from creation and are stopped in onDestroy, together with the timer thread
        // started below.
        gameEngine.resumeSensors();
        timer = new TimerThread(this);
        timer.start();
        helpOverlay = new HelpOverlay(this, voidAreaView);
        // The overlay receives element moves and animation callbacks from the engine, and ticks
        // from this activity's frame listeners.
        gameEngine.addMoveListener(helpOverlay);
        gameEngine.addAnimationListener(helpOverlay);
        this.addFrameListener(helpOverlay);
        // Load the help state if it exists (press counter )
        helpOverlay.loadState();

    }

    @Override
    protected void onDestroy() {
        gameEngine.stopSensors();
        timer.setRunning(false);
        // This has no effect if onReleased has already saved this overlay.
        helpOverlay.saveState();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the stopwatch here keeps time spent in the background out of the score.
        gameState.getStopwatch().stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A solved or failed level keeps its stopped time.
        if (gameState.getState() == GamePhase.PLAY)
            gameState.getStopwatch().start();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        Log.i(LOG_TAG, "onSaveInstance");
        // These keys must match the ones read in onCreate.
        state.putParcelable("model", model);
        state.putParcelable("gameState", gameState);
        state.putParcelable("points", points);
        state.putInt("level", level);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passed on to the games helper, as is onStop.
        gamesClient.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gamesClient.onStop();
    }

}
