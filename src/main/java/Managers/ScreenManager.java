package Managers;

import Screens.MenuScreen;
import Screens.PlayScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class ScreenManager {

    public static final int MENU_SCREEN = 0;
    public static final int PLAY_SCREEN = 1;
    private static ScreenManager ourInstance = new ScreenManager();
    private Game game;

    public static ScreenManager getInstance() {
        return ourInstance;
    }

    private ScreenManager() {

    }

    /**
     * Must be called with the game before loadScreen.
     */
    public void initialize(Game game) {
        this.game = game;
    }

    /**
     * Shows a new screen of the given kind and disposes the one it replaces.
     */
    public void loadScreen(int screen) {
        Screen oldScreen = game.getScreen();
        if (screen == PLAY_SCREEN)
            game.setScreen(new PlayScreen());
        else
            game.setScreen(new MenuScreen());
        if (oldScreen != null)
            oldScreen.dispose();
    }
}
