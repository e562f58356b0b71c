// Stand-in for Google Play services' Task.
package tasks;

public abstract class BaseTask
{
    public abstract <X extends Throwable> Object getResult(Class<X> failureType) throws X;
}
