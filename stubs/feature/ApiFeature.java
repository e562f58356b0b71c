// Stand-in for Google Play services' API feature.
package feature;

public class ApiFeature
{
    public final String name;

    public ApiFeature(String name)
    {
        this.name = name;
    }
}
