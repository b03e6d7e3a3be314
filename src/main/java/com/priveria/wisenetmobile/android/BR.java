package com.priveria.wisenetmobile.android;

/**
 * Data-binding variable ids that the code names (the data-binding compiler is not run here). The
 * values are the ids the binding classes test in setVariable: 55 in TextItemBinding2
 * (item_simple_list), 54 in RadioItemBinding (item_simple_checklist).
 */
public class BR {
    public static final int item = 55;
    public static final int item_check = 54;
}
