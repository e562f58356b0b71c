// Stand-in for Firebase Auth, a sign-in service.
package com.google.firebase.auth;

import auth.AuthCredential;

import tasks.TaskFactory;
import tasks.TaskImpl;

public class FirebaseAuth
{
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance()
    {
        return instance;
    }

    public TaskImpl signInWithCredential(AuthCredential credential)
    {
        if(credential.token == null)
        {
            return TaskFactory.forException(new IllegalArgumentException("credential carries no token"));
        }
        // Returns the credential itself, not an AuthResult as Firebase does.
        return TaskFactory.forResult(credential);
    }
}
