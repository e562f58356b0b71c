// Stand-in for the Facebook SDK's FacebookException.
package facebook;

public class SdkException extends RuntimeException
{
    public SdkException(String message)
    {
        super(message);
    }
}
