/*
 * Holds, for each animated property name, a MotionTiming and the PropertyValuesHolder array read
 * from an animator resource. fromAttributes and fromResource load the resource, flatten a
 * top-level AnimatorSet into its direct children and record each ObjectAnimator; getTiming and
 * getTotalDuration then read the timings back.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
    /**
     * Both maps are keyed by property name; a later animator for the same property replaces the
     * earlier entry.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    private final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    private static void addAnimator(MotionSpec motionSpec, Animator animator) {
        // Any child that is not an ObjectAnimator, including a nested AnimatorSet, throws here;
        // when called from fromResource, that exception is caught there and the whole spec becomes
        // null.
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        motionSpec.setPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
        motionSpec.setTiming(objectAnimator.getPropertyName(), MotionTiming.fromAnimator(objectAnimator));
    }

    public static MotionSpec fromAttributes(Context context, TypedArray typedArray, int i) {
        int resourceId;
        // Returns null when the attribute is absent or its resource ID is 0, which is also the
        // default getResourceId returns.
        if (!typedArray.hasValue(i) || (resourceId = typedArray.getResourceId(i, 0)) == 0) {
            return null;
        }
        return fromResource(context, resourceId);
    }

    public static MotionSpec fromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            // A set contributes its direct children only; a single animator is wrapped in a
            // one-element list.
            if (loadAnimator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                return fromAnimators(arrayList);
            }
            return null;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Can't load animation resource ID #0x");
            sb.append(Integer.toHexString(i));
            Log.w("MotionSpec", sb.toString(), e);
            return null;
        }
    }

    private static MotionSpec fromAnimators(List<Animator> list) {
        MotionSpec motionSpec = new MotionSpec();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            addAnimator(motionSpec, list.get(i));
        }
        return motionSpec;
    }

    /**
     * Throws IllegalArgumentException with no message for an unknown property; call hasTiming
     * first when the property may be absent.
     */
    public MotionTiming getTiming(String str) {
        if (hasTiming(str)) {
            return this.timings.get(str);
        }
        throw new IllegalArgumentException();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        // Equality and hashCode use timings only, so specs that differ only in property values
        // compare equal.
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    public long getTotalDuration() {
        int size = this.timings.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            MotionTiming timing = this.timings.valueAt(i);
            // The total is the latest end time over all properties, not a sum. Alpha with delay
            // 100 and duration 200, plus scale with delay 0 and duration 250, gives max(300, 250)
            // = 300; an empty spec gives 0.
            j = Math.max(j, timing.getDelay() + timing.getDuration());
        }
        return j;
    }

    public boolean hasTiming(String str) {
        // A property mapped to a null timing counts as absent.
        return this.timings.get(str) != null;
    }

    public void setPropertyValues(String str, PropertyValuesHolder[] propertyValuesHolderArr) {
        this.propertyValues.put(str, propertyValuesHolderArr);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.timings.hashCode();
    }

    public void setTiming(String str, MotionTiming motionTiming) {
        this.timings.put(str, motionTiming);
    }

    @Override // java.lang.Object
    public String toString() {
        String str = "\n" + getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
        return str;
    }
}
