// Stand-in for Firebase Cloud Messaging: the shrunk topic-store class; no message is ever sent.
package com.google.firebase.messaging;

public class a_2 {
}
