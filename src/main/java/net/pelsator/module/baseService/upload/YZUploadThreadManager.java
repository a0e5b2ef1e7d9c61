package net.pelsator.module.baseService.upload;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pool for chunked uploads, created lazily on first execute.
 */
public class YZUploadThreadManager {
    private static YZUploadThreadManager sInstance;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private volatile ThreadPoolExecutor executor;

    private YZUploadThreadManager(){

    }
    public synchronized static YZUploadThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new YZUploadThreadManager();
        }
        return sInstance;
    }
    public synchronized void execute(Runnable runnable){
        if(executor==null){
            // 5 core threads, up to 20, and a queue of 20. Once 40 tasks are in flight,
            // AbortPolicy makes execute throw RejectedExecutionException. Extra idle threads end
            // after 1 second.
            executor = new ThreadPoolExecutor( 5,20, 1, TimeUnit.SECONDS,new ArrayBlockingQueue<Runnable>(20),Executors.defaultThreadFactory(),new ThreadPoolExecutor.AbortPolicy());
        }
        executor.execute(runnable);
    }
    /**
     * Interrupts the thread, and takes it out of the pool's queue when execute has made the pool
     * (a single upload runs on a plain thread). Removing from the queue affects only tasks that
     * have not started.
     */
    public void cancel(Thread thread){
        if(thread!=null){
            thread.interrupt();
            if(executor!=null) executor.getQueue().remove(thread);
        }
    }
    public void cancelAll(List<Thread> threads){
        if(threads==null||threads.isEmpty()){
            return;
        }
        for(Thread thread :threads){
            cancel(thread);
        }
        if(executor!=null) executor.getQueue().removeAll(threads);
    }
}
