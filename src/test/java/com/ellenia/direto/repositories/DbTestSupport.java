package com.ellenia.direto.repositories;

import android.arch.persistence.room.Room;
import android.os.Looper;

import com.ellenia.direto.base.AppDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's database in memory, and a wait for the repositories' background work. */
final class DbTestSupport {
    private DbTestSupport() {
    }

    static AppDatabase memoryDatabase() {
        return Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("background work did not finish");
    }
}
