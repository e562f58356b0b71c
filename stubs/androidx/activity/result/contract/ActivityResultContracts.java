// Stand-in for AndroidX's StartActivityForResult contract.
package androidx.activity.result.contract;

public class ActivityResultContracts
{
    /**
     * Empty, unlike AndroidX's contract.
     */
    public static class StartActivityForResult
    {
    }
}
