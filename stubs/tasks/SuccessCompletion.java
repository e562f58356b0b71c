// Stand-in for Google Play services' success listener entry.
package tasks;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SuccessCompletion implements Consumer<TaskImpl>
{
    public final Executor executor;
    public final Consumer<Object> listener;

    public SuccessCompletion(Executor executor, Consumer<Object> listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(TaskImpl task)
    {
        if(task.exception == null)
        {
            executor.execute(() -> listener.accept(task.result));
        }
    }
}
