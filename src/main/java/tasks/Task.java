package tasks;

import com.google.googlenav.AsyncTasks;

/**
 * A server request that a task queue sends through the request dispatcher; its listeners hear of
 * it as a task.
 */
public abstract class Task extends AsyncTasks.BaseRequest {
}
