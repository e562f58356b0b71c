// Stand-in for Google Play services' API call.
package apicall;

import feature.ApiFeature;

import java.util.function.Consumer;

import tasks.TaskSource;

public class ApiCall
{
    public final Consumer<TaskSource> runner;

    public ApiCall(Consumer<TaskSource> runner)
    {
        this.runner = runner;
    }

    public static class Builder<T>
    {
        public Consumer<TaskSource> runner;
        public ApiFeature[] features;
        public int methodKey;

        public ApiCall build()
        {
            return new ApiCall(runner);
        }
    }
}
