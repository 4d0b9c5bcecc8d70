package com.lannevel.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Runs ExampleActivity under Robolectric, the host here: mvn -B test -Pexample. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The ads answer through the main looper; the draw waterfall also runs on a pool thread.
        for (int i = 0; i < 500 && !activity.showDrawAd(); i++) {
            // The sleep gives the pool thread time to post its result, and idle then runs whatever
            // reached the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the main looper's clock 16 s so that delayed tasks run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }
}
