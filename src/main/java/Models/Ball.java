/*
 * A plain ModelInstance of the given Model, placed beside the road.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Ball extends ModelInstance {

    public Ball(Model model) {
        super(model);
    }
}
