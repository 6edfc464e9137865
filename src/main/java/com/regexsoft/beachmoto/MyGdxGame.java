package com.regexsoft.beachmoto;

import Managers.AssetsManager;
import Managers.ScreenManager;

import com.badlogic.gdx.Game;

public class MyGdxGame extends Game {

    /**
     * Set by the launcher through the constructor, so it is shared by the whole application.
     */
    public static NativeInterface nativeInterface;

    public MyGdxGame(NativeInterface nativeInterface) {
        MyGdxGame.nativeInterface = nativeInterface;
    }

    @Override
    public void create() {
        // Must come before every other AssetsManager call: it creates the manager that holds the
        // assets.
        AssetsManager.getInstance().loadMenuScreenAssets();
        ScreenManager.getInstance().initialize(this);
        ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
    }
}
