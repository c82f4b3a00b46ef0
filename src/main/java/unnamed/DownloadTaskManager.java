/*
 * Static entry points for download tasks. They tie together TaskStore (lookup by id and by url),
 * TaskQueue (pausing and removal), TaskDispatcher (callbacks per task id) and TaskWorker (task
 * state). startTask validates the info and skips ids already stored. It then either creates a
 * worker for a new url, or attaches the caller to the existing task with the same url.
 */
package unnamed;

import android.text.TextUtils;

public class DownloadTaskManager {

  /**
   * 开始一个新的下载任务，已存在相同任务时只注册回调
   *
   * @param info 下载任务信息
   * @param callback 下载回调
   */
  public static void startTask(TaskInfo info, TaskCallback callback) {
    // A missing save path, file name or url ends the call with onError, passing two zero values;
    // no task is created.
    if (TextUtils.isEmpty(info.savePath)
        || TextUtils.isEmpty(info.fileName)
        || TextUtils.isEmpty(info.url)) {
      if (null != callback) {
        callback.onError(info.id, "Task info is incomplete", 0L, 0L);
      }
      return;
    }

    // 在任务队列中直接跳过
    if (null != TaskStore.getById(info.id)) {
      return;
    }

    Task task = TaskStore.getByUrl(info.url);
    if (null == task) {
      // 没有相同任务则新建下载
      if (null != callback) {
        registerCallback(info.id, callback);
      }
      TaskWorker worker = new TaskWorker(info);
      TaskStore.add(new Task(worker));
    } else {
      // 已存在相同任务则复用其id
      long newId = task.getWorker().getId();
      if (null != callback) {
        registerCallback(newId, callback);
      }
      // info.id is rewritten to the existing task's id, so later pauseTask or cancelTask calls
      // must use info.id as it is after this call.
      info.id = newId;
    }
  }

  /**
   * 暂停一个正在下载的任务
   *
   * @param id 下载任务的Id
   */
  public static void pauseTask(long id) {
    Task task = TaskStore.getById(id);
    if (task == null) {
      return;
    }
    // Only a running task is paused; a task in any other state is left untouched.
    if (task.getWorker().getState() == TaskWorker.STATE_RUNNING) {
      task.getWorker().setState(TaskWorker.STATE_PAUSED);
      TaskQueue.getInstance().pause(task);
    }
  }

  public static void registerCallback(long id, TaskCallback callback) {
    TaskDispatcher.getInstance().register(id, callback);
  }

  /**
   * 删除一个任务
   *
   * @param id 下载任务的id
   */
  public static void cancelTask(long id) {
    // An unknown id yields null, which removeTask ignores.
    removeTask(TaskStore.getById(id));
  }

  /**
   * 删除一个任务
   *
   * @param task 要删除的任务
   */
  public static void removeTask(Task task) {
    if (task != null) {
      TaskQueue.getInstance().remove(task);
      TaskStore.remove(task.getWorker().getId());
      TaskDispatcher.getInstance().unregister(task.getWorker().getId());
    }
  }
}
