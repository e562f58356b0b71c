// Stand-in for Google Play services' CancellationToken and its source; nothing here cancels.
package tasks;

public class CancelToken
{
    public static class Source
    {
        public final CancelToken token = new CancelToken();
    }
}
