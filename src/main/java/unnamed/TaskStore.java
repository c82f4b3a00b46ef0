package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The downloads not yet finished, by id. A task that is stored is also queued to run. */
public class TaskStore {
    private static final Map<Long, Task> TASKS = new ConcurrentHashMap<>();

    public static Task getById(long id) {
        return TASKS.get(id);
    }

    public static Task getByUrl(String url) {
        for (Task task : TASKS.values()) {
            if (url.equals(task.getWorker().getInfo().url)) {
                return task;
            }
        }
        return null;
    }

    public static void add(Task task) {
        TASKS.put(task.getWorker().getId(), task);
        TaskQueue.getInstance().enqueue(task);
    }

    public static void remove(long id) {
        TASKS.remove(id);
    }
}
