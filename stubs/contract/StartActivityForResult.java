// Stand-in for AndroidX's StartActivityForResult contract.
package contract;

public class StartActivityForResult
{
}
