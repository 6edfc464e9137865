/*
 * Starts its own game, taps PLAY and waits for the play screen, then checks that assetsLoaded is
 * set and that named nodes of the shared models carry, as diffuse texture of their first part, the
 * very Texture object the asset manager holds for the matching Constants key; the tree's leaf
 * material must also have blending.
 */
package Screens;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Managers.AssetsManager;

import Utils.Constants;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import org.junit.Test;

public class PlayLoadingTest {

    /**
     * Returns the Texture object itself, so assertSame compares identity rather than equal-looking
     * textures.
     */
    static Object diffuse(Model model, String nodeId) {
        Material material = model.getNode(nodeId).parts.get(0).material;
        return ((TextureAttribute) material.get(TextureAttribute.Diffuse)).textureDescription.texture;
    }

    @Test
    public void playLoadsTheAssetsAndOpensThePlayScreenWithTexturedModels() throws Exception {
        GameRun.start();
        GameRun.touch("PLAY");
        GameRun.waitFor(() -> GameRun.screen() instanceof PlayScreen);
        assertTrue(PlayScreen.assetsLoaded);

        AssetsManager manager = AssetsManager.getInstance();
        // Node ids must match those inside the loaded model files exactly.
        assertSame(manager.assets.get(Constants.sideTexture), diffuse(AssetsManager.sideModel.model, "side_Plane002.005"));
        assertSame(manager.assets.get(Constants.cornerTexture), diffuse(AssetsManager.sideModel.model, "corner_Box001u001.001"));
        assertSame(manager.assets.get(Constants.topTexture), diffuse(AssetsManager.chairModel.model, "top_Cone001.005"));
        assertSame(manager.assets.get(Constants.tyre1Texture), diffuse(AssetsManager.ballModel.model, "tyre.001_Torus001.000"));
        assertSame(manager.assets.get(Constants.leafTexture), diffuse(AssetsManager.treeModel.model, "leaf.006_Plane005.003"));
        assertTrue(AssetsManager.treeModel.model.getNode("leaf.006_Plane005.003").parts.get(0).material.has(BlendingAttribute.Type));
        assertSame(manager.assets.get(Constants.trunkTexture), diffuse(AssetsManager.treeModel.model, "trunk_Cylinder001.005"));
        assertSame(manager.assets.get(Constants.roadTexture), diffuse(AssetsManager.roadModel.model, "road"));
        assertSame(manager.assets.get(Constants.coinTexture), diffuse(AssetsManager.coinModel.model, "coin"));
        // The board is checked through the instance's own materials rather than through its model.
        assertSame(manager.assets.get(Constants.boardTexture), ((TextureAttribute) AssetsManager.boardModel.materials.get(0).get(TextureAttribute.Diffuse)).textureDescription.texture);
    }
}
