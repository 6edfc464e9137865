/*
 * A plain ModelInstance of the given Model, moved along with its road segment.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Side extends ModelInstance {

    public Side(Model model) {
        super(model);
    }
}
