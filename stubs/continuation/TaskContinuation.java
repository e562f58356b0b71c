// Stand-in for Google Play services' continuation that hands a task's outcome on to a TaskSource.
package continuation;

import java.util.function.Consumer;

import tasks.TaskImpl;
import tasks.TaskSource;

public class TaskContinuation implements Consumer<TaskImpl>
{
    public final TaskSource source;

    public TaskContinuation(TaskSource source, int kind)
    {
        this.source = source;
    }

    @Override
    public void accept(TaskImpl task)
    {
        source.task.finish(task.result, task.exception);
    }
}
