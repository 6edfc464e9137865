/*
 * A road piece drawn as a 3D model instance. The copy constructor reuses the source road's model
 * and computes its bounds into the shared BoundingBoxes.roadBoundingBox. translate shifts the
 * transform's translation by an offset, and update does nothing.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Road extends ModelInstance {

    public Road(Model model) {
        super(model);
    }

    public Road(Road road){
        super(road.model);
        BoundingBoxes.getInstance();
        this.calculateBoundingBox(BoundingBoxes.roadBoundingBox);
    }

    public void update(float deltaTime) {

    }
    public void translate(float x, float y, float z){
        transform.trn(x,y,z);
    }

}
