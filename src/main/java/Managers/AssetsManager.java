/*
 * Loads game textures and 3D models through a libGDX asset manager. It then wraps each loaded
 * model in its game object type and sets diffuse textures and blending on chosen mesh nodes. The
 * expected order is: loadMenuScreenAssets, which creates the inner manager and blocks until menu
 * textures are ready; then loadPlayScreenAssets, which only queues play textures and models; then
 * the caller finishes loading; then applyTextures. applyTextures fills the public static model
 * fields read elsewhere, and getModel returns any loaded model by its path.
 */
package Managers;

import Models.Ball;
import Models.Board;
import Models.Car;
import Models.Chair;
import Models.Coin;
import Models.Road;
import Models.Side;
import Models.Tree;

import Utils.Constants;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.NodePart;

/**
 * Single shared instance reached through getInstance. It inherits from AssetManager, but its own
 * inherited queue is not used here: every load and get goes through the separate manager held in
 * assets.
 */
public class AssetsManager extends AssetManager {

    /**
     * Created on the first call to loadMenuScreenAssets and kept afterwards. The other methods
     * read it without a null check, so calling any of them before that first load throws a
     * NullPointerException.
     */
    public AssetManager assets;
    /**
     * Built eagerly when the class is initialised, so getInstance never returns null.
     */
    private static AssetsManager ourInstance = new AssetsManager();

    /**
     * These statics start null and only applyTextures assigns them, one per matching model path. A
     * field whose path is absent from the play-screen model list stays null.
     */
    public static Road roadModel;
    public static Side sideModel;
    public static Board boardModel;
    public static Chair chairModel;
    public static Ball ballModel;
    public static Tree treeModel;
    public static Car carModel;
    public static Car enemyCar1;
    public static Coin coinModel;

    /**
     * Returns the eagerly created instance; no locking is needed because the field is assigned
     * once, during class initialisation.
     */
    public static AssetsManager getInstance() {
        return ourInstance;
    }

    /**
     * Private, so outside code goes through getInstance; loadMenuScreenAssets still calls it from
     * inside to build the inner manager.
     */
    private AssetsManager() {

    }

    /**
     * Creates the inner manager only when it does not exist yet, so a repeated call reuses the
     * same manager and what it has already loaded.
     */
    public void loadMenuScreenAssets() {
        if(assets == null)
            assets = new AssetsManager();
        // Load Textures
        for (int i=0; i<Constants.textureArrayMenuScreen.size; i++) {
            // Each path is queued with the Texture type, so later gets for these paths must expect
            // a Texture.
            assets.load(Constants.textureArrayMenuScreen.get(i), Texture.class);
        }
        // Blocks the calling thread until every queued asset has loaded, so menu textures can be
        // fetched as soon as this returns.
        assets.finishLoading();
    }

    /**
     * Only queues assets and returns at once. The caller must drive loading to completion, for
     * example with update or finishLoading on assets, before calling applyTextures or getModel;
     * both fetch these assets and fail for any not yet loaded. loadMenuScreenAssets must have run
     * first so that assets exists.
     */
    public void loadPlayScreenAssets(){
        // Load Textures
        for (int i=0; i<Constants.textureArrayPlayScreen.size; i++) {
            assets.load(Constants.textureArrayPlayScreen.get(i), Texture.class);
        }

        // Load Models
        for (int i=0; i<Constants.modelArrayPlayScreen.size; i++) {
            // Models share the manager with the textures. Every texture path that applyTextures
            // reads must be loaded by then, through either the menu or the play list.
            assets.load(Constants.modelArrayPlayScreen.get(i), Model.class);
        }
    }

    /**
     * Walks every play-screen model path and, when a path equals a known constant, wraps the
     * loaded Model in its game type and sets textures on its materials. The branches are separate
     * ifs, not else-ifs, so a path equal to two constants would run both branches on one model.
     * Wrap modes are set on the Texture objects the manager holds, so they also apply wherever
     * else the same texture is used.
     */
    public void applyTextures() {

        for (int i = 0; i < Constants.modelArrayPlayScreen.size; i++) {
            // Fetches by path alone; the type comes from the variable, and a path that is not
            // loaded throws.
            Model model = assets.get(Constants.modelArrayPlayScreen.get(i));
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.roadModel)) {
                roadModel = new Road(model);
                Texture roadTexture = assets.get(Constants.roadTexture);
                // Repeat tiles the texture when UV coordinates leave the 0 to 1 range; for
                // example, a U of 3.5 samples the same texel as 0.5.
                roadTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // Sets the road texture on the first material of the loaded Model itself, so the
                // model must have at least one material.
                model.materials.get(0).set(TextureAttribute.createDiffuse(roadTexture));
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.sideModel)) {
                sideModel = new Side(model);
                Texture sideTexture = assets.get(Constants.sideTexture);
                sideTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

                Texture cornerTexture = assets.get(Constants.cornerTexture);
                cornerTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

                // Visits only top-level nodes, not their children, and only the first part of a
                // matching node gets the texture. An id the model lacks is skipped without any
                // error.
                for(int j = 0 ; j < model.nodes.size ; j++) {
                    // Ids are compared exactly and case-sensitively. If a mesh is renamed in the
                    // model file, its material keeps the texture it was loaded with.
                    if(model.nodes.get(j).id.equals("side_Plane002.005")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(sideTexture));
                    }

                    if(model.nodes.get(j).id.equals("side_Plane002.004")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(sideTexture));
                    }
                    if(model.nodes.get(j).id.equals("corner.001_Box001u.001")){
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(cornerTexture));
                    }

                    if(model.nodes.get(j).id.equals("corner_Box001u001.001")){
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(cornerTexture));
                    }
                }
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.boardModel)) {
                boardModel = new Board(model);
                Texture boardTexture = assets.get(Constants.boardTexture);
                // MirroredRepeat flips every other tile, so a U of 1.25 samples like 0.75 rather
                // than 0.25, and neighbouring tiles meet at matching edges.
                boardTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
                // Unlike the road branch, this writes to the first material reached through the
                // Board wrapper rather than through the loaded Model.
                boardModel.materials.get(0).set(TextureAttribute.createDiffuse(boardTexture));
            }

            // Only the line texture is switched to Repeat. Wood and top textures keep libGDX's
            // default clamp-to-edge wrap, so their UVs outside 0 to 1 repeat the edge texels
            // instead of tiling.
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.chairModel)) {
                chairModel = new Chair(model);
                Texture woodTexture = assets.get(Constants.woodTexture);
                Texture topTexture = assets.get(Constants.topTexture);
                Texture lineTexture = assets.get(Constants.lineTexture);
                lineTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // Fourteen wood ids, two line ids and one top id are matched. Each node is tested
                // against all of them, and a node matching none keeps its loaded material.
                for(int j = 0 ; j < model.nodes.size ; j++) {
                    if(model.nodes.get(j).id.equals("wood.005_Box009.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.012_Box018.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("cwood.003_Box007.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.011_Box017.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.007_Box012.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.013_Cylinder001.004")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.008_Box013.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood_Box003.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.002_Box006.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.001_Box005.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.004_Box008.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.006_Box011.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.009_Box015.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("wood.010_Box016.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(woodTexture));
                    }

                    if(model.nodes.get(j).id.equals("line_Box014.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(lineTexture));
                    }

                    if(model.nodes.get(j).id.equals("line.001_Box010.003")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(lineTexture));
                    }

                    if(model.nodes.get(j).id.equals("top_Cone001.005")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(topTexture));
                    }
                }
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.ballModel)) {
                ballModel = new Ball(model);
                Texture ballTexture = assets.get(Constants.ballTexture);
                Texture ball1Texture = assets.get(Constants.ball1Texture);
                Texture tyreTexture = assets.get(Constants.tyreTexture);
                Texture tyre1Texture = assets.get(Constants.tyre1Texture);
                // Two tyre nodes and two ball nodes each get a texture of their own; none of these
                // four textures has its wrap mode changed.
                for(int j = 0 ; j < model.nodes.size ; j++) {
                    if(model.nodes.get(j).id.equals("tyre_Torus002.000")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(tyreTexture));
                    }

                    if(model.nodes.get(j).id.equals("tyre.001_Torus001.000")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(tyre1Texture));
                    }

                    if(model.nodes.get(j).id.equals("ball.001_Sphere002.000")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(ballTexture));
                    }

                    if(model.nodes.get(j).id.equals("ball_Sphere001.000")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(ball1Texture));
                    }
                }
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.treeModel)) {
                treeModel = new Tree(model);
                // Alpha blending for the leaves
                BlendingAttribute attribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0F);
                Texture coconutTexture = assets.get(Constants.coconutTexture);
                Texture trunkTexture = assets.get(Constants.trunkTexture);
                Texture leaf = assets.get(Constants.leafTexture);
                // Coconut and trunk nodes get only a diffuse texture. Leaf nodes also get the one
                // blending attribute built above, so all leaf materials share that single
                // attribute object.
                for(int j = 0 ; j < model.nodes.size ; j++) {
                    if(model.nodes.get(j).id.equals("coconut_Sphere005.001")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coconutTexture));
                    }

                    if(model.nodes.get(j).id.equals("coconut.003_Sphere003.001")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coconutTexture));
                    }

                    if(model.nodes.get(j).id.equals("coconut.001_Sphere001.005")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coconutTexture));
                    }

                    if(model.nodes.get(j).id.equals("coconut.002_Sphere002.005")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coconutTexture));
                    }

                    if(model.nodes.get(j).id.equals("coconut.004_Sphere004.001")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coconutTexture));
                    }

                    if(model.nodes.get(j).id.equals("trunk_Cylinder001.005")) {
                        model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(trunkTexture));
                    }

                    // With source alpha, one minus source alpha and full opacity, a leaf texel
                    // with alpha 0.25 shows 0.25 of its own colour plus 0.75 of what lies behind
                    // it. A texel with alpha 0 leaves the background unchanged.
                    if(model.nodes.get(j).id.equals("leaf_Plane010.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        // Set after the texture, so the leaf material carries both the diffuse
                        // texture and the blending attribute.
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.008_Plane007.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.010_Plane009.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.005_Plane004.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.007_Plane006.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.004_Plane003.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.002_Plane001.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.003_Plane002.004")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.001_Plane011.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.009_Plane008.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }

                    if(model.nodes.get(j).id.equals("leaf.006_Plane005.003")) {
                        NodePart nodePart = model.nodes.get(j).parts.get(0);
                        nodePart.material.set(TextureAttribute.createDiffuse(leaf));
                        nodePart.material.set(attribute);
                    }
                }
            }

            // Player and enemy cars are wrapped as loaded, with no texture or material changes, so
            // they render with the materials defined in the model file.
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.carModel)) {
                carModel = new Car(model);
            }

            // enemyCar1 is the only enemy field this method sets, so one enemy wrapper is created
            // per call.
            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.enemyCarModel)) {
                enemyCar1 = new Car(model);
            }

            if (Constants.modelArrayPlayScreen.get(i).equals(Constants.coinModel)) {
                coinModel = new Coin(model);
                Texture coinTexture = assets.get(Constants.coinTexture);
                coinTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                // Unlike the other branches, this has no id check: every top-level node gets the
                // coin texture. Each such node must have at least one part, or parts.get(0)
                // throws.
                for(int j = 0 ; j < model.nodes.size ; j++) {
                    model.nodes.get(j).parts.get(0).material.set(TextureAttribute.createDiffuse(coinTexture));
                }
            }
        }
    }

    /**
     * Returns the loaded model for a path straight from the inner manager, and throws if that path
     * was never queued or has not finished loading. It returns the raw Model rather than a
     * wrapper. Because the manager hands back its cached instance, material changes made in
     * applyTextures are already on it.
     */
    public Model getModel(String modelName) {
        return assets.get(modelName);
    }
}
