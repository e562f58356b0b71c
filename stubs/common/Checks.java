// Stand-in for Google Play services' argument checks.
package common;

public class Checks
{
    public static void checkNotEmpty(String value)
    {
        if(value == null || value.isEmpty())
        {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void checkArgument(boolean condition, Object message)
    {
        if(!condition)
        {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
