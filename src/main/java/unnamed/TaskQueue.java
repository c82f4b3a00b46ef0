package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the stored downloads, a few at a time. */
public class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "bgc-download");
        t.setDaemon(true);
        return t;
    });

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void enqueue(Task task) {
        executor.execute(task.getWorker());
    }

    /** The worker, already in state 3, stops at its next block and keeps what it has written. */
    public void pause(Task task) {
        task.getWorker().setState(TaskWorker.STATE_PAUSED);
    }

    /** The worker stops at its next block (or never starts) and reports nothing more. */
    public void remove(Task task) {
        task.getWorker().setState(TaskWorker.STATE_REMOVED);
    }
}
