// Stand-in for Google Play services' Tasks.
package tasks;

public class TaskFactory
{
    public static TaskImpl forResult(Object result)
    {
        TaskImpl task = new TaskImpl();
        task.finish(result, null);
        return task;
    }

    public static TaskImpl forException(Exception exception)
    {
        TaskImpl task = new TaskImpl();
        task.finish(null, exception);
        return task;
    }
}
