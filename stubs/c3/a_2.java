// Stand-in for a Google Sign-In options extension, keyed by its type.
package c3;

import java.io.Serializable;

public class a_2 implements Serializable
{
    public int type;
}
