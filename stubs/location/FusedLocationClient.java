// Stand-in for the fused location client, a device service.
package location;

import android.content.Context;

import apicall.ApiCall;

import tasks.BaseTask;
import tasks.TaskSource;

public class FusedLocationClient
{
    public final Context context;

    public FusedLocationClient(Context context)
    {
        this.context = context;
    }

    /**
     * Ignores type and runs the call synchronously, not through Play services.
     */
    public BaseTask runTask(int type, ApiCall call)
    {
        TaskSource<Object> source = new TaskSource<>(null);
        call.runner.accept(source);
        return source.task;
    }
}
