/*
 * Holds global, mutable game settings in static fields: speeds, asset paths, a shared font, skin
 * and stage, and random helpers. The private constructor runs once during class initialisation and
 * groups the asset paths into lists for the menu screen, play-screen textures and play-screen
 * models, so the lists are filled on any first use of the class. The font, skin and stage are
 * built from Gdx.files during that same initialisation, so the class must not be touched before
 * the libGDX application has started.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Constants {

    static Random random = new Random();
    /**
     * Speed values are plain public statics, so any code may change them at run time;
     * startAnyTranslation resets two of them.
     */
    public static float enemyCar1LinearSpeed = 40f;
    public static float enemyCar2LinearSpeed = 40f;
    public static float enemyCar3LinearSpeed = 40f;
    public static float enemyCar4LinearSpeed = 40f;
    public static float carLinearSpeed = 100f;
    public static float carAngularSpeed = 70f;
    /**
     * A single Vector3 shared through the class, so anyone writing to it changes it for every
     * reader.
     */
    public static Vector3 carTranslation = new Vector3();

    public static String roadModel = "beach/road/road.obj";
    public static String sideModel = "beach/road/sides.obj";
    public static String boardModel = "beach/road/board.obj";
    public static String ballModel = "beach/ball/ball.obj";
    public static String chairModel = "beach/chair/chair.obj";
    public static String treeModel = "beach/tree/tree.obj";
    public static String carModel = "beach/car/car.obj";
    public static String enemyCarModel = "beach/car/enemyCar.obj";
    public static String coinModel = "beach/coin/coin.obj";

    public static String preferencesString = "beachMoto";
    public static String background = "textures/menuScreen/background.jpg";
    public static String ballTexture = "beach/ball/ball.png";
    public static String ball1Texture = "beach/ball/ball1.png";
    public static String tyreTexture = "beach/ball/tyre.png";
    public static String tyre1Texture = "beach/ball/tyre1.png";
    public static String lineTexture = "beach/chair/line.png";
    public static String woodTexture = "beach/chair/wood.jpg";
    public static String topTexture = "beach/chair/top.png";
    public static String roadTexture = "beach/road/road.png";
    public static String sideTexture = "beach/road/side.png";
    public static String boardTexture = "beach/road/board.png";
    public static String cornerTexture = "beach/road/corner.png";
    public static String coconutTexture = "beach/tree/coconut.png";
    public static String trunkTexture = "beach/tree/trunk.png";
    public static String leafTexture = "beach/tree/leaf.png";
    public static String carTexture = "driver/car.png";
    public static String armTexture = "driver/arm.png";
    public static String enemyCar1Texture = "beach/car/1.png";
    public static String enemyCar2Texture = "beach/car/2.png";
    public static String enemyCar3Texture = "beach/car/3.png";
    public static String enemyCar4Texture = "beach/car/4.png";
    public static String enemyCarTyreTexture = "beach/car/tyre.jpg";
    public static String coinTexture = "beach/coin/coin.png";

    public static String buttonbgTexture = "pause/words-BG.png";
    public static String padleTexture = "beach/car/padle.png";
    public static String breakTexture = "beach/car/break.png";
    public static String crashScreen = "beach/car/crash.png";

    /**
     * These lists are declared before ourInstance on purpose. Static initialisers run in text
     * order, so they must exist before the constructor adds to them, or the constructor would
     * throw a NullPointerException.
     */
    public static Array<String> textureArrayMenuScreen = new Array<String>();
    public static Array<String> textureArrayPlayScreen = new Array<String>();
    public static Array<String> modelArrayPlayScreen = new Array<String>();

    public static BitmapFont font = new BitmapFont(Gdx.files.internal("data/litho.fnt"), Gdx.files.internal("data/litho.png"), false);
    public static Skin skin = new Skin(Gdx.files.internal("skins/uiskin.json"));
    static Stage stage = new Stage();

    /**
     * Creating the instance here runs the constructor exactly once, when the class is initialised,
     * so the path lists never get duplicate entries.
     */
    private static Constants ourInstance = new Constants();

    public static Constants getInstance() {
        return ourInstance;
    }

    private Constants() {
        // The menu list holds only the two textures the menu screen reads at show time.
        textureArrayMenuScreen.add(background);
        textureArrayMenuScreen.add(buttonbgTexture);

        // Play-screen textures, grouped so they can be queued together when PLAY is pressed.
        textureArrayPlayScreen.add(carTexture);
        textureArrayPlayScreen.add(armTexture);
        textureArrayPlayScreen.add(ballTexture);
        textureArrayPlayScreen.add(ball1Texture);
        textureArrayPlayScreen.add(tyreTexture);
        textureArrayPlayScreen.add(tyre1Texture);
        textureArrayPlayScreen.add(lineTexture);
        textureArrayPlayScreen.add(woodTexture);
        textureArrayPlayScreen.add(topTexture);
        textureArrayPlayScreen.add(roadTexture);
        textureArrayPlayScreen.add(sideTexture);
        textureArrayPlayScreen.add(boardTexture);
        textureArrayPlayScreen.add(cornerTexture);
        textureArrayPlayScreen.add(coconutTexture);
        textureArrayPlayScreen.add(trunkTexture);
        textureArrayPlayScreen.add(leafTexture);
        textureArrayPlayScreen.add(enemyCar1Texture);
        textureArrayPlayScreen.add(enemyCar2Texture);
        textureArrayPlayScreen.add(enemyCar3Texture);
        textureArrayPlayScreen.add(enemyCar4Texture);
        textureArrayPlayScreen.add(enemyCarTyreTexture);
        textureArrayPlayScreen.add(coinTexture);

        textureArrayPlayScreen.add(padleTexture);
        textureArrayPlayScreen.add(breakTexture);

        textureArrayPlayScreen.add(crashScreen);

        // Model paths for the play screen, kept apart from the textures.
        modelArrayPlayScreen.add(roadModel);
        modelArrayPlayScreen.add(sideModel);
        modelArrayPlayScreen.add(boardModel);
        modelArrayPlayScreen.add(ballModel);
        modelArrayPlayScreen.add(chairModel);
        modelArrayPlayScreen.add(treeModel);
        modelArrayPlayScreen.add(carModel);
        modelArrayPlayScreen.add(enemyCarModel);
        modelArrayPlayScreen.add(coinModel);
    }

    public static int getRandomNumberInRange(int min, int max) {
        // Both ends are included: min 2 and max 5 give nextInt(4), i.e. 0..3, plus 2, i.e. 2..5.
        // If max is below min the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return random.nextInt((max - min) + 1) + min;
    }   public static float getRandomFloatInRange(float min, float max) {
        // nextFloat is in [0, 1), so the result is in [min, max); e.g. min 1, max 3 and a draw of
        // 0.5 give 0.5 * 2 + 1 = 2.
        return random.nextFloat() * (max - min) + min;
    }
    public static Boolean getRandomBoolean(){
        return random.nextBoolean();
    }

    /**
     * Sets the linear speed back to 100 and the turning speed to 50, which is not the starting
     * value of 70 that the field is declared with.
     */
    public static void startAnyTranslation(){
        carLinearSpeed = 100f;
        carAngularSpeed = 50f;
    }

}
