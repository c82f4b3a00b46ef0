/*
 * Holds the TaskWorker that TaskQueue runs and TaskStore indexes by id.
 */
package unnamed;

public class Task {
    private final TaskWorker worker;

    public Task(TaskWorker worker) {
        this.worker = worker;
    }

    public TaskWorker getWorker() {
        return worker;
    }
}
