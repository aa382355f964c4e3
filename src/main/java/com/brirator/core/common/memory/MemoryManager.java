/*
 * Gives a process-wide, rate-limited snapshot of memory figures in megabytes: the app's heap limit
 * and current use, and the device's total and available RAM. getMemory returns a copy of the last
 * snapshot straight away. At most once every five seconds it also starts a background thread that
 * gathers fresh numbers and writes them under the manager's lock. Because the refresh runs in
 * parallel, new figures show up only on a later call, and the first call gets all zeros.
 */
package com.brirator.core.common.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemoryManager {

	private static MemoryManager instance = new MemoryManager();
	private Context context;
	private MemoryBean memoryBean = new MemoryBean();
	/**
	 * True while a refresh thread is in flight, so overlapping calls do not start a second one.
	 */
	private AtomicBoolean threadRequesting = new AtomicBoolean(false);
	/**
	 * When the last refresh thread finished, in milliseconds; it starts at 0, so the first call
	 * always refreshes.
	 */
	private long lastTime;

	private MemoryManager() {
	}

	public static MemoryManager getInstance() {
		return instance;
	}

	public static class MemoryBean implements Serializable {
		public long apkMemory;
		public long apkUsedMemory;
		public long mobileMemory;
		public long mobileAvaliMemory;
	}

	public MemoryBean getMemory(Context context) {
		// Keeps the application context rather than the caller's, because the refresh thread reads
		// system services through it after this call returns.
		this.context = context.getApplicationContext();
		if (System.currentTimeMillis() - lastTime > 5000) {
			if (threadRequesting.get()) {
				return returnMemoryData();
			}
			threadRequesting.set(true);
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							long apkUsedMemory = getApkUsedMemory();
							long apkMaxMemory = getApkMaxMemory();
							long mobileTotalMemory = getMobileTotalMemory();
							long mobileAvaliMemory = getMobileAvaliMemory();
							synchronized (MemoryManager.this) {
								memoryBean.apkMemory = apkMaxMemory;
								memoryBean.apkUsedMemory = apkUsedMemory;
								memoryBean.mobileMemory = mobileTotalMemory;
								memoryBean.mobileAvaliMemory = mobileAvaliMemory;
							}
							threadRequesting.set(false);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						lastTime = System.currentTimeMillis();
					}
				}).start();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return returnMemoryData();
	}

	/**
	 * Builds a new bean under the same lock the writer uses, so callers never see a half-updated
	 * set of the four values and cannot change the shared bean.
	 */
	private MemoryBean returnMemoryData() {
		synchronized (MemoryManager.this) {
			MemoryBean bean = new MemoryBean();
			bean.mobileMemory = this.memoryBean.mobileMemory;
			bean.mobileAvaliMemory = this.memoryBean.mobileAvaliMemory;
			bean.apkMemory = this.memoryBean.apkMemory;
			bean.apkUsedMemory = this.memoryBean.apkUsedMemory;
			return bean;
		}
	}

	/**
	 * Parses the first line of /proc/meminfo, expected as "MemTotal: <n> kB". For n = 3882000 the
	 * result is 3882000 * 1024 bytes / 1024 / 1024 = 3791 MB. Any read or parse failure yields 0.
	 */
	private long getMobileTotalMemory() {
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8 * 1024);
			String memory = bufferedReader.readLine();
			String pattern = "\\s+";
			memory = memory.split(pattern)[1];
			int initial_memory = Integer.valueOf(memory);
			long totalMemorySize = initial_memory * 1024L;
			bufferedReader.close();
			return totalMemorySize / 1024 / 1024;
		} catch (Throwable e) {
		}
		return 0;
	}

	private long getMobileAvaliMemory() {
		try {
			android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			return mi.availMem / 1024 / 1024;
		} catch (Throwable e) {
			return 0;
		}
	}

	private long getApkMaxMemory() {
		try {
			ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			return activityManager.getMemoryClass();
		} catch (Throwable e) {
			return 0;
		}
	}

	/**
	 * The Java heap and the native heap in use (bytes), plus the PSS outside both (kB), in MB. If
	 * any part throws, the whole figure is 0.
	 */
	private long getApkUsedMemory() {
		try {
			return (getJavaHeap() + getNativeHeapSize() + getOtherMemorySize() * 1024L) / 1024 / 1024;
		} catch (Throwable e) {
			return 0;
		}
	}

	private long getJavaHeap() {
		Runtime info = Runtime.getRuntime();
		return info.totalMemory() - info.freeMemory();
	}

	private long getNativeHeapSize() {
		return Debug.getNativeHeapAllocatedSize();
	}

	private long getCodeMemorySize() {
		return Debug.getNativeHeapSize() - Debug.getNativeHeapAllocatedSize();
	}

	private long getStackMemorySize() {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		return info.getTotalPrivateDirty() + info.getTotalPss() + info.getTotalSharedDirty();
	}

	private long getGraphicsMemorySize() {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		long size = info.getTotalPrivateClean();
		return size < 0 ? 0 : size;
	}

	/**
	 * Returns the PSS not counted in the Dalvik or native heaps, in kB as Debug.MemoryInfo reports
	 * it; getApkUsedMemory multiplies it by 1024 to get bytes.
	 */
	private int getOtherMemorySize() {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		return info.getTotalPss() - info.dalvikPss - info.nativePss;
	}

	private long getAllocatedMemorySize() {
		return Debug.getNativeHeapAllocatedSize() + Runtime.getRuntime().totalMemory();
	}
}
