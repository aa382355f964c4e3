/*
 * Runs Runnables on three kinds of threads. Work-thread tasks go to one lazily started
 * HandlerThread that executes them one at a time in posting order. UI tasks go to a static Handler
 * on the main looper, and background tasks go to a lazily created pool of five threads through
 * AsyncTask.
 */
package com.brirator.core.common.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 处理线程的类
 */
public class RunnableHandler {

	/**
	 * 工作线程和handler
	 */
	private static HandlerThread mHandlerThread;
	private static volatile WorkThreadHandler mWorkThreadHandler;

	/**
	 * UI线程和handler
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/** AsyncTask后台执行线程 **/
	private static ExecutorService mExecutorService;

	// 子线程handler
	private static final class WorkThreadHandler extends Handler {
		private WorkThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// This handler only receives messages from runOnWorkThread, each carrying its Runnable
			// in obj; a null obj is skipped.
			if (msg.obj != null) {
				Runnable runnable = (Runnable) msg.obj;
				runnable.run();
			}
		}
	}

	/**
	 * 在工作线程运行runnable
	 */
	public static void runOnWorkThread(Runnable runnable) {
		// The handler is set last, so once it is seen the thread and its looper are ready.
		if (mWorkThreadHandler == null) {
			// Creation is guarded by mHandlerThread under the class lock, so concurrent first
			// callers start just one thread. getLooper blocks until that thread's looper exists.
			synchronized (RunnableHandler.class) {
				if (mHandlerThread == null) {
					mHandlerThread = new HandlerThread("SdkWorkThread");
					mHandlerThread.start();
					mWorkThreadHandler = new WorkThreadHandler(mHandlerThread
							.getLooper());
				}
			}
		}
		// One thread serves every task, so a long runnable delays everything queued after it.
		Message message = mWorkThreadHandler.obtainMessage();
		message.obj = runnable;
		mWorkThreadHandler.sendMessage(message);
	}

	/**
	 * 在UI线程运行runnable
	 */
	public static void runOnUiThread(Runnable runnable) {
		// On the main thread the runnable runs synchronously before this returns; from any other
		// thread it is queued to run later.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnMainQueue(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * 将runnable添加到主线程队列中执行。
	 */
	public static void runOnMainQueue(final Runnable runnable) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				runnable.run();
			}
		});
	}

	/**
	 * 延迟执行runnable
	 */
	public static Handler postDelayed(Runnable runnable, long delayMillis) {
		// Returns the shared main handler so the caller can later pass it, with the same runnable,
		// to removeCallbacks.
		mHandler.postDelayed(runnable, delayMillis);
		return mHandler;
	}

	/**
	 * 移除定时任务
	 */
	public static void removeCallbacks(Handler handler, Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

	/**
	 * 异步执行后台任务，不阻塞UI线程
	 */
	public static void runOnBackground(final Runnable runnable) {
		if (mExecutorService == null) {
			synchronized (RunnableHandler.class) {
				if (mExecutorService == null) {
					mExecutorService = Executors.newFixedThreadPool(5);
				}
			}
		}
		// executeOnExecutor runs the runnable on the shared five-thread pool rather than
		// AsyncTask's default executor; extra tasks wait in the pool's queue.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				runnable.run();
				return null;
			}

		}.executeOnExecutor(mExecutorService);
	}
}
