// Stand-in for the Facebook SDK's login callback.
package facebook;

public interface LoginCallback
{
    void onSuccess(String accessToken, String userId);

    void onCancel();

    void onError(SdkException error);
}
