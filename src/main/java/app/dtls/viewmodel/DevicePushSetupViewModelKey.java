package app.dtls.viewmodel;

import inject.Provider;
import inject.StringTransform;

public final class DevicePushSetupViewModelKey implements Provider<String> {
    public static String getKey() {
        // Builds the key from the class name above on every call.
        return StringTransform.transform(DevicePushSetupViewModelClassName.getName());
    }
}
