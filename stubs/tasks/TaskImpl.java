// Stand-in for Google Play services' task implementation.
package tasks;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class TaskImpl extends BaseTask
{
    public final Queue<Consumer<TaskImpl>> listenerQueue = new ArrayDeque<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    /**
     * Play services' Task throws IllegalStateException when the task is incomplete and
     * RuntimeExecutionException for other failures, but this stub just returns the stored result.
     */
    @Override
    public <X extends Throwable> Object getResult(Class<X> failureType) throws X
    {
        if(failureType.isInstance(exception))
        {
            throw failureType.cast(exception);
        }
        return result;
    }

    public void finish(Object result, Exception exception)
    {
        this.result = result;
        this.exception = exception;
        complete = true;
        flushIfComplete();
    }

    public void flushIfComplete()
    {
        while(complete && !listenerQueue.isEmpty())
        {
            listenerQueue.poll().accept(this);
        }
    }

    public void continueWithTask(Executor executor, Consumer<TaskImpl> continuation)
    {
        listenerQueue.add(task -> executor.execute(() -> continuation.accept(task)));
        flushIfComplete();
    }

    public void addOnCompleteListener(Activity activity, Consumer<TaskImpl> listener)
    {
        continueWithTask(activity::runOnUiThread, listener);
    }
}
