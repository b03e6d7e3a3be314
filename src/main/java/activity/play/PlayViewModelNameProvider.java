package activity.play;

import db.c_2;
import db.f_2;

public final class PlayViewModelNameProvider implements c_2<String> {
    public static String getName() {
        // Passes the fixed class name through db.f_2.d before returning it.
        return f_2.d(PlayViewModelName.getName());
    }
}
