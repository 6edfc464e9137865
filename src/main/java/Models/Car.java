/*
 * A plain ModelInstance of the given Model, used for the player's and enemy cars.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Car extends ModelInstance {

    public Car(Model model) {
        super(model);
    }
}
