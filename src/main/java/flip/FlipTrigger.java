package flip;

/**
 * An action to perform at a specified point in a flip animation. The animation
 * passes the previous angle and the new angle; the trigger checks whether this
 * range passes the action location, and fires the action if so.
 */
class FlipTrigger {
    /** The rotations at which the action runs. */
    private final float targetX, targetY;

    /** The action to perform when reaching the given location. */
    private final Runnable action;

    /** Whether this trigger's action has run. */
    private boolean fired;

    public FlipTrigger(float targetX, float targetY, Runnable action) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.action = action;
        fired = false;
    }

    /**
     * Both axes must be in range on the same call. The action runs at most once, and the return
     * value reports whether it has ever fired.
     */
    public boolean tryFire(float previousX, float nextX, float previousY, float nextY) {
        if (!fired && isNear(targetX, previousX, nextX) && isNear(targetY, previousY, nextY)) {
            fired = true;
            action.run();
        }
        return fired;
    }

    /**
     * Test if target is near or between previous and next. This is better than
     * simple equality due to floating point issues.
     */
    private static boolean isNear(float target, float previous, float next) {
        // Works for either direction of rotation. For example, previous 85, next 89.9995 and
        // target 90 match, because 90 <= 89.9995 + 0.001.
        if (previous < next) {
            return (previous - 0.001f <= target) && (target <= next + 0.001f);
        } else {
            return (next - 0.001f <= target) && (target <= previous + 0.001f);
        }
    }
}
