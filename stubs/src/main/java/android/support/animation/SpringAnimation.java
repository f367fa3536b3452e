/*
 * Stand-in for android.support.animation.SpringAnimation (support-dynamic-animation, not served here).
 * It moves a FloatPropertyCompat with a SpringForce, frame by frame (16 ms) on the main thread: the
 * spring is integrated in 1 ms steps, and the animation ends at rest once both the distance to the final
 * position and the per-frame change are below the minimum visible change.
 */
package android.support.animation;

import android.os.Handler;
import android.os.Looper;

public final class SpringAnimation {
    private static final long FRAME_MS = 16;

    private final FloatPropertyCompat<Object> property;
    private final Object target;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SpringForce spring = new SpringForce();
    private float minimumVisibleChange = 1f;
    private float value;
    private float velocity;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            float before = value;
            for (int i = 0; i < FRAME_MS; i++) {
                velocity += spring.acceleration(value, velocity) * 0.001f;
                value += velocity * 0.001f;
            }
            boolean atRest = Math.abs(value - spring.getFinalPosition()) < minimumVisibleChange
                    && Math.abs(value - before) < minimumVisibleChange;
            if (atRest) {
                value = spring.getFinalPosition();
                velocity = 0f;
                running = false;
            }
            property.setValue(target, value);
            if (running) {
                main.postDelayed(this, FRAME_MS);
            }
        }
    };

    /** An animation of property on object. */
    @SuppressWarnings("unchecked")
    public <K> SpringAnimation(K object, FloatPropertyCompat<K> property) {
        this.property = (FloatPropertyCompat<Object>) property;
        this.target = object;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    public SpringAnimation setMinimumVisibleChange(float minimumVisibleChange) {
        if (minimumVisibleChange <= 0) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.minimumVisibleChange = minimumVisibleChange;
        return this;
    }

    /** Starts from the property's current value; a running animation goes on. */
    public void start() {
        if (running) {
            return;
        }
        value = property.getValue(target);
        velocity = 0f;
        running = true;
        main.postDelayed(frame, FRAME_MS);
    }

    /** Stops where it is. */
    public void cancel() {
        running = false;
        main.removeCallbacks(frame);
    }

    public boolean isRunning() {
        return running;
    }
}
