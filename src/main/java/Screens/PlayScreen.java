/*
 * Runs the driving game. show sets up lighting, camera and input and, once assets are loaded,
 * buildScene fills the scene with eight recycled road segments and their sides, seven roadside
 * props, four enemy cars and five coins. Each render advances the world with update unless
 * crashed, puts the camera in the driver's seat and draws the 3D instances under a 2D cockpit
 * overlay. Objects left behind the car are moved ahead again rather than recreated. Key and touch
 * handlers set steering flags or call pedal and brake, which change the speeds in Constants that
 * update reads; after a crash any key or touch returns to the menu.
 */
package Screens;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Models.Ball;
import Models.Car;
import Models.Chair;
import Models.Coin;
import Models.Road;
import Models.Side;
import Models.Tree;

import Utils.BoundingBoxes;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;

/**
 * The player's car drives along +Z. The camera looks the same way, so the screen's left is +X.
 */
public class PlayScreen extends InputAdapter implements Screen {
    /**
     * Set by MenuScreen once the play screen assets are loaded and textured; the scene is only
     * built when it is true.
     */
    public static boolean assetsLoaded = false;
    /**
     * Created in show and moved onto the car every frame in render.
     */
    public PerspectiveCamera camera;
    public ModelBatch modelBatch;
    public SpriteBatch batch;
    public Environment environment;
    /**
     * Null until buildScene runs, and render only clears while it is. It is AssetsManager.carModel
     * itself, so moving it moves that shared instance.
     */
    public Car car;
    /**
     * roads and sides are filled in step, so index i pairs a segment with its side, and update
     * moves them by that index.
     */
    public Array<Road> roads = new Array<Road>();
    public Array<Side> sides = new Array<Side>();
    public Array<ModelInstance> scenery = new Array<ModelInstance>();
    public Array<Car> enemyCars = new Array<Car>();
    public Array<Coin> coins = new Array<Coin>();
    /**
     * Everything modelBatch draws, the car included; each object is also held in its own list
     * above.
     */
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    public int score = 0;
    public boolean crashed = false;
    private boolean steerLeft, steerRight;
    /**
     * roadLength is one segment's depth; roadEdge is how far the car's centre may go from x = 0
     * with the car still inside a road width centred there, e.g. a road 20 wide and a car 6 wide
     * give 10 − 3 = 7.
     */
    private float roadLength, roadEdge;
    /**
     * enemySpeeds[i] is the forward speed of enemyCars.get(i); both are filled in the same order.
     */
    private float[] enemySpeeds;
    private Texture cockpit, arm, pedal, brake, crash;
    /**
     * Scratch vector overwritten by carZ, leftBehind, update and render; read it right after the
     * call that fills it.
     */
    private final Vector3 position = new Vector3();
    /**
     * World-space bounds of the car, refreshed in each update before hits compares against them.
     */
    private final BoundingBox carBox = new BoundingBox();
    private final BoundingBox otherBox = new BoundingBox();
    // The pedal and brake are squares of this size in the bottom corners.
    private static final float CONTROL_SIZE = 200;
    /**
     * A recycled segment jumps this many lengths ahead, landing just past the current last one.
     */
    private static final int ROAD_SEGMENTS = 8;

    @Override
    public void show() {
        // Swaps the menu's music for the engine sound.
        SoundManager.getInstance().stopGameMusic();
        SoundManager.getInstance().playEngine();

        batch = new SpriteBatch();
        modelBatch = new ModelBatch();
        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1f));
        environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -0.3f, -1f, 0.4f));
        camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.near = 0.1f;
        camera.far = 1000f;
        // Constants.font is static, so the doubled scale also holds wherever else it is drawn.
        Constants.font.getData().setScale(2);
        // From here on this screen's keyDown, keyUp, touchDown and touchUp receive the input.
        Gdx.input.setInputProcessor(this);

        if (assetsLoaded)
            buildScene();
    }

    /**
     * The static instances of AssetsManager are the patterns: copies come from the same models,
     * so they carry the textures that applyTextures put on the models.
     */
    private void buildScene() {
        AssetsManager assetsManager = AssetsManager.getInstance();
        cockpit = assetsManager.assets.get(Constants.carTexture);
        arm = assetsManager.assets.get(Constants.armTexture);
        pedal = assetsManager.assets.get(Constants.padleTexture);
        brake = assetsManager.assets.get(Constants.breakTexture);
        crash = assetsManager.assets.get(Constants.crashScreen);

        car = AssetsManager.carModel;
        // Only local bounds here, needed for the car's width when roadEdge is computed below.
        car.calculateBoundingBox(carBox);
        instances.add(car);

        // The segments start one behind the car and are laid end to end.
        for (int i = 0; i < ROAD_SEGMENTS; i++) {
            Road road = new Road(AssetsManager.roadModel);
            // Read after constructing a Road, since Road's constructor fills roadBoundingBox.
            roadLength = BoundingBoxes.roadBoundingBox.getDepth();
            // Segment i starts at (i − 1)·roadLength: with a length of 100 the starts are −100, 0,
            // …, 600.
            road.translate(0, 0, (i - 1) * roadLength);
            Side side = new Side(assetsManager.getModel(Constants.sideModel));
            // The side copies the segment's transform, and update later shifts both by the same
            // step, so they stay together.
            side.transform.set(road.transform);
            roads.add(road);
            sides.add(side);
        }
        roadEdge = BoundingBoxes.roadBoundingBox.getWidth() / 2 - carBox.getWidth() / 2;
        instances.addAll(roads);
        instances.addAll(sides);

        for (int i = 0; i < 2; i++) {
            scenery.add(new Tree(assetsManager.getModel(Constants.treeModel)));
            scenery.add(new Chair(assetsManager.getModel(Constants.chairModel)));
            scenery.add(new Ball(assetsManager.getModel(Constants.ballModel)));
        }
        // The board is AssetsManager's single shared instance, not a new one.
        scenery.add(AssetsManager.boardModel);
        // Needs roadEdge and the car, so it must come after both are set.
        for (ModelInstance instance : scenery)
            placeBesideRoad(instance);
        instances.addAll(scenery);

        String[] enemyTextures = {Constants.enemyCar1Texture, Constants.enemyCar2Texture, Constants.enemyCar3Texture, Constants.enemyCar4Texture};
        enemySpeeds = new float[]{Constants.enemyCar1LinearSpeed, Constants.enemyCar2LinearSpeed, Constants.enemyCar3LinearSpeed, Constants.enemyCar4LinearSpeed};
        for (int i = 0; i < enemyTextures.length; i++) {
            Car enemyCar = new Car(assetsManager.getModel(Constants.enemyCarModel));
            Texture texture = assetsManager.assets.get(enemyTextures[i]);
            enemyCar.materials.get(0).set(TextureAttribute.createDiffuse(texture));
            placeEnemyCar(enemyCar);
            enemyCars.add(enemyCar);
        }
        instances.addAll(enemyCars);

        for (int i = 0; i < 5; i++) {
            Coin coin = new Coin(assetsManager.getModel(Constants.coinModel));
            placeCoin(coin);
            coins.add(coin);
        }
        instances.addAll(coins);
    }

    private float carZ() {
        return car.transform.getTranslation(position).z;
    }

    private void placeBesideRoad(ModelInstance instance) {
        float side = Constants.getRandomBoolean() ? 1 : -1;
        // Picks a side, then 10 to 30 past roadEdge: with roadEdge 7, x falls in 17..37 or
        // −37..−17, and z 100 to 800 ahead.
        float x = side * Constants.getRandomFloatInRange(roadEdge + 10, roadEdge + 30);
        instance.transform.setToTranslation(x, 0, carZ() + Constants.getRandomFloatInRange(100, 800));
    }

    /**
     * Puts the enemy car ahead of the player in one of four lanes.
     */
    private void placeEnemyCar(Car enemyCar) {
        float laneWidth = BoundingBoxes.roadBoundingBox.getWidth() / 4;
        // A lane number n gives x = (n − 1.5)·W/4 for road width W, so n from 0 to 3 gives lane
        // centres −3W/8, −W/8, W/8 and 3W/8; z lands 200 to 800 ahead.
        float x = (Constants.getRandomNumberInRange(0, 3) - 1.5f) * laneWidth;
        enemyCar.transform.setToTranslation(x, 0, carZ() + Constants.getRandomFloatInRange(200, 800));
    }

    private void placeCoin(Coin coin) {
        // Any x the car's centre can reach, so every coin can be driven into.
        float x = Constants.getRandomFloatInRange(-roadEdge, roadEdge);
        coin.transform.setToTranslation(x, 0, carZ() + Constants.getRandomFloatInRange(100, 600));
    }

    private boolean hits(ModelInstance instance) {
        // otherBox gets the instance's local bounds moved into world space; carBox must already be
        // world-space, which update sees to before calling this.
        return carBox.intersects(instance.calculateBoundingBox(otherBox).mul(instance.transform));
    }

    private boolean leftBehind(ModelInstance instance, float carZ) {
        return instance.transform.getTranslation(position).z < carZ - 20;
    }

    private void update(float delta) {
        // Steering moves the car sideways, but never past the road's edge.
        float steer = (steerLeft ? 1 : 0) - (steerRight ? 1 : 0);
        float x = car.transform.getTranslation(position).x;
        // Example: x 5, carAngularSpeed 10 and delta 0.5 give 10, clamped to a roadEdge of 7, so
        // the car moves only 2 sideways.
        float newX = MathUtils.clamp(x + steer * Constants.carAngularSpeed * delta, -roadEdge, roadEdge);
        // Forward step is carLinearSpeed·delta, which is zero after brake or a crash.
        Constants.carTranslation.set(newX - x, 0, Constants.carLinearSpeed * delta);
        car.transform.trn(Constants.carTranslation);
        car.calculateBoundingBox(carBox).mul(car.transform);
        float carZ = carZ();

        // A segment left behind is moved to the far end, with its sides.
        for (int i = 0; i < roads.size; i++) {
            // True once the segment's end is more than one length behind the car: with length 100
            // the first segment, at −100, goes when carZ passes 100 and jumps to 700, just past
            // the one at 600.
            if (roads.get(i).transform.getTranslation(position).z + roadLength < carZ - roadLength) {
                roads.get(i).translate(0, 0, ROAD_SEGMENTS * roadLength);
                sides.get(i).transform.trn(0, 0, ROAD_SEGMENTS * roadLength);
            }
        }
        for (ModelInstance instance : scenery) {
            if (leftBehind(instance, carZ))
                placeBesideRoad(instance);
        }
        for (int i = 0; i < enemyCars.size; i++) {
            Car enemyCar = enemyCars.get(i);
            // Enemy cars drive forward on their own; one slower than the player falls behind and
            // is placed ahead again.
            enemyCar.transform.trn(0, 0, enemySpeeds[i] * delta);
            if (leftBehind(enemyCar, carZ))
                placeEnemyCar(enemyCar);
        }
        for (Coin coin : coins) {
            // A collected coin is placed ahead at once, so it scores only once.
            if (hits(coin)) {
                SoundManager.getInstance().playCoin();
                score++;
                placeCoin(coin);
            } else if (leftBehind(coin, carZ)) {
                placeCoin(coin);
            }
        }
        // Checked after all moves, so coins still count in the frame of a crash; the first hit
        // ends the update.
        for (Car enemyCar : enemyCars) {
            if (hits(enemyCar)) {
                crash();
                return;
            }
        }
    }

    /**
     * Stops the car and saves the score when it beats the high score that the menu shows.
     */
    private void crash() {
        // Stops render from calling update, freezing the world, and makes the next key or touch
        // return to the menu.
        crashed = true;
        SoundManager.getInstance().stopAllMusic();
        SoundManager.getInstance().playCrash();
        Constants.carLinearSpeed = 0;
        Constants.carAngularSpeed = 0;
        Preferences preferences = Gdx.app.getPreferences("motoSand");
        // getInteger gives 0 when no high score is saved yet; an equal score is not written.
        if (score > preferences.getInteger("highScore")) {
            preferences.putInteger("highScore", score);
            preferences.flush();
        }
    }

    private void pedal() {
        Constants.startAnyTranslation();
        SoundManager.getInstance().playAccelerate();
    }

    /**
     * Zeroing both speeds stops steering as well as forward motion.
     */
    private void brake() {
        Constants.carLinearSpeed = 0;
        Constants.carAngularSpeed = 0;
        SoundManager.getInstance().playBrake();
        SoundManager.getInstance().stopAccelerate();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.53f, 0.81f, 0.92f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        if (car == null)
            return;
        if (!crashed)
            update(delta);

        // The driver's seat: inside the car, whose faces are culled from there.
        car.transform.getTranslation(position);
        // Eye 2.5 high at the car's position, looking 50 ahead and slightly down to height 1.5.
        camera.position.set(position.x, 2.5f, position.z);
        camera.lookAt(position.x, 1.5f, position.z + 50);
        camera.update();
        modelBatch.begin(camera);
        modelBatch.render(instances, environment);
        modelBatch.end();

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        batch.begin();
        // Overlay in window pixels from the bottom-left: cockpit over the bottom quarter, arm in
        // the middle fifth, brake and pedal in the corners where touchDown tests for them.
        batch.draw(cockpit, 0, 0, width, height / 4);
        batch.draw(arm, width * 0.4f, 0, width * 0.2f, height / 3);
        batch.draw(brake, 0, 0, CONTROL_SIZE, CONTROL_SIZE);
        batch.draw(pedal, width - CONTROL_SIZE, 0, CONTROL_SIZE, CONTROL_SIZE);
        Constants.font.draw(batch, "Score " + score, 20, height - 20);
        // Drawn last so the crash image covers the whole frame, score included.
        if (crashed)
            batch.draw(crash, 0, 0, width, height);
        batch.end();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (crashed) {
            // ScreenManager disposes this screen once the menu is set.
            ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
            return true;
        }
        // Touch y counts down from the top; flipping it matches the overlay: on a 720-high window,
        // screenY 650 gives y 70, inside the control row.
        float y = Gdx.graphics.getHeight() - screenY;
        // A touch in the bottom strip between brake and pedal does nothing.
        if (y < CONTROL_SIZE && screenX < CONTROL_SIZE)
            brake();
        else if (y < CONTROL_SIZE && screenX > Gdx.graphics.getWidth() - CONTROL_SIZE)
            pedal();
        else if (y >= CONTROL_SIZE) {
            // Above the strip, the left half steers toward +X, the screen's left, and the right
            // half the other way.
            steerLeft = screenX < Gdx.graphics.getWidth() / 2;
            steerRight = !steerLeft;
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Lifting any finger clears both directions, even with another still down.
        steerLeft = false;
        steerRight = false;
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Any key after a crash, SPACE included, goes back to the menu.
        if (crashed) {
            ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
            return true;
        }
        if (keycode == Input.Keys.LEFT)
            steerLeft = true;
        if (keycode == Input.Keys.RIGHT)
            steerRight = true;
        if (keycode == Input.Keys.UP)
            pedal();
        if (keycode == Input.Keys.DOWN)
            brake();
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Each release clears only its own direction, so holding the other key keeps steering.
        if (keycode == Input.Keys.LEFT)
            steerLeft = false;
        if (keycode == Input.Keys.RIGHT)
            steerRight = false;
        return true;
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
        // The textures and models come from AssetsManager and are not disposed here.
        batch.dispose();
        modelBatch.dispose();
    }
}
