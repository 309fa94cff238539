/*
 * Static entry points start, pause and resume downloads, each kept as a DownloadTask in a shared
 * map keyed by the download's id, and init lazily builds the one config, database and dispatcher
 * that all tasks share. download also starts the service, whose onCreate and onDestroy record the
 * live instance in running, so that onFinished can stop it once no task has status 2. resumeAll
 * and promptResume read paused downloads (status 4) back from the database, so they outlive the
 * process.
 */
package com.qc.sdk.sr.dl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qc.sdk.ad.DownloadStatusListener;
import com.qc.sdk.ad.DownloadTask;
import com.qc.sdk.ad.HttpConfig;
import com.qc.sdk.media.widget.QActivity;
import com.qc.sdk.sr.dl.db.DbHelper;
import com.qc.sdk.sr.dl.db.DownloadDatabase;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's downloads. The service itself only keeps the process up while downloads run.
 */
public class DownloadService extends Service {
    /**
     * Cached pool that adds a thread for each concurrent job; DownloadReporter also submits its
     * trace requests here.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keyed by the DownloadInfo id, the hex hash of the URL, so a second download of the same URL
     * finds the earlier task.
     */
    public static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    public static HttpConfig config;
    public static DownloadStatusListener dispatcher;
    /**
     * Set in onCreate and cleared in onDestroy; null whenever no service instance is alive.
     */
    public static DownloadService running;

    /**
     * synchronized together with the null check, so concurrent first calls build config, database
     * and dispatcher only once; the application context keeps these statics from holding an
     * activity.
     */
    private static synchronized void init(Context context) {
        if (config == null) {
            Context app = context.getApplicationContext();
            config = new HttpConfig();
            DbHelper dbHelper = new DbHelper(app, config.getDbName());
            config.database = new DownloadDatabase(dbHelper);
            dispatcher = new DownloadStatusListener(app, dbHelper);
        }
    }

    /**
     * Starts the download, or resumes it when it was paused or failed; one that runs is left alone.
     */
    public static void download(Context context, DownloadInfo info) {
        init(context);
        DownloadTask task = tasks.get(info.getId());
        if (task != null && task.downloadInfo.getStatus() == 2) {
            return;
        }
        // A finished task (status 5) is replaced by a new one so the file is fetched again; a task
        // in another status, such as 4 or 6, is kept and resumed with its own info.
        if (task == null || task.downloadInfo.getStatus() == 5) {
            task = new DownloadTask(context.getApplicationContext(), executor, dispatcher, info, config, null);
            tasks.put(info.getId(), task);
        }
        // Set before resume so a concurrent download call for the same id returns at the check
        // above, and onFinished sees a running task.
        task.downloadInfo.setStatus(2);
        task.resume();
        // startService can throw, for example when the app is in the background on newer Android;
        // the failure is only logged and the task was already resumed above.
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause(Context context, String id) {
        DownloadTask task = tasks.get(id);
        // Only a task in status 2 is paused; an unknown id or any other status is ignored.
        if (task != null && task.downloadInfo.getStatus() == 2) {
            task.pause();
            dispatcher.update(task.downloadInfo);
        }
    }

    /**
     * Resumes every paused download, those kept from an earlier run included.
     */
    public static void resumeAll(Context context) {
        init(context);
        for (DownloadInfo info : config.getDatabase().findByStatus(4)) {
            DownloadTask task = tasks.get(info.getId());
            // The in-memory task's info is preferred so that task is resumed rather than replaced
            // by the copy read from the database; an id not in the map starts a new task from the
            // stored info and its segments.
            download(context, task != null ? task.downloadInfo : info);
        }
    }

    /**
     * Asks the user, through QActivity, whether to resume the downloads left paused.
     */
    public static void promptResume(Context context) {
        init(context);
        // The activity starts only if at least one stored download has status 4;
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
        if (!config.getDatabase().findByStatus(4).isEmpty()) {
            context.startActivity(new Intent(context, QActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Called on the main thread when a download ends; the service stops once none runs.
     */
    public static void onFinished(DownloadInfo info) {
        // A single task still in status 2 keeps the service alive; the info argument is not used.
        for (DownloadTask task : tasks.values()) {
            if (task.downloadInfo.getStatus() == 2) {
                return;
            }
        }
        // running is null if the service never came up or was already destroyed.
        if (running != null) {
            running.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
