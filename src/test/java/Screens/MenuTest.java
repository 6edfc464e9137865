/*
 * Checks the menu in a fresh game run. Test names fix the order: c_ ends the program and so must
 * come last, and b_ relies on the empty home directory that GameRun.start sets up.
 */
package Screens;

import static Screens.GameRun.onRender;
import static Screens.GameRun.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Utils.SoundManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameRun.start();
    }

    static MenuScreen.ShowScore dialog() throws Exception {
        return onRender(() -> {
            for (Actor actor : ((MenuScreen) GameRun.screen()).stage.getActors())
                if (actor instanceof MenuScreen.ShowScore)
                    return (MenuScreen.ShowScore) actor;
            return null;
        });
    }

    /**
     * Opens HIGH SCORE, reads the score shown and closes the dialog with OK.
     */
    static String highScoreShown() throws Exception {
        touch("HIGH SCORE");
        MenuScreen.ShowScore dialog = dialog();
        // The dialog's first content child is the label holding the score text.
        String text = ((Label) dialog.getContentTable().getChildren().first()).getText().toString();
        onRender(() -> {
            touch(dialog.getButtonTable().getChildren().first());
            return null;
        });
        assertEquals(null, dialog());
        return text;
    }

    @Test
    public void a_opensOnTheMenuWithTheMusicLooping() throws Exception {
        // The menu's stage holds exactly four actors when it opens.
        assertEquals(4, onRender(() -> ((MenuScreen) GameRun.screen()).stage.getActors().size).intValue());
        // SoundManager keeps the music in a private static field, read by reflection; get(null)
        // works because it is static.
        Field field = SoundManager.class.getDeclaredField("music");
        field.setAccessible(true);
        Music music = (Music) field.get(null);
        assertTrue(onRender(() -> music.isPlaying() && music.isLooping()));
    }

    @Test
    public void b_highScoreShowsZeroWhenNoneIsSaved() throws Exception {
        assertEquals("HIGH SCORE \n 0", highScoreShown());
    }

    @Test
    public void c_exitEndsTheProgram() throws Exception {
        touch("EXIT");
        // The launcher thread ends once main returns after the application exits.
        GameRun.thread.join(20000);
        assertFalse(GameRun.thread.isAlive());
    }
}
