// Stand-in for Firebase Auth's Google credential.
package auth;

public class GoogleCredential extends AuthCredential
{
    public GoogleCredential(String idToken, String accessToken)
    {
        super("google.com", idToken != null ? idToken : accessToken);
    }
}
