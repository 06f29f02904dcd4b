/*
 * Runs one stage of a top-down driving game as a libGDX Screen. The constructor picks spawn
 * spacing from the static Constants.STAGE, builds the HUD and dialog actors, places the player and
 * starts two repeating Timer tasks. Each render() draws the road, stage and player car, then
 * branches on the shared static Constants.GAME_STATE. While running it moves and spawns fuel,
 * holes and enemy cars; otherwise it shows the pause, stage-end or game-over dialog. The countdown
 * field time is shared by the one-second timer, the two-second hole penalty task, fuel pickups and
 * the HUD label, and every exit clears the global Timer before setting a new screen.
 */
package com.bravaro.car.racing.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravaro.car.racing.Assets;
import com.bravaro.car.racing.Constants;
import com.bravaro.car.racing.MyGame;

/**
 * Only per-screen state lives here; stage number, game state and sound flags are static Constants
 * fields, so each new GameScreen reads whatever those fields were left at by the code that created
 * it.
 */
public class GameScreen implements Screen {
    /**
     * Read together with time == 85 to decide whether the first help dialog is shown.
     */
    private boolean showhelp1 = true;
    /**
     * Budget shared by all collision tasks: each task that finds it non-zero takes one off, and a
     * task that finds it at 0 clears enemyCollide instead.
     */
    private int collidetime = 5;
    private PlayerCar playercar;
    /**
     * Seconds left, shown in timerlabel; it drops by one per second and by decrementFactor per
     * hole window, and rises by incrementFactor per fuel up to timerLimit.
     */
    private int time = 90;
    private int timerLimit = 90;
    private int incrementFactor = 5;
    private int decrementFactor = 2;
    /**
     * Set alongside the other speed factors, but hole movement below reads holespeed.
     */
    float holeSpeedFactor = 1f;
    /**
     * Downward hole speed in world units per second: 340 when idle, raised by 340 per touched
     * frame up to 1000, 270 while slowed by a collision.
     */
    int holespeed = 340;
    /**
     * Multiplies the 100 units/s base enemy speed: 1 idle, 3 while touching, 0.3 after a
     * collision; the enemy spawn spacing later tests for exactly 3f.
     */
    private float enemySpeedFactor = 1f;
    private float fuelSpeedFactor = 1f;
    /**
     * Fuel scroll speed, always assigned together with holespeed and the road speed.
     */
    private int fuelspeed = 340;
    /**
     * Raised by render on any frame the car overlaps a hole and consumed by the two-second
     * holeTimer task.
     */
    private boolean holeOverlap = false;
    /**
     * Spawn clocks in nanoseconds, reset by each addNew method; render spawns again once the
     * elapsed time divided by the matching space factor exceeds 1e9.
     */
    private long lastcarTime;
    /**
     * Opened in the constructor under the name "ShowHelp1"; it holds both help keys.
     */
    static Preferences preferences;
    long lastholeTime;
    /**
     * Set while over a hole; the next touched frame without a collision drops all speeds back to
     * 340 and clears it.
     */
    private boolean speedBreaker = false;
    /**
     * Set when an enemy overlaps the player; while set, render calls collideToEnemy every frame.
     */
    private boolean enemyCollide = false;
    private long lastfuelTime;
    /**
     * Supplies the shared batch, camera and the ad resolver used by the dialogs.
     */
    MyGame game;
    /**
     * Copy of the saved ShowHelp1 value; cleared when the help is closed or times out.
     */
    private boolean help1Flag;

    private Stage stage;
    private RoadBg infiniteRoad;
    /**
     * Spawn spacing in seconds, because elapsed nanoseconds divided by the factor must exceed 1e9;
     * with 9, fuel appears after about 9 s.
     */
    private float fuelspaceFactor;
    private float enemyspaceFactor;
    /**
     * Each array mirrors actors added to the stage so render can move, hit-test and drop them.
     */
    private Array<FuelClass> fuelObjArray;
    private Array<RoadHole> holeArray;
    private Array<EnemyCar> carObjArray;
    /**
     * One reused popup placed where fuel was collected; it is only re-added after its previous
     * fade has removed it.
     */
    private Image fivePoint;

    private Image gameOverDialog;
    private Image congrtsDialog;
    private Image pauseDialog;
    private Image help1Dialog;
    private Image btnClose;
    private Image resumeBtn;
    private Image homeBtn;
    private Image nextBtn;
    private Image congratsBtn;

    private Image replayBtn;
    private Image gameOverhomeBtn;
    private Image musicBtn;
    private Image soundBtn;
    private Image pauseBtn;
    private Label timerlabel;
    private Label stagelabel;
    private Label stageChangeLabel;

    /**
     * Left at 0 in stage 1, which never spawns holes.
     */
    float holespaceFactor;
    private Image speedBar;
    private Image speed_needle;

    /**
     * Builds the screen for the stage currently in Constants.STAGE; show() later sets the game
     * state to running.
     */
    public GameScreen(MyGame game) {
        // Catching the back key lets render's BACK check pause the game instead of the platform
        // closing the app.
        Gdx.input.setCatchBackKey(true);

        this.game = game;
        // The stage shares game.batch; dialog layout below treats 240,400 as the centre point.
        stage = new Stage(new StretchViewport(MyGame.WIDTH, MyGame.HEIGHT), game.batch);

        Gdx.app.log("life", "oncreate");
        infiniteRoad = new RoadBg(game.batch);


        // Later stages space fuel further apart and holes closer together; stage 5 gives fuel
        // about every 15 s and a hole about every 3 s.
        if (Constants.STAGE == Constants.STAGE1) {

            fuelspaceFactor = 9f;
            enemyspaceFactor = 5f;
        } else if (Constants.STAGE == Constants.STAGE2) {
            fuelspaceFactor = 12f;
            enemyspaceFactor = 5f;
            holespaceFactor = 5.5f;
        } else if (Constants.STAGE == Constants.STAGE3) {

            fuelspaceFactor = 13f;
            enemyspaceFactor = 5f;
            holespaceFactor = 4.5f;
        } else if (Constants.STAGE == Constants.STAGE4) {

            fuelspaceFactor = 14f;
            enemyspaceFactor = 4f;
            holespaceFactor = 4f;
        } else if (Constants.STAGE == Constants.STAGE5) {
            fuelspaceFactor = 15f;
            enemyspaceFactor = 4f;
            holespaceFactor = 3f;
        }


        fuelObjArray = new Array<FuelClass>();
        holeArray = new Array<RoadHole>();
        carObjArray = new Array<EnemyCar>();

        fivePoint = new Image(Assets.five_Point);
        //dialogs
        gameOverDialog = new Image(Assets.gameOverDialog);
        // Subtracting half the size centres each dialog on 240,400.
        gameOverDialog.setX(240f - gameOverDialog.getWidth() / 2f);
        gameOverDialog.setY(400f - gameOverDialog.getHeight() / 2f);
        congrtsDialog = new Image(Assets.congrtsDialog);
        congrtsDialog.setX(240f - congrtsDialog.getWidth() / 2f);
        congrtsDialog.setY(400f - congrtsDialog.getHeight() / 2f);

        pauseDialog = new Image(Assets.pauseDialog);
        pauseDialog.setX(240f - pauseDialog.getWidth() / 2f);
        pauseDialog.setY(400f - pauseDialog.getHeight() / 2f);

        help1Dialog = new Image(Assets.help1);
        help1Dialog.setX(240f - help1Dialog.getWidth() / 2f);
        help1Dialog.setY(400f - help1Dialog.getHeight() / 2f);

        //close btn
        btnClose = new Image(Assets.settingDialogExitBtn);
        // Centres the close button on the help dialog's top-right corner.
        btnClose.setPosition(240f + help1Dialog.getWidth() / 2f - btnClose.getWidth() / 2f, 400f + help1Dialog.getHeight() / 2f - btnClose.getHeight() / 2f);


        //btns in dialogs
        resumeBtn = new Image(Assets.pauseDialog_resumeBtn);
        // Resume sits 9 units inside the pause dialog's right edge, above the centre line.
        resumeBtn.setX(240f + pauseDialog.getWidth() / 2f - resumeBtn.getWidth() - 9);
        resumeBtn.setY(400f + resumeBtn.getHeight() + 10);

        homeBtn = new Image(Assets.pauseDialog_homeBtn);
        homeBtn.setX(240f - pauseDialog.getWidth() / 2f + 5);
        homeBtn.setY(400f - homeBtn.getHeight() / 2f + 10);


        nextBtn = new Image(Assets.nextStageBtn);
        nextBtn.setX(240f - nextBtn.getWidth() / 2f);
        nextBtn.setY(400f - nextBtn.getHeight() - 25);


        congratsBtn = new Image(Assets.congrtsBtn);
        congratsBtn.setX(240f - congratsBtn.getWidth() / 2f);
        congratsBtn.setY(400f - congratsBtn.getHeight() - 40);

        replayBtn = new Image(Assets.gameOver_replayBtn);
        replayBtn.setX(240f + gameOverDialog.getWidth() / 2f - replayBtn.getWidth() - 12);
        replayBtn.setY(400f + replayBtn.getHeight() / 4f);

        gameOverhomeBtn = new Image(Assets.gameOver_homeBtn);
        gameOverhomeBtn.setX(240f - gameOverDialog.getWidth() / 2f + 8);
        gameOverhomeBtn.setY(400f - gameOverhomeBtn.getHeight());


        musicBtn = new Image(Constants.MusicEnabled ? Assets.musicOn : Assets.musicOff);
        // Music sits a quarter of the dialog width left of centre, and sound mirrors it to the
        // right.
        musicBtn.setX(240f - pauseDialog.getWidth() / 4f - musicBtn.getWidth() / 2f);
        musicBtn.setY(400f - pauseDialog.getWidth() / 2f + musicBtn.getHeight() / 2f);


        soundBtn = new Image(Constants.soundEnabled ? Assets.soundOn : Assets.soundOff);
        soundBtn.setX(240f + pauseDialog.getWidth() / 4f - soundBtn.getWidth() / 2f);
        soundBtn.setY(400f - pauseDialog.getWidth() / 2f + soundBtn.getHeight() / 2f);

        pauseBtn = new Image(Assets.pauseBtnNormal);
        pauseBtn.setPosition(470 - pauseBtn.getWidth(), 790 - pauseBtn.getHeight());
        // Only the pause button is on the stage from the start; dialog actors are added when their
        // dialog is shown.
        stage.addActor(pauseBtn);

        //pause btn
        pauseBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pausing only from the running state keeps taps during dialogs from repeating the
                // pause and the ad call.
                if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
                    Constants.GAME_STATE = Constants.GAME_STATE_PAUSE;
                    game.actionResolver.showChartboostAd();
                }

                return true;
            }
        });
        //home btn
        homeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Resets the static stage fields to stage 1 so the next game starts over, and
                // clears the global Timer so this screen's countdown and hole tasks stop changing
                // state.
                Assets.carrun.stop();
                Constants.STAGE = Constants.STAGE1;
                Constants.stageCount = Constants.STAGE1;
                Constants.stageCongratulation = false;
                Constants.stageComplete = false;
                Timer.instance().clear();
                dispose();
                game.setScreen(new MainMenu(game));

                return true;
            }
        });
        //gameOver-btn
        gameOverhomeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Same reset as the pause dialog's home button, reached from the game-over dialog.
                Assets.carrun.stop();
                Constants.STAGE = Constants.STAGE1;
                Constants.stageCount = Constants.STAGE1;
                Constants.stageCongratulation = false;
                Constants.stageComplete = false;
                Timer.instance().clear();
                dispose();
                game.setScreen(new MainMenu(game));

                return true;
            }
        });
        soundBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Only the flag and the icon change; each sound effect in render checks the flag
                // before playing.
                if (Constants.soundEnabled) {
                    Constants.soundEnabled = false;
                    soundBtn.setDrawable(new TextureRegionDrawable(Assets.soundOff));
                } else {
                    Constants.soundEnabled = true;
                    soundBtn.setDrawable(new TextureRegionDrawable(Assets.soundOn));
                }
                return true;
            }
        });
        musicBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // The music toggle also starts or stops the looping car sound directly.
                if (Constants.MusicEnabled) {
                    Constants.MusicEnabled = false;
                    musicBtn.setDrawable(new TextureRegionDrawable(Assets.musicOff));
                    Assets.carrun.stop();
                } else {
                    Constants.MusicEnabled = true;
                    musicBtn.setDrawable(new TextureRegionDrawable(Assets.musicOn));
                    Assets.carrun.play();
                }
                return true;
            }
        });
        //timer label
        Label.LabelStyle labelstyle = new Label.LabelStyle();
        labelstyle.font = Assets.hudSpeedFont;
        // Placeholder text; render overwrites it with time every frame.
        timerlabel = new Label("Mr Norm", labelstyle);
        timerlabel.setPosition(10, 680);
        timerlabel.setFontScale(1f);
        stagelabel = new Label("STAGE " + Constants.stageCount, labelstyle);
        stagelabel.setPosition(10, 730);
        stagelabel.setFontScale(1f);

        // Added to the stage only by nextStageDialog, which rewrites its text first.
        stageChangeLabel = new Label("STAGE" + Constants.stageCount, labelstyle);
        stageChangeLabel.setFontScale(1.5f);
        stageChangeLabel.setPosition(240f - stageChangeLabel.getWidth() / 2f - 15, 400f + stageChangeLabel.getHeight() + 15);


        //speedometerbar
        speedBar = new Image(Assets.speedometerbar);
        speedBar.setPosition(240f - speedBar.getWidth() / 2, 0);
        stage.addActor(speedBar);

        speed_needle = new Image(Assets.speedoNeedle);
        speed_needle.setPosition(240f - speed_needle.getWidth() / 2, 0);
        // An origin near the bottom centre makes rotateTo swing the needle like a dial.
        speed_needle.setOrigin(speed_needle.getWidth() / 2, 2);
        stage.addActor(speed_needle);


        // The player car is not a stage actor; render draws and updates it with its own batch.
        addSinglePlayer();
        // Stage 1 has no holes; other stages place one hole at once, which also starts
        // lastholeTime.
        if (Constants.STAGE != Constants.STAGE1)
            addNewHole();
        stage.addActor(timerlabel);
        stage.addActor(stagelabel);

        // Starting the fuel clock here makes the first fuel wait a full fuelspaceFactor interval.
        lastfuelTime = TimeUtils.nanoTime();

        initializeBGMusic();
        // Both repeating tasks check GAME_STATE, so they do nothing while paused or after game
        // over.
        startTimer();
        holeTimer();

        preferences = Gdx.app.getPreferences("ShowHelp1");


        //putting booleans for showing the help screens, putting in this flag and show condition will create problem
        //that its value will be false when opening the game screen so we have put it intially
        if (!preferences.contains("ShowHelp1")) {
            preferences.putBoolean("ShowHelp1", true);
            preferences.putBoolean("ShowHelp2", true);
            preferences.flush();
        }
        help1Flag = preferences.getBoolean("ShowHelp1");


    }

    //shows the pause dialog with its buttons
    private void showPauseDialog() {
        stage.addActor(pauseDialog);
        stage.addActor(resumeBtn);
        stage.addActor(homeBtn);
        stage.addActor(musicBtn);
        stage.addActor(soundBtn);

        game.actionResolver.ShowBannerView();

        // Clearing first keeps a single listener even though this runs on every paused frame.
        resumeBtn.clearListeners();
        resumeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Constants.GAME_STATE == Constants.GAME_STATE_PAUSE) {
                    pauseDialog.remove();
                    resumeBtn.remove();
                    homeBtn.remove();
                    soundBtn.remove();
                    musicBtn.remove();
                    game.actionResolver.removeBannerView();
                    // Restarting the spawn clocks stops the paused time from counting, which would
                    // otherwise spawn fuel, a hole and a car on the first resumed frame.
                    lastcarTime = TimeUtils.nanoTime();
                    lastfuelTime = TimeUtils.nanoTime();
                    lastholeTime = TimeUtils.nanoTime();

                    //resuming the game
                    Constants.GAME_STATE = Constants.GAME_STATE_RUNNING;

                }
                return true;
            }
        });

    }

    /**
     * Called every frame in the game-over state and from resume(); the replay listener is rebuilt
     * each time.
     */
    private void showGameOverDialog() {
        stage.addActor(gameOverDialog);
        stage.addActor(replayBtn);
        stage.addActor(gameOverhomeBtn);

        replayBtn.clearListeners();
        replayBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Replay restarts at stage 1 on a fresh GameScreen, whose show() sets the state
                // back to running.
                if (Constants.GAME_STATE == Constants.GAME_STATE_GAMEOVER) {
                    Constants.STAGE = Constants.STAGE1;
                    Constants.stageCongratulation = false;
                    Constants.stageCount = Constants.STAGE1;
                    Constants.stageComplete = false;
                    Timer.instance().clear();
                    game.setScreen(new GameScreen(game));
                }
                return true;
            }
        });
    }

    /**
     * Uses the pause dialog image as background, labelled with Constants.stageCount.
     */
    private void nextStageDialog() {
        stageChangeLabel.setText("STAGE " + Constants.stageCount);
        stage.addActor(pauseDialog);
        stage.addActor(nextBtn);
        stage.addActor(stageChangeLabel);

        nextBtn.clearListeners();
        nextBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // Copies stageCount into STAGE for counts 1 to 5, and any other count calls
                // showCongratulationDialog; the lines after the chain run in every case.
                if (Constants.stageCount == Constants.STAGE1) {
                    Constants.STAGE = Constants.STAGE1;
                } else if (Constants.stageCount == Constants.STAGE2) {
                    Constants.STAGE = Constants.STAGE2;
                } else if (Constants.stageCount == Constants.STAGE3) {
                    Constants.STAGE = Constants.STAGE3;
                } else if (Constants.stageCount == Constants.STAGE4) {
                    Constants.STAGE = Constants.STAGE4;
                } else if (Constants.stageCount == Constants.STAGE5) {
                    Constants.STAGE = Constants.STAGE5;
                } else {
                    showCongratulationDialog();
                }


                // Clearing stageComplete makes the new screen's paused state show the pause dialog
                // rather than this stage-end dialog.
                Constants.stageComplete = false;
                Timer.instance().clear();
                game.setScreen(new GameScreen(game));
                return true;
            }
        });
    }

    /**
     * Shown when stageCongratulation is set; its button resets to stage 1 and returns to the main
     * menu.
     */
    private void showCongratulationDialog() {

        stage.addActor(congrtsDialog);
        stage.addActor(congratsBtn);

        congratsBtn.clearListeners();
        congratsBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                Constants.STAGE = Constants.STAGE1;
                Constants.stageCongratulation = false;
                Constants.stageCount = Constants.STAGE1;
                Constants.stageComplete = false;

                Timer.instance().clear();
                Assets.carrun.stop();
                dispose();
                game.setScreen(new MainMenu(game));
                return true;
            }
        });

    }

    /**
     * Called on each frame while time is 85, so the dialog is re-added and the listener rebuilt
     * for about a second.
     */
    private void showHelp1() {

        stage.addActor(help1Dialog);
        stage.addActor(btnClose);

        btnClose.clearListeners();
        btnClose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                //putting the value to false the game will put this in preferences and then will never appear again in the game
                preferences.putBoolean("ShowHelp1", false);
                help1Flag = false;
                preferences.flush();

                help1Dialog.remove();
                btnClose.remove();
                return true;
            }
        });

    }

    //initialize the background music
    private void initializeBGMusic() {

        // Also called from resume() to restart or keep stopped the loop that pause() paused.
        Assets.carrun.setLooping(true);
        Assets.carrun.setVolume(0.6f);

        if (Constants.MusicEnabled)
            Assets.carrun.play();
        else
            Assets.carrun.stop();


    }

    private void addSinglePlayer() {
        // The player starts near the bottom centre at 216,140.
        int initPlayerX = 216;
        int initPlayerY = 140;

        playercar = new PlayerCar(initPlayerX, initPlayerY, game);
        playercar.setPosition(initPlayerX, initPlayerY);

    }

    private void addNewEnemyCar() {
        // MathUtils.random(int, int) includes both ends, so x is 85 to 347; each object kind uses
        // its own upper bound.
        int initX = MathUtils.random(85, 347);

        EnemyCar enemycarObj = new EnemyCar(initX);
        enemycarObj.setPosition(initX, 800f);
        // Resetting the clock here spaces the next enemy from this one.
        lastcarTime = TimeUtils.nanoTime();
        carObjArray.add(enemycarObj);
        stage.addActor(enemycarObj);
    }

    private void addNewFuel() {
        int initFuelX = MathUtils.random(85, 366);

        int initFuelY = 800;

        FuelClass fobj = new FuelClass(initFuelX, initFuelY);
        fobj.setPosition(initFuelX, initFuelY);
        lastfuelTime = TimeUtils.nanoTime();
        fuelObjArray.add(fobj);
        stage.addActor(fobj);
    }

    private void addNewHole() {

        int initHoleX = MathUtils.random(85, 339);

        int initHoleY = 800;

        RoadHole hobj = new RoadHole(initHoleX, initHoleY);
        hobj.setPosition(initHoleX, initHoleY);
        lastholeTime = TimeUtils.nanoTime();
        holeArray.add(hobj);
        stage.addActor(hobj);
    }

    //starting the timer of the current game
    private void startTimer() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
                    // From 10 seconds left, a forever fade-out/fade-in blink is added to the label
                    // on each tick.
                    if (time <= 10) {
                        timerlabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.7f), Actions.fadeIn(0.3f))));
                        // When a tick finds 0, the game ends and returns before the decrement, so
                        // time stops at 0; from 1 it goes 1, then 0, then game over on the
                        // following tick.
                        if (time == 0) {

                            game.actionResolver.showOrLoadInterstital();
                            Constants.GAME_STATE = Constants.GAME_STATE_GAMEOVER;
                            return;
                        }
                    }
                    time--;
                }
            }
        }, 0, 1); //every 1 second
    }

    //when the car has hit a hole, the time is reduced
    private void holeTimer() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
                    // holeOverlap is set on every frame the car touches a hole, but this task
                    // runs every 2 s. It therefore takes at most decrementFactor (2) seconds per
                    // 2-second window, however many frames overlapped.
                    if (holeOverlap) {
                        time = time - decrementFactor;
                        // Clamping keeps startTimer's time == 0 test reachable; from 1 a penalty
                        // of 2 would give -1, which that test would never match.
                        if (time < 0)
                            time = 0;
                        holeOverlap = false;
                    }
                }
            }
        }, 0, 2);
    }

    /**
     * Clears the screen, draws, advances actors, then runs the state logic for this frame.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Resetting the processor every frame routes touches to this stage.
        Gdx.input.setInputProcessor(stage);

        game.camera.update();

        game.batch.setProjectionMatrix(game.camera.combined);

        infiniteRoad.render();

        stage.draw();
        // The player car and the road's bar are drawn after the stage, so they appear over stage
        // actors, dialogs included.
        playercar.pBatch.begin();
        playercar.draw(playercar.pBatch, 1.0f);
        playercar.pBatch.end();

        infiniteRoad.batch.begin();
        infiniteRoad.bar.draw(infiniteRoad.batch, 1.0f);
        infiniteRoad.batch.end();

        // Actors advance after drawing, so this frame's movement shows on the next frame.
        stage.act(delta);
        playercar.act(delta);
        infiniteRoad.bar.act(delta);
        timerlabel.setText("" + time);

        // With help enabled, the help appears at 85 seconds left and is closed and saved as seen
        // at 82 even if the player never taps close.
        if (help1Flag) {
            if (time == 85 && showhelp1) {
                showHelp1();
            }
            if (time == 82) {
                preferences.putBoolean("ShowHelp1", false);
                help1Flag = false;
                preferences.flush();

                help1Dialog.remove();
                btnClose.remove();

            }
        }


        // GAME_STATE: 1 is paused or stage-end dialog, 2 is running, 3 is game over. Only state 2
        // moves objects and spawns. This switch runs on every frame, so the dialog methods are
        // called again each frame while in state 1 or 3 and replace their button's listener.
        switch (Constants.GAME_STATE) {
            case Constants.GAME_STATE_PAUSE:

                // stageComplete picks the stage-end dialogs over the normal pause dialog, and
                // stageCongratulation picks the final one.
                if (Constants.stageComplete) {
                    if (!Constants.stageCongratulation) {

                        nextStageDialog();
                    } else {

                        showCongratulationDialog();
                    }

                } else {
                    showPauseDialog();
                }

                break;

            case Constants.GAME_STATE_RUNNING:

                // Re-setting z-indexes each frame keeps the needle above the bar as new actors are
                // added.
                speed_needle.setZIndex(5);
                speedBar.setZIndex(4);


                // With fuelspaceFactor 9, an elapsed 9.5e9 ns gives about 1.06e9, which spawns
                // fuel; 8e9 ns gives about 0.89e9 and waits.
                if ((TimeUtils.nanoTime() - lastfuelTime) / fuelspaceFactor > 1e9) {
                    addNewFuel();
                }

                //we need not to add hole in first stage
                if (Constants.STAGE != Constants.STAGE1) {
                    if ((TimeUtils.nanoTime() - lastholeTime) / (holespaceFactor) > 1e9) {
                        addNewHole();
                    }

                    // Looping over a copy lets a hole be removed from holeArray without skipping
                    // the next one.
                    for (RoadHole rhole : new Array<RoadHole>(holeArray)) {
                        rhole.setY(rhole.getY() - holespeed * Gdx.graphics.getDeltaTime());

                        // A hole is dropped once its rectangle's top edge is below y 0.
                        if (rhole.holeRectangle.y + rhole.holeRectangle.height < 0) {

                            rhole.remove();//for stage
                            Actions.removeActor(rhole);
                            holeArray.removeValue(rhole, false);

                        }

                        // Holes are not removed on contact, so every frame spent over one
                        // vibrates, may play the screech and re-raises both flags.
                        if (rhole.holeRectangle.overlaps(playercar.pCarRectangle)) {
                            Gdx.input.vibrate(40);
                            if (Constants.soundEnabled)
                                Assets.tirescreechSound.play(0.1f);
                            //speed Breaker
                            speedBreaker = true;
                            holeOverlap = true;

                        }
                    }

                }
                //fuelspeed
                for (FuelClass fuelObject : fuelObjArray) {


                    //speed of the movement of the fuel
                    fuelObject.setY(fuelObject.getY() - fuelspeed * Gdx.graphics.getDeltaTime());

                    //when the fuel leaves the screen, remove it from the array
                    if (fuelObject.fuelRectangle.y + fuelObject.fuelRectangle.height < 0) {

                        // Every removal ends the loop with break, so at most one fuel is removed
                        // per frame and fuels later in the array skip their move for that frame.
                        fuelObject.remove();//for stage
                        Actions.removeActor(fuelObject);
                        fuelObjArray.removeValue(fuelObject, false);//remove the fuel from the array list
                        break;
                    }
                    if (fuelObject.fuelRectangle.overlaps(playercar.pCarRectangle)) {

                        fuelObject.remove();//for stage
                        Actions.removeActor(fuelObject);

                        // From 88, a pickup gives 93, clamped to 90; at 90 nothing is added.
                        if (time < timerLimit) {
                            time = time + incrementFactor;
                            if (time > timerLimit) {

                                time = timerLimit;
                            }
                        }

                        fivePoint.setPosition(fuelObject.getX(), fuelObject.getY());
                        fivePoint.setZIndex(7);
                        // The sound plays and the popup is added only when the previous popup has
                        // finished; otherwise the popup is just moved.
                        if (!fivePoint.hasParent()) {
                            if (Constants.soundEnabled)
                                Assets.fuelSound.play();
                            stage.addActor(fivePoint);
                            fivePoint.addAction(Actions.sequence(Actions.fadeIn(1f), Actions.removeActor()));
                        }
                        fuelObjArray.removeValue(fuelObject, false);

                        break;


                    }
                }
                // Holding a touch accelerates; the needle gets a new rotateTo toward -90 every
                // touched frame.
                if (Gdx.input.isTouched()) {

                    speed_needle.addAction(Actions.rotateTo(-90f, 4f));

                    //when collide with enemy
                    if (enemyCollide) {
                        speed_needle.addAction(Actions.rotateTo(-30f, 0.5f));
                        // During a collision, touching still slows the car and keeps the collision
                        // timer going.
                        collideToEnemy();
                    }
                    else if (speedBreaker) {
                        //when speedBreaker is activated (hole)
                        speed_needle.addAction(Actions.rotateTo(-30f, 0.5f));
                        enemySpeedFactor = 1f;
                        fuelSpeedFactor = 1f;
                        holeSpeedFactor = 1f;
                        fuelspeed = 340;
                        holespeed = 340;
                        infiniteRoad.roadSpeed = 340;
                        speedBreaker = false;
                    } else {
                        enemySpeedFactor = 3f;
                        fuelSpeedFactor = 1f;
                        holeSpeedFactor = 1f;

                        // The road speed rises by 340 per touched frame and the hole and fuel
                        // speeds follow it: 340, 680, 1020, which the cap below lowers to 1000.
                        holespeed = infiniteRoad.roadSpeed += 340;
                        fuelspeed = holespeed;

                        // All three values are equal here, so the cap takes effect once the road
                        // speed passes 1000.
                        if (fuelspeed > 1000 && holespeed > 1000 && infiniteRoad.roadSpeed > 1000) {
                            fuelspeed = 1000;
                            holespeed = 1000;
                            infiniteRoad.roadSpeed = 1000;
                        }
                    }

                } else {

                    // Releasing eases the needle back to 0 over 3 s and resets speeds to 340
                    // unless a collision slowdown is active.
                    speed_needle.addAction(Actions.rotateTo(0, 3f));

                    if (enemyCollide) {
                        collideToEnemy();
                    } else {
                        enemySpeedFactor = 1f;
                        fuelSpeedFactor = 1f;
                        holeSpeedFactor = 1f;
                        fuelspeed = 340;
                        holespeed = 340;
                        infiniteRoad.roadSpeed = 340;
                    }
                }
                // A copy, so removing a car does not skip the one after it
                for (EnemyCar car : new Array<EnemyCar>(carObjArray)) {

                    // Enemies move at 100 units/s idle, 300 while touching and 30 after a
                    // collision.
                    float newSpeed = 100 * enemySpeedFactor;
                    car.setY(car.getY() - newSpeed * Gdx.graphics.getDeltaTime());
                    if (car.enemycarRectangle.y + car.enemycarRectangle.height < 0) {

                        car.remove();//for stage
                        Actions.removeActor(car);
                        carObjArray.removeValue(car, false);
                    }
                    // Any enemy overlap counts, even one just dropped for leaving the screen in
                    // this same pass.
                    if (playercar.pCarRectangle.overlaps(car.enemycarRectangle)) {

                        // Any overlap counts as a collision, from whichever side, and the enemy
                        // is dropped from stage and array at once.
                        enemyCollide = true;
                        playercar.playerBlast = true;

                        car.remove();
                        carObjArray.removeValue(car, false);


                    }
                }
                // Faster enemies spawn closer together: 2.5 s instead of 5 s in stages 1 to 3, and
                // 1.5 s instead of 4 s in stages 4 and 5; this replaces the constructor's value
                // every frame.
                if (Constants.STAGE == Constants.STAGE1) {
                    if (enemySpeedFactor == 3f) {
                        enemyspaceFactor = 2.5f;
                    } else {
                        enemyspaceFactor = 5f;
                    }
                } else if (Constants.STAGE == Constants.STAGE2) {
                    if (enemySpeedFactor == 3f) {
                        enemyspaceFactor = 2.5f;
                    } else {
                        enemyspaceFactor = 5f;
                    }
                } else if (Constants.STAGE == Constants.STAGE3) {
                    if (enemySpeedFactor == 3f) {
                        enemyspaceFactor = 2.5f;
                    } else {
                        enemyspaceFactor = 5f;
                    }
                } else if (Constants.STAGE == Constants.STAGE4) {
                    if (enemySpeedFactor == 3f) {
                        enemyspaceFactor = 1.5f;
                    } else {
                        enemyspaceFactor = 4f;
                    }
                } else if (Constants.STAGE == Constants.STAGE5) {
                    if (enemySpeedFactor == 3f) {
                        enemyspaceFactor = 1.5f;
                    } else {
                        enemyspaceFactor = 4f;
                    }
                }

                // At 2.5 s spacing, a car spawns once more than 2.5e9 ns have passed since the
                // last one.
                if ((TimeUtils.nanoTime() - lastcarTime) / enemyspaceFactor > 1e9) {
                    addNewEnemyCar();
                }


                // The back key only pauses while running, because the constructor caught it.
                if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                    Constants.GAME_STATE = Constants.GAME_STATE_PAUSE;
                }

                break;
            case Constants.GAME_STATE_GAMEOVER:

                // Runs every frame after game over, re-adding the dialog and rebuilding the replay
                // listener.
                showGameOverDialog();


                break;

        }

    }

    /**
     * Schedules a one-shot task 1 s out and sets the slow speeds. render calls this on every frame
     * while enemyCollide is set, so tasks pile up; once they start firing, each one spends one
     * unit of collidetime until a task finds 0 and clears the flag. After collidetime reaches 0,
     * later collisions are cleared by their first task.
     */
    private void collideToEnemy() {
        Timer.schedule(new Timer.Task() {
                           @Override
                           public void run() {
                               if (Constants.GAME_STATE == Constants.GAME_STATE_RUNNING) {
                                   if (collidetime != 0) {
                                       collidetime--;
                                   } else {
                                       enemyCollide = false;
                                   }
                               }
                           }
                       }
                ,
                1);

        // The slowdown gives enemies 30 units/s and fuel, holes and road 270.
        enemySpeedFactor = 0.3f;
        fuelSpeedFactor = 0.3f;
        holeSpeedFactor = 0.3f;
        fuelspeed = 270;
        holespeed = 270;
        infiniteRoad.roadSpeed = 270;

    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the stage camera in the resized viewport.
        stage.getViewport().update(width, height, true); //centers the camera

    }

    @Override
    public void show() {
        Gdx.app.log("lifecheck", "show()");
        // Every new GameScreen starts in the running state here, including those made by replay,
        // next stage and the home buttons' counterparts.
        Constants.GAME_STATE = Constants.GAME_STATE_RUNNING;

    }

    @Override
    public void hide() {
        Gdx.app.log("hidecheck", "hide");
    }

    private void doGamePause() {
        Constants.GAME_STATE = Constants.GAME_STATE_PAUSE;
    }

    @Override
    public void pause() {
        // Backgrounding marks the game paused unless it is over, so render and resume show the
        // pause dialog on return.
        if (Constants.GAME_STATE != Constants.GAME_STATE_GAMEOVER)
            doGamePause();
        Assets.carrun.pause();

    }

    @Override
    public void resume() {
        // The matching dialog is shown at once; render keeps re-showing it each frame while that
        // state lasts.
        if (Constants.GAME_STATE == Constants.GAME_STATE_PAUSE)
            showPauseDialog();
        else if (Constants.GAME_STATE == Constants.GAME_STATE_GAMEOVER)
            showGameOverDialog();

        // start the music
        initializeBGMusic();


    }

    @Override
    public void dispose() {


    }


}
