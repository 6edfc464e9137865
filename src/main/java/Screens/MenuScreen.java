/*
 * The main menu screen: a scene2d stage draws a full-screen background and three buttons, PLAY,
 * HIGH SCORE and EXIT. Pressing PLAY queues the play-screen assets and turns on showLoading. From
 * then on, render advances AssetsManager one step per frame and draws a percentage with animated
 * dots. When progress reaches 1, it marks PlayScreen.assetsLoaded, applies textures and asks
 * ScreenManager for the play screen. show must run before render or dispose, because it creates
 * the batch, stage and camera they use.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.regexsoft.beachmoto.MyGdxGame;

public class MenuScreen implements Screen {
    public SpriteBatch batch;
    public OrthographicCamera camera;
    public Stage stage;
    private Image backgroundImage;
    private TextureRegion backgroundTextureRegion;
    private BitmapFont loadingFont;
    private GlyphLayout loadingGlyph;
    /**
     * Static so the nested static ShowScore can read it; it is only set in show, so the dialog
     * must not be built before the menu has been shown.
     */
    public static Texture buttonbg;
    /**
     * Seconds added up while loading, used to pick how many dots to draw; render wraps it back to
     * 0 once it passes 4.
     */
    float deltaT = 0;
    private boolean showLoading = false;

    @Override
    public void show() {
        // Constants.font is one shared instance, so the scale of 4 set below also applies to the
        // buttons and any other text drawn with it until something rescales it.
        loadingFont = Constants.font;
        loadingGlyph = new GlyphLayout();
        loadingGlyph.setText(loadingFont, "Loading" + "  ");
        loadingFont.getData().setScale(4.0f);
        showLoading = false;

        SoundManager.getInstance().playGameMusic();

        buttonbg = AssetsManager.getInstance().assets.get(Constants.buttonbgTexture);

        batch = new SpriteBatch();
        stage = new Stage();
        // The stage must be the input processor or the buttons never receive touches; catching the
        // back key keeps the Android back button from leaving the app.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // The batch borrows the stage's camera, so the loading text uses the same pixel
        // coordinates as the stage's actors.
        camera = (OrthographicCamera) stage.getCamera();
        camera.update();

        backgroundTextureRegion = new TextureRegion((Texture) AssetsManager.getInstance().assets.get(Constants.background));
        backgroundImage = new Image(backgroundTextureRegion);
        backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        stage.addActor(backgroundImage);

        addMenus();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // The stage is drawn first so the loading text drawn afterwards lands on top of the
        // background and buttons.
        stage.act(delta);
        stage.draw();

        if (showLoading){
            // Loads the queued play screen assets a step at a time, so the progress rises.
            AssetsManager.getInstance().assets.update();
            batch.begin();

            deltaT += delta;
            // Progress is a 0..1 fraction turned into a whole percentage, e.g. 0.456 * 100 = 45.6,
            // which is cut to 45 and gives "Loading     45".
            loadingGlyph.setText(loadingFont, "Loading" + "     "+ (int)(AssetsManager.getInstance().assets.getProgress()*100));
            // Subtracting half the text width from half the screen width centres the text
            // horizontally, e.g. a 400-pixel text on a 1280-pixel screen starts at x = 440.
            loadingFont.draw(batch,loadingGlyph,-loadingGlyph.width/2 + Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
            // Extra dots depend on elapsed time: one dot between 1 and 2 seconds, three between 2
            // and 3, four between 3 and 4, none below 1 second.
            if (deltaT > 1 && deltaT < 2)
                loadingFont.draw(batch,"Loading" + ".    " ,-loadingGlyph.width/2 + Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
            if (deltaT > 2 && deltaT<3)
                loadingFont.draw(batch,"Loading" + "...  ",-loadingGlyph.width/2 + Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
            if (deltaT > 3 && deltaT < 4)
                loadingFont.draw(batch,"Loading" + ".... ",-loadingGlyph.width/2 + Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
            if (deltaT > 4) deltaT = 0;

            batch.end();

            if (AssetsManager.getInstance().assets.getProgress() == 1){
                // The loaded flag is set and the textures applied before the screen switch.
                PlayScreen.assetsLoaded = true;
                AssetsManager.getInstance().applyTextures();
                ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
                System.out.println("loading play screen ...");
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        stage.dispose();
    }

    private void addMenus(){
        // One style is shared by all three buttons.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Constants.font;
        textButtonStyle.up = new TextureRegionDrawable( new TextureRegion(buttonbg));

        final TextButton startButton = new TextButton("PLAY",textButtonStyle);
        startButton.getLabel().setFontScale(2);
        startButton.setSize(300, 100);
        startButton.setBackground(new TextureRegionDrawable(new TextureRegion(buttonbg)));
        // Each 300x100 button is centred on a quarter mark of the width (25%, 50%, 75%) with its
        // bottom at 25% of the height; on a 1280-wide screen PLAY starts at 1280*0.25 - 150 = 170.
        startButton.setPosition(Gdx.graphics.getWidth()*0.25f - startButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        stage.addActor(startButton);

        startButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // This only queues the loads and switches on the loading display; render then
                // drives the loading and the screen change.
                showLoading = true;
                startButton.getLabel().setFontScale(2.5f);
                AssetsManager.getInstance().loadPlayScreenAssets();
                // Returning the parent result keeps the listener subscribed, so it receives the
                // matching touchUp that restores the label scale.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                startButton.getLabel().setFontScale(2);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        final TextButton highScoreButton = new TextButton("HIGH SCORE",textButtonStyle);
        highScoreButton.getLabel().setFontScale(2);
        highScoreButton.setSize(300, 100);
        highScoreButton.setPosition(Gdx.graphics.getWidth()*0.5f - highScoreButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        highScoreButton.setBackground(new TextureRegionDrawable(new TextureRegion(buttonbg)));
        stage.addActor(highScoreButton);

        highScoreButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                highScoreButton.getLabel().setFontScale(2.5f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                highScoreButton.getLabel().setFontScale(2);
                super.touchUp(event, x, y, pointer, button);
                // The dialog is opened on release, after the label has shrunk back to scale 2.
                Preferences preferences = Gdx.app.getPreferences("motoSand");
                preferences.getInteger("highScore");
                ShowScore score = new ShowScore("Score", Constants.skin);
                score.show(stage);
            }
        });

        final TextButton exitButton = new TextButton("EXIT",textButtonStyle);
        exitButton.getLabel().setFontScale(2);
        exitButton.setSize(300, 100);
        exitButton.setPosition(Gdx.graphics.getWidth()*0.75f-exitButton.getWidth()/2, Gdx.graphics.getHeight()*0.25f);
        exitButton.setBackground(new TextureRegionDrawable(new TextureRegion(buttonbg)));
        stage.addActor(exitButton);

        exitButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                exitButton.getLabel().setFontScale(2.5f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                exitButton.getLabel().setFontScale(2);
                // Finishing goes through the platform interface held by MyGdxGame.
                MyGdxGame.nativeInterface.finish();
                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    /**
     * Modal-style score dialog that reads the stored high score and shows it with one OK button.
     * It loads its own background texture and frees it when the button is pressed.
     */
    public static class ShowScore extends Dialog{
        private Texture backgroundTexture;

        public ShowScore(String title, Skin skin) {
            super(title, skin);

            Preferences preferences = Gdx.app.getPreferences("motoSand");
            // getInteger gives 0 when no high score has been saved under this key yet.
            int highScore = preferences.getInteger("highScore");

            BitmapFont bfont = Constants.font;
            // This rescales the shared font to 2, which stays in effect after the dialog closes
            // until show sets it back to 4.
            bfont.getData().setScale(2);
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = bfont;

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.up = new TextureRegionDrawable( new TextureRegion(buttonbg));
            textButtonStyle.down = new TextureRegionDrawable( new TextureRegion(buttonbg));
            textButtonStyle.checked = Constants.skin.newDrawable("white", Color.BLUE);
            textButtonStyle.over = Constants.skin.newDrawable("white", Color.LIGHT_GRAY);
            textButtonStyle.font = bfont;

            // The dialog grows by a fifth of the screen in each direction, and the next two lines
            // centre it on the screen.
            sizeBy(Gdx.graphics.getWidth() / 5, Gdx.graphics.getHeight() / 5);
            this.setOrigin(getWidth() / 2, getHeight() / 2);
            this.setPosition(Gdx.graphics.getWidth() / 2 - this.getWidth() / 2, Gdx.graphics.getHeight() / 2 - this.getHeight() / 2);
            // Loaded directly from the file rather than through AssetsManager, so this dialog owns
            // the texture and must dispose it itself.
            backgroundTexture = new Texture(Gdx.files.internal("pause/bgpause.png"));
            this.background(new TextureRegionDrawable(new TextureRegion(backgroundTexture)));
            this.text("HIGH SCORE \n "+ highScore, labelStyle);
            // The button's result object is null, so result receives null when OK is pressed.
            this.button("OK !", null, textButtonStyle);
        }

        @Override
        protected void result(Object object) {
            // Removing the dialog from the stage before disposing the texture means the freed
            // texture is no longer part of anything drawn.
            this.remove();
            backgroundTexture.dispose();
            super.result(object);
        }
    }

}
