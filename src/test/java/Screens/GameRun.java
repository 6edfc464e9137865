/*
 * Test harness for the screen tests. start runs DesktopLauncher.main on its own thread, since main
 * blocks until the application ends, and waits until the menu shows. onRender posts a job to the
 * render thread and blocks for its result, so tests touch libgdx state only there; waitFor polls a
 * condition the same way, and touch taps menu buttons through the input processor.
 */
package Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.math.Vector2;
import com.regexsoft.beachmoto.desktop.DesktopLauncher;

import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game as the desktop launcher starts it, and hands the tests' work to its render thread.
 */
class GameRun {
    static Thread thread;

    static void start() throws Exception {
        // The preferences are kept under user.home: each run starts with none saved.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        // Preferences under the temporary home set above.
        thread = new Thread(() -> DesktopLauncher.main(new String[0]));
        thread.start();
        waitFor(() -> screen() instanceof MenuScreen);
    }

    static Screen screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    /**
     * The job runs on the render thread; any exception it throws is passed back and rethrown by
     * get, which gives up after 20 seconds.
     */
    static <T> T onRender(Callable<T> job) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(job.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        // Gdx.app is null until the launcher thread builds the application, so nothing is posted
        // before then; the whole wait fails after 60 seconds.
        while (Gdx.app == null || !onRender(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Touches the middle of the menu's button with this text, where a finger would.
     */
    static void touch(String text) throws Exception {
        onRender(() -> {
            Actor button = null;
            for (Actor actor : ((MenuScreen) screen()).stage.getRoot().getChildren())
                if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
                    button = actor;
            touch(button);
            return null;
        });
    }

    static void touch(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputProcessor input = Gdx.input.getInputProcessor();
        // Stage coordinates count y up from the bottom while the input processor expects it down
        // from the top, hence the flip; down then up makes a tap.
        input.touchDown((int) point.x, Gdx.graphics.getHeight() - (int) point.y, 0, 0);
        input.touchUp((int) point.x, Gdx.graphics.getHeight() - (int) point.y, 0, 0);
    }
}
