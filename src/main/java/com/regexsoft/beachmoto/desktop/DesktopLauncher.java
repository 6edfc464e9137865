/*
 * Desktop entry point: opens a 1280×720 window running MyGdxGame, whose NativeInterface ends the
 * application through Gdx.app.exit, so the menu's EXIT stops the program and lets main return.
 */
package com.regexsoft.beachmoto.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.regexsoft.beachmoto.MyGdxGame;
import com.regexsoft.beachmoto.NativeInterface;

public class DesktopLauncher {

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Beach Road");
        config.setWindowedMode(1280, 720);
        // Returns once the window is closed or finish() has ended the application.
        new Lwjgl3Application(new MyGdxGame(new NativeInterface() {
            @Override
            public void finish() {
                Gdx.app.exit();
            }
        }), config);
    }
}
