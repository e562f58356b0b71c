// Stand-in for the Facebook SDK's request code offsets.
package util;

public class RequestCodes
{
    public static int toRequestCode(int offset)
    {
        return 0x4000 + offset;
    }
}
