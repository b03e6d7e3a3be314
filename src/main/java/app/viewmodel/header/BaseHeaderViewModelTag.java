package app.viewmodel.header;

import db.c_2;
import db.f_2;

public final class BaseHeaderViewModelTag implements c_2<String> {
    public static String getBaseHeaderViewModelTag() {
        // The tag is recomputed from the class-name string on every call.
        return f_2.d(BaseHeaderViewModelName.getBaseHeaderClassName());
    }
}
