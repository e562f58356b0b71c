// Stand-in for Google Play services' TaskCompletionSource.
package tasks;

public class TaskSource<T>
{
    public final TaskImpl task = new TaskImpl();

    public TaskSource(CancelToken token)
    {
    }
}
