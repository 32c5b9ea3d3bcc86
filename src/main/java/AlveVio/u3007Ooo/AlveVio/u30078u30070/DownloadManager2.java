/*
 * Runs download tasks on a shared thread pool with at most one active task per url. submit records
 * a task in tasksByUrl and hands it to the executor, or parks it in pendingTasks when its url is
 * already recorded. cancel drops a task, then promotes a waiting one. Both methods lock the
 * manager, so the map changes and the promotion scan happen under one lock.
 */
package AlveVio.u3007Ooo.AlveVio.u30078u30070;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
    public ThreadPoolExecutor executor =null;
    public BlockingQueue<Runnable> taskQueue=null;
    public HashMap<String, DownloadTask> tasksByUrl =new HashMap<>();
    // 任务等待队列
    public ConcurrentLinkedQueue<DownloadTask> pendingTasks=new ConcurrentLinkedQueue<>();

    public static DownloadManager2 instance;
    public DownloadManager2(){
        //创建任务队列
        taskQueue=new LinkedBlockingQueue<Runnable>();
        // Five core threads; because this LinkedBlockingQueue has no capacity limit, tasks beyond
        // those five wait in taskQueue instead of growing the pool.
        executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE,60L, TimeUnit.SECONDS, taskQueue,new ThreadPoolExecutor.CallerRunsPolicy());
    }
    /**
     * Lazily builds one shared manager; synchronized so concurrent first calls create only one.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }
    public void execute(Runnable task){
        try{
            executor.execute(task);
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }


    /**
     * 取消下载任务
     */
    public synchronized boolean cancel(String downloadUrl) {
        boolean result=false;
        DownloadTask task = tasksByUrl.remove(downloadUrl);
        if(task==null){
            // 任务已在等待队列
            for(DownloadTask pTask:pendingTasks){
                if(pTask.url.equals(downloadUrl)){
                    result=pendingTasks.remove(pTask);
                    break;
                }
            }
        }else{
            // 任务在正式队列中
            result=true;
            // ThreadPoolExecutor.remove only takes the task out if it is still queued; a task
            // already running keeps going.
            executor.remove(task);
        }

        // 其他任务移至正式队列
        for(DownloadTask pTask:pendingTasks){
            if(!tasksByUrl.containsKey(pTask.url)){
                pendingTasks.remove(pTask);
                submit(pTask);
                break;
            }
        }
        return result;
    }
    public synchronized boolean submit(DownloadTask task){
        try{
            boolean added=false;
            if(!tasksByUrl.containsKey(task.url)){
                tasksByUrl.put(task.url,task);
                added=true;
            }
            // A second task for a url already in tasksByUrl goes to pendingTasks and submit
            // returns false; it waits there until cancel promotes it.
            if(added){
                executor.execute(task);
                return true;
            }else{
                pendingTasks.add(task);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return false;
    }
}
