/*
 * Drives the play screen inside one game run. Test names fix the order, and each test starts from
 * the state the earlier ones left; c_ goes back to the menu and reopens play so d_ gets a new,
 * uncrashed screen. Before each test the enemy cars are sent far ahead, so only driveInto causes a
 * crash.
 */
package Screens;

import static Screens.GameRun.onRender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Models.Car;

import Utils.BoundingBoxes;
import Utils.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayScreenTest {
    /**
     * The current play screen; openPlayScreen replaces it.
     */
    static PlayScreen play;

    @BeforeClass
    public static void startGame() throws Exception {
        GameRun.start();
        openPlayScreen();
    }

    static void openPlayScreen() throws Exception {
        GameRun.touch("PLAY");
        GameRun.waitFor(() -> GameRun.screen() instanceof PlayScreen);
        play = (PlayScreen) onRender(GameRun::screen);
    }

    /**
     * The enemy cars are sent far ahead, where they can't be reached while a test runs.
     */
    @Before
    public void sendEnemyCarsAway() throws Exception {
        onRender(() -> {
            for (Car enemyCar : play.enemyCars)
                enemyCar.transform.setToTranslation(0, 0, carPosition().z + 100000);
            return null;
        });
    }

    static Vector3 carPosition() {
        return play.car.transform.getTranslation(new Vector3());
    }

    /**
     * Puts the instance just ahead of the car and renders one frame, so the car drives into it.
     */
    static void driveInto(ModelInstance instance) throws Exception {
        onRender(() -> {
            Vector3 car = carPosition();
            instance.transform.setToTranslation(car.x, 0, car.z + 6);
            // Called directly inside the posted job, so this frame runs in addition to the
            // application's own frames.
            play.render(0.02f);
            return null;
        });
    }

    static void saveHighScore(int highScore) throws Exception {
        onRender(() -> {
            // Same preferences name and key that crash writes; flush stores them.
            Gdx.app.getPreferences("motoSand").putInteger("highScore", highScore).flush();
            return null;
        });
    }

    static int savedHighScore() throws Exception {
        return onRender(() -> Gdx.app.getPreferences("motoSand").getInteger("highScore"));
    }

    /**
     * Presses the key and renders one frame of the given length.
     */
    static void afterKey(int keycode, float seconds) throws Exception {
        onRender(() -> {
            play.keyDown(keycode);
            play.render(seconds);
            return null;
        });
    }

    @Test
    public void a_brakeStopsTheCarAndPedalStartsIt() throws Exception {
        // Braking zeroes the speeds, so this frame already moves nothing.
        afterKey(Input.Keys.DOWN, 0.1f);
        float stoppedAt = onRender(() -> carPosition().z);
        onRender(() -> {
            play.render(1f);
            return null;
        });
        // With speed zero a one-second frame, and the application's own frames, leave z exactly
        // unchanged.
        assertEquals(stoppedAt, onRender(() -> carPosition().z), 0);

        afterKey(Input.Keys.UP, 1f);
        // About 100 units in one second after the pedal, with 5 of slack for the application's own
        // frames in between.
        assertEquals(stoppedAt + 100, onRender(() -> carPosition().z), 5);
    }

    @Test
    public void b_steeringStopsAtTheRoadEdge() throws Exception {
        // Half the road width minus 3, which is roadEdge when the car's box is 6 wide; two seconds
        // of steering reach the clamp.
        float edge = BoundingBoxes.roadBoundingBox.getWidth() / 2 - 3;
        afterKey(Input.Keys.LEFT, 2f);
        assertEquals(edge, onRender(() -> carPosition().x), 0);
        // Without the release, later frames would keep steering.
        onRender(() -> play.keyUp(Input.Keys.LEFT));
        afterKey(Input.Keys.RIGHT, 2f);
        assertEquals(-edge, onRender(() -> carPosition().x), 0);
        onRender(() -> play.keyUp(Input.Keys.RIGHT));
    }

    @Test
    public void c_drivingCollectsCoinsAndACrashSavesTheHighScoreThatTheMenuShows() throws Exception {
        float startZ = onRender(() -> carPosition().z);
        // Lets the application's own frames drive the car forward.
        Thread.sleep(200);
        assertTrue(onRender(() -> carPosition().z) > startZ);

        int score = play.score;
        driveInto(play.coins.get(0));
        assertEquals(score + 1, play.score);

        // The coin above makes the score at least 1, so it beats 0 and must be saved.
        saveHighScore(0);
        driveInto(play.enemyCars.get(0));
        assertTrue(play.crashed);
        assertEquals(play.score, savedHighScore());

        // Any key after a crash returns to the menu.
        onRender(() -> play.keyDown(Input.Keys.SPACE));
        GameRun.waitFor(() -> GameRun.screen() instanceof MenuScreen);
        assertEquals("HIGH SCORE \n " + play.score, MenuTest.highScoreShown());
        openPlayScreen();
    }

    @Test
    public void d_aLowerScoreLeavesTheSavedHighScore() throws Exception {
        // Higher than any score reached here, so the crash must leave it.
        saveHighScore(1000);
        driveInto(play.enemyCars.get(0));
        assertTrue(play.crashed);
        assertEquals(1000, savedHighScore());
    }
}
