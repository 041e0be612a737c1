/*
 * Holds tasks until a supplied condition reports ready, then runs all of them in insertion order
 * and empties the list. Enqueue adds a task and tries that flush at once, so with a ready
 * condition a task runs immediately.
 */
package idm.manager.videohd2018.viewcontainer.common.deferred;

import java.util.ArrayList;
import java.util.List;

public final class DeferredQueue {

    private List<Task> tasks;
    private Condition condition;

    public DeferredQueue(Condition condition) {
        this.tasks = new ArrayList<>(4);
        this.condition = condition;
    }

    public final void flush() {
        if (condition.isReady()) {
            for (Task task : tasks) {
                task.run();
            }
            tasks.clear();
        }
    }

    public final void enqueue(Task task) {
        tasks.add(task);
        flush();
    }

}
