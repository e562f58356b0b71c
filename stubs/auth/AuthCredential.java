// Stand-in for Firebase Auth's credential.
package auth;

/**
 * Plain fields here, while Firebase's AuthCredential is abstract.
 */
public class AuthCredential
{
    public final String providerId;
    public final String token;

    public AuthCredential(String providerId, String token)
    {
        this.providerId = providerId;
        this.token = token;
    }
}
