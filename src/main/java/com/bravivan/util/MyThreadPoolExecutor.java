/*
 * Runs submitted tasks on one shared static thread pool.
 */
package com.bravivan.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPoolExecutor {

	private static int produceTaskSleepTime = 2;
	private static int produceTaskMaxNumber = 10;
	private static ThreadPoolExecutor threadPool;

	static {
		// Two core and four maximum threads, with extra threads idling out after three seconds;
		// when four are busy and three tasks are queued, DiscardOldestPolicy silently drops the
		// oldest queued task.
		threadPool = new ThreadPoolExecutor(2, 4, 3,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	
	public static void onExcute(Runnable runnable) {
		if (threadPool != null && runnable != null) {
			threadPool.execute(runnable);
		}
	}
}
