package com.bravivan.konkamobilev2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.bravivan.konkamobilev2.activity.FullscreenActivity;
import com.bravivan.konkamobilev2.leader.activity.LeaderMainActivity;

/**
 * The start command (README): the replacement server runs, the launcher starts in Robolectric, the splash
 * routes to the home screen, and what that screen shows is printed. Run with `mvn -q test -Dtest=StartApp`.
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		FullscreenActivity splash = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		waitUntil(() -> false, 1500);
		System.out.println("== " + splash.getClass().getSimpleName() + " ==\n" + shown(splash.getWindow().getDecorView()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity home = next(splash);
		assertTrue(home instanceof LeaderMainActivity);
		waitUntil(() -> false, 4000);
		System.out.println("== " + home.getClass().getSimpleName() + " ==\n" + shown(home.getWindow().getDecorView()));
	}
}
