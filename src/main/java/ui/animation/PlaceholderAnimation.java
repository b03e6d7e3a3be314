/*
 * Final Animation subclass with no members, so it adds no behavior to Animation.
 */
package ui.animation;

import android.view.animation.Animation;

public final class PlaceholderAnimation extends Animation {
}
