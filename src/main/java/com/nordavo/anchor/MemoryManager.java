/*
 * MemoryManager is a process-wide singleton that reports app and device memory figures, mostly in
 * megabytes. getMemory always returns right away with a copy of the cached MemoryBean. When more
 * than 5000 ms have passed since the last refresh and none is running, it also starts a background
 * thread that samples all four figures and writes them into the cache under the instance lock.
 * Callers therefore see the previous sample, and the very first call returns all zeros. The caller
 * thread and the worker share memoryBean, threadRequesting, lastTime and context.
 */
package com.nordavo.anchor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemoryManager {
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static MemoryManager instance = new MemoryManager();
	
	private MemoryManager(){}
	
	public static MemoryManager getInstance(){
		return instance;
	}

	/**
	 * Written by the worker and read by returnMemoryData, both under synchronized(this).
	 */
	private MemoryBean memoryBean = new MemoryBean();
	/**
	 * Starts at 0, so the first getMemory call always passes the 5000 ms check and starts a
	 * refresh.
	 */
	private long lastTime;
	private Context context;
	/**
	 * Set while a refresh thread runs, so repeated calls inside that window do not start more
	 * threads.
	 */
	private AtomicBoolean threadRequesting = new AtomicBoolean(false);
	
	public MemoryBean getMemory(Context ct){
		// The application context is stored for the worker's ActivityManager lookups, so no
		// activity is held.
		context = ct.getApplicationContext();
		if(System.currentTimeMillis() - lastTime>5000){
			if(threadRequesting.get()){
				return returnMemoryData();
			}
			threadRequesting.set(true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					long apkUsedMemory = getApkUsedMemory();
					long apkMemory = getApkMaxMemory();
					long mobileMemory = getMobileTotalMemory();
					long mobileAvaliMemory = getMobileAvaliMemory();
					synchronized (MemoryManager.this) {
						memoryBean.apkMemory = apkMemory;
						memoryBean.apkUsedMemory = apkUsedMemory;
						memoryBean.mobileMemory = mobileMemory;
						memoryBean.mobileAvaliMemory = mobileAvaliMemory;
					}
					threadRequesting.set(false);
					// lastTime is set after the sample finishes, so the 5000 ms window counts from
					// the end of the last refresh.
					lastTime =  System.currentTimeMillis();
				}
			}).start();
		}
		return returnMemoryData();
	}
	
	/**
	 * Returns a new object, so later refreshes do not change a bean the caller already holds.
	 */
	private MemoryBean returnMemoryData() {
		synchronized (MemoryManager.this) {
			MemoryBean memory = new MemoryBean();
			memory.mobileMemory = memoryBean.mobileMemory;
			memory.mobileAvaliMemory = memoryBean.mobileAvaliMemory;
			memory.apkMemory = memoryBean.apkMemory;
			memory.apkUsedMemory = memoryBean.apkUsedMemory;
			return memory;
		}
	}

	/**
	 * 获取手机总内存
	 * @return
	 */
	private long getMobileTotalMemory() {
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String line = br.readLine();
			String[] fields = line.split("\\s+");
			// Reads only the first line, which must hold the total. For example, "MemTotal:
			// 3882280 kB" gives fields[1]=3882280, which times 1024 is bytes, and dividing by 1024
			// twice gives 3791 MB.
			int num = Integer.valueOf(fields[1]);
			long totalMemory = num * 1024L;
			br.close();
			return (totalMemory / 1024 /1024);
		} catch (Throwable e) {
		}
		// Any read or parse failure gives 0 instead of throwing.
		return 0;
	}
	
	/**
	 * 获取手机可用内存
	 * @return
	 */
	private long getMobileAvaliMemory() {
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			manager.getMemoryInfo(memInfo);
			// availMem is in bytes, and dividing by 1024 twice gives MB.
			return (memInfo.availMem / 1024 /1024);
		} catch (Throwable e) {
		}
		return 0;
	}
	
	/**
	 * 获取app可用内存
	 * @return
	 */
	private long getApkMaxMemory() {
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// getMemoryClass is already in MB, so nothing is converted.
			return manager.getMemoryClass();
		} catch (Throwable e) {
		}
		return 0;
	}
	
	/**
	 * 获取app已用内存: the Java heap and the native heap in use (bytes), plus the PSS outside both
	 * (kB).
	 */
	private long getApkUsedMemory(){
		try { 
			 long count =  getJavaHeap() + getNativeHeapSize() + getOtherMemorySize() * 1024L;
			 // Example: a 52428800-byte Java heap, a 31457280-byte native heap and 20480 kB other
			 // PSS (20971520 bytes) add up to 104857600 bytes, which gives 100.
			 return count / 1024 / 1024;
		} catch (Throwable e) {
		}
		 return 0;
	}
	
	/**
	 * 获取java堆大小
	 * @return
	 */
    private long getJavaHeap(){  
        final Runtime runtime = Runtime.getRuntime();   
        // Memory the runtime has reserved minus its free part, so this is the Java heap in use, in
        // bytes.
        return runtime.totalMemory() - runtime.freeMemory();
    }  
    
	/**
	 * 获取native堆大小
	 * @return
	 */
    private long getNativeHeapSize(){  
        return android.os.Debug.getNativeHeapAllocatedSize();
    }  
    
    /**
     * 获取代码这一块内存的大小
     * @return
     */
    private long getCodeMemorySize(){  
        return android.os.Debug.getNativeHeapSize() - android.os.Debug.getNativeHeapAllocatedSize();  
    }  
    
    /**
     * 获取分配的内存的大小
     * @return
     */
    private long getStackMemorySize(){  
    	android.os.Debug.MemoryInfo info = new android.os.Debug.MemoryInfo();
    	android.os.Debug.getMemoryInfo(info);
        long TotalPrivateDirty = info.getTotalPrivateDirty();  
        long TotalPss = info.getTotalPss();  
        long TotalSharedDirty = info.getTotalSharedDirty();  
        return TotalPrivateDirty+TotalPss+TotalSharedDirty;
    }  
    
    /**
     * 获取Graphics内存
     * @return
     */
    private long getGraphicsMemorySize(){  
    	android.os.Debug.MemoryInfo info = new android.os.Debug.MemoryInfo();
    	android.os.Debug.getMemoryInfo(info);
        long totalPrivateClean = info.getTotalPrivateClean();  
        return totalPrivateClean < 0 ? 0 : totalPrivateClean;  
    }  
    
    /**
     * 获取其它内存大小
     * @return
     */
    private int getOtherMemorySize(){  
        android.os.Debug.MemoryInfo info = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(info);
        int TotalPss = info.getTotalPss();
        int dalvikPss = info.dalvikPss;
        int nativePss = info.nativePss;
        // Total PSS minus the Dalvik and native PSS, in kB, which covers graphics, code and other
        // mappings.
        return TotalPss - dalvikPss - nativePss;  
    }  
    
    /**
     * 获取已经分配内存的大小
     */
    private long getAllocatedMemorySize(){  
        return android.os.Debug.getNativeHeapAllocatedSize() + Runtime.getRuntime().totalMemory();
    }
    
    /**
     * All four values are whole megabytes, and 0 means the figure could not be read.
     */
    public static class MemoryBean implements Serializable {
    	
    	// 手机总内存
    	public long mobileMemory;
    	
    	// 手机可用内存
    	public long mobileAvaliMemory;
    	
    	// apk最大可用内存
    	public long apkMemory;
    	
    	// apk已经使用内存
    	public long apkUsedMemory;
    }
}
