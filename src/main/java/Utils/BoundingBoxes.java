package Utils;

import com.badlogic.gdx.math.collision.BoundingBox;

public class BoundingBoxes {

    /**
     * Filled by Road's copy constructor with the bounds of a road segment.
     */
    public static BoundingBox roadBoundingBox = new BoundingBox();
    private static BoundingBoxes ourInstance = new BoundingBoxes();

    public static BoundingBoxes getInstance() {
        return ourInstance;
    }

    private BoundingBoxes() {

    }
}
