/*
 * Holds an e7_2 and an f7_2 together in two final fields, set once by the constructor.
 */
package zentatia;

import com.google.android.gms.internal.firebase_ml.e7_2;
import com.google.android.gms.internal.firebase_ml.f7_2;

public class ModelPair {
    private final e7_2 first;
    private final f7_2 second;

    public ModelPair(e7_2 modelManager, f7_2 modelInfo) {
        this.first = modelManager;
        this.second = modelInfo;
    }
}
