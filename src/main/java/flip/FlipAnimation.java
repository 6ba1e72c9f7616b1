package flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * An {@link Animation} that can flip and rotate a {@link View}.
 */
public class FlipAnimation extends Animation {
    /** The visual {@link View} being animated. */
    private final View view;

    /** The initial x rotation. */
    private final float startX;

    /** The current x rotation. */
    private float previousX;

    /** The desired ending x rotation. */
    private final float endX;

    /** The initial y rotation. */
    private final float startY;

    /** The current y rotation. */
    private float previousY;

    /** The desired ending y rotation. */
    private final float endY;

    /** The {@link Camera} that will rotate and move the {@link #view} around. */
    private final Camera camera;

    /** List of pending interior rotations. */
    private List triggers;

    /**
     * Creates a {@link FlipAnimation} that rotates the {@link View} from the
     * starting x and y rotations to the ending ones (relative to the camera).
     */
    public FlipAnimation(View view, float degreesX, float newDegreesX,
            float degreesY, float newDegreesY) {
        this.view = view;
        previousX = degreesX;
        startX = degreesX;
        endX = newDegreesX;
        previousY = degreesY;
        startY = degreesY;
        endY = newDegreesY;

        camera = new Camera();

        triggers = Lists.newArrayList();
    }

    /**
     * Each trigger fires at most once, during a later frame whose swept range covers both target
     * angles.
     */
    public void addTrigger(float degreesX, float degreesY, Runnable action) {
        triggers.add(new FlipTrigger(degreesX, degreesY, action));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation between the start and end angles. For example, start 0, end 180 and
        // interpolatedTime 0.5 give 90.
        float currentX = (startX + (endX - startX) * interpolatedTime);
        float currentY = (startY + (endY - startY) * interpolatedTime);
        float halfViewWidth = view.getWidth() / 2f;
        float halfViewHeight = view.getHeight() / 2f;
        Camera c = camera;
        Matrix m = t.getMatrix();
        // save and restore in finally so the camera's rotation does not accumulate from frame to
        // frame.
        c.save();
        try {
            c.rotateX(currentX);
            c.rotateY(currentY);
            c.getMatrix(m);
            // Shift to the view's centre before rotating and back afterwards, so the rotation
            // pivots on the centre instead of the top-left corner.
            m.preTranslate(-halfViewWidth, -halfViewHeight);
            m.postTranslate(halfViewWidth, halfViewHeight);
        } finally {
            c.restore();
        }

        // Each trigger checks the range swept since the last frame, so a target crossed between
        // frames still fires. The first range begins at the start angle.
        for (FlipTrigger trigger : (List<FlipTrigger>) triggers) {
            trigger.tryFire(previousX, currentX, previousY, currentY);
        }
        previousX = currentX;
        previousY = currentY;
    }
}
