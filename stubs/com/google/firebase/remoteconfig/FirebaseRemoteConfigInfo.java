// Stand-in for Firebase Remote Config, which is not served here: what is known about the config (its settings).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
